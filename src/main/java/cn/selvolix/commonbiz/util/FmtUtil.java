/*
 * Turns numbers into display strings and parses display strings back into numbers. Most formatters
 * pick a decimal count (fixed, or the user's number, amount or price scale from UserManager),
 * decide whether to group thousands and whether to pad trailing zeros, and then call fmtScale,
 * which builds a fresh DecimalFormat through getDecimalFormat. The permission-aware variants check
 * UserManager flags and return *** before any formatting. The currency helpers take the base
 * currency from the current book in UserInfo and look up codes and names through CurrencyHelper,
 * while parseDouble, parseInteger and removeTs strip grouping commas.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import cn.selvolix.commonbiz.support.helper.CurrencyHelper;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.UserManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 格式化
 */

public class FmtUtil {
    //无千分位分隔符
    private static final String DEFAULT_PATTERN = "";
    //千分位分隔符
    private static final String THOUSAND_SEPARATOR_PATTERN = "#,##";
    //非零替补
    private static final String UNIT_0 = "0";
    //非零不替补
    private static final String UNIT_JH = "#";

    /**
     * 格式化小数，非零不替补
     * , 根据设置修改小数位
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNum(Double mOrigin) {
        // Null shows as "0" here, whereas the amount and price formatters return an empty string
        // for null. Other values get grouping and the user's number scale, with trailing zeros
        // dropped.
        if (mOrigin == null) {
            return "0";
        }
        return fmtNumScale(mOrigin);
    }

    /**
     * 数字显示，不含千分位分割符，根据设置修改小数位数
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNumNoTs(Double mOrigin) {
        if (mOrigin == null) {
            return "0";
        }
        // Same as fmtNum but without grouping: with a number scale of 2, 12345.6 gives "12345.6".
        return fmtScale(UserManager.getInstance().getNumScale(), mOrigin, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * 根据用户权限判断是否展示成本价
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNumWithCostPriceFuncs(Double mOrigin) {
        // The permission check comes first, so a user without cost-price rights sees *** even for
        // a null value.
        if (UserManager.getInstance().isNoCostPriceFunc()) {
            return "***";
        }
        if (mOrigin == null) {
            return "0";
        }
        return fmtNumScale(mOrigin);
    }

    public static String fmtNumWithPurchasePriceFuncs(Double mOrigin) {
        // Same order as the cost-price variant, keyed on the purchase-price flag: *** comes before
        // the null check.
        if (UserManager.getInstance().isNoSeePurchasePrice()) {
            return "***";
        }
        if (mOrigin == null) {
            return "0";
        }
        return fmtNumScale(mOrigin);
    }

    /**
     * 保留两位小数，非零不替补
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNumber(Double mOrigin) {
        // Fixed two decimals, no grouping, trailing zeros dropped: 3.10 gives "3.1" and 3.0 gives
        // "3". A null value throws, as described in fmtScale.
        return fmtNumTwo(mOrigin);
    }

    /**
     * 保留一位小数
     * @param mOrigin
     * @return
     */
    public static String fmtOneNumber(Double mOrigin) {
        // Pattern "0.#" gives at most one decimal and no forced zeros: 2.35 gives "2.4", 2.0 gives
        // "2", 0.4 gives "0.4". A null argument makes format throw IllegalArgumentException, which
        // the NumberFormatException catch does not cover.
        String pattern = "0" + "." + "#";
        DecimalFormat decimal = null;
        String format = null;
        try {
            decimal = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            decimal.setRoundingMode(RoundingMode.HALF_UP);
            format = decimal.format(mOrigin);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return format;
    }

    /**
     * 数字格式化，不带千分位分隔符，非零不替补，保留两位
     *
     * @param mOrigin 原始数字
     * @return
     */
    public static String fmtNumTwo(Double mOrigin) {
        return fmtScale(2, mOrigin, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * 保留4位小数，非零不类补
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNumFour(Double mOrigin) {
        // Four decimals at most, no grouping and no padding: 12345.5 gives "12345.5" and 2.0 gives
        // "2".
        return fmtScale(4, mOrigin, DEFAULT_PATTERN, UNIT_JH);
    }

    /**
     * 通用数字显示，根据设为小数设置，非零不替补
     *
     * @param mOrigin
     * @return
     */
    public static String fmtNumScale(Double mOrigin) {
        // Grouped, at the user's number scale, without padding: with a scale of 3, 1234.5 gives
        // "1,234.5".
        return fmtScale(UserManager.getInstance().getNumScale(), mOrigin, THOUSAND_SEPARATOR_PATTERN, UNIT_JH);
    }

    /**
     * 金额格式化，带千分位分隔符,根据设置修改保留位数
     *
     * @param amountDouble
     * @return
     */
    public static String fmtAmount(Double amountDouble) {
        if (amountDouble == null) {
            return "";
        } else {
            // Amounts show every decimal of the amount scale: with a scale of 2, 1234.5 gives
            // "1,234.50" and 0 gives "0.00".
            return fmtScale(UserManager.getInstance().getAmountScale(), amountDouble, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
        }
    }

    public static String fmtAmountNoTs(Double amountDouble) {
        if (amountDouble == null) {
            return "";
        } else {
            // Same as fmtAmount without grouping: 1234.5 at scale 2 gives "1234.50".
            return fmtScale(UserManager.getInstance().getAmountScale(), amountDouble, "", UNIT_0);
        }
    }

    /**
     * 根据权限，金额格式化，带千分位分隔符
     *
     * @param isNoGrant    权限控制
     * @param amountDouble
     * @return
     */
    public static String fmtAmount(boolean isNoGrant, Double amountDouble) {
        // The isNoGrant flag is checked before null, so a caller's flag hides even a missing
        // value.
        if (isNoGrant) {
            return "***";
        }
        if (amountDouble == null) {
            return "";
        } else {
            return fmtAmount(amountDouble);
        }
    }

    /**
     * 金额格式化，根据查看权限以及位数，修改格式
     *
     * @param amountDouble
     * @return
     */
    public static String fmtSeeIndexAmount(Double amountDouble) {
        // Null returns an empty string before the visibility flag is read, so a missing value
        // shows empty rather than ***.
        if (amountDouble == null) {
            return "";
        } else {
            return fmtAmount(UserManager.getInstance().isNoSeeIndex(), amountDouble);
        }
    }

    /**
     * 成本价格式化，根据设置修改保留小数
     *
     * @param amountDouble
     * @return
     */
    public static String fmtCostPrice(Double amountDouble) {
        if (amountDouble == null) {
            return "";
        } else {
            // Uses the price scale, padded and grouped: with a scale of 4, 12.5 gives "12.5000".
            return fmtScale(UserManager.getInstance().getPriceScale(), amountDouble, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
        }
    }

    public static String fmtCostPriceNoTs(Double amountDouble) {
        if (amountDouble == null) {
            return "";
        } else {
            return fmtScale(UserManager.getInstance().getPriceScale(), amountDouble, "", UNIT_0);
        }
    }

    /**
     * 有成本权限则格式化金额，没有则返回***
     *
     * @param amountDouble
     * @return
     */
    public static String fmtAmountWithCostFuncs(Double amountDouble) {
        // Without cost rights this gives *** for any value, including null. With cost rights, null
        // gives an empty string and other values are formatted as amounts.
        return fmtAmount(UserManager.getInstance().isNoCostPriceFunc(), amountDouble);
    }

    /**
     * 根据成本价权限格式化
     *
     * @param amountDouble
     * @return
     */
    public static String fmtCostPriceWithFuncs(Double amountDouble) {
        if (UserManager.getInstance().isNoCostPriceFunc()) {
            // Permitted users get fmtCostPrice output, which uses the price scale rather than the
            // amount scale.
            return "***";
        } else {
            return fmtCostPrice(amountDouble);
        }
    }

    /**
     * 根据采购价权限格式化
     *
     * @param amountDouble
     * @return
     */
    public static String fmtPurChaseWithFuncs(Double amountDouble) {
        if (UserManager.getInstance().isNoSeePurchasePrice()) {
            return "***";
        } else {
            // The purchase-price flag guards the same fmtCostPrice formatting.
            return fmtCostPrice(amountDouble);
        }
    }

    /**
     * 用于批改成本价，如果成本价是-1（批改成本价界面它表示没有初始化）显示--，成本价权限判断，成本价格式化
     *
     * @param amountDouble
     * @return
     */
    public static String fmtFuncsCostPriceUnInit(Double amountDouble) {
        if (amountDouble == null) {
            return "";
        }
        // -1 is checked before permissions, so an uninitialised cost price shows -- even to users
        // who would otherwise see ***.
        if (amountDouble == -1) {
            return "--";
        } else {
            return fmtCostPriceWithFuncs(amountDouble);
        }
    }

    /**
     * 价格格式，根据设置修改位数
     *
     * @param orgData
     * @return
     */
    public static String fmtPrice(Double orgData) {
        if (orgData == null) {
            return "";
        } else {
            // Same rule as fmtCostPrice: price scale, grouping and padding.
            return fmtScale(UserManager.getInstance().getPriceScale(), orgData, THOUSAND_SEPARATOR_PATTERN, UNIT_0);
        }
    }

    /**
     * 价格格式，根据设置修改位数
     *
     * @param orgData
     * @return
     */
    public static String fmtPriceNoTs(Double orgData) {
        if (orgData == null) {
            return "";
        } else {
            // Ungrouped price: 1234.5 at a price scale of 2 gives "1234.50".
            return fmtScale(UserManager.getInstance().getPriceScale(), orgData, DEFAULT_PATTERN, UNIT_0);
        }
    }

    /**
     * 格式化工具
     *
     * @param scale
     * @param amount
     * @param prefixPattern 千分位分割符
     * @param unit          零是否替补，0为替补
     * @return
     */
    private static String fmtScale(int scale, Double amount, String prefixPattern, String unit) {

        // amount reaches DecimalFormat.format as an object, so a null amount throws
        // IllegalArgumentException; only the wrappers that test for null first avoid this. A new
        // formatter is built on every call, so none is shared between callers.
        DecimalFormat decimal = getDecimalFormat(scale, prefixPattern, unit);

        return decimal.format(amount);
    }

    /**
     * 根据币别获取币别代码
     *
     * @param currencyId
     * @param amount
     * @return
     */
    public static String fmtAmountWithCode(String currencyId, double amount) {
        // Base-currency amounts show without a code. Other currencies get their CurrencyHelper
        // code and a space; for example, code C and 12.5 at scale 2 give "C 12.50".
        if (TextUtils.equals(currencyId, FmtUtil.getBenBiId())) {
            return fmtAmount(amount);
        } else {
            return CurrencyHelper.getInstance().getCurrencyCode(currencyId) + " " + fmtAmount(amount);
        }
    }

    public static String fmtAmountWithCode(double amount) {
        return fmtAmountWithCode(FmtUtil.getBenBiId(), amount);
    }

    public static String fmtWithCodeAdd(String currencyId, double amount) {
        // Puts a minus in front of the formatted amount. For a foreign currency the code comes
        // before the minus with no space, giving "C-12.50".
        if (TextUtils.equals(currencyId, FmtUtil.getBenBiId())) {
            return "-" + fmtAmount(amount);
        } else {
            return CurrencyHelper.getInstance().getCurrencyCode(currencyId) + "-" + fmtAmount(amount);
        }
    }

    public static String getBenBiId() {
        return UserInfo.getInstance().getBook().getCurrencyId();
    }

    public static String getBenBiName() {
        return fmtCurrencyName(getBenBiId());
    }

    public static String getBenBiCode() {
        return fmtCode(getBenBiId());
    }

    public static String fmtCode(String currencyId) {
        return CurrencyHelper.getInstance().getCurrencyCode(currencyId);
    }

    public static String fmtCurrencyName(String currencyId) {
        return CurrencyHelper.getInstance().getCurrencyName(currencyId);
    }

    public static String getCurrencyCodes(String currencyIds) {
        if (TextUtils.isEmpty(currencyIds)) {
            return "";
        }
        // Each id is mapped to its code and rejoined with a comma after every element except the
        // last; for example, "1,2" gives code(1),code(2). String.split drops trailing empty
        // pieces, so "1,2," maps only two ids.
        StringBuffer buffer = new StringBuffer();
        String[] split = currencyIds.split(",");
        for (int i = 0; i < split.length; i++) {
            if (i != (split.length - 1)) {
                buffer.append(FmtUtil.fmtCode(split[i]));
                buffer.append(",");
            } else {
                buffer.append(FmtUtil.fmtCode(split[i]));
            }
        }

        return buffer.toString();
    }

    public static List<String> getCurrencyIdsList(String currencyIds) {
        // Returns a new mutable list, empty for null or empty input. The ids are kept exactly as
        // split, including any spaces.
        List<String> temps = new ArrayList<>();
        if (TextUtils.isEmpty(currencyIds)) {
            return temps;
        }
        String[] split = currencyIds.split(",");
        temps.addAll(Arrays.asList(split));
        return temps;
    }


    /**
     * 数字格式化工具
     *
     * @param decimalDigits 保留几位数字
     * @param prefixPattern 千分位分割符
     * @param unit          零是否替补，0为替补
     * @return
     */
    private static DecimalFormat getDecimalFormat(int decimalDigits, String prefixPattern, String unit) {

        // The pattern is prefix + "0." + unit repeated decimalDigits times. Scale 2 with grouping
        // gives "#,##0.##" for # and "#,##0.00" for 0. The fixed 0 keeps the leading zero, so 0.5
        // shows "0.5", not ".5".
        StringBuilder patternBuilder = new StringBuilder(prefixPattern + UNIT_0 + ".");
        for (int i = 0; i < decimalDigits; i++) {
            patternBuilder.append(unit);
        }
        String pattern = patternBuilder.toString();

        //保证系统变化情况下正常显示
        DecimalFormat decimal = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        // A scale of 0 leaves the pattern ending in a bare point, which makes DecimalFormat always
        // print the separator. Turning it off here makes 12 show "12" instead of "12.".
        decimal.setDecimalSeparatorAlwaysShown(false);
        // HALF_UP rounds ties away from zero: 0.125 at scale 2 gives "0.13" and -0.125 gives
        // "-0.13".
        decimal.setRoundingMode(RoundingMode.HALF_UP);

        return decimal;
    }

    /**
     * 解析数字，去掉千分位分隔符
     * 空或"."返回0
     * @param number
     * @return
     */
    public static double parseDouble(String number) {
        // Empty text and a lone point count as 0, and commas are stripped, so "1,234.5" parses to
        // 1234.5. Other non-numeric text, such as "-" or "abc", throws NumberFormatException to
        // the caller.
        if (TextUtils.isEmpty(number) || TextUtils.equals(".", number)) {
            return 0;
        }
        return Double.parseDouble(number.replace(",", ""));
    }

    public static int parseInteger(String number){
        // Unlike parseDouble, any parse failure returns 0, decimals included: "1.5" gives 0, while
        // "1,200" gives 1200.
        if (TextUtils.isEmpty(number) || TextUtils.equals(".", number)) {
            return 0;
        }
        try {
            return Integer.parseInt(number.replace(",", ""));
        }catch (Exception e){
            return 0;
        }
    }

    /**
     * 个数的保留小数往上取整
     * @param mOrigin
     * @return
     */
    public static String fmtRoundUp(Double mOrigin) {
        if (mOrigin == null) {
            return "0";
        }
        // Pattern # keeps no decimals, and RoundingMode.UP rounds away from zero, so 2.1 gives "3"
        // and -2.1 gives "-3".
        String pattern = "#";
        DecimalFormat decimal = null;
        try {
            decimal = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ENGLISH));
            decimal.setRoundingMode(RoundingMode.UP);
            return decimal.format(mOrigin);
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    public static String fmtRate(Double mOrigin) {
        // Rates are grouped and padded to eight decimals: 6.5 gives "6.50000000". A null rate
        // throws, as described in fmtScale.
        return fmtScale(8, mOrigin, "#,##", "0");
    }

    public static boolean isNumber(String str) {
        if (str == null) {
            return false;
        }
        // Accepts an optional minus, then digits, then optionally a point followed by at least one
        // digit. "-12.5" passes; "1.", ".5", "+1" and "1,000" fail.
        Pattern pattern = Pattern.compile("^-?\\d+(\\.\\d+)?$"); // 整数或小数的正则表达式
        Matcher match = pattern.matcher(str);
        if (match.matches() == false) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 小数部分的位数
     */
    public static int hasNumber(double number) {
        // Counts the characters after the point in Double.toString, so 0.25 gives 2 and 3.0 gives
        // 1, because whole numbers still print with ".0".
        return ("" + number).split("\\.")[1].toCharArray().length;
    }

    public static String removeTs(String orgData) {
        // Null and empty text become ""; any other text loses every comma, so "1,234.5" gives
        // "1234.5".
        if (TextUtils.isEmpty(orgData)) {
            return "";
        } else {
            return orgData.replace(",", "");
        }
    }

    public static double fmtDouble(Double aDouble) {
        // Unboxes with 0 standing in for null, so callers can do arithmetic on optional values.
        if(aDouble == null){
            return 0;
        }
        return aDouble;
    }
}
