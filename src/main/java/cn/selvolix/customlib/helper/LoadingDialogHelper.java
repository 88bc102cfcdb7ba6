/*
 * Shows and hides one loading dialog per helper, building its view and Dialog on first use and
 * reusing both afterwards. showDialog updates the message when one is given and shows the dialog
 * unless the activity is finishing. dismissDialog hides the dialog only if it is visible.
 */
package cn.selvolix.customlib.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.R;

public class LoadingDialogHelper {
    private View dialogView;
    private Dialog loadingDialog;
    private TextView loadingText;
    private Context mContext;



    /**
     * The context must be an Activity, because showDialog casts it to check isFinishing.
     */
    public LoadingDialogHelper(Context context) {
        mContext = context;
    }

    /**
     * 显示加载中对话框
     */
    public void showDialog(String msg) {
        if (dialogView == null) {
            dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_loading, null);
            loadingText= (TextView) dialogView.findViewById(R.id.id_tv_loading_dialog_text);
        }
        // A null or empty message keeps the text from the previous call, or the layout's own text
        // on first use.
        if (!TextUtils.isEmpty(msg)) {
            loadingText.setText(msg);
        }


        if (loadingDialog == null) {
            loadingDialog = new Dialog(mContext, R.style.LoadingDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setContentView(dialogView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        //防止崩溃：Activity has been destroyed
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // Repeated calls while the dialog is visible only update the text.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 隐藏对话框
     */
    public void dismissDialog() {
        // Does nothing if showDialog never built the dialog or the dialog is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
