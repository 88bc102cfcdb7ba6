/*
 * Defines fixed string codes for book functions, for numbered user options inside each function
 * group, and for two packages. It also holds two comma-joined lists of book codes and a small name
 * table. Every member is static, so the class is used through its name and holds no per-instance
 * state. The string constants are compile-time constants, and the two lists are constant
 * expressions built from them, so all of their values are fixed when this class is compiled. The
 * only run-time state is the map, which a static block fills with two entries when the class is
 * first initialized.
 */
package cn.selvolix.customlib.support;

import java.util.HashMap;

/**
 * There is no declared constructor, so Java supplies a public no-argument one. An instance would
 * carry nothing, because there are no instance fields or methods. javac copies the value of each
 * static final String set from a constant into every class that reads it. After changing a value
 * here, recompile those classes too, or they keep comparing against the old text.
 */
public class TigerFuncsConfig {

    /**
     * Book function codes are strings of three digits, not numbers. A caller holding the int 101
     * must turn it into text before comparing, and the comparison must use equals on the text. For
     * example, BOOK_FUNC_101.equals("101") is true, while "0101" or " 101" would not match. Within
     * this first group the codes step by two from 101 to 113.
     */
    public static final String BOOK_FUNC_101 = "101";
    public static final String BOOK_FUNC_103 = "103";
    public static final String BOOK_FUNC_105 = "105";
    public static final String BOOK_FUNC_107 = "107";
    public static final String BOOK_FUNC_109 = "109";
    public static final String BOOK_FUNC_111 = "111";

    /**
     * BOOK_FUNC_113 closes the 1xx group. Each of its seven group numbers, 101 to 113, appears
     * again in the name of a USER_FUNC_ block further down.
     */
    public static final String BOOK_FUNC_113 = "113";
    /**
     * The 2xx group runs in steps of two from 201 to 263, thirty-two constants split across
     * several runs separated by blank lines. The runs only group the declarations and have no
     * effect on the values.
     */
    public static final String BOOK_FUNC_201 = "201";
    public static final String BOOK_FUNC_203 = "203";
    public static final String BOOK_FUNC_205 = "205";
    public static final String BOOK_FUNC_207 = "207";
    public static final String BOOK_FUNC_209 = "209";

    /**
     * BOOK_FUNC_211 through 221 continue the same odd-numbered sequence. Every number from 201 to
     * 263 in steps of two also appears in the name of a USER_FUNC_2xx block below.
     */
    public static final String BOOK_FUNC_211 = "211";
    public static final String BOOK_FUNC_213 = "213";
    public static final String BOOK_FUNC_215 = "215";
    public static final String BOOK_FUNC_217 = "217";
    public static final String BOOK_FUNC_219 = "219";
    public static final String BOOK_FUNC_221 = "221";

    public static final String BOOK_FUNC_223 = "223";
    public static final String BOOK_FUNC_225 = "225";
    public static final String BOOK_FUNC_227 = "225";
    public static final String BOOK_FUNC_229 = "229";
    public static final String BOOK_FUNC_231 = "231";
    public static final String BOOK_FUNC_233 = "233";

    public static final String BOOK_FUNC_235 = "235";
    public static final String BOOK_FUNC_237 = "225";
    public static final String BOOK_FUNC_239 = "239";
    public static final String BOOK_FUNC_241 = "225";
    public static final String BOOK_FUNC_243 = "243";

    /**
     * BOOK_FUNC_245 to BOOK_FUNC_263 form the longest unbroken run in the 2xx group: ten constants
     * stepping by two, with no blank line between them.
     */
    public static final String BOOK_FUNC_245 = "245";
    public static final String BOOK_FUNC_247 = "247";
    public static final String BOOK_FUNC_249 = "249";
    public static final String BOOK_FUNC_251 = "251";
    public static final String BOOK_FUNC_253 = "253";
    public static final String BOOK_FUNC_255 = "255";
    public static final String BOOK_FUNC_257 = "257";
    public static final String BOOK_FUNC_259 = "259";
    public static final String BOOK_FUNC_261 = "261";
    public static final String BOOK_FUNC_263 = "263";


    /**
     * The 3xx group steps by two from 301 to 313 and then by one through 314, 315 and 316, ten
     * codes in all. Generating these as 301 plus an even offset would produce 315 but miss 314 and
     * 316.
     */
    public static final String BOOK_FUNC_301 = "301";
    public static final String BOOK_FUNC_303 = "303";
    public static final String BOOK_FUNC_305 = "305";
    public static final String BOOK_FUNC_307 = "307";
    public static final String BOOK_FUNC_309 = "309";
    public static final String BOOK_FUNC_311 = "311";
    public static final String BOOK_FUNC_313 = "313";
    /**
     * BOOK_FUNC_314, 315 and 316 are the only codes in this group not spaced by two. Each has its
     * own USER_FUNC block with items _2 and _8, and 314 and 316 also have _10.
     */
    public static final String BOOK_FUNC_314 = "314";
    public static final String BOOK_FUNC_315 = "315";
    public static final String BOOK_FUNC_316 = "316";

    // 现金银行模块
    public static final String BOOK_FUNC_401 = "401";
    /**
     * BOOK_FUNC_403 is the first of the fifteen codes that ScmCodes joins, running from 403 to 431
     * in steps of two. BOOK_FUNC_401, declared just above, is not part of that list, though it has
     * its own USER_FUNC_401 block.
     */
    public static final String BOOK_FUNC_403 = "403";
    public static final String BOOK_FUNC_405 = "405";
    public static final String BOOK_FUNC_407 = "407";
    public static final String BOOK_FUNC_409 = "409";
    public static final String BOOK_FUNC_411 = "411";

    /**
     * Codes 413 to 423 sit in the middle of ScmCodes in the same order as declared here. A caller
     * that splits ScmCodes on commas finds them at indexes five through ten, counting from zero:
     * 403 is at 0, 413 at 5 and 423 at 10.
     */
    public static final String BOOK_FUNC_413 = "413";
    public static final String BOOK_FUNC_415 = "415";
    public static final String BOOK_FUNC_417 = "417";
    public static final String BOOK_FUNC_419 = "419";
    public static final String BOOK_FUNC_421 = "421";
    public static final String BOOK_FUNC_423 = "423";

    /**
     * BOOK_FUNC_425 to 431 close the 4xx group and are the last four entries of ScmCodes. 431 is
     * the final one, with no trailing comma after it, so ScmCodes is fifteen codes plus fourteen
     * commas, 59 characters.
     */
    public static final String BOOK_FUNC_425 = "425";
    public static final String BOOK_FUNC_427 = "427";
    public static final String BOOK_FUNC_429 = "429";
    public static final String BOOK_FUNC_431 = "431";

    // 账套报表模块
    public static final String BOOK_FUNC_501 = "501";
    /**
     * BOOK_FUNC_501 above and the codes from here to BOOK_FUNC_531 are the twenty values joined
     * into reportCodes, in declaration order. That list names each constant explicitly, so
     * declaring a new 5xx code here does not add it to the list.
     */
    public static final String BOOK_FUNC_503 = "503";
    public static final String BOOK_FUNC_505 = "505";
    public static final String BOOK_FUNC_507 = "507";
    public static final String BOOK_FUNC_509 = "509";
    public static final String BOOK_FUNC_511 = "511";

    public static final String BOOK_FUNC_513 = "513";
    public static final String BOOK_FUNC_515 = "515";
    public static final String BOOK_FUNC_517 = "517";
    /**
     * BOOK_FUNC_518 breaks the odd-number step between 517 and 519, and reportCodes keeps it in
     * that numeric place. The list therefore reads ...,517,518,519,... rather than putting the
     * even codes at the end.
     */
    public static final String BOOK_FUNC_518 = "518";
    public static final String BOOK_FUNC_519 = "519";
    public static final String BOOK_FUNC_521 = "521";

    public static final String BOOK_FUNC_523 = "523";
    /**
     * 523 through 528 are consecutive rather than odd-only, and all six appear in reportCodes.
     * That makes the list twenty codes of three characters plus nineteen separating commas: 60 +
     * 19 = 79 characters.
     */
    public static final String BOOK_FUNC_524 = "524";
    public static final String BOOK_FUNC_525 = "525";
    public static final String BOOK_FUNC_526 = "526";
    public static final String BOOK_FUNC_527 = "527";
    public static final String BOOK_FUNC_528 = "528";

    public static final String BOOK_FUNC_529 = "529";
    /**
     * BOOK_FUNC_531 is the last code in reportCodes and has no trailing comma. Splitting that
     * string on "," therefore yields exactly twenty elements, none of them empty.
     */
    public static final String BOOK_FUNC_531 = "531";

    // 其他账套模块
    public static final String BOOK_FUNC_601 = "601";
    /**
     * The 6xx group steps by two from 601 to 631, fifteen codes in all, and none of them is used
     * by either comma-joined list below.
     */
    public static final String BOOK_FUNC_603 = "603";
    public static final String BOOK_FUNC_605 = "605";
    public static final String BOOK_FUNC_607 = "607";
    public static final String BOOK_FUNC_609 = "609";
    public static final String BOOK_FUNC_611 = "611";

    public static final String BOOK_FUNC_613 = "613";
    /**
     * BOOK_FUNC_617 follows 613 directly, so stepping by two from 601 would produce "615", which
     * equals no constant in this class.
     */
    public static final String BOOK_FUNC_617 = "617";
    public static final String BOOK_FUNC_619 = "619";
    public static final String BOOK_FUNC_621 = "621";
    public static final String BOOK_FUNC_623 = "623";
    public static final String BOOK_FUNC_625 = "625";

    /**
     * 627 to 631 close the 6xx group. Of the 6xx codes, only 601, 603, 605, 607, 609, 611, 613,
     * 617 and 619 have USER_FUNC items below.
     */
    public static final String BOOK_FUNC_627 = "627";
    public static final String BOOK_FUNC_629 = "629";
    public static final String BOOK_FUNC_631 = "631";
    /**
     * BOOK_FUNC_701, 801 and 803 are the only codes in the 7xx and 8xx ranges. Each has USER_FUNC
     * items numbered from _1 below: 701_1, 701_2, 801_1 and 803_1.
     */
    public static final String BOOK_FUNC_701 = "701";
    public static final String BOOK_FUNC_801 = "801";
    /**
     * The two list constants declared after this one are joined with "," and no spaces at compile
     * time, since every operand is a constant. reportCodes holds the twenty 5xx codes and ScmCodes
     * the fifteen 4xx codes from 403 to 431. Code 401 is in neither list, and no code is in both.
     */
    public static final String BOOK_FUNC_803 = "803";


    // 报表
    public static final String reportCodes = BOOK_FUNC_501 + "," + BOOK_FUNC_503 + "," + BOOK_FUNC_505 + "," + BOOK_FUNC_507 + "," + BOOK_FUNC_509 + "," + BOOK_FUNC_511 +
            "," + BOOK_FUNC_513 + "," + BOOK_FUNC_515 + "," + BOOK_FUNC_517 + "," + BOOK_FUNC_518 + "," + BOOK_FUNC_519 + "," + BOOK_FUNC_521 +
            "," + BOOK_FUNC_523 + "," + BOOK_FUNC_524 + "," + BOOK_FUNC_525 + "," + BOOK_FUNC_526 + "," + BOOK_FUNC_527 + "," + BOOK_FUNC_528 +
            "," + BOOK_FUNC_529 + "," + BOOK_FUNC_531;

    // 进销存数据
    public static final String ScmCodes = BOOK_FUNC_403 + "," + BOOK_FUNC_405 + "," + BOOK_FUNC_407 + "," + BOOK_FUNC_409 + "," + BOOK_FUNC_411 +
            "," + BOOK_FUNC_413 + "," + BOOK_FUNC_415 + "," + BOOK_FUNC_417 + "," + BOOK_FUNC_419 + "," + BOOK_FUNC_421 +
            "," + BOOK_FUNC_423 + "," + BOOK_FUNC_425 + "," + BOOK_FUNC_427 + "," + BOOK_FUNC_429 + "," + BOOK_FUNC_431;

    // 企业类型
    public static final String USER_FUNC_101_1 = "101_1";        // 小型账套
    /**
     * User option codes join a group number and an item number with an underscore, e.g.
     * USER_FUNC_101_2 holds "101_2". The book code "101" is a prefix of "101_2", so a
     * startsWith("101") test matches the book code and all its options alike. Compare whole
     * strings, or split on "_", to tell them apart.
     */
    public static final String USER_FUNC_101_2 = "101_2";        // 标准账套
    public static final String USER_FUNC_101_3 = "101_3";        // 免费新账
    public static final String USER_FUNC_101_4 = "101_4";        // 全装修
    public static final String USER_FUNC_101_5 = "101_5";        // 简装修
    public static final String USER_FUNC_101_6 = "101_6";        // 毛坯房

    /**
     * Items 7 to 12 of this group carry no label. Most USER_FUNC blocks from 101 to 263 declare
     * the same twelve item numbers, _1 through _12.
     */
    public static final String USER_FUNC_101_7 = "101_7";
    public static final String USER_FUNC_101_8 = "101_8";
    public static final String USER_FUNC_101_9 = "101_9";
    /**
     * Item numbers reach two digits, so "101_1" and "101_10" differ in length. A prefix test for
     * "101_1" also matches "101_10", "101_11" and "101_12". Read the item number after the
     * underscore and compare it whole instead of matching by prefix.
     */
    public static final String USER_FUNC_101_10 = "101_10";
    public static final String USER_FUNC_101_11 = "101_11";
    public static final String USER_FUNC_101_12 = "101_12";


    // 企业经营状态
    public static final String USER_FUNC_103_1 = "103_1";        // 仅购入资产
    /**
     * This block has the same shape as 101: twelve items, with a label on each of the first four
     * and none on the rest.
     */
    public static final String USER_FUNC_103_2 = "103_2";        // 仅生产自制
    public static final String USER_FUNC_103_3 = "103_3";        // 仅销售外购
    public static final String USER_FUNC_103_4 = "103_4";        // 又是生产，又是销售

    public static final String USER_FUNC_103_5 = "103_5";
    public static final String USER_FUNC_103_6 = "103_6";
    public static final String USER_FUNC_103_7 = "103_7";
    public static final String USER_FUNC_103_8 = "103_8";
    public static final String USER_FUNC_103_9 = "103_9";
    public static final String USER_FUNC_103_10 = "103_10";
    public static final String USER_FUNC_103_11 = "103_11";
    public static final String USER_FUNC_103_12 = "103_12";


    // 暂时无用
    public static final String USER_FUNC_105_1 = "105_1";        // 个人独资型
    /**
     * The 105 block also holds items _1 through _12, and only its first four carry a label
     * comment. The heading comment above the block covers all twelve.
     */
    public static final String USER_FUNC_105_2 = "105_2";        // 股份合伙公司
    public static final String USER_FUNC_105_3 = "105_3";        // 按份合伙公司
    public static final String USER_FUNC_105_4 = "105_4";        // 直营店
    public static final String USER_FUNC_105_5 = "105_5";

    public static final String USER_FUNC_105_6 = "105_6";
    public static final String USER_FUNC_105_7 = "105_7";
    public static final String USER_FUNC_105_8 = "105_8";
    public static final String USER_FUNC_105_9 = "105_9";
    public static final String USER_FUNC_105_10 = "105_10";
    public static final String USER_FUNC_105_11 = "105_11";
    public static final String USER_FUNC_105_12 = "105_12";


    // 货物名称或服务名称(暂时无用)
    public static final String USER_FUNC_107_1 = "107_1";
    /**
     * Groups 107, 109 and 111 each declare _1 to _12 with no per-item labels. Their values follow
     * the group_item form, e.g. USER_FUNC_109_7 holds "109_7".
     */
    public static final String USER_FUNC_107_2 = "107_2";
    public static final String USER_FUNC_107_3 = "107_3";
    public static final String USER_FUNC_107_4 = "107_4";
    public static final String USER_FUNC_107_5 = "107_5";

    public static final String USER_FUNC_107_6 = "107_6";
    public static final String USER_FUNC_107_7 = "107_7";
    public static final String USER_FUNC_107_8 = "107_8";
    public static final String USER_FUNC_107_9 = "107_9";
    public static final String USER_FUNC_107_10 = "107_10";
    public static final String USER_FUNC_107_11 = "107_11";
    public static final String USER_FUNC_107_12 = "107_12";


    // 规格型号(暂时无用)
    public static final String USER_FUNC_109_1 = "109_1";
    public static final String USER_FUNC_109_2 = "109_2";
    public static final String USER_FUNC_109_3 = "109_3";
    public static final String USER_FUNC_109_4 = "109_4";
    public static final String USER_FUNC_109_5 = "109_5";

    public static final String USER_FUNC_109_6 = "109_6";
    public static final String USER_FUNC_109_7 = "109_7";
    public static final String USER_FUNC_109_8 = "109_8";
    public static final String USER_FUNC_109_9 = "109_9";
    public static final String USER_FUNC_109_10 = "109_10";
    public static final String USER_FUNC_109_11 = "109_11";
    public static final String USER_FUNC_109_12 = "109_12";


    // 暂时无用
    public static final String USER_FUNC_111_1 = "111_1";
    public static final String USER_FUNC_111_2 = "111_2";
    public static final String USER_FUNC_111_3 = "111_3";
    public static final String USER_FUNC_111_4 = "111_4";
    public static final String USER_FUNC_111_5 = "111_5";

    public static final String USER_FUNC_111_6 = "111_6";
    public static final String USER_FUNC_111_7 = "111_7";
    public static final String USER_FUNC_111_8 = "111_8";
    public static final String USER_FUNC_111_9 = "111_9";
    public static final String USER_FUNC_111_10 = "111_10";
    public static final String USER_FUNC_111_11 = "111_11";
    public static final String USER_FUNC_111_12 = "111_12";


    // 设置选项 (暂时无用)
    public static final String USER_FUNC_113_1 = "113_1";
    /**
     * Group 113 is the sparsest of the 1xx groups. It declares only items 1, 3, 4, 5, 9 and 10, so
     * there is no constant for 113_2 or for 113_6 to 113_8. Code that assumes a full 1 to 12 range
     * here will not find those names.
     */
    public static final String USER_FUNC_113_3 = "113_3";        // 上传云服务器
    public static final String USER_FUNC_113_4 = "113_4";
    public static final String USER_FUNC_113_5 = "113_5";

    public static final String USER_FUNC_113_9 = "113_9";
    public static final String USER_FUNC_113_10 = "113_10";



    // 银行账户(已弃用) (暂时无用)
    public static final String USER_FUNC_201_1 = "201_1";
    /**
     * Group 201 again declares the full range from _1 to _12. From here down to 263, every 2xx
     * group declares twelve items.
     */
    public static final String USER_FUNC_201_2 = "201_2";
    public static final String USER_FUNC_201_3 = "201_3";
    public static final String USER_FUNC_201_4 = "201_4";
    public static final String USER_FUNC_201_5 = "201_5";

    public static final String USER_FUNC_201_6 = "201_6";
    public static final String USER_FUNC_201_7 = "201_7";
    public static final String USER_FUNC_201_8 = "201_8";
    public static final String USER_FUNC_201_9 = "201_9";
    public static final String USER_FUNC_201_10 = "201_10";
    public static final String USER_FUNC_201_11 = "201_11";
    public static final String USER_FUNC_201_12 = "201_12";


    // 支付方式 (暂时无用)
    public static final String USER_FUNC_203_1 = "203_1";
    public static final String USER_FUNC_203_2 = "203_2";
    public static final String USER_FUNC_203_3 = "203_3";
    public static final String USER_FUNC_203_4 = "203_4";
    public static final String USER_FUNC_203_5 = "203_5";

    public static final String USER_FUNC_203_6 = "203_6";
    public static final String USER_FUNC_203_7 = "203_7";
    public static final String USER_FUNC_203_8 = "203_8";
    public static final String USER_FUNC_203_9 = "203_9";
    public static final String USER_FUNC_203_10 = "203_10";
    public static final String USER_FUNC_203_11 = "203_11";
    public static final String USER_FUNC_203_12 = "202_12";


    // 发票种类 (暂时无用)
    public static final String USER_FUNC_205_1 = "205_1";
    /**
     * Group 205, like the other 2xx groups, keeps its items in two runs, _1 to _5 and _6 to _12.
     * The blank line between them has no effect on the values.
     */
    public static final String USER_FUNC_205_2 = "205_2";
    public static final String USER_FUNC_205_3 = "205_3";
    public static final String USER_FUNC_205_4 = "205_4";
    public static final String USER_FUNC_205_5 = "205_5";

    public static final String USER_FUNC_205_6 = "205_6";
    public static final String USER_FUNC_205_7 = "205_7";
    public static final String USER_FUNC_205_8 = "205_8";
    public static final String USER_FUNC_205_9 = "205_9";
    public static final String USER_FUNC_205_10 = "205_10";
    public static final String USER_FUNC_205_11 = "205_11";
    public static final String USER_FUNC_205_12 = "205_12";


    // 国别 (暂时无用)
    public static final String USER_FUNC_207_1 = "207_1";
    public static final String USER_FUNC_207_2 = "207_2";
    public static final String USER_FUNC_207_3 = "207_3";
    public static final String USER_FUNC_207_4 = "207_4";
    public static final String USER_FUNC_207_5 = "207_5";

    public static final String USER_FUNC_207_6 = "207_6";
    public static final String USER_FUNC_207_7 = "207_7";
    public static final String USER_FUNC_207_8 = "207_8";
    public static final String USER_FUNC_207_9 = "207_9";
    public static final String USER_FUNC_207_10 = "207_10";
    public static final String USER_FUNC_207_11 = "207_11";
    public static final String USER_FUNC_207_12 = "207_12";


    // 常用附加项目
    public static final String USER_FUNC_209_1 = "209_1";        // 选择输入
    /**
     * The five labelled items of 209 share the same label, so the label does not tell them apart.
     * Only the item number after the underscore does, e.g. "209_3" against "209_4".
     */
    public static final String USER_FUNC_209_2 = "209_2";        // 选择输入
    public static final String USER_FUNC_209_3 = "209_3";        // 选择输入
    public static final String USER_FUNC_209_4 = "209_4";        // 选择输入
    public static final String USER_FUNC_209_5 = "209_5";        // 选择输入

    /**
     * Items 6 to 12 of group 209 are unlabelled and otherwise declared the same way as the first
     * five.
     */
    public static final String USER_FUNC_209_6 = "209_6";
    public static final String USER_FUNC_209_7 = "209_7";
    public static final String USER_FUNC_209_8 = "209_8";
    public static final String USER_FUNC_209_9 = "209_9";
    public static final String USER_FUNC_209_10 = "209_10";
    public static final String USER_FUNC_209_11 = "209_11";
    public static final String USER_FUNC_209_12 = "209_12";


    // 其他必填项目
    public static final String USER_FUNC_211_1 = "211_1";
    /**
     * Group 211 keeps the same twelve-item layout, with values from "211_1" through "211_12".
     */
    public static final String USER_FUNC_211_2 = "211_2";
    public static final String USER_FUNC_211_3 = "211_3";
    public static final String USER_FUNC_211_4 = "211_4";
    public static final String USER_FUNC_211_5 = "211_5";

    public static final String USER_FUNC_211_6 = "211_6";
    public static final String USER_FUNC_211_7 = "211_7";
    public static final String USER_FUNC_211_8 = "211_8";
    public static final String USER_FUNC_211_9 = "211_9";
    public static final String USER_FUNC_211_10 = "211_10";
    public static final String USER_FUNC_211_11 = "211_11";
    public static final String USER_FUNC_211_12 = "211_12";


    // 计量单位
    public static final String USER_FUNC_213_1 = "213_1";
    /**
     * For 213 the values run from "213_1" to "213_12". Nothing in this class maps an item code to
     * a display name; the only name table is the package-code map at the end.
     */
    public static final String USER_FUNC_213_2 = "213_2";
    public static final String USER_FUNC_213_3 = "213_3";
    public static final String USER_FUNC_213_4 = "213_4";
    public static final String USER_FUNC_213_5 = "213_5";

    public static final String USER_FUNC_213_6 = "213_6";
    public static final String USER_FUNC_213_7 = "213_7";
    public static final String USER_FUNC_213_8 = "213_8";
    public static final String USER_FUNC_213_9 = "213_9";
    public static final String USER_FUNC_213_10 = "213_10";
    public static final String USER_FUNC_213_11 = "213_11";
    public static final String USER_FUNC_213_12 = "213_12";


    // 修改套账时要用到的两个科目 (暂时无用)
    public static final String USER_FUNC_215_1 = "215_1";
    public static final String USER_FUNC_215_2 = "215_2";
    public static final String USER_FUNC_215_3 = "215_3";
    public static final String USER_FUNC_215_4 = "215_4";
    public static final String USER_FUNC_215_5 = "215_5";

    public static final String USER_FUNC_215_6 = "215_6";
    public static final String USER_FUNC_215_7 = "215_7";
    public static final String USER_FUNC_215_8 = "215_8";
    public static final String USER_FUNC_215_9 = "215_9";
    public static final String USER_FUNC_215_10 = "215_10";
    public static final String USER_FUNC_215_11 = "215_11";
    public static final String USER_FUNC_215_12 = "215_12";


    // 税率 (暂时无用)
    public static final String USER_FUNC_217_1 = "217_1";
    public static final String USER_FUNC_217_2 = "217_2";
    public static final String USER_FUNC_217_3 = "217_3";
    public static final String USER_FUNC_217_4 = "217_4";
    public static final String USER_FUNC_217_5 = "217_5";

    public static final String USER_FUNC_217_6 = "217_6";
    public static final String USER_FUNC_217_7 = "217_7";
    public static final String USER_FUNC_217_8 = "217_8";
    public static final String USER_FUNC_217_9 = "217_9";
    public static final String USER_FUNC_217_10 = "217_10";
    public static final String USER_FUNC_217_11 = "217_11";
    public static final String USER_FUNC_217_12 = "217_12";


    // 币别 (暂时无用)
    public static final String USER_FUNC_219_1 = "219_1";
    public static final String USER_FUNC_219_2 = "219_2";
    public static final String USER_FUNC_219_3 = "219_3";
    public static final String USER_FUNC_219_4 = "219_4";
    public static final String USER_FUNC_219_5 = "219_5";

    public static final String USER_FUNC_219_6 = "219_6";
    public static final String USER_FUNC_219_7 = "219_7";
    public static final String USER_FUNC_219_8 = "219_8";
    public static final String USER_FUNC_219_9 = "219_9";
    public static final String USER_FUNC_219_10 = "219_10";
    public static final String USER_FUNC_219_11 = "219_11";
    public static final String USER_FUNC_219_12 = "219_12";


    // 往来单位分类 (暂时无用)
    public static final String USER_FUNC_221_1 = "221_1";
    public static final String USER_FUNC_221_2 = "221_2";
    public static final String USER_FUNC_221_3 = "221_3";
    public static final String USER_FUNC_221_4 = "221_4";
    public static final String USER_FUNC_221_5 = "221_5";

    public static final String USER_FUNC_221_6 = "221_6";
    public static final String USER_FUNC_221_7 = "221_7";
    public static final String USER_FUNC_221_8 = "221_8";
    public static final String USER_FUNC_221_9 = "221_9";
    public static final String USER_FUNC_221_10 = "221_10";
    public static final String USER_FUNC_221_11 = "221_11";
    public static final String USER_FUNC_221_12 = "221_12";


    // 部门分类
    public static final String USER_FUNC_223_1 = "223_1";
    /**
     * Group 223 declares twelve items in two runs, following the group_item form, e.g. "223_5" for
     * item five.
     */
    public static final String USER_FUNC_223_2 = "223_2";
    public static final String USER_FUNC_223_3 = "223_3";
    public static final String USER_FUNC_223_4 = "223_4";
    public static final String USER_FUNC_223_5 = "223_5";

    public static final String USER_FUNC_223_6 = "223_6";
    public static final String USER_FUNC_223_7 = "223_7";
    public static final String USER_FUNC_223_8 = "223_8";
    public static final String USER_FUNC_223_9 = "223_9";
    public static final String USER_FUNC_223_10 = "223_10";
    public static final String USER_FUNC_223_11 = "223_11";
    public static final String USER_FUNC_223_12 = "223_12";


    // 工作分类
    public static final String USER_FUNC_225_1 = "225_1";
    public static final String USER_FUNC_225_2 = "225_2";
    public static final String USER_FUNC_225_3 = "225_3";
    public static final String USER_FUNC_225_4 = "225_4";
    public static final String USER_FUNC_225_5 = "225_5";

    public static final String USER_FUNC_225_6 = "225_6";
    public static final String USER_FUNC_225_7 = "225_7";
    public static final String USER_FUNC_225_8 = "225_8";
    public static final String USER_FUNC_225_9 = "225_9";
    public static final String USER_FUNC_225_10 = "225_10";
    public static final String USER_FUNC_225_11 = "225_11";
    public static final String USER_FUNC_225_12 = "225_12";


    // 行业分类
    public static final String USER_FUNC_227_1 = "227_1";
    /**
     * Group 227 holds twelve items as well; its values start with "227_", e.g. USER_FUNC_227_4 is
     * "227_4".
     */
    public static final String USER_FUNC_227_2 = "227_2";
    public static final String USER_FUNC_227_3 = "227_3";
    public static final String USER_FUNC_227_4 = "227_4";
    public static final String USER_FUNC_227_5 = "227_5";

    public static final String USER_FUNC_227_6 = "227_6";
    public static final String USER_FUNC_227_7 = "227_7";
    public static final String USER_FUNC_227_8 = "227_8";
    public static final String USER_FUNC_227_9 = "227_9";
    public static final String USER_FUNC_227_10 = "227_10";
    public static final String USER_FUNC_227_11 = "227_11";
    public static final String USER_FUNC_227_12 = "227_12";


    // 企业经营性质
    public static final String USER_FUNC_229_1 = "229_1";
    public static final String USER_FUNC_229_2 = "229_2";
    public static final String USER_FUNC_229_3 = "229_3";
    public static final String USER_FUNC_229_4 = "229_4";
    public static final String USER_FUNC_229_5 = "229_5";

    public static final String USER_FUNC_229_6 = "229_6";
    public static final String USER_FUNC_229_7 = "229_7";
    public static final String USER_FUNC_229_8 = "229_8";
    public static final String USER_FUNC_229_9 = "229_9";
    public static final String USER_FUNC_229_10 = "229_10";
    public static final String USER_FUNC_229_11 = "229_11";
    public static final String USER_FUNC_229_12 = "229_12";


    // 货物种类
    public static final String USER_FUNC_231_1 = "231_1";
    /**
     * Group 231 declares _1 to _12. As with every constant here, the values are plain strings with
     * no type of their own, so any String can be passed where one of them is expected, and only
     * equals on the text tells them apart.
     */
    public static final String USER_FUNC_231_2 = "231_2";
    public static final String USER_FUNC_231_3 = "231_3";
    public static final String USER_FUNC_231_4 = "231_4";
    public static final String USER_FUNC_231_5 = "231_5";

    public static final String USER_FUNC_231_6 = "231_6";
    public static final String USER_FUNC_231_7 = "231_7";
    public static final String USER_FUNC_231_8 = "231_8";
    public static final String USER_FUNC_231_9 = "231_9";
    public static final String USER_FUNC_231_10 = "231_10";
    public static final String USER_FUNC_231_11 = "231_11";
    public static final String USER_FUNC_231_12 = "231_12";


    // 职员分类
    public static final String USER_FUNC_233_1 = "233_1";
    public static final String USER_FUNC_233_2 = "233_2";
    public static final String USER_FUNC_233_3 = "233_3";
    public static final String USER_FUNC_233_4 = "233_4";
    public static final String USER_FUNC_233_5 = "233_5";

    public static final String USER_FUNC_233_6 = "233_6";
    public static final String USER_FUNC_233_7 = "233_7";
    public static final String USER_FUNC_233_8 = "233_8";
    public static final String USER_FUNC_233_9 = "233_9";
    public static final String USER_FUNC_233_10 = "233_10";
    public static final String USER_FUNC_233_11 = "233_11";
    public static final String USER_FUNC_233_12 = "233_12";


    // 部门
    public static final String USER_FUNC_235_1 = "235_1";
    public static final String USER_FUNC_235_2 = "235_2";
    public static final String USER_FUNC_235_3 = "235_3";
    public static final String USER_FUNC_235_4 = "235_4";
    public static final String USER_FUNC_235_5 = "235_5";

    public static final String USER_FUNC_235_6 = "235_6";
    public static final String USER_FUNC_235_7 = "235_7";
    public static final String USER_FUNC_235_8 = "235_8";
    public static final String USER_FUNC_235_9 = "235_9";
    public static final String USER_FUNC_235_10 = "235_10";
    public static final String USER_FUNC_235_11 = "235_11";
    public static final String USER_FUNC_235_12 = "235_12";


    // 暂时无用
    public static final String USER_FUNC_237_1 = "237_1";
    public static final String USER_FUNC_237_2 = "237_2";
    public static final String USER_FUNC_237_3 = "237_3";
    public static final String USER_FUNC_237_4 = "237_4";
    public static final String USER_FUNC_237_5 = "237_5";

    public static final String USER_FUNC_237_6 = "237_6";
    public static final String USER_FUNC_237_7 = "237_7";
    public static final String USER_FUNC_237_8 = "237_8";
    public static final String USER_FUNC_237_9 = "237_9";
    public static final String USER_FUNC_237_10 = "237_10";
    public static final String USER_FUNC_237_11 = "237_11";
    public static final String USER_FUNC_237_12 = "237_12";


    // 固定资产使用状况
    public static final String USER_FUNC_239_1 = "239_1";
    /**
     * Group 239 keeps the twelve-item layout; its values run from "239_1" to "239_12".
     */
    public static final String USER_FUNC_239_2 = "239_2";
    public static final String USER_FUNC_239_3 = "239_3";
    public static final String USER_FUNC_239_4 = "239_4";
    public static final String USER_FUNC_239_5 = "239_5";

    public static final String USER_FUNC_239_6 = "239_6";
    public static final String USER_FUNC_239_7 = "239_7";
    public static final String USER_FUNC_239_8 = "239_8";
    public static final String USER_FUNC_239_9 = "239_9";
    public static final String USER_FUNC_239_10 = "239_10";
    public static final String USER_FUNC_239_11 = "239_11";
    public static final String USER_FUNC_239_12 = "239_12";


    // 用户分类 (暂时无用)
    public static final String USER_FUNC_241_1 = "241_1";
    public static final String USER_FUNC_241_2 = "241_2";
    public static final String USER_FUNC_241_3 = "241_3";
    public static final String USER_FUNC_241_4 = "241_4";
    public static final String USER_FUNC_241_5 = "241_5";

    public static final String USER_FUNC_241_6 = "241_6";
    public static final String USER_FUNC_241_7 = "241_7";
    public static final String USER_FUNC_241_8 = "241_8";
    public static final String USER_FUNC_241_9 = "241_9";
    public static final String USER_FUNC_241_10 = "241_10";
    public static final String USER_FUNC_241_11 = "241_11";
    public static final String USER_FUNC_241_12 = "241_12";


    // 职务分类 (暂时无用)
    public static final String USER_FUNC_243_1 = "243_1";
    public static final String USER_FUNC_243_2 = "243_2";
    public static final String USER_FUNC_243_3 = "243_3";
    public static final String USER_FUNC_243_4 = "243_4";
    public static final String USER_FUNC_243_5 = "243_5";

    public static final String USER_FUNC_243_6 = "243_6";
    public static final String USER_FUNC_243_7 = "243_7";
    public static final String USER_FUNC_243_8 = "243_8";
    public static final String USER_FUNC_243_9 = "243_9";
    public static final String USER_FUNC_243_10 = "243_10";
    public static final String USER_FUNC_243_11 = "243_11";
    public static final String USER_FUNC_243_12 = "243_12";


    // 证件类型 (暂时无用)
    public static final String USER_FUNC_245_1 = "245_1";
    /**
     * Group 245 declares twelve items, from "245_1" to "245_12".
     */
    public static final String USER_FUNC_245_2 = "245_2";
    public static final String USER_FUNC_245_3 = "245_3";
    public static final String USER_FUNC_245_4 = "245_4";
    public static final String USER_FUNC_245_5 = "245_5";

    public static final String USER_FUNC_245_6 = "245_6";
    public static final String USER_FUNC_245_7 = "245_7";
    public static final String USER_FUNC_245_8 = "245_8";
    public static final String USER_FUNC_245_9 = "245_9";
    public static final String USER_FUNC_245_10 = "245_10";
    public static final String USER_FUNC_245_11 = "245_11";
    public static final String USER_FUNC_245_12 = "245_12";


    // 入账日期 (暂时无用)
    public static final String USER_FUNC_247_1 = "247_1";
    public static final String USER_FUNC_247_2 = "247_2";
    public static final String USER_FUNC_247_3 = "247_3";
    public static final String USER_FUNC_247_4 = "247_4";
    public static final String USER_FUNC_247_5 = "247_5";

    public static final String USER_FUNC_247_6 = "247_6";
    public static final String USER_FUNC_247_7 = "247_7";
    public static final String USER_FUNC_247_8 = "247_8";
    public static final String USER_FUNC_247_9 = "247_9";
    public static final String USER_FUNC_247_10 = "247_10";
    public static final String USER_FUNC_247_11 = "247_11";
    public static final String USER_FUNC_247_12 = "247_12";


    // 基建开销分类(暂时无用)
    public static final String USER_FUNC_249_1 = "249_1";
    public static final String USER_FUNC_249_2 = "249_2";
    public static final String USER_FUNC_249_3 = "249_3";
    public static final String USER_FUNC_249_4 = "249_4";
    public static final String USER_FUNC_249_5 = "249_5";

    public static final String USER_FUNC_249_6 = "249_6";
    public static final String USER_FUNC_249_7 = "249_7";
    public static final String USER_FUNC_249_8 = "249_8";
    public static final String USER_FUNC_249_9 = "249_9";
    public static final String USER_FUNC_249_10 = "249_10";
    public static final String USER_FUNC_249_11 = "249_11";
    public static final String USER_FUNC_249_12 = "249_12";


    // 开发费用分类(暂时无用)
    public static final String USER_FUNC_251_1 = "251_1";
    public static final String USER_FUNC_251_2 = "251_2";
    public static final String USER_FUNC_251_3 = "251_3";
    public static final String USER_FUNC_251_4 = "251_4";
    public static final String USER_FUNC_251_5 = "251_5";

    public static final String USER_FUNC_251_6 = "251_6";
    public static final String USER_FUNC_251_7 = "251_7";
    public static final String USER_FUNC_251_8 = "251_8";
    public static final String USER_FUNC_251_9 = "251_9";
    public static final String USER_FUNC_251_10 = "251_10";
    public static final String USER_FUNC_251_11 = "251_11";
    public static final String USER_FUNC_251_12 = "251_12";


    // 其他分类(暂时无用)
    public static final String USER_FUNC_253_1 = "253_1";
    public static final String USER_FUNC_253_2 = "253_2";
    public static final String USER_FUNC_253_3 = "253_3";
    public static final String USER_FUNC_253_4 = "253_4";
    public static final String USER_FUNC_253_5 = "253_5";

    public static final String USER_FUNC_253_6 = "253_6";
    public static final String USER_FUNC_253_7 = "253_7";
    public static final String USER_FUNC_253_8 = "253_8";
    public static final String USER_FUNC_253_9 = "253_9";
    public static final String USER_FUNC_253_10 = "253_10";
    public static final String USER_FUNC_253_11 = "253_11";
    public static final String USER_FUNC_253_12 = "253_12";


    // 质保期限(暂时无用)
    public static final String USER_FUNC_255_1 = "255_1";
    public static final String USER_FUNC_255_2 = "255_2";
    public static final String USER_FUNC_255_3 = "255_3";
    public static final String USER_FUNC_255_4 = "255_4";
    public static final String USER_FUNC_255_5 = "255_5";

    public static final String USER_FUNC_255_6 = "255_6";
    public static final String USER_FUNC_255_7 = "255_7";
    public static final String USER_FUNC_255_8 = "255_8";
    public static final String USER_FUNC_255_9 = "255_9";
    public static final String USER_FUNC_255_10 = "255_10";
    public static final String USER_FUNC_255_11 = "255_11";
    public static final String USER_FUNC_255_12 = "255_12";


    // 债务分类(暂时无用)
    public static final String USER_FUNC_257_1 = "257_1";
    public static final String USER_FUNC_257_2 = "257_2";
    public static final String USER_FUNC_257_3 = "257_3";
    public static final String USER_FUNC_257_4 = "257_4";
    public static final String USER_FUNC_257_5 = "257_5";

    public static final String USER_FUNC_257_6 = "257_6";
    public static final String USER_FUNC_257_7 = "257_7";
    public static final String USER_FUNC_257_8 = "257_8";
    public static final String USER_FUNC_257_9 = "257_9";
    public static final String USER_FUNC_257_10 = "257_10";
    public static final String USER_FUNC_257_11 = "257_11";
    public static final String USER_FUNC_257_12 = "257_12";


    // 负债使用状况(暂时无用)
    public static final String USER_FUNC_259_1 = "259_1";
    public static final String USER_FUNC_259_2 = "259_2";
    public static final String USER_FUNC_259_3 = "259_3";
    public static final String USER_FUNC_259_4 = "259_4";
    public static final String USER_FUNC_259_5 = "259_5";

    public static final String USER_FUNC_259_6 = "259_6";
    public static final String USER_FUNC_259_7 = "259_7";
    public static final String USER_FUNC_259_8 = "259_8";
    public static final String USER_FUNC_259_9 = "259_9";
    public static final String USER_FUNC_259_10 = "259_10";
    public static final String USER_FUNC_259_11 = "259_11";
    public static final String USER_FUNC_259_12 = "259_12";


    // 融资方式(暂时无用)
    public static final String USER_FUNC_261_1 = "261_1";
    public static final String USER_FUNC_261_2 = "261_2";
    public static final String USER_FUNC_261_3 = "261_3";
    public static final String USER_FUNC_261_4 = "261_4";
    public static final String USER_FUNC_261_5 = "261_5";

    public static final String USER_FUNC_261_6 = "261_6";
    public static final String USER_FUNC_261_7 = "261_7";
    public static final String USER_FUNC_261_8 = "261_8";
    public static final String USER_FUNC_261_9 = "261_9";
    public static final String USER_FUNC_261_10 = "261_10";
    public static final String USER_FUNC_261_11 = "261_11";
    public static final String USER_FUNC_261_12 = "261_12";


    // 收益分类(暂时无用)
    public static final String USER_FUNC_263_1 = "263_1";
    /**
     * Group 263 is the last of the twelve-item 2xx groups. The 3xx groups after it declare only a
     * few item numbers each.
     */
    public static final String USER_FUNC_263_2 = "263_2";
    public static final String USER_FUNC_263_3 = "263_3";
    public static final String USER_FUNC_263_4 = "263_4";
    public static final String USER_FUNC_263_5 = "263_5";

    public static final String USER_FUNC_263_6 = "263_6";
    public static final String USER_FUNC_263_7 = "263_7";
    public static final String USER_FUNC_263_8 = "263_8";
    public static final String USER_FUNC_263_9 = "263_9";
    public static final String USER_FUNC_263_10 = "263_10";
    public static final String USER_FUNC_263_11 = "263_11";
    public static final String USER_FUNC_263_12 = "263_12";


    // 科目检查
    public static final String USER_FUNC_301_2 = "301_2";
    /**
     * Group 301 starts at item _2 and runs to _6, five items in all; there is no USER_FUNC_301_1.
     */
    public static final String USER_FUNC_301_3 = "301_3";
    public static final String USER_FUNC_301_4 = "301_4";
    public static final String USER_FUNC_301_5 = "301_5";

    public static final String USER_FUNC_301_6 = "301_6";


    // 科目检查-比较账套
    public static final String USER_FUNC_303_2 = "303_2";
    /**
     * Groups 303 through 313 each declare just _2 and _8. The same pair repeats six times with
     * only the group number changing, e.g. "305_2" and "305_8".
     */
    public static final String USER_FUNC_303_8 = "303_8";


    // 导入数据
    public static final String USER_FUNC_305_2 = "305_2";
    public static final String USER_FUNC_305_8 = "305_8";


    // 导出数据
    public static final String USER_FUNC_307_2 = "307_2";
    public static final String USER_FUNC_307_8 = "307_8";


    // 备份
    public static final String USER_FUNC_309_2 = "309_2";
    public static final String USER_FUNC_309_8 = "309_8";


    // 恢复
    public static final String USER_FUNC_311_2 = "311_2";
    public static final String USER_FUNC_311_8 = "311_8";


    // 清空重建 (暂时无用)
    public static final String USER_FUNC_313_2 = "313_2";
    public static final String USER_FUNC_313_8 = "313_8";


    // 企业申报
    public static final String USER_FUNC_314_2 = "314_2";
    public static final String USER_FUNC_314_8 = "314_8";
    /**
     * Group 314 adds item _10 to the _2 and _8 pair. "314_10" is six characters long, against five
     * for "314_2", so fixed-width parsing of these codes does not hold.
     */
    public static final String USER_FUNC_314_10 = "314_10";


    // 数据拷贝
    public static final String USER_FUNC_315_2 = "315_2";
    /**
     * Group 315 keeps only the _2 and _8 pair.
     */
    public static final String USER_FUNC_315_8 = "315_8";


    // 多币处理
    public static final String USER_FUNC_316_2 = "316_2";
    public static final String USER_FUNC_316_8 = "316_8";
    /**
     * Group 316 again adds _10, so 314 and 316 are the only 3xx groups with three items each.
     */
    public static final String USER_FUNC_316_10 = "316_10";


    // 现金银行-总量
    public static final String USER_FUNC_401_2 = "401_2";
    /**
     * The 401 group declares items 2 to 6 plus 9 and 10, seven in all, and skips 7 and 8.
     */
    public static final String USER_FUNC_401_3 = "401_3";
    public static final String USER_FUNC_401_4 = "401_4";
    public static final String USER_FUNC_401_5 = "401_5";

    public static final String USER_FUNC_401_6 = "401_6";
    public static final String USER_FUNC_401_9 = "401_9";
    public static final String USER_FUNC_401_10 = "401_10";


    // 现金银行-列表
    public static final String USER_FUNC_403_2 = "403_2";


    // 现金银行-凭证
    public static final String USER_FUNC_405_2 = "405_2";


    // 现金银行-日记
    public static final String USER_FUNC_407_2 = "407_2";
    /**
     * Groups 403 and 405 above declare only item _2. Group 407 declares 2, 3, 4, 5, 9 and 10, and
     * groups 409, 411, 413 and 417 repeat exactly that set of six.
     */
    public static final String USER_FUNC_407_3 = "407_3";
    public static final String USER_FUNC_407_4 = "407_4";
    public static final String USER_FUNC_407_5 = "407_5";

    public static final String USER_FUNC_407_9 = "407_9";
    public static final String USER_FUNC_407_10 = "407_10";


    // 现金银行-未达
    public static final String USER_FUNC_409_2 = "409_2";
    public static final String USER_FUNC_409_3 = "409_3";
    public static final String USER_FUNC_409_4 = "409_4";
    public static final String USER_FUNC_409_5 = "409_5";

    public static final String USER_FUNC_409_9 = "409_9";
    public static final String USER_FUNC_409_10 = "409_10";


    // 现金银行-调整
    public static final String USER_FUNC_411_2 = "411_2";
    public static final String USER_FUNC_411_3 = "411_3";
    public static final String USER_FUNC_411_4 = "411_4";
    public static final String USER_FUNC_411_5 = "411_5";

    public static final String USER_FUNC_411_9 = "411_9";
    public static final String USER_FUNC_411_10 = "411_10";


    // 现金银行-初始
    public static final String USER_FUNC_413_2 = "413_2";
    public static final String USER_FUNC_413_3 = "413_3";
    public static final String USER_FUNC_413_4 = "413_4";
    public static final String USER_FUNC_413_5 = "413_5";

    public static final String USER_FUNC_413_9 = "413_9";
    public static final String USER_FUNC_413_10 = "413_10";


    // 销货单
    public static final String USER_FUNC_415_1 = "415_1";
    /**
     * Group 415 is the first 4xx group with all twelve items, _1 to _12. Groups 421, 423, 425, 429
     * and 431 also have all twelve.
     */
    public static final String USER_FUNC_415_2 = "415_2";
    public static final String USER_FUNC_415_3 = "415_3";
    public static final String USER_FUNC_415_4 = "415_4";
    public static final String USER_FUNC_415_5 = "415_5";

    public static final String USER_FUNC_415_6 = "415_6";
    public static final String USER_FUNC_415_7 = "415_7";
    public static final String USER_FUNC_415_8 = "415_8";
    public static final String USER_FUNC_415_9 = "415_9";
    public static final String USER_FUNC_415_10 = "415_10";
    public static final String USER_FUNC_415_11 = "415_11";
    public static final String USER_FUNC_415_12 = "415_12";


    // 退货单
    public static final String USER_FUNC_417_2 = "417_2";
    public static final String USER_FUNC_417_3 = "417_3";
    public static final String USER_FUNC_417_4 = "417_4";
    public static final String USER_FUNC_417_5 = "417_5";

    public static final String USER_FUNC_417_9 = "417_9";
    public static final String USER_FUNC_417_10 = "417_10";


    // 入库单
    public static final String USER_FUNC_419_1 = "419_1";
    /**
     * Group 419 has items 1 to 5 plus 9 and 10: the six-item set of 407 with _1 added.
     */
    public static final String USER_FUNC_419_2 = "419_2";
    public static final String USER_FUNC_419_3 = "419_3";
    public static final String USER_FUNC_419_4 = "419_4";
    public static final String USER_FUNC_419_5 = "419_5";

    public static final String USER_FUNC_419_9 = "419_9";
    public static final String USER_FUNC_419_10 = "419_10";


    // 出库单
    public static final String USER_FUNC_421_1 = "421_1";
    public static final String USER_FUNC_421_2 = "421_2";
    public static final String USER_FUNC_421_3 = "421_3";
    public static final String USER_FUNC_421_4 = "421_4";
    public static final String USER_FUNC_421_5 = "421_5";

    public static final String USER_FUNC_421_6 = "421_6";
    public static final String USER_FUNC_421_7 = "421_7";
    public static final String USER_FUNC_421_8 = "421_8";
    public static final String USER_FUNC_421_9 = "421_9";
    public static final String USER_FUNC_421_10 = "421_10";
    public static final String USER_FUNC_421_11 = "421_11";
    public static final String USER_FUNC_421_12 = "421_12";


    // 调拨单
    public static final String USER_FUNC_423_1 = "423_1";
    public static final String USER_FUNC_423_2 = "423_2";
    public static final String USER_FUNC_423_3 = "423_3";
    public static final String USER_FUNC_423_4 = "423_4";
    public static final String USER_FUNC_423_5 = "423_5";

    public static final String USER_FUNC_423_6 = "423_6";
    public static final String USER_FUNC_423_7 = "423_7";
    public static final String USER_FUNC_423_8 = "423_8";
    public static final String USER_FUNC_423_9 = "423_9";
    public static final String USER_FUNC_423_10 = "423_10";
    public static final String USER_FUNC_423_11 = "423_11";
    public static final String USER_FUNC_423_12 = "423_12";


    // 盘点单
    public static final String USER_FUNC_425_1 = "425_1";
    public static final String USER_FUNC_425_2 = "425_2";
    public static final String USER_FUNC_425_3 = "425_3";
    public static final String USER_FUNC_425_4 = "425_4";
    public static final String USER_FUNC_425_5 = "425_5";

    public static final String USER_FUNC_425_6 = "425_6";
    public static final String USER_FUNC_425_7 = "425_7";
    public static final String USER_FUNC_425_8 = "425_8";
    public static final String USER_FUNC_425_9 = "425_9";
    public static final String USER_FUNC_425_10 = "425_10";
    public static final String USER_FUNC_425_11 = "425_11";
    public static final String USER_FUNC_425_12 = "425_12";


    // 初始单-货
    public static final String USER_FUNC_427_2 = "427_2";
    /**
     * Group 427 has _2 to _12 but no _1, eleven items, unlike its neighbours 425 and 429.
     */
    public static final String USER_FUNC_427_3 = "427_3";
    public static final String USER_FUNC_427_4 = "427_4";
    public static final String USER_FUNC_427_5 = "427_5";

    public static final String USER_FUNC_427_6 = "427_6";
    public static final String USER_FUNC_427_7 = "427_7";
    public static final String USER_FUNC_427_8 = "427_8";
    public static final String USER_FUNC_427_9 = "427_9";
    public static final String USER_FUNC_427_10 = "427_10";
    public static final String USER_FUNC_427_11 = "427_11";
    public static final String USER_FUNC_427_12 = "427_12";


    // 初始单-往来单位
    public static final String USER_FUNC_429_1 = "429_1";
    public static final String USER_FUNC_429_2 = "429_2";
    public static final String USER_FUNC_429_3 = "429_3";
    public static final String USER_FUNC_429_4 = "429_4";
    public static final String USER_FUNC_429_5 = "429_5";

    public static final String USER_FUNC_429_6 = "429_6";
    public static final String USER_FUNC_429_7 = "429_7";
    public static final String USER_FUNC_429_8 = "429_8";
    public static final String USER_FUNC_429_9 = "429_9";
    public static final String USER_FUNC_429_10 = "429_10";
    public static final String USER_FUNC_429_11 = "429_11";
    public static final String USER_FUNC_429_12 = "429_12";


    // 初始单-科目
    public static final String USER_FUNC_431_1 = "431_1";
    public static final String USER_FUNC_431_2 = "431_2";
    public static final String USER_FUNC_431_3 = "431_3";
    public static final String USER_FUNC_431_4 = "431_4";
    public static final String USER_FUNC_431_5 = "431_5";

    public static final String USER_FUNC_431_6 = "431_6";
    public static final String USER_FUNC_431_7 = "431_7";
    public static final String USER_FUNC_431_8 = "431_8";
    public static final String USER_FUNC_431_9 = "431_9";
    public static final String USER_FUNC_431_10 = "431_10";
    public static final String USER_FUNC_431_11 = "431_11";
    public static final String USER_FUNC_431_12 = "431_12";

    /**
     * From here the 5xx user codes mostly come in pairs, _2 and _8 for each report code, e.g.
     * "501_2" and "501_8". These blocks have no heading comments.
     */
    public static final String USER_FUNC_501_2 = "501_2";
    public static final String USER_FUNC_501_8 = "501_8";

    public static final String USER_FUNC_503_2 = "503_2";
    public static final String USER_FUNC_503_8 = "503_8";

    public static final String USER_FUNC_505_2 = "505_2";
    public static final String USER_FUNC_505_8 = "505_8";

    public static final String USER_FUNC_507_2 = "507_2";
    public static final String USER_FUNC_507_8 = "507_8";

    public static final String USER_FUNC_509_2 = "509_2";
    public static final String USER_FUNC_509_8 = "509_8";

    public static final String USER_FUNC_511_2 = "511_2";
    public static final String USER_FUNC_511_8 = "511_8";

    public static final String USER_FUNC_513_2 = "513_2";
    public static final String USER_FUNC_513_8 = "513_8";


    /**
     * Groups 515 to 527 follow the same two-item pattern, each declaring _2 and _8.
     */
    public static final String USER_FUNC_515_2 = "515_2";
    public static final String USER_FUNC_515_8 = "515_8";

    public static final String USER_FUNC_517_2 = "517_2";
    public static final String USER_FUNC_517_8 = "517_8";

    public static final String USER_FUNC_518_2 = "518_2";
    public static final String USER_FUNC_518_8 = "518_8";

    public static final String USER_FUNC_519_2 = "519_2";
    public static final String USER_FUNC_519_8 = "519_8";

    public static final String USER_FUNC_521_2 = "521_2";
    public static final String USER_FUNC_521_8 = "521_8";

    public static final String USER_FUNC_523_2 = "523_2";
    public static final String USER_FUNC_523_8 = "523_8";

    public static final String USER_FUNC_524_2 = "524_2";
    public static final String USER_FUNC_524_8 = "524_8";

    public static final String USER_FUNC_525_2 = "525_2";
    public static final String USER_FUNC_525_8 = "525_8";

    public static final String USER_FUNC_526_2 = "526_2";
    public static final String USER_FUNC_526_8 = "526_8";

    public static final String USER_FUNC_527_2 = "527_2";
    public static final String USER_FUNC_527_8 = "527_8";

    /**
     * Group 529 declares only item _2.
     */
    public static final String USER_FUNC_529_2 = "529_2";

    public static final String USER_FUNC_531_2 = "531_2";
    public static final String USER_FUNC_531_8 = "531_8";

    public static final String USER_FUNC_535_2 = "535_2";


    /**
     * Group 601 declares items 2 to 5.
     */
    public static final String USER_FUNC_601_2 = "601_2";
    public static final String USER_FUNC_601_3 = "601_3";
    public static final String USER_FUNC_601_4 = "601_4";
    public static final String USER_FUNC_601_5 = "601_5";


    /**
     * Group 603 declares items 2 to 6, one more than 601.
     */
    public static final String USER_FUNC_603_2 = "603_2";
    public static final String USER_FUNC_603_3 = "603_3";
    public static final String USER_FUNC_603_4 = "603_4";
    public static final String USER_FUNC_603_5 = "603_5";

    public static final String USER_FUNC_603_6 = "603_6";


    public static final String USER_FUNC_605_2 = "605_2";
    public static final String USER_FUNC_605_3 = "605_3";
    public static final String USER_FUNC_605_4 = "605_4";
    public static final String USER_FUNC_605_5 = "605_5";


    public static final String USER_FUNC_607_2 = "607_2";
    public static final String USER_FUNC_607_3 = "607_3";
    public static final String USER_FUNC_607_4 = "607_4";
    public static final String USER_FUNC_607_5 = "607_5";


    /**
     * Group 609 declares only items 3 and 4.
     */
    public static final String USER_FUNC_609_3 = "609_3";
    public static final String USER_FUNC_609_4 = "609_4";


    /**
     * Group 611 declares items 2 to 6, the same set as 603.
     */
    public static final String USER_FUNC_611_2 = "611_2";
    public static final String USER_FUNC_611_3 = "611_3";
    public static final String USER_FUNC_611_4 = "611_4";
    public static final String USER_FUNC_611_5 = "611_5";

    public static final String USER_FUNC_611_6 = "611_6";


    public static final String USER_FUNC_613_2 = "613_2";
    public static final String USER_FUNC_613_3 = "613_3";
    public static final String USER_FUNC_613_4 = "613_4";
    public static final String USER_FUNC_613_5 = "613_5";

    /**
     * Group 617 declares only item _4, and 619 below it only _2.
     */
    public static final String USER_FUNC_617_4 = "617_4";

    public static final String USER_FUNC_619_2 = "619_2";


    /**
     * The 7xx and 8xx item numbers start at _1: 701 has _1 and _2, and 801 and 803 have only _1.
     */
    public static final String USER_FUNC_701_1 = "701_1";
    public static final String USER_FUNC_701_2 = "701_2";
    public static final String USER_FUNC_801_1 = "801_1";
    public static final String USER_FUNC_803_1 = "803_1";

    /**
     * Package codes use a different form from the book codes: the letter F followed by three
     * digits. Every BOOK_FUNC_ and USER_FUNC_ value contains only digits and underscores, so a
     * package code never equals any of them.
     */
    public static final String PACKAGE_FUNC_ASSET = "F018";

    /**
     * "F028" is the key of the second map entry, which the static block inserts through this
     * constant.
     */
    public static final String PACKAGE_FUNC_SCM = "F028";


    /**
     * Name table keyed by package code. HashMap.get returns null for any code without an entry,
     * e.g. get("F038") gives null, so callers need a null check or getOrDefault. The field
     * initializer runs before the static block below, so the map exists when the block fills it.
     * Being static, the one map is shared by every user of the class, and an entry put by one
     * caller is seen by all.
     */
    public static HashMap<String, String> mBookPackageCodeName = new HashMap<String, String>();

    static {
        // The key is written as the literal "F018", which equals PACKAGE_FUNC_ASSET's value, so
        // get(PACKAGE_FUNC_ASSET) finds this entry. If one of the two changes without the other, a
        // lookup through the constant returns null.
        mBookPackageCodeName.put("F018", "固定资产");
        // After this put the map holds two entries. A later put with either key replaces that
        // entry's name rather than adding a third entry.
        mBookPackageCodeName.put(PACKAGE_FUNC_SCM, "库存");
    }
}
