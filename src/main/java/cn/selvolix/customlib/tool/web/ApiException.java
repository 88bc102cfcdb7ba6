/*
 * Carries a failed server call as an unchecked exception. It holds the server's six-digit return
 * code, the server's own message and, if a caller stores it, the raw response text. A static table
 * maps return codes to fixed Chinese messages. getReturnMsg looks the stored code up in that table
 * and prefers the table text, falling back to the server message when the code has no entry or its
 * entry is empty. The table is filled once, in the order of the static initializer, when the class
 * is first loaded, so a later put for the same code replaces an earlier one. The public code
 * constants let callers compare a caught exception's code against known values.
 */
package cn.selvolix.customlib.tool.web;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * Extends RuntimeException, so methods that throw it need no throws clause and callers are not
 * forced to catch it. The getMessage() inherited from Throwable stays the server text passed to
 * the constructor, not the table text.
 */
public class ApiException extends RuntimeException {

    // 登录
    /** 账号不能为空,请重新输入 */
    public static final String RETURN_CODE_001020 = "001020";
    /** 密码不能为空,请重新输入 */
    public static final String RETURN_CODE_001021 = "001021";
    /** 该手机号尚未注册 */
    public static final String RETURN_CODE_001022 = "001022";
    /** 密码不对呢,再试一次吧 */
    public static final String RETURN_CODE_001023 = "001023";
    /** 用户为停止状态,请联系客服 */
    public static final String RETURN_CODE_001024 = "001024";
    /** 登录出现未知错误,请联系客服 */
    public static final String RETURN_CODE_001025 = "001025";

    /** 请输入正确的图形验证码 */
    public static final String RETURN_CODE_000016 = "000016";

    /** 请重新输入手机验证码 */
    public static final String RETURN_CODE_000019 = "000019";

    /** 手机号已经用过，请换个新的手机号 */
    public static final String RETURN_CODE_001011 = "001011";

    /** 手机号已被使用 */
    public static final String RETURN_CODE_002006 = "002006";
    /** 对不起，更换的手机号不能与当前手机号一致 */
    public static final String RETURN_CODE_002005 = "002005";

    /**
     * Codes are six-digit strings with leading zeros, so they must be compared as strings with
     * equals and never parsed to numbers. 003043 has no entry in returnCodeMap, so getReturnMsg
     * returns the server message for it.
     */
    public static final String RETURN_CODE_003043 = "003043";

    // 产品
    public static final String RETURN_CODE_005508 = "005508";
    /** 该产品不存在 */
    public static final String RETURN_CODE_005008 = "005008";
    /**
     * 005015, like 005508 above, has no table entry and falls back to the server message. 005008
     * does have one, with the text its doc comment shows.
     */
    public static final String RETURN_CODE_005015 = "005015";
    /**
     * This value matches the server's "005510" exactly. It has no entry in
     * returnCodeMap.
     */
    public static final String RETURN_CODE_005510 = "005510";
    /**
     * 005511 here and 005507 below have no table entry either, so the server message is what
     * getReturnMsg returns for them.
     */
    public static final String RETURN_CODE_005511 = "005511";
    public static final String RETURN_CODE_005507 = "005507";

    /**
     * 005407 is absent from returnCodeMap, so callers get the server's message.
     */
    public static final String RETURN_CODE_005407 = "005407";

    /**
     * None of 007323 to 007325 is in returnCodeMap. The neighbouring 007301 to 007317 codes are
     * put there only as string literals and have no constants.
     */
    public static final String RETURN_CODE_007323 = "007323";
    public static final String RETURN_CODE_007324 = "007324";
    public static final String RETURN_CODE_007325 = "007325";

    // 用户
    /** 该用户已注册过账王 */
    public static final String RETURN_CODE_007506 = "007506";
    /** 该员工已有记账记录 */
    public static final String RETURN_CODE_007511 = "007511";

    /**
     * Each of 008101 to 008109 is put into returnCodeMap through these constants at the top of the
     * static block, so the table text wins over the server message for all nine.
     */
    public static final String RETURN_CODE_008101 = "008101";
    public static final String RETURN_CODE_008102 = "008102";
    public static final String RETURN_CODE_008103 = "008103";
    public static final String RETURN_CODE_008104 = "008104";
    public static final String RETURN_CODE_008105 = "008105";
    public static final String RETURN_CODE_008106 = "008106";
    public static final String RETURN_CODE_008107 = "008107";
    public static final String RETURN_CODE_008108 = "008108";
    public static final String RETURN_CODE_008109 = "008109";

    /**
     * Both order codes are mapped, one to an empty-order-id message and one to an
     * expired-or-invalid-order message.
     */
    public static final String RETURN_CODE_008121 = "008121";
    public static final String RETURN_CODE_008122 = "008122";

    /**
     * These codes are put into returnCodeMap only as string literals ("008015", "008030" to
     * "008035"). HashMap keys compare by equals, so a literal and a constant with the same value
     * address the same entry, and the literal text is what getReturnMsg returns.
     */
    public static final String RETURN_CODE_008015 = "008015";
    public static final String RETURN_CODE_008030 = "008030";
    public static final String RETURN_CODE_008031 = "008031";
    public static final String RETURN_CODE_008032 = "008032";
    public static final String RETURN_CODE_008033 = "008033";
    public static final String RETURN_CODE_008034 = "008034";
    public static final String RETURN_CODE_008035 = "008035";

    /**
     * 007401 to 007405 are put twice: once by literal and again later through these constants with
     * identical text, so the second put leaves the result unchanged.
     */
    public static final String RETURN_CODE_007401 = "007401";
    public static final String RETURN_CODE_007402 = "007402";
    public static final String RETURN_CODE_007403 = "007403";
    public static final String RETURN_CODE_007404 = "007404";
    public static final String RETURN_CODE_007405 = "007405";

    /**
     * 007502 is mapped to the duplicate-employee-name message, first by literal and then again by
     * constant.
     */
    public static final String RETURN_CODE_007502 = "007502";

    /**
     * 007507 is mapped only by its literal entry, while 007508 is re-put through its constant with
     * the same text. 007337 to 007339 are mapped only through their constants at the end of the
     * static block.
     */
    public static final String RETURN_CODE_007507 = "007507";
    public static final String RETURN_CODE_007508 = "007508";
    public static final String RETURN_CODE_007337 = "007337";
    public static final String RETURN_CODE_007338 = "007338";
    public static final String RETURN_CODE_007339 = "007339";

    // 成功 失败 错误
    public static int SUCCESS = 0;
    /**
     * Unlike the code strings, these result values (and SUCCESS above) are plain ints that are not
     * final. They are therefore not compile-time constants, cannot serve as switch case labels,
     * and any code can reassign them.
     */
    public static int FAIL_TOAST = 1;
    public static int FAIL_DIALOG = 2;
    public static int ERROR = -1;

    /**
     * Code given to the constructor and used as the key for the table lookup. It may be null,
     * which finds no entry because no null key is ever put.
     */
    private String returnCode;
    /**
     * Server message from the constructor, returned by getReturnMsg only when the table has no
     * non-empty text for returnCode.
     */
    private String returnMsg;
    /**
     * Raw response text. The constructor never sets it, so it stays null until setResponseString
     * is called.
     */
    private String mResponseString;


    /**
     * Public, static and non-final HashMap shared by every instance and caller. Any code can add
     * or change entries at runtime, which changes what getReturnMsg returns for all exceptions,
     * including ones already thrown. HashMap itself is not synchronized, and nothing here
     * coordinates writes with concurrent reads.
     */
    public static HashMap<String, String> returnCodeMap = new HashMap<String, String>();

    static {
        // Puts run top to bottom once, at class load. When a code is put again further down, the
        // later text is the one kept.
        returnCodeMap.put(RETURN_CODE_008101, "套餐不存在,请重新选择");
        returnCodeMap.put(RETURN_CODE_008102, "您不可以购买更低一级的套餐");
        returnCodeMap.put(RETURN_CODE_008103, "请选择套餐");
        returnCodeMap.put(RETURN_CODE_008104, "套餐不存在");
        returnCodeMap.put(RETURN_CODE_008105, "套餐年数错误,请重新选择后提交");
        returnCodeMap.put(RETURN_CODE_008106, "首购或续费,请选择年数");
        returnCodeMap.put(RETURN_CODE_008107, "套餐已过期,升级请选择套餐年数");
        returnCodeMap.put(RETURN_CODE_008108, "您已选择发票,请输入公司税号");
        returnCodeMap.put(RETURN_CODE_008109, "您已选择发票,请输入公司抬头");

        returnCodeMap.put(RETURN_CODE_008121, "该订单id不能为空");
        returnCodeMap.put(RETURN_CODE_008122, "该订单已过期或失效,请刷新或重新下单");

        // From here on the keys are string literals rather than constants. A literal equal to a
        // constant's value is the same key, not a separate entry.
        returnCodeMap.put("008001", "请选择需要打开的公司");
        returnCodeMap.put("008002", "此公司不是您的公司,您无法操作");
        returnCodeMap.put("008003", "请选择需要切换的分公司");
        returnCodeMap.put("008004", "只有主管理员可以删除公司");
        returnCodeMap.put("008005", "分公司名已存在");
        returnCodeMap.put("008006", "分公司名不能为空");
        returnCodeMap.put("008007", "分公司不存在,请刷新后再试");
        returnCodeMap.put("008008", "分公司下还有员工,请先移走或删除员工,再删除分公司");
        returnCodeMap.put("008009", "请选择行业");
        returnCodeMap.put("008010", "请输入公司名");
        returnCodeMap.put("008011", "请选择人数");
        returnCodeMap.put("008012", "请选择纳税类型");
        returnCodeMap.put("008013", "主营业务需要输入至少四个字符");
        returnCodeMap.put("008014", "主营业务输入字符过多");
        returnCodeMap.put("008015", "公司数已超出,您可以升级套餐再创建");
        returnCodeMap.put("008016", "公司名不可为空");
        returnCodeMap.put("008017", "姓名不可为空");
        returnCodeMap.put("008018", "公司名已存在,请更换后再试");
        returnCodeMap.put("008019", "公司不存在");
        returnCodeMap.put("008020", "您的申请已经发送给该公司的管理员,待其通过后您即可进入该公司。");
        returnCodeMap.put("008021", "您已经申请过还未通过,请耐心等待");
        returnCodeMap.put("008022", "公司ID不可为空");
        returnCodeMap.put("008030", "没有默认公司");
        returnCodeMap.put("008031", "公司不存在或停用");
        returnCodeMap.put("008032", "被管理员禁止登录");
        returnCodeMap.put("008033", "不在职");
        returnCodeMap.put("008034", "默认公司套餐已过期");
        returnCodeMap.put("008035", "默认公司套餐已超出用户数");
        returnCodeMap.put("008036", "您已经在这个公司里了无需重复申请");
        returnCodeMap.put("008037", "申请人信息不存在");
        returnCodeMap.put("008038", "申请人已被审批,请刷新后再试");

        returnCodeMap.put("007701", "该币种不存在");
        returnCodeMap.put("007702", "币种id不能为空");
        returnCodeMap.put("007703", "币种汇率不能为空");
        returnCodeMap.put("007704", "该币种已添加到本公司");
        returnCodeMap.put("007705", "该币种是公司本币");
        returnCodeMap.put("007706", "该公司币种不存在");
        returnCodeMap.put("007707", "汇率记录不存在");

        returnCodeMap.put("007601", "权限组名字不能为空");
        returnCodeMap.put("007602", "权限组功能不能为空");
        returnCodeMap.put("007603", "权限组功能为空");
        returnCodeMap.put("007604", "权限组名字已存在");
        returnCodeMap.put("007605", "该权限组角色不存在");
        returnCodeMap.put("007606", "该权限已有关联员工,不能直接删除");

        returnCodeMap.put("007501", "员工姓名不能为空");
        returnCodeMap.put("007502", "员工姓名重复");
        returnCodeMap.put("007503", "员工邮箱重复");
        returnCodeMap.put("007504", "员工手机号不能为空");
        returnCodeMap.put("007505", "该员工手机已绑定,不能修改");
        returnCodeMap.put("007506", "该用户已注册过账王");
        returnCodeMap.put("007507", "该员工已经存在于其他公司");
        returnCodeMap.put("007508", "员工手机号重复");
        returnCodeMap.put("007509", "该员工不存在");
        returnCodeMap.put("007510", "员工数已达公司套餐最大人数,请升级套餐后再次尝试");
        returnCodeMap.put("007511", "该员工已有记账记录");
        returnCodeMap.put("007512", "公司管理员不能删除");
        returnCodeMap.put("007513", "全公司的数据权限");
        returnCodeMap.put("007514", "仅有自己的数据权限");
        returnCodeMap.put("007515", "主管理员权限不能修改");

        returnCodeMap.put("007401", "父级部门不存在");
        returnCodeMap.put("007402", "部门名不能为空");
        returnCodeMap.put("007403", "该部门不存在");
        returnCodeMap.put("007404", "该部门内存在子部门,无法进行删除操作");
        returnCodeMap.put("007405", "该部门下已有记账记录");

        returnCodeMap.put("007301", "收支类别名称不能为空");
        returnCodeMap.put("007302", "科目编码和父类别不能同时为空");
        returnCodeMap.put("007303", "该科目不能用于创建收支类别");
        returnCodeMap.put("007304", "同一科目下类别名字不能重复");
        returnCodeMap.put("007305", "父类别不存在");
        returnCodeMap.put("007306", "同一级类别名字不能重复");
        returnCodeMap.put("007307", "收支类别不存在");
        returnCodeMap.put("007308", "系统预置类别不能改动");
        returnCodeMap.put("007309", "类别下存在子类别,不能修改删除");
        returnCodeMap.put("007310", "类别或绑定的科目已经记过账,不允许新增子类");
        returnCodeMap.put("007311", "类别对应科目不存在");
        returnCodeMap.put("007312", "类别或绑定科目已经记过账,不能再更换科目");
        returnCodeMap.put("007313", "收付类型不能为空");
        returnCodeMap.put("007314", "类别对应科目不存在");
        returnCodeMap.put("007315", "类别或绑定科目已经记过账,不能删除");
        returnCodeMap.put("007316", "类别或绑定科目已经记过账,不能更换大类");

        returnCodeMap.put("007317", "子类别不能当做父类别");

        returnCodeMap.put("007201", "项目名称不能为空");
        returnCodeMap.put("007202", "项目结束时间不能为空");
        returnCodeMap.put("007203", "该项目在使用中,不能删除");
        returnCodeMap.put("007204", "该项目不存在");

        returnCodeMap.put("007101", "客户/供应商名称不能为空");
        returnCodeMap.put("007102", "客户/供应商类型不能为空");
        returnCodeMap.put("007103", "客户/供应商类型不存在");
        returnCodeMap.put("007104", "该客户/供应商名字已存在");
        returnCodeMap.put("007105", "该客户/供应商在使用中,不能删除");
        returnCodeMap.put("007106", "该客户/供应商不存在");

        returnCodeMap.put("005001", "产品名称不能为空");
        returnCodeMap.put("005002", "产品编号不能为空");
        returnCodeMap.put("005003", "产品单位不能为空");
        returnCodeMap.put("005004", "是否是库存审商品不能为空");
        returnCodeMap.put("005005", "销售产品销售单价不能为空");
        returnCodeMap.put("005006", "销售产品销售税率不能为空");
        returnCodeMap.put("005007", "产品编号已存在");
        returnCodeMap.put("005008", "该产品不存在");
        returnCodeMap.put("005009", "该产品在使用中,不能删除");

        returnCodeMap.put("004001", "请输入账户名");
        returnCodeMap.put("004002", "您的账户名过长");
        returnCodeMap.put("004003", "您需要先选择账户类型");
        returnCodeMap.put("004004", "您需要先选择对应会计科目");
        returnCodeMap.put("004005", "只有总公司可以设置账户");
        returnCodeMap.put("004006", "您的账户名重复,请重新输入");
        returnCodeMap.put("004007", "账户类型不可修改");
        returnCodeMap.put("004008", "您输入的金额不可大于待收余额");
        returnCodeMap.put("004009", "您输入的金额不可大于待付余额");
        returnCodeMap.put("004010", "该笔收/付款单据不存在");
        returnCodeMap.put("004011", "您只能使用相同外币或本币进行收款");
        returnCodeMap.put("004012", "不能选择一级类别");
        returnCodeMap.put("004013", "您只能使用相同币种进行核销");
        returnCodeMap.put("004014", "转出账户不可为空");
        returnCodeMap.put("004015", "转入账户不可为空");
        returnCodeMap.put("004016", "相同账户之间不可转账");
        returnCodeMap.put("004017", "该账户已有初始或已被使用,无法被删除");

        returnCodeMap.put("003001", "请选择交易日期");
        returnCodeMap.put("003002", "业务类型不可为空");
        returnCodeMap.put("003003", "请选择客户");
        returnCodeMap.put("003004", "请选择供应商");
        returnCodeMap.put("003005", "请选择收款方式");
        returnCodeMap.put("003006", "请选择付款方式");
        returnCodeMap.put("003007", "请输入账期");
        returnCodeMap.put("003008", "如需收款,收款账户和收款金额均不可为空");
        returnCodeMap.put("003009", "如需付款,付款账户和付款金额均不可为空");
        returnCodeMap.put("003010", "对不起,您的收付款金额不可大于单据金额");
        returnCodeMap.put("003011", "退回的金额应小于关联的原单可退金额");
        returnCodeMap.put("003012", "单据不存在,请刷新后重试");
        returnCodeMap.put("003013", "请选择收款账户");
        returnCodeMap.put("003014", "请选择付款账户");
        returnCodeMap.put("003015", "修改的金额需大于已核销金额");
        returnCodeMap.put("003016", "产品明细单价必须大于0");
        returnCodeMap.put("003017", "产品所属类别不可为空");
        returnCodeMap.put("003018", "产品税率不可为空");
        returnCodeMap.put("003019", "产品数量不可为空");
        returnCodeMap.put("003020", "对不起,您的销售/采购单已经进行了收/付款、核销或退款操作,请先删除相关操作");
        returnCodeMap.put("003022", "不存在的[bizType]类型");
        returnCodeMap.put("003023", "核销金额必须大于0");
        returnCodeMap.put("003024", "此笔单子的关联的核销单不存在,请修改后再试");
        returnCodeMap.put("003025", "此笔单子的关联的冲销单不足以核销,请修改再试");
        returnCodeMap.put("003026", "此笔单子的核销金额超过了原单金额,请修改再试");
        returnCodeMap.put("003027", "关联的业务单不存在");
        returnCodeMap.put("003028", "付款单不存在，请刷新后重试");
        returnCodeMap.put("003029", "此笔预收/预付已有核销或退款记录，请删除后再进行此操作");
        returnCodeMap.put("003030", "有货品不存在,请重新选择后再试");
        returnCodeMap.put("003031", "关联的预收预付[bizArap]查不到了");

        returnCodeMap.put("002001", "验证码已发送,请留意您的手机。可能会有所延迟,请耐心等待。");
        returnCodeMap.put("002002", "您需要登陆后才可以进行此操作");
        returnCodeMap.put("002003", "您输入的手机号已存在，请重新输入");
        returnCodeMap.put("002004", "手机号与当前登录手机号不一致");
        returnCodeMap.put("002005", "对不起，更换的手机号不能与当前手机号一致");
        returnCodeMap.put("002006", "手机号已被使用");
        returnCodeMap.put("002007", "手机号不存在");
        returnCodeMap.put("002008", "请输入正确的密码");

        returnCodeMap.put("001001", "请输入正确的手机号或密码");
        returnCodeMap.put("001002", "签名(token)不可为空");
        returnCodeMap.put("001003", "签名(token)已过期,请重新登录");
        returnCodeMap.put("001004", "签名(token)错误,请重新登录");
        returnCodeMap.put("001005", "用户ID不可以为空");
        returnCodeMap.put("001006", "密码不可以为空");
        returnCodeMap.put("001007", "密码不正确,可能服务端改了密码");
        returnCodeMap.put("001008", "请输入正确的密码");
        returnCodeMap.put("001009", "App类型不可以为空");
        returnCodeMap.put("001010", "密码格式不符合要求");
        // This full-width-comma text for 001011 is replaced by the put through RETURN_CODE_001011
        // further down, which uses an ASCII comma.
        returnCodeMap.put("001011", "手机号已经用过，请换个新的手机号");
        returnCodeMap.put("001012", "恭喜您，注册成功");
        returnCodeMap.put("001020", "账号不能为空,请重新输入");
        returnCodeMap.put("001021", "密码不能为空,请重新输入");
        // Overwritten later: the put through RETURN_CODE_001022 keeps only the shorter text, so
        // getReturnMsg for "001022" returns that, not this. The entries for 001023 to 001025 below
        // are likewise replaced by ASCII-comma versions.
        returnCodeMap.put("001022", "该手机号尚未注册，请先点击注册进行注册操作");
        returnCodeMap.put("001023", "密码不对呢，再试一次吧");
        returnCodeMap.put("001024", "用户为停止状态，请联系客服");
        returnCodeMap.put("001025", "登录出现未知错误，请联系客服");
        returnCodeMap.put("001026", "重置成功");

        returnCodeMap.put("000005", "保存失败");
        returnCodeMap.put("000006", "保存失败：系统错误");
        returnCodeMap.put("000013", "该名称已经被使用过，请另选一个");
        returnCodeMap.put("000014", "请输入正确的手机号");
        returnCodeMap.put("000015", "手机号不存在");
        returnCodeMap.put("000016", "请输入正确的图形验证码");
        returnCodeMap.put("000017", "请输入正确格式的邮箱");
        returnCodeMap.put("000018", "请输入正确格式的座机号码");
        returnCodeMap.put("000019", "请重新输入手机验证码");
        returnCodeMap.put("000020", "验证码已超时,请重新获取");
        returnCodeMap.put("000021", "不能选择一级科目");
        returnCodeMap.put("000031", "请输入金额");
        returnCodeMap.put("000032", "您输入的金额需大于0");
        returnCodeMap.put("000033", "请选择账户");
        returnCodeMap.put("000034", "请选择交易时间");
        returnCodeMap.put("000035", "收支类别不可为空");
        returnCodeMap.put("000036", "收支类别不存在");
        returnCodeMap.put("000037", "对不起,非草稿或驳回状态数据不可删除");
        returnCodeMap.put("000039", "非法操作，请刷新后再试");

        // These re-puts through the constants come after the literal entries, so for each code
        // listed here this is the final text. Where the text equals the literal entry, as for
        // 000016 and 000019, the map is unchanged.
        returnCodeMap.put(RETURN_CODE_000016, "请输入正确的图形验证码");
        returnCodeMap.put(RETURN_CODE_000019, "请重新输入手机验证码");
        returnCodeMap.put(RETURN_CODE_001020, "账号不能为空,请重新输入");

        returnCodeMap.put(RETURN_CODE_001011, "手机号已经用过,请换个新的手机号");
        returnCodeMap.put(RETURN_CODE_001021, "密码不能为空,请重新输入");
        returnCodeMap.put(RETURN_CODE_001022, "该手机号尚未注册");
        returnCodeMap.put(RETURN_CODE_001023, "密码不对呢,再试一次吧");
        returnCodeMap.put(RETURN_CODE_001024, "用户为停止状态,请联系客服");
        returnCodeMap.put(RETURN_CODE_001025, "登录出现未知错误,请联系客服");

        returnCodeMap.put(RETURN_CODE_007511, "该员工已有记账记录");
        returnCodeMap.put(RETURN_CODE_007506, "该用户已注册过账王");

        returnCodeMap.put(RETURN_CODE_007401, "父级部门不存在");
        returnCodeMap.put(RETURN_CODE_007402, "部门名不能为空");
        returnCodeMap.put(RETURN_CODE_007403, "该部门不存在");
        returnCodeMap.put(RETURN_CODE_007404, "该部门内存在子部门,无法进行删除操作");
        returnCodeMap.put(RETURN_CODE_007405, "该部门下已有记账记录");

        returnCodeMap.put(RETURN_CODE_007508, "员工手机号重复");
        returnCodeMap.put(RETURN_CODE_007502, "员工姓名重复");

        // The three account-subject codes 007337 to 007339 appear only here, so these are their
        // sole entries.
        returnCodeMap.put(RETURN_CODE_007337, "固定科目不能编辑");
        returnCodeMap.put(RETURN_CODE_007338, "科目已经记过账,不能编辑");
        returnCodeMap.put(RETURN_CODE_007339, "科目已经绑定收支类别不允许编辑");
    }

    /**
     * Passes returnMsg to RuntimeException, so getMessage() and stack traces show the server text.
     * Code and message are stored as given, with no check for null or empty values.
     */
    public ApiException(String code, String returnMsg) {
        super(returnMsg);
        this.returnMsg = returnMsg;
        this.returnCode = code;
    }

    /**
     * Worked example: an exception built with code "008104" and server text "x" returns the table
     * text for 008104. One built with "003043" and "x" returns "x", because 003043 has no entry.
     */
    public String getReturnMsg() {
        // TextUtils.isEmpty is true both for a missing entry (null) and for an empty string, so
        // either case falls back to the server message, which may itself be null.
        if (TextUtils.isEmpty(returnCodeMap.get(getReturnCode()))) {
            return returnMsg;
        }
        // Returns the table text. This choice does not affect getMessage(), which still yields the
        // server message.
        return returnCodeMap.get(getReturnCode());
    }

    /**
     * Returns the code exactly as passed to the constructor, with no lookup or normalisation.
     */
    public String getReturnCode() {
        return returnCode;
    }

    /**
     * Stores the raw response for later inspection. It can be called any number of times, the last
     * value wins, and null is accepted.
     */
    public void setResponseString(String string){
        mResponseString=string;
    }
    /**
     * Returns null unless setResponseString was called on this instance.
     */
    public String getResponseString(){
        return mResponseString;
    }
}
