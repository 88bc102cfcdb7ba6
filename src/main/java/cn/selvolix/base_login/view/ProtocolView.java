/*
 * Shows an agreement checkbox beside a line of tappable text, and keeps a stored flag in step with
 * the box. The constructor that takes attributes inflates the layout and finds the checkbox and
 * tip text. It then runs initView to build the clickable spans and initEvent to hook up the
 * checkbox listener; both must come after inflation because they use the views just found. Callers
 * read or set consent through isAgree and setAgree, call toastError to prompt the user, or call
 * showConfirmDialog to offer agreement in a dialog whose confirm button can tick the box and run
 * their action.
 */
package cn.selvolix.base_login.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.selvolix.base_login.R;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.appStore.AppStoreStrategyFactory;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

public class ProtocolView extends FrameLayout {
    /**
     * Set only by the attribute constructor; used to open the protocol pages and, in toastError,
     * cast to an Activity.
     */
    private Context mContext;
    /**
     * Public, so callers can reach the box directly; its checked state is the value isAgree
     * reports and setAgree changes.
     */
    public CheckBox mCheckBoxAgree;

    private TextView mTvProtocolTip;

    public ProtocolView(Context context) {
        super(context);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        // Inflates the layout into this FrameLayout itself, so the findViewById calls below search
        // the newly inflated children.
        inflate(context, R.layout.widget_protocol_view, this);
        mCheckBoxAgree = findViewById(R.id.checkbox_agree);
        mTvProtocolTip = findViewById(R.id.tv_protocol_tip);
        initView();
        initEvent();
    }

    private void initView() {
        // Builds the tip from three pieces in order: the prefix text, the service protocol title
        // and the privacy policy title, each followed in the chain by its own ClickableSpan, and
        // the two titles also by a primary-colour foreground.
        mTvProtocolTip.setText(SpannableUtils.getBuilder("阅读并同意 ")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Tapping the prefix text flips the checkbox, which in turn fires the
                        // listener set in initEvent.
                        mCheckBoxAgree.setChecked(!mCheckBoxAgree.isChecked());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Paints the prefix in the secondary text colour and drops the default
                        // link underline, so it does not look like a link.
                        ds.setColor(ViewUtil.getColor(R.color.tv_color_sub_text));
                        ds.setUnderlineText(false);
                    }
                })
                .append(ViewUtil.getString(R.string.service_protocol))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the service protocol page through the router helper, using the
                        // context stored by the constructor.
                        ARouterHub.Utils.toServiceProtocolActivity(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .append(ViewUtil.getString(cn.selvolix.commonbiz.R.string.privacy_policy))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // Opens the privacy policy page the same way.
                        ARouterHub.Utils.toPrivacyPolicyActivity(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .create());

        // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans, so
        // none of the three spans would respond.
        mTvProtocolTip.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initEvent() {
        // Runs on each real change of the checked state, whether it comes from a tap, the prefix
        // span or setAgree. It writes "1" under LOGIN_AGREE_POLICY when checked and an empty
        // string when cleared.
        mCheckBoxAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //是否默认同意
                SpUtil.putKeyValue(SpUtil.Key.LOGIN_AGREE_POLICY, isChecked ? "1" : "");
            }
        });
    }

    public boolean isAgree() {
        return mCheckBoxAgree.isChecked();
    }

    /**
     * Passing the current value changes nothing; a real change also fires the listener and so
     * rewrites the stored flag.
     */
    public void setAgree(boolean isAgree) {
        mCheckBoxAgree.setChecked(isAgree);
    }

    public void toastError() {
        // Hides the soft keyboard first; mContext must be an Activity here, or the cast throws
        // ClassCastException.
        SystemUtil.hideInputKey((Activity) mContext);
        ToastUtil.customToast("请阅读并勾选同意《服务协议》《隐私政策》");
    }

    /**
     * @param callBack 确定回调，一般在这里执行业务方法
     */
    public void showConfirmDialog(CustomOnClickCallBack<String> callBack) {
        // The message reuses the two linked titles from the tip, but without the prefix span that
        // toggles the box.
        SpannableStringBuilder str = SpannableUtils.getBuilder("请阅读并勾选同意")
                .append(ViewUtil.getString(R.string.service_protocol))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ARouterHub.Utils.toServiceProtocolActivity(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .append(ViewUtil.getString(cn.selvolix.commonbiz.R.string.privacy_policy))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ARouterHub.Utils.toPrivacyPolicyActivity(mContext);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .create();

        // Shows a two-button dialog with a fixed title and the message above. The confirm handler
        // acts only under the condition below, and the cancel handler is empty.
        BuilderDialog dialog = DialogUtil.showTwo(getContext(), "温馨提示", str,
                "同意", "取消"
                , (dialog1, which) -> {
                    // Both conditions must hold. With a null callBack, or a strategy for the app's
                    // channel metadata that answers false, confirming leaves the box as it was and
                    // runs no action.
                    if (null != callBack && AppStoreStrategyFactory.getStrategy(AppUtil.getMetaDataChannel(mContext)).dialogConfirmAutoLogin()) {
                        // Ticking the box first means the stored flag is written through the
                        // listener and isAgree returns true before the callback runs its business
                        // action.
                        setAgree(true);
                        callBack.callBack("");
                    }
                }
                , (dialog1, which) -> {
                }
                , false, 3);
        // The styling is applied only when a dialog object came back.
        if (null != dialog) {
            // Looks up the title and message views by id inside the dialog's own layout.
            TextView msg = dialog.findViewById(R.id.tv_title);
            TextView desc = dialog.findViewById(R.id.tv_desc);
            msg.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            // Adds 3 pixels of extra space between lines, keeping the normal 1.0 multiplier.
            desc.setLineSpacing(3f, 1.0f);
            // Needed so the protocol links in the message respond to taps, as in initView.
            desc.setMovementMethod(LinkMovementMethod.getInstance());
        }

    }
}
