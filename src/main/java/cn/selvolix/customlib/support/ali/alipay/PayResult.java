package cn.selvolix.customlib.support.ali.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * The result map returned by the Alipay SDK's payV2: resultStatus, result and memo.
 */
public class PayResult {

    /**
     * resultStatus of a completed payment.
     */
    private static final String STATUS_SUCCESS = "9000";

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null, so isSignOk returns false.
        if (rawResult == null) {
            return;
        }
        // Keys are matched exactly and other keys are ignored. A missing key leaves its field
        // null.
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            if (TextUtils.equals(entry.getKey(), "resultStatus")) {
                resultStatus = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "result")) {
                result = entry.getValue();
            } else if (TextUtils.equals(entry.getKey(), "memo")) {
                memo = entry.getValue();
            }
        }
    }

    /**
     * True only when Alipay reports the payment as completed (9000). Any other status (cancelled,
     * failed, still processing) counts as not paid.
     */
    public boolean isSignOk() {
        // Compared as a string, so a null or missing status never counts as paid.
        return TextUtils.equals(STATUS_SUCCESS, resultStatus);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
