/*
 * Static helpers for display text, input checks and per-bill-type caches; the only shared state is
 * one Gson instance. Product and quantity helpers build CharSequences with SpannableUtils, text
 * helpers join the non-empty fields with "、" or newlines, and currency helpers wrap FmtUtil
 * output. Icon and permission helpers look up LocalModelUtil tables and fall back to defaults.
 * Cache helpers write an object as JSON under the key keyType plus a suffix through SpUtil and
 * parse it back with the same suffix, so a read only finds a write that used the same keyType and
 * suffix. The nested Builder joins values with a chosen separator.
 */
package cn.selvolix.commonbiz.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.round.RoundViewDelegate;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class BizDataUtil {

    /**
     * Used by setCache and readCache; a Gson instance holds no per-call state and can be shared
     * between threads.
     */
    private static final Gson mGson = new Gson();



    /**
     * 完整的商品信息，商品规格比较小，并且加上品号
     */
    public static CharSequence getProductName(String productCode, String title, String spec) {
        String prodCode = "";
        String prodName = "";
        if (!TextUtils.isEmpty(title)) {
            prodName = title;
        }
        // Code and title are joined with a full-width colon only when both are present, e.g.
        // ("A01", "Bolt", "M6") gives "A01：Bolt /M6", and with no title the result is just "A01
        // /M6".
        if (!TextUtils.isEmpty(productCode)) {
            prodCode = productCode;
            if (!TextUtils.isEmpty(prodName)) {
                prodCode += "：";
            }
        }
        if (!TextUtils.isEmpty(spec)) {
            // Main text uses the main text colour, and the " /spec" tail uses the auxiliary colour
            // at size 13; with no spec the text is returned unstyled.
            return SpannableUtils.getBuilder(prodCode + prodName)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + spec)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        } else {
            return SpannableUtils.getBuilder(prodCode + prodName)
                    .create();
        }


    }

    /**
     * 完整的商品信息，商品规格比较小
     */
    public static CharSequence getProductName(String title, String spec) {
        String prodName = "";
        if (!TextUtils.isEmpty(title)) {
            prodName = title;
        }
        // Same styling as the three-argument overload but with no product code; a null title gives
        // "" before the spec part.
        if (!TextUtils.isEmpty(spec)) {
            return SpannableUtils.getBuilder(prodName)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_main_text))
                    .append(" /" + spec)
                    .setForegroundColor(ContextCompat.getColor(BaseApp.getContext(), R.color.tv_color_aux_text))
                    .setSize(13)
                    .create();
        } else {
            return SpannableUtils.getBuilder(prodName)
                    .create();
        }
    }

    public static boolean pswIsValid(String psw) {
        // Lengths 6 to 15 pass, both ends included; null and empty fail.
        return !TextUtils.isEmpty(psw) && psw.length() >= 6 && psw.length() <= 15;
    }

    public static Integer getAccountType(String subjectType) {
        // A subjectType with no entry in sAccountIconMap falls back to the weixin icon, so this
        // method never returns null.
        Integer res = LocalModelUtil.sAccountIconMap.get(subjectType);
        if (LocalModelUtil.sAccountIconMap.get(subjectType) == null) {
            return R.drawable.icon_account_weixin;
        }
        return res;
    }

    /**
     * 第一项为日期，最后一项为备注，中间各项以、拼接
     * 日期
     * 名称1、名称2
     * 备注
     */
    public static String getDateDetailRemark(String... aStr) {
        Context mAppActivity = BaseApp.getContext();
        // At least one argument is needed because aStr[0] and aStr[count - 1] are both read; with
        // a single argument it is used as both the date and the remark.
        int count = aStr.length;
        StringBuffer sb;
        StringBuffer remarkSingle = new StringBuffer();
        sb = new StringBuffer();
        String remark = "", other = "";
        /*日期*/
        String time = DateUtil.fmtDefaultDate(aStr[0]);
        // Only the middle arguments (index 1 to count - 2) are joined, and empty ones are skipped,
        // e.g. (d, "A", "", "B", "note") gives the date line, then "A、B", then the remark line.
        for (int i = 1; i < count - 1; i++) {
            if (!TextUtils.isEmpty(aStr[i])) {
                sb.append(aStr[i]).append("、");
            }
        }
        // Any appended value adds at least two characters, so this test means something was
        // joined; the substring drops the trailing "、".
        if (sb.toString().length() > 1) {
            other = sb.toString().substring(0, sb.toString().length() - 1);
        }
        if (!TextUtils.isEmpty(aStr[count - 1])) {
            remark = aStr[count - 1];
        }
        remarkSingle.append(time);
        if (!TextUtils.isEmpty(other)) {
            remarkSingle.append("\n" + other);
        }
        if (!TextUtils.isEmpty(remark)) {
            // The remark line is only added when the last argument is non-empty, and it is
            // prefixed with the remark_colon string.
            remarkSingle.append("\n" + mAppActivity.getString(R.string.remark_colon) + remark);
        }
        return remarkSingle.toString();
    }

    /**
     * 将多个可能为空的字段，组成一个字符串
     *
     * @param aStr
     * @return
     */
    public static String getDetail(String... aStr) {
        StringBuffer sb;
        sb = new StringBuffer();
        String remark = "";
        // Empty and null entries are skipped, e.g. ("A", null, "B") gives "A、B" and all-empty
        // input gives "".
        for (int i = 0; i < aStr.length; i++) {
            if (TextUtils.isEmpty(aStr[i])) {

            } else {
                sb.append(aStr[i]).append("、");
            }

        }
        if (sb.toString().length() > 1) {
            remark = sb.toString().substring(0, sb.toString().length() - 1);
        }
        return remark;
    }

    public static String getCodeRate(String currencyId, double rate) {
        // The label is built as name（1CODE=rateBASE）, but a currency that isWaiBi rejects gets ""
        // instead.
        String codeRate = FmtUtil.fmtCurrencyName(currencyId) + "（1" + FmtUtil.fmtCode(currencyId) + "=" + FmtUtil.fmtRate(rate) + FmtUtil.getBenBiCode() + "）";
        if (!ExtDataKt.isWaiBi(currencyId)) {
            return "";
        }
        return codeRate;
    }

    /**
     * 生成汇率提示样式
     *
     * @return
     */
    public static String getCodeTitle(String currencyId) {

        // Same pattern as getCodeRate but with "?" in place of the rate and no currency name.
        return "（1" + FmtUtil.fmtCode(currencyId) + "=?" + FmtUtil.getBenBiCode() + "）";
    }

    /**
     * 制单时间   制单人   修改时间    修改人
     *
     * @param createTime
     * @param writerName
     * @param updTime
     * @param modifyName
     * @return
     */
    public static String getZhiDanInfo(String createTime, String writerName, String updTime, String modifyName) {
        Context mContext = BaseApp.getContext();
        String zhiDanInfo;
        // With no update time, only the creation line is shown, and only when createTime is set;
        // otherwise the result is "". With an update time, both lines are built and createTime is
        // formatted even if empty.
        if (TextUtils.isEmpty(updTime)) {
            //修改时间为空 不显示修改信息
            if (!TextUtils.isEmpty(createTime)) {
                zhiDanInfo = mContext.getString(R.string.zhidan_time) + "：" + DateUtil.fmtTextDate(createTime, "yyyy-MM-dd HH:mm") + "  "
                        + mContext.getString(R.string.zhidan_man) + "  ：" + writerName;
            } else {
                zhiDanInfo = "";
            }
        } else {
            zhiDanInfo = mContext.getString(R.string.zhidan_time) + "：" + DateUtil.fmtTextDate(createTime, "yyyy-MM-dd HH:mm") + "  "
                    + mContext.getString(R.string.zhidan_man) + "  ：" + writerName + "\n"
                    + mContext.getString(R.string.change_time) + "：" + DateUtil.fmtTextDate(updTime, "yyyy-MM-dd HH:mm") + "  "
                    + mContext.getString(R.string.change_man) + "  ：" + modifyName;
        }
        return zhiDanInfo;
    }

    /**
     * 商品列表数量 价格拼接
     *
     * @param price
     * @param num
     * @param unitName
     * @return
     */
    public static String getPriceNumUnit(Double price, Double num, String unitName) {
        // The price goes through fmtAmount, then "*", then the number and unit; getProductNum adds
        // no spans, so turning it into a String loses no styling.
        return FmtUtil.fmtAmount(price) + "*" + getProductNum(FmtUtil.fmtNum(num), unitName);
    }

    /**
     * A null or empty num or unit counts as "", so (null, "kg") gives "kg".
     */
    public static CharSequence getProductNum(String num, String unitName) {
        String numStr = "";
        if (!TextUtils.isEmpty(num)) {
            numStr = num;
        }

        if (!TextUtils.isEmpty(unitName)) {
            numStr += unitName;
        }
        CharSequence span = SpannableUtils.getBuilder(numStr)
                .create();
        return span;
    }

    /**
     * 商品信息，价格，数量，单位
     *
     * @param price
     * @return
     */
    public static String getProductPriceNum(Double price, Double num, String unitName) {

        // Without this, string concatenation would print the word "null" after the number.
        if (TextUtils.isEmpty(unitName)) {
            unitName = "";
        }
        return FmtUtil.fmtAmount(price) + "*" + FmtUtil.fmtNum(num) + unitName;
    }

    public static CharSequence getProdPurchasePriceNumWithFuncs(Double price, Double num, String unitName) {
        // Users for whom isNoSeePurchasePrice is true see "***"; otherwise the price is formatted
        // with fmtPrice rather than fmtAmount.
        if (UserManager.getInstance().isNoSeePurchasePrice()) {
            return "***";
        }
        return FmtUtil.fmtPrice(price) + "*" + getProductNum(FmtUtil.fmtNum(num), unitName);
    }

    /**
     * 成本价*数量，无成本价权限时显示***
     */
    public static CharSequence getProdCostPriceNumWithFuncs(Double price, Double num, String unitName) {
        // Same layout as the purchase-price variant, but the mask depends on isNoCostPriceFunc.
        if (UserManager.getInstance().isNoCostPriceFunc()) {
            return "***";
        }
        return FmtUtil.fmtPrice(price) + "*" + getProductNum(FmtUtil.fmtNum(num), unitName);
    }

    /**
     * 是否包含外币
     */
    public static boolean hasWaiBi(String sFlow) {
        if (TextUtils.isEmpty(sFlow)) {
            return false;
        }
        // In a comma list, any single element that isWaiBi accepts makes the answer true.
        if (sFlow.contains(",")) {
            String[] split = sFlow.split(",");
            for (String s : split) {
                if (ExtDataKt.isWaiBi(s)) {
                    return true;
                }
            }
            return false;
        } else {
            // A single id is foreign whenever it differs from the base currency id; isWaiBi is not
            // consulted on this path.
            return !TextUtils.equals(sFlow, FmtUtil.getBenBiId()) ? true : false;
        }
    }

    public static String getMobileTextString(String countryCode, String mobile) {
        // The inverse of splitMobileText: ("+86", "123") gives "(+86)123".
        return "(" + countryCode + ")" + mobile;
    }

    public static String[] splitMobileText(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return new String[0];
        }
        String[] result;
        if (mobile.contains(")")) {
            // Removing "(" and splitting on ")" turns "(+86)123" into ["+86", "123"]; text without
            // ")" becomes a one-element array, and empty input gives an empty array.
            result = mobile.replace("(", "").split("\\)");
        } else {
            result = new String[]{mobile};
        }
        return result;
    }

    public static String getRateText(String sFlow) {
        // Same "(1CODE=?BASE)" pattern as getCodeTitle, with the rate label in front.
        String shouldRate = ViewUtil.getString(R.string.rate) + "（1" + FmtUtil.fmtCode(sFlow) + "=?" + FmtUtil.getBenBiCode() + "）";
        return shouldRate;
    }

    public static String getCurrencyCode(String currencyId) {
        return FmtUtil.fmtCurrencyName(currencyId) + "（" + FmtUtil.fmtCode(currencyId) + "）";
    }

    /**
     * 将授权的员工列表，拆分成id和员工names
     *
     * @param scopeOperator
     * @return
     */
    public static String[] getAuthScopes(ArrayList<Staff> scopeOperator) {
        // Index 0 holds the ids and index 1 the names, each comma-joined in list order with the
        // trailing comma removed; an empty list gives two empty strings. The list must not be null
        // because it is iterated directly.
        String[] empInfo = new String[2];
        empInfo[0] = "";
        empInfo[1] = "";
        StringBuilder empIds = new StringBuilder();
        StringBuilder empNames = new StringBuilder();
        for (Staff o : scopeOperator) {
            empIds.append(o.getUserId()).append(",");
            empNames.append(o.getUserName()).append(",");
        }
        if (!TextUtils.isEmpty(empIds)) {
            empInfo[0] = empIds.substring(0, empIds.length() - 1);
            empInfo[1] = empNames.substring(0, empNames.length() - 1);
        } else {
            empInfo[0] = "";
            empInfo[1] = "";
        }
        return empInfo;
    }

    /**
     * 删除最后一个字符
     *
     * @param str
     * @return
     */
    public static String subLastString(String str) {
        String remark = "";
        // Strings of length 0 or 1 give ""; str must be non-null because its length is read.
        if (str.length() > 1) {
            remark = str.substring(0, str.length() - 1);
            return remark;
        } else {
            return "";
        }
    }

    /**
     * 分割逗号，为空时用0
     *
     * @param projectId
     * @return
     */
    public static List<String> spLiteComma(String projectId) {
        // Empty input becomes the single-element list ["0"]; Arrays.asList returns a fixed-size
        // list, so add and remove on the result throw UnsupportedOperationException.
        if (TextUtils.isEmpty(projectId)) {
            projectId = "0";
        }
        return Arrays.asList(projectId.split(","));
    }


    /**
     * 字符串按分隔符拆分，生成字符串数组
     *
     * @param projectIds
     * @return
     */
    public static String[] stringToArray(String projectIds, String splitChar) {
        // Empty input returns null rather than an empty array; splitChar is a regular expression
        // because String.split treats it as one.
        if (TextUtils.isEmpty(projectIds)) {
            return null;
        }

        return projectIds.split(splitChar);
    }

    /**
     * 拆分json list
     *
     * @param json
     * @return
     */
    public static <T> ArrayList<T> getJsonArrayToList(String json, Class<T> tClass) {
        // Never returns null. Empty input gives an empty list; if the parse or any element fails,
        // the exception is swallowed and the elements parsed before the failure are returned.
        Gson gson = new Gson();
        JsonParser parser = new JsonParser();
        ArrayList<T> treatments = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(json)) {
                JsonArray treatArray = parser.parse(json).getAsJsonArray();
                for (JsonElement treatment : treatArray) {
                    T t = gson.fromJson(treatment, tClass);
                    treatments.add(t);
                }
            }
        } catch (Exception e) {

        }

        return treatments;
    }


    /**
     * 生成标签视图，按标签颜色设置背景和文字颜色
     *
     * @return
     */
    public static RoundTextView getTagsView(Context mContext, TagsBean tagsBean) {
        RoundTextView tvTag = new RoundTextView(mContext);
        RoundViewDelegate delegate = tvTag.getDelegate();

        // The background and the text colour are both looked up by the tag's colour key; a key
        // missing from either map leaves the default background or the main text colour.
        Integer bgColor = LocalModelUtil.tagsColorMap2.get(tagsBean.getColor());
        if (bgColor != null) {
            delegate.setBackgroundColor(bgColor);
        }
        //默认文字大小
        tvTag.setTextSize(12);
        //默认字体颜色
        tvTag.setTextColor(ContextCompat.getColor(mContext, R.color.tv_color_main_text));
        // The padding is 5dp horizontally and 2dp vertically, converted to pixels, while the
        // corner radius is passed as a raw 12.
        int tagPaddingW = DimensionUtility.dip2px(mContext, 5);
        int tagPaddingH = DimensionUtility.dip2px(mContext, 2);
        //圆角度
        delegate.setCornerRadius(12);
        tvTag.setPadding(tagPaddingW, tagPaddingH, tagPaddingW, tagPaddingH);
        tvTag.setText(tagsBean.getTagName());
        Integer textColor = LocalModelUtil.tagsTextColorMap.get(tagsBean.getColor());

        if (textColor != null) {
            tvTag.setTextColor(textColor);
        }
        return tvTag;
    }

    /**
     * 获取收入科目icon
     *
     * @param subjectCode
     * @return
     */
    public static int getCategoryInIcon(String subjectCode) {
        int res = R.drawable.icon_category_in_default;
        HashMap<String, Integer> sCategoryInIconMap = LocalModelUtil.sCategoryInIconMap;
        // Codes missing from the map keep the default income icon.
        if (sCategoryInIconMap.containsKey(subjectCode)) {
            res = sCategoryInIconMap.get(subjectCode);
        }
        return res;
    }

    /**
     * 获取支出科目icon
     *
     * @param subjectCode
     * @return
     */
    public static int getCategoryOutIcon(String subjectCode) {
        int res = R.drawable.icon_category_out_default;
        HashMap<String, Integer> sCategoryOutIconMap = LocalModelUtil.sCategoryOutIconMap;
        // Codes missing from the map keep the default expense icon.
        if (sCategoryOutIconMap.containsKey(subjectCode)) {
            res = sCategoryOutIconMap.get(subjectCode);
        }
        return res;
    }

    /**
     * 获取收入或支出科目icon
     *
     * @param subjectCode
     * @return
     */
    public static int getCategoryIcon(String subjectCode) {
        int res = R.drawable.icon_category_in_default;
        HashMap<String, Integer> sCategoryInIconMap = LocalModelUtil.sCategoryInIconMap;
        HashMap<String, Integer> sCategoryOutIconMap = LocalModelUtil.sCategoryOutIconMap;
        // The income map is checked first, so a code found in both maps gets the income icon, and
        // a code found in neither gets the income default.
        if (sCategoryInIconMap.containsKey(subjectCode)) {
            res = sCategoryInIconMap.get(subjectCode);
        } else if (sCategoryOutIconMap.containsKey(subjectCode)) {
            res = sCategoryOutIconMap.get(subjectCode);
        }
        return res;
    }

    /**
     * 是有出货的类型
     *
     * @param billType
     * @return
     */
    public static boolean isStockOutBizType(String billType) {
        // True only when billType appears in mStockOutBizList.
        return LocalModelUtil.mStockOutBizList.contains(billType);
    }

    public static String getBizPrintCode(String keyType) {
        // Each bill permission code is the function code from bizToFuncCode plus a fixed suffix:
        // _9 here, _10 for share, _4 for edit and _5 for delete.
        return LocalModelUtil.bizToFuncCode(keyType) + "_9";
    }

    public static String getBizShareCode(String keyType) {
        return LocalModelUtil.bizToFuncCode(keyType) + "_10";
    }

    public static String getBizEditCode(String keyType) {
        return LocalModelUtil.bizToFuncCode(keyType) + "_4";
    }

    /**
     * 删除权限code
     *
     * @param keyType
     * @return
     */

    public static String getBizDelCode(String keyType) {
        return LocalModelUtil.bizToFuncCode(keyType) + "_5";
    }

    /**
     * The key is keyType and cacheType joined with no separator, so ("sale", "staff") is stored
     * under "salestaff"; the value is the Gson JSON of data.
     */
    public static <T> void setCache(String keyType, String cacheType, T data) {
        //每个人进行隔离，不同用户，同一个单据类型
        SpUtil.putUserBookKeyValue(keyType + cacheType, mGson.toJson(data));
    }

    /**
     * A stored value that fails to parse as cls is logged and returns null, so callers must handle
     * null.
     */
    public static <T> T readCache(String keyType, String cacheType, Class<T> cls) {
        try {
            String result = SpUtil.getUserBookValue(keyType + cacheType);
            return mGson.fromJson(result, cls);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * The trade time is stored as a raw string rather than as JSON, so it is read back with
     * getTradeTimeCache and not readCache.
     */
    public static void setTradeTimeCache(String keyType, String data) {
        //每个人进行隔离，不同用户，同一个单据类型
        SpUtil.putUserBookKeyValue(keyType + "tradeTime", data);
    }

    public static String getTradeTimeCache(String keyType) {
        return SpUtil.getUserBookValue(keyType + "tradeTime");
    }

    public static void setStaffCache(String billType, Staff staff) {
        // Each typed setter and getter below must use the same suffix string, or the read finds
        // nothing under that key.
        setCache(billType, "staff", staff);
    }

    public static Staff getStaffCache(String billType) {
        return readCache(billType, "staff", Staff.class);
    }

    public static void setDepartmentCache(String billType, Department department) {
        setCache(billType, "department", department);
    }

    public static Department getDepartmentCache(String billType) {
        return readCache(billType, "department", Department.class);
    }

    public static void setProjectCache(String billType, Project project) {
        setCache(billType, "project", project);
    }

    public static Project getProjectCache(String billType) {
        return readCache(billType, "project", Project.class);
    }

    public static void setAccountCache(String billType, Account account) {
        setCache(billType, "account", account);
    }

    public static Account getAccountCache(String billType) {
        return readCache(billType, "account", Account.class);
    }

    public static void setCategoryCache(String billType, Category category) {
        setCache(billType, "category", category);
    }

    public static Category getCategoryCache(String billType) {
        return readCache(billType, "category", Category.class);
    }

    public static void setWarehouseCache(String billType, WarehouseItem warehouse) {
        setCache(billType, "warehouse", warehouse);
    }

    public static WarehouseItem getWarehouseCache(String billType) {
        return readCache(billType, "warehouse", WarehouseItem.class);
    }

    public static void setPayeeCache(String billType, Customer customer) {
        setCache(billType, "payee", customer);
    }

    public static Customer getPayeeCache(String billType) {
        return readCache(billType, "payee", Customer.class);
    }

    /**
     * 手机号合法性校验，根据国家码校验
     *
     * @param countryCode
     * @param mobile
     * @return
     */
    public static boolean mobileIsValid(CharSequence countryCode, CharSequence mobile) {
        // For "+86" only the length is checked (exactly 11 characters, digits not checked) and
        // mobile must be non-null; any other country code only needs a non-empty number.
        if (TextUtils.equals("+86", countryCode)) {
            return mobile.length() == 11;
        } else {
            return !TextUtils.isEmpty(mobile);
        }
    }

    public static boolean msgCodeIsValid(String code) {
        // Valid only when the code has 4 or 6 characters.
        return !(TextUtils.isEmpty(code) || (code != null && code.length() != 4 && code.length() != 6));
    }

    public static boolean imgCodeIsValid(String code) {
        // Any non-empty code passes; no length or content is checked.
        boolean valid = !TextUtils.isEmpty(code);
        return valid;
    }

    public static boolean emailOrIdIsValid(String code) {
        // Valid when the code has at least 4 characters.
        return !(TextUtils.isEmpty(code) || (code != null && code.length() < 4));
    }



    /**
     * 截取真实名字
     *
     * @param realName
     * @return
     */
    public static CharSequence getRadiusRealName(String realName) {
        if (TextUtils.isEmpty(realName)) {

        } else {
            // Names of more than two characters are shortened: if isChinese accepts the name, the
            // last two characters are kept, otherwise the first two, so "Alice" becomes "Al";
            // null, empty and short names come back unchanged.
            if (realName.length() > 2) {
                if (RegularUtil.isChinese(realName)) {
                    realName = realName.substring(realName.length() - 2);
                } else {
                    //英文，截取前2个
                    realName = realName.substring(0, 2);
                }
            }
        }
        return realName;
    }

    /**
     * Appends each accepted value followed by the separator, and create removes the last
     * separator, e.g. with " | ", addNameValue("Addr:", "X").addValue("Y") gives "Addr:X | Y".
     * clear empties the text but keeps the separator.
     */
    public static class Builder {
        private StringBuilder mSb = new StringBuilder();
        private String mSplitSb;

        public Builder(String splitSb) {
            mSplitSb = splitSb;
        }

        /**
         * key:value格式，收货地址：江苏南京
         *
         * @param key
         * @param value
         * @return
         */
        public Builder addNameValue(String key, String value) {
            // Values that are empty or the literal text "null" are skipped together with their
            // key, so no label is left without a value.
            if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                mSb.append(key).append(value).append(mSplitSb);
            }
            return this;
        }

        public Builder addValues(String... values) {
            List<String> strings = Arrays.asList(values);
            if (strings != null && !strings.isEmpty()) {
                for (String s : strings) {
                    // The same filter as addValue is applied to each argument, so skipped entries
                    // leave no doubled separators.
                    if (!TextUtils.isEmpty(s) && !TextUtils.equals("null", s)) {
                        mSb.append(s).append(mSplitSb);
                    }
                }
            }
            return this;
        }

        public Builder addValue(String value) {
            if (!TextUtils.isEmpty(value) && !TextUtils.equals("null", value)) {
                mSb.append(value).append(mSplitSb);
            }
            return this;
        }

        public Builder clear() {
            mSb.setLength(0);
            return this;
        }

        public CharSequence create() {
            if (mSb.length() == 0) {
                return mSb;
            } else {
                // Cuts off exactly one trailing separator; mSplitSb must be non-null because its
                // length is read here.
                return mSb.subSequence(0, mSb.length() - mSplitSb.length());
            }
        }
    }
}
