/*
 * Turns a captcha response JSON into a success or failure callback. handleCallback reads the
 * integer "ret" field: on success it forwards ticket and randstr to the CallBack, and otherwise it
 * reports failure. A cancel listener shows a toast when the dialog is cancelled. The constructor
 * keeps the Context it is given for the helper's lifetime.
 */
package cn.selvolix.commonbiz.support.helper;

import android.content.Context;
import android.content.DialogInterface;

import cn.selvolix.customlib.util.ToastUtil;

import org.json.JSONObject;

public class VerifyDialogHelper {

    private final String TAG = getClass().getName();

    private Context mContext;

    /**
     * Shows a toast saying the user probably pressed back, so the captcha closed without being
     * verified.
     */
    private DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialog) {
            ToastUtil.customToast("用戶可能按了返回键，关闭验证码未验证成功");
        }
    };

    private String appid = "YOUR_CAPTCHA_APP_ID";
    private String uin = "YOUR_UIN";

    public VerifyDialogHelper(Context context) {
        mContext = context;
    }

    public void showVerifyDialog(CallBack callBack) {
    }

    /**
     * Handles the captcha result: ret 0 means verified (ticket and randstr are passed on),
     * -1001 means the captcha failed to load, anything else means it was closed unverified.
     */
    private void handleCallback(JSONObject response) {
        // JSONObject.getInt and getString throw when a key is missing, for example no "ticket" on
        // a ret of 0. That exception is caught and printed, so neither callback fires.
        try {
            int ret = response.getInt("ret");

            if (ret == 0) {
                String msg = String.format("验证成功:%s", response.toString());
                String ticket = response.getString("ticket");
                // This local shadows the appid field, so the field keeps its own value.
                String appid = response.getString("appid");
                String randstr = response.getString("randstr");

                // The null check lets a response be handled with no listener registered; the
                // result is then dropped.
                if (mCallBack != null) mCallBack.onVerifySuccess(ticket, randstr);
            } else if (ret == -1001) {
                String msg = String.format("验证码加载错误:%s", response.toString());

                if (mCallBack != null) mCallBack.onVerifyFail();
            } else {
                String msg = String.format("用戶(可能)关闭验证码未验证成功:%s", response.toString());

                if (mCallBack != null) mCallBack.onVerifyFail();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the verification outcome and may be null.
     */
    private CallBack mCallBack;

    public interface CallBack {
        void onVerifySuccess(String ticket, String randstr);

        void onVerifyFail();
    }
}
