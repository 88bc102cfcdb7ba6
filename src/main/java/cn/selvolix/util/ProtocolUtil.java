/*
 * Shows a one-time consent dialog at startup and holds back third-party setup until the user
 * accepts. splashInit reads the stored "protocol" flag. When the flag is empty it builds a dialog
 * with two clickable agreement links. Accepting stores the flag, runs the WebView, ImeiHelper,
 * Umeng and push initializers, then calls CallBack.initSuccess; refusing finishes the host
 * activity. When the flag is already set the callback fires at once, so callers continue startup
 * from initSuccess in both cases.
 */
package cn.selvolix.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.AppData;
import cn.selvolix.R;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

public class ProtocolUtil {
    /**
     * Any non-empty stored value counts as consent, so the dialog appears only until the confirm
     * handler writes "1". context must be an Activity, because the refuse handler casts it to
     * finish the screen. callBack may be null.
     */
    public static void splashInit(final Context context, final CallBack callBack) {
        String isShow = SpUtil.getValue("protocol");
        if (TextUtils.isEmpty(isShow)) {
            // Inserts the app name into the localized tips template.
            String contentStr = String.format(AppData.getContext().getString(R.string.potocol_tips), AppUtil.getAppName(context));
            // Builds the link line: a prefix, then the privacy policy and user service agreement
            // titles, each colored and clickable to open its own page.
            SpannableStringBuilder text = SpannableUtils.getBuilder("详情您可参考：")
                    .append("《隐私政策》").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ARouterHub.Utils.toPrivacyPolicyActivity(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            // Keeps the primary color and removes the underline ClickableSpan
                            // draws by default.
                            ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                            ds.setUnderlineText(false);
                        }
                    })
                    .append("《用户服务协议》").setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            ARouterHub.Utils.toServiceProtocolActivity(context);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                            ds.setUnderlineText(false);
                        }
                    })
                    .create();
            View contentView = ViewUtil.getContentView(context, R.layout.dialog_splash_protocol_tip_layout);
            TextView tvTips = contentView.findViewById(R.id.tv_tips);
            TextView tvTextProtocol = contentView.findViewById(R.id.tv_protocol);

            // Outside touches do not close the dialog and auto-dismiss is off, so the user has to
            // pick a button; the confirm handler closes the dialog itself.
            BuilderDialog buider = new BuilderDialog.Builder(context).setDialogType(2)
                    .setCanceledOnTouchOutside(false)
                    .setTitle("隐私协议")
                    .setContentView(contentView)
                    .setLeftString("不同意")
                    .setRightString("同意")
                    .isAutoDismiss(false)
                    .setConfirmClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag is stored before the initializers run, so the next
                            // splashInit skips the dialog even if a later step throws.
                            SpUtil.putKeyValue("protocol", "1");

                            // 设置WebView数据路径
                            BaseApp.webViewSetPath(context.getApplicationContext());
                            // These initializers run only on this path. The already-consented
                            // branch below skips them and only calls initSuccess.
                            ImeiHelper.initJLibrary(context);
                            UmengUtil.umengInit(context);
                            UmengPushUtil.umengInit(BaseApp.getInstance());
                            EventUtil.onEvent(context, "zw_protocol_agree");
                            if (callBack != null) {
                                callBack.initSuccess();
                            }
                        }
                    })
                    .setCancelClickListener(new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is not dismissed here; the host activity is closed
                            // instead.
                            EventUtil.onEvent(context, "zw_protocol_refuse");
                            ((Activity) context).finish();
                        }
                    })
                    .create();

            buider.setDialogStyle(Gravity.CENTER);
            tvTips.setText(contentStr);
            tvTextProtocol.setText(text);
            // Without LinkMovementMethod the ClickableSpans would not receive taps.
            tvTextProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            buider.show();
            EventUtil.onEvent(context, "zw_open_protocol_show");

        } else {
            if (callBack != null) {
                callBack.initSuccess();
            }
        }
    }

    /**
     * Invoked once startup may go on, either right after consent or immediately when consent was
     * stored earlier.
     */
    public interface  CallBack{
        void initSuccess();
    }
}
