/*
 * Answers bizType questions from shared lookup data held on LocalModelUtil (expense membership,
 * display names and the stock type map), plus two fixed code lists that gate cost-price features.
 */
package cn.selvolix.commonbiz.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * 单据类型相关方法
 */
public class BizTypeUtil {

    /**
     * 获取单据类型对应的 categoryType：支出类单据为 4，其余为 3
     *
     * @param bizType 单据类型
     * @return categoryType
     */
    public static int getCategoryType(String bizType) {
        int categoryType = 3;

        if (LocalModelUtil.mExpenseList.contains(bizType)) {
            categoryType = 4;
        }
        return categoryType;
    }

    /**
     * 根据单据类型获取单据名称
     */
    public static String getNameFromBizType(String bizType) {
        try {
            // bizTypeNameMap is a HashMap, so a missing key or a null bizType gives null. Null or
            // an empty name returns the prefix followed by the code, e.g. "未知类型：null". Any
            // exception returns the plain text without the code.
            if (TextUtils.isEmpty(LocalModelUtil.bizTypeNameMap.get(bizType))) {
                return "未知类型：" + bizType;
            } else {
                return LocalModelUtil.bizTypeNameMap.get(bizType);
            }
        } catch (Exception e) {
            return "未知类型";
        }
    }

    public static HashMap<String, String> getBizTypeNameMap(){
        // Returns the shared map itself, so changes made by a caller are also seen by
        // getNameFromBizType.
        return LocalModelUtil.bizTypeNameMap;
    }

    public static LinkedHashMap<String, String> getStockBizTypeNameMap() {
        return LocalModelUtil.stockBizTypeMap;
    }

    public static boolean openCostPriceFuncControl(String bizType){
        // String.valueOf turns null into "null", so a null bizType falls through to false instead
        // of throwing. The check variant below accepts "313" as well.
        String type = String.valueOf(bizType);
        switch (type) {
            case "308": case "309": case "310": case "312":
                return true;
        }
        return false;
    }

    public static boolean openCostPriceFuncControlCheck(String bizType){
        String type = String.valueOf(bizType);
        switch (type) {
            case "308": case "309": case "310": case "312": case "313":
                return true;
        }
        return false;
    }
}
