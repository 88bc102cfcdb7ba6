/*
 * Holds fixed lookup data for bookkeeping and stock screens: business-type codes and their display
 * names, account-type names and icons, tag colours, and category icons. It also maps a business
 * type to account-filter parameters and to a function code. All tables are public static
 * collections that the static initializer fills once, when the class first loads. After that,
 * callers read them directly by key. The print option lists are built lazily on first request and
 * then cached in static fields, so every caller receives the same list instance.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Every member is static and the class holds no per-instance state, so callers use it only through
 * the class name.
 */
public class LocalModelUtil {
    /**
     * Keys are decimal strings, not Integers: "0" plus the String form of each power-of-two key in
     * accountTypeMap. An int account type must be passed through String.valueOf before lookup, or
     * get returns null. Keys "16" and "32" share one drawable.
     */
    public static HashMap<String, Integer> sAccountIconMap = new HashMap<>();
    /**
     * Keys are single powers of two from 1 to 32768, sixteen entries in all. Any other int,
     * including 0 or a sum of two keys, has no entry and get returns null.
     */
    public static HashMap<Integer, String> accountTypeMap = new HashMap<>();
    /**
     * Covers codes in the 1xx, 2xx, 3xx and 4xx ranges. An unlisted code such as "400" returns
     * null, so callers must supply their own fallback name.
     */
    public static HashMap<String, String> bizTypeNameMap = new HashMap<>();
    /**
     * A LinkedHashMap, so iteration follows insertion order: 302, 303, 304, 305, 308, 309, 310,
     * 312, 313, 314. A picker built by iterating it shows types in that order, unlike the HashMap
     * above.
     */
    public static LinkedHashMap<String, String> stockBizTypeMap = new LinkedHashMap<>();

    /**
     * These code lists are meant for contains() checks and may overlap with one another. For
     * example, "302" appears in both mIncomeList and mStockOutBizList, and "305" and "312" appear
     * in both mExpenseList and mStockOutBizList.
     */
    public static List<String> mIncomeList = new ArrayList<>();
    public static List<String> mExpenseList = new ArrayList<>();
    public static List<String> mStockOutBizList = new ArrayList<>();
    /**
     * The three tag maps share the same six colour-name keys, so a name found in one is found in
     * all. Values are ARGB ints with an 0xFF alpha byte, so every colour is fully opaque.
     */
    public static HashMap<String, Integer> tagsColorMap = new HashMap<>();
    public static HashMap<String, Integer> tagsColorMap2 = new HashMap<>();
    public static HashMap<String, Integer> tagsTextColorMap = new HashMap<>();
    //收入、支出类别icon
    public static HashMap<String, Integer> sCategoryInIconMap = new HashMap<>();
    public static HashMap<String, Integer> sCategoryOutIconMap = new HashMap<>();
    static {
        // Business-type codes treated as stock going out, kept as strings so they match the String
        // keys of bizTypeNameMap.
        mStockOutBizList.add("302");
        mStockOutBizList.add("305");
        mStockOutBizList.add("312");
        mStockOutBizList.add("308");
        mStockOutBizList.add("310");

        // Base tag colour per name. tagsColorMap2 holds a second shade and tagsTextColorMap the
        // text colour for the same name.
        tagsColorMap.put("blue", 0xFF0098FE);
        tagsColorMap.put("red", 0xFFFF3B30);
        tagsColorMap.put("yellow", 0xFFFFAC00);
        tagsColorMap.put("green", 0xFF51CD11);
        tagsColorMap.put("purple", 0xFF797DCF);
        tagsColorMap.put("cyan", 0xFF00BFB2);

        tagsColorMap2.put("blue", 0xFF9FD6FE);
        tagsColorMap2.put("red", 0xFFFFA9A2);
        tagsColorMap2.put("yellow", 0xFFFFD8A2);
        tagsColorMap2.put("green", 0xFFBBE3A5);
        tagsColorMap2.put("purple", 0xFFBEC0E5);
        tagsColorMap2.put("cyan", 0xFF8AE8E2);

        tagsTextColorMap.put("blue", 0xFF2C6190);
        tagsTextColorMap.put("red", 0xFF92352F);
        tagsTextColorMap.put("yellow", 0xFF93682A);
        tagsTextColorMap.put("green", 0xFF4C752B);
        tagsTextColorMap.put("purple", 0xFF474970);
        tagsTextColorMap.put("cyan", 0xFF0D7770);

        // Account-type icons. Both "16" and "32" resolve to the same drawable, so icon equality
        // does not imply equal account types.
        sAccountIconMap.put("0", R.drawable.icon_account_no);
        sAccountIconMap.put("1", R.drawable.icon_account_xianjin);
        sAccountIconMap.put("2", R.drawable.icon_account_yinhang);
        sAccountIconMap.put("4", R.drawable.icon_account_zhifubao);
        sAccountIconMap.put("8", R.drawable.icon_account_weixin);
        sAccountIconMap.put("16", R.drawable.icon_account_qitazichan);
        sAccountIconMap.put("32", R.drawable.icon_account_qitazichan);
        sAccountIconMap.put("64", R.drawable.icon_account_yingshoukuan);
        sAccountIconMap.put("128", R.drawable.icon_account_yufukuan);
        sAccountIconMap.put("256", R.drawable.icon_account_yingfukuan);
        sAccountIconMap.put("512", R.drawable.icon_account_yushoukuan);
        sAccountIconMap.put("1024", R.drawable.icon_account_qitafuzai);
        sAccountIconMap.put("2048", R.drawable.icon_account_kuchun);
        sAccountIconMap.put("4096", R.drawable.icon_account_daitan);
        sAccountIconMap.put("8192", R.drawable.icon_account_guben);
        sAccountIconMap.put("16384", R.drawable.icon_account_weifenpei);
        sAccountIconMap.put("32768", R.drawable.icon_ar_gz);

        // Names are stored as Chinese literals, while the 312 and 313 names further down come from
        // string resources.
        accountTypeMap.put(1, "现金");
        accountTypeMap.put(2, "银行");
        accountTypeMap.put(4, "支付宝");
        accountTypeMap.put(8, "微信");
        accountTypeMap.put(16, "其他资产");
        accountTypeMap.put(32, "固定资产");
        accountTypeMap.put(64, "应收款");
        accountTypeMap.put(128, "预付款");
        accountTypeMap.put(256, "应付款");
        accountTypeMap.put(512, "预收款");
        accountTypeMap.put(1024, "其他负债");
        accountTypeMap.put(2048, "库存商品");
        accountTypeMap.put(4096, "待摊费用");
        accountTypeMap.put(8192, "实收资本");
        accountTypeMap.put(16384, "未分配利润");
        accountTypeMap.put(32768, "应付工资");
        // Income-side business codes.
        mIncomeList.add("202");
        mIncomeList.add("206");
        mIncomeList.add("302");
        mIncomeList.add("303");
        mIncomeList.add("313");
        mIncomeList.add("219");
        mIncomeList.add("222");
        mIncomeList.add("307");
        // Expense-side business codes. Several of them, such as "105" and "213", are not in
        // mIncomeList, so a code may belong to neither list.
        mExpenseList.add("201");
        mExpenseList.add("203");
        mExpenseList.add("205");
        mExpenseList.add("203");
        mExpenseList.add("305");
        mExpenseList.add("304");
        mExpenseList.add("213");
        mExpenseList.add("312");
        mExpenseList.add("218");
        mExpenseList.add("223");
        mExpenseList.add("105");


        //流水业务类型对应名称
        bizTypeNameMap.put("101", "初始资金余额");
        bizTypeNameMap.put("102", "初始股本");
        bizTypeNameMap.put("103", "初始利润");
        bizTypeNameMap.put("104", "初始往来款");
        bizTypeNameMap.put("105", "初始待摊费用");
        bizTypeNameMap.put("107", "初始固定资产");
        bizTypeNameMap.put("201", "支出");
        bizTypeNameMap.put("202", "收入");
        bizTypeNameMap.put("203", "待摊");
        bizTypeNameMap.put("204", "摊销");
        bizTypeNameMap.put("205", "退支出");
        bizTypeNameMap.put("206", "退收入");
        bizTypeNameMap.put("207", "转账");
        bizTypeNameMap.put("208", "收回欠款");
        bizTypeNameMap.put("209", "偿还欠款");
        bizTypeNameMap.put("210", "变更往来账户");
        bizTypeNameMap.put("211", "往来款转销");
        bizTypeNameMap.put("212", "预收款");
        bizTypeNameMap.put("213", "预付款");
        bizTypeNameMap.put("214", "借入款");
        bizTypeNameMap.put("215", "借出款");
        bizTypeNameMap.put("216", "收押金");
        bizTypeNameMap.put("217", "交押金");
        bizTypeNameMap.put("218", "应收坏账或转支出");
        bizTypeNameMap.put("219", "应付坏账或者收入");
        bizTypeNameMap.put("220", "冲减应收");
        bizTypeNameMap.put("221", "冲减应付");
        bizTypeNameMap.put("222", "预收转收入");
        bizTypeNameMap.put("223", "预付转支出");
        bizTypeNameMap.put("224", "预收退回");
        bizTypeNameMap.put("225", "预付收回");
        bizTypeNameMap.put("226", "应收冲销应付");
        bizTypeNameMap.put("227", "应收冲销预收");
        bizTypeNameMap.put("228", "应付冲销预付");
        bizTypeNameMap.put("229", "预收冲销预付");
        bizTypeNameMap.put("230", "分红");
        bizTypeNameMap.put("231", "增股");
        bizTypeNameMap.put("232", "减股");
        bizTypeNameMap.put("233", "汇兑");
        bizTypeNameMap.put("302", "销售出货");
        bizTypeNameMap.put("303", "销售退货");
        bizTypeNameMap.put("304", "采购进货");
        bizTypeNameMap.put("305", "采购退货");
        bizTypeNameMap.put("306", "成本结转");
        bizTypeNameMap.put("307", "调整入库成本");
        bizTypeNameMap.put("308", "组装");
        bizTypeNameMap.put("309", "拆分");
        bizTypeNameMap.put("310", "调拨");
        bizTypeNameMap.put("311", "盘点");
        // This name is read through ViewUtil.getString while the class initializes. It is fixed at
        // first class load and does not change later if the resources would resolve differently.
        bizTypeNameMap.put("312", ViewUtil.getString(R.string.scm_other_stock_out));
        bizTypeNameMap.put("313", ViewUtil.getString(R.string.scm_other_stock_in));
        bizTypeNameMap.put("314", "初始库存");
        // Stock subset of the business types, reusing the same names as bizTypeNameMap for each
        // code, including the two resource-backed names.
        stockBizTypeMap.put("302", "销售出货");
        stockBizTypeMap.put("303", "销售退货");
        stockBizTypeMap.put("304", "采购进货");
        stockBizTypeMap.put("305", "采购退货");
        stockBizTypeMap.put("308", "组装");
        stockBizTypeMap.put("309", "拆分");
        stockBizTypeMap.put("310", "调拨");
        stockBizTypeMap.put("312", ViewUtil.getString(R.string.scm_other_stock_out));
        stockBizTypeMap.put("313", ViewUtil.getString(R.string.scm_other_stock_in));
        stockBizTypeMap.put("314", "初始库存");
        // These 4xx entries are put into bizTypeNameMap after the stock map is filled, so they are
        // not part of stockBizTypeMap.
        bizTypeNameMap.put("401", "购置固定资产");
        bizTypeNameMap.put("402", "固定资产折旧");
        bizTypeNameMap.put("403", "处置资产");
        bizTypeNameMap.put("404", "工资计提");
        bizTypeNameMap.put("405", "工资发放");

        // Income category icons keyed by category code string. Codes not listed return null.
        sCategoryInIconMap.put("500101", R.drawable.icon_500101);
        sCategoryInIconMap.put("500102", R.drawable.icon_500102);
        sCategoryInIconMap.put("500103", R.drawable.icon_500103);
        sCategoryInIconMap.put("505101", R.drawable.icon_505101);

        // Expense category icons keyed by category code string. Insertion order has no effect
        // because this is a HashMap.
        sCategoryOutIconMap.put("2211", R.drawable.icon_2211);
        sCategoryOutIconMap.put("2212", R.drawable.icon_2212);
        sCategoryOutIconMap.put("2213", R.drawable.icon_2213);
        sCategoryOutIconMap.put("2214", R.drawable.icon_2214);
        sCategoryOutIconMap.put("2215", R.drawable.icon_2215);
        sCategoryOutIconMap.put("2216", R.drawable.icon_2216);
        sCategoryOutIconMap.put("2217", R.drawable.icon_2217);
        sCategoryOutIconMap.put("2219", R.drawable.icon_2219);
        sCategoryOutIconMap.put("2220", R.drawable.icon_2220);
        sCategoryOutIconMap.put("540101", R.drawable.icon_540101);
        sCategoryOutIconMap.put("540102", R.drawable.icon_540102);
        sCategoryOutIconMap.put("545201", R.drawable.icon_545201);
        sCategoryOutIconMap.put("560201", R.drawable.icon_560201);
        sCategoryOutIconMap.put("560203", R.drawable.icon_560203);
        sCategoryOutIconMap.put("560204", R.drawable.icon_560204);
        sCategoryOutIconMap.put("560202", R.drawable.icon_560202);
    }

    /**
     * Passes empty strings for both ranges, so this overload always takes the default path chosen
     * by bizType.
     */
    public static void setAccountParam(HashMap<String, Object> params, String bizType) {
        setAccountParam(params, bizType, "", "");
    }

    /**
     * Writes "cashValid" and/or "arapValid" into the caller's map, replacing any earlier value
     * under those keys. The default path runs only when both range arguments are empty. If either
     * one is given, only the non-empty one is stored and the other key is left as it was. For
     * example, cashValidCodes "" and arapValidCodes "64" store arapValid "64" and leave cashValid
     * untouched.
     */
    public static void setAccountParam(HashMap<String, Object> params, String bizType, String cashValidCodes, String arapValidCodes) {
        // 未指定账户范围时，按业务类型给出默认的现金账户与往来账户范围
        if (TextUtils.isEmpty(cashValidCodes) && TextUtils.isEmpty(arapValidCodes)) {
            // bizType must not be null here, because a Java switch on a null String throws
            // NullPointerException. The negative codes share branches with some positive ones:
            // "-2" behaves like "218", "-3" like "219", "-6" like "222" and "-7" like "223".
            switch (bizType) {
                case "-2":
                case "218": params.put("arapValid", 64); break;
                case "-3":
                case "219": params.put("arapValid", 256); break;
                case "-4": params.put("arapValid", 64); break;
                case "-5": params.put("arapValid", 256); break;
                case "-6":
                case "222": params.put("arapValid", 512); break;
                case "-7":
                case "223": params.put("arapValid", 128); break;
                // Only code "101" uses "1072". Most cash-bearing types use "1087", the same value
                // getCashAccountCodes returns. Example: bizType "201" stores cashValid "1087" and
                // arapValid "256".
                case "101": params.put("cashValid", "1072"); break;
                case "201":
                case "230":
                case "304": params.put("cashValid", "1087"); params.put("arapValid", "256"); break;
                case "202":
                case "302":
                case "403": params.put("cashValid", "1087"); params.put("arapValid", "64"); break;
                case "205":
                case "305": params.put("cashValid", "1087"); params.put("arapValid", "256"); break;
                case "206":
                case "303": params.put("cashValid", "1087"); params.put("arapValid", "64"); break;
                case "207":
                case "208":
                case "209":
                case "212":
                case "213":
                case "214":
                case "215":
                case "224":
                case "225":
                case "231":
                case "232":
                // These types set only cashValid, so any arapValid already in params survives.
                // Example: "207" stores cashValid "1087" and nothing else.
                case "405": params.put("cashValid", "1087"); break;
                case "233": params.put("cashValid", "15"); break;
                case "401": params.put("cashValid", "1055"); params.put("arapValid", "256"); break;
                case "402": params.put("cashValid", "1055"); params.put("arapValid", "64"); break;
                case "-212": params.put("cashValid", "512"); break;
                case "-213": params.put("cashValid", "128"); break;
                // Any code not listed, including an empty string, ends here and sets both keys.
                // Example: "999" stores cashValid "1087" and arapValid "960".
                default: params.put("cashValid", "1087"); params.put("arapValid", "960");
            }
        } else {
            // Each supplied range is copied as given, without checking it against bizType.
            if (!TextUtils.isEmpty(cashValidCodes)) {
                params.put("cashValid", cashValidCodes);
            }
            if (!TextUtils.isEmpty(arapValidCodes)) {
                params.put("arapValid", arapValidCodes);
            }
        }
    }

    /**
     * Returns "" for null or empty input and for any unlisted code, so callers cannot tell a
     * missing type from an unmapped one. The function codes follow no arithmetic rule from the
     * business codes: for example, "201" maps to "203" while "202" maps to "201".
     */
    public static String bizToFuncCode(String bizType) {
        if (TextUtils.isEmpty(bizType)) {
            return "";
        }
        switch (bizType) {
            case "101": return "101";
            case "102": return "103";
            case "103": return "105";
            case "105": return "111";
            case "201": return "203";
            case "202": return "201";
            case "203": return "251";
            case "205": return "207";
            case "206": return "205";
            case "207": return "209";
            case "208": return "213";
            case "209": return "215";
            case "210": return "239";
            case "211": return "225";
            case "212": return "221";
            case "213": return "223";
            case "214": return "217";
            case "215": return "219";
            // Many business types collapse onto "225": 211, 218, 219 and 226 to 229. The mapping
            // therefore cannot be reversed to recover the business type.
            case "218":
            case "219": return "225";
            case "220": return "243";
            case "221": return "245";
            case "222": return "229";
            case "223": return "231";
            case "224": return "233";
            case "225": return "235";
            case "226":
            case "227":
            case "228":
            case "229": return "225";
            case "230": return "249";
            case "231":
            // "231" and "232" both return "247".
            case "232": return "247";
            case "233": return "211";
            case "302": return "407";
            case "303": return "409";
            case "304": return "411";
            case "305": return "413";
            case "306": return "431";
            case "307": return "423";
            case "308": return "427";
            case "309": return "425";
            case "310": return "419";
            case "311": return "421";
            case "312": return "417";
            case "313": return "415";
            case "314": return "401";
            case "400": return "255";
            case "401": return "253";
            default: return "";
        }
    }

    /**
     * Caches for the lazy getters below. They stay null until the matching getter is first called,
     * and the getters assign them only once.
     */
    public static List<BuildDialogItem> mPrintTypeListDialog;
    public static List<BuildDialogItem> mPrintStyleListDialog;
    public static List<BuildDialogItem> mPrintBtStyleListDialog;
    public static List<BuildDialogItem> mPrintModuleListDialog;


    /**
     * Builds the list on first call and returns the same list each time after. A caller that
     * changes the list changes it for every later caller too.
     */
    public static List<BuildDialogItem> getPrintTypeListDialog() {
        if (mPrintTypeListDialog == null) {
            mPrintTypeListDialog = new ArrayList<>();
            mPrintTypeListDialog.add(new BuildDialogItem("WIFI打印", "1"));
            mPrintTypeListDialog.add(new BuildDialogItem("蓝牙打印", "2"));
        }
        return mPrintTypeListDialog;
    }

    /**
     * Item values run from "1" to "7" in display order. The first three share their labels and
     * values with the Bluetooth style list.
     */
    public static List<BuildDialogItem> getPrintStyleListDialog() {
        if (mPrintStyleListDialog == null) {
            mPrintStyleListDialog = new ArrayList<>();
            mPrintStyleListDialog.add(new BuildDialogItem("58mm", "1"));
            mPrintStyleListDialog.add(new BuildDialogItem("80mm", "2"));
            mPrintStyleListDialog.add(new BuildDialogItem("110mm", "3"));
            mPrintStyleListDialog.add(new BuildDialogItem("A4", "4"));
            mPrintStyleListDialog.add(new BuildDialogItem("针式全等分", "5"));
            mPrintStyleListDialog.add(new BuildDialogItem("针式二等分", "6"));
            mPrintStyleListDialog.add(new BuildDialogItem("针式三等分", "7"));
        }
        return mPrintStyleListDialog;
    }

    /**
     * A shorter style list holding only the first three widths, with the same values "1" to "3" as
     * in getPrintStyleListDialog. A stored value therefore means the same width in either list.
     */
    public static List<BuildDialogItem> getPrintBtStyleListDialog() {
        if (mPrintBtStyleListDialog == null) {
            mPrintBtStyleListDialog = new ArrayList<>();
            mPrintBtStyleListDialog.add(new BuildDialogItem("58mm", "1"));
            mPrintBtStyleListDialog.add(new BuildDialogItem("80mm", "2"));
            mPrintBtStyleListDialog.add(new BuildDialogItem("110mm", "3"));
        }
        return mPrintBtStyleListDialog;
    }

    /**
     * Template choices with values "1" to "5" in display order, cached like the other print lists.
     */
    public static List<BuildDialogItem> getPrintModuleListDialog() {
        if (mPrintModuleListDialog == null) {
            mPrintModuleListDialog = new ArrayList<>();
            mPrintModuleListDialog.add(new BuildDialogItem("模板一", "1"));
            mPrintModuleListDialog.add(new BuildDialogItem("模板二", "2"));
            mPrintModuleListDialog.add(new BuildDialogItem("模板三", "3"));
            mPrintModuleListDialog.add(new BuildDialogItem("模板四", "4"));
            mPrintModuleListDialog.add(new BuildDialogItem("模板五", "5"));
        }
        return mPrintModuleListDialog;
    }

    /**
     * Returns the same literal that setAccountParam uses as the default cashValid for most
     * business types.
     */
    public static String getCashAccountCodes() {
        return "1087";
    }
}
