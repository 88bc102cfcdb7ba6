/*
 * Returns the product-input panel for a business type code, falling back to
 * CommonProdInputPopupView for any code not listed. The switch runs on String.valueOf(bizType), so
 * a null bizType becomes "null" and takes the default instead of throwing. Codes "308" and "309"
 * also read the first extra bType argument, where "0" and "1" pick different panels. If that
 * argument is absent or has any other value, the case breaks out to the default.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * 输入商品 面板factory
 */
public class ProdInputFactory {
    public static BaseProdInputPopupView getProdInputView(Context context, String bizType, String... bType) {
        switch (String.valueOf(bizType)) {
            case "201":
            case "202":
            case "205":
            case "206":

                // The code is passed on so the panel can vary its behaviour by type.
                return new CommonProdInputPopupView(context, bizType);

            case "302":
            case "303":
            case "304":
            case "305":
                return new StockCommonProdInputPopupView(context, bizType);

            case "313":
                return new OtherStockInProdInputPopupView(context);
            case "312":
                return new OtherStockOutProdInputPopupView(context);

            case "311":
                return new YkStockIoProdInputPopupView(context);

            case "307":
                return new StockInAdjustProdInputPopupView(context);

            case "308": {
                // Varargs with no extra arguments arrive as an empty array, which gives an empty
                // list here.
                List<String> buildType = Arrays.asList(bType);
                if (!buildType.isEmpty()) {
                    String type = buildType.get(0);
                    if (TextUtils.equals("0", type)) {
                        return new ZzCpProdInputPopupView(context, bizType);
                    } else if (TextUtils.equals("1", type)) {
                        // ZzCfProdInputPopupView serves both "308" with type "1" and "309" with
                        // type "0".
                        return new ZzCfProdInputPopupView(context, bizType);
                    }
                }
                break;
            }
            case "309": {
                List<String> buildType = Arrays.asList(bType);
                if (!buildType.isEmpty()) {
                    String type = buildType.get(0);
                    if (TextUtils.equals("0", type)) {
                        return new ZzCfProdInputPopupView(context, bizType);
                    } else if (TextUtils.equals("1", type)) {
                        return new CfZjProdInputPopupView(context);
                    }
                }
                break;
            }
            case "310":
                return new AllocationInProdInputPopupView(context);
        }

        return new CommonProdInputPopupView(context, bizType);
    }
}
