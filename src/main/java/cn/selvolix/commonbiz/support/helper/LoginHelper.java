/*
 * Static helpers for the login and registration screens. Two methods build spannable prompt text
 * with tappable parts and install it in a TextView. One opens the service protocol and privacy
 * policy screens through ARouterHub; the other forwards taps to a caller's listener. pswIsValid
 * checks password length against the Constants bounds.
 */
package cn.selvolix.commonbiz.support.helper;

import android.app.Activity;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;

public class LoginHelper {


    /**
     * The agreement text is the prompt, the service protocol link, "及", then the privacy policy
     * link; each link gets its own click span.
     */
    public static void setProtocolStringBuilder(final Activity activity, TextView tvProtocol) {
        SpannableStringBuilder spannableStringBuilder = SpannableUtils.getBuilder(activity.getString(R.string.reg_agree_protocol))
                .append(ViewUtil.getResources().getString(R.string.service_protocol))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // activity is captured by the span, so it stays reachable for as long as
                        // the TextView keeps this text.
                        ARouterHub.Utils.toServiceProtocolActivity(activity);
                    }

                    // ClickableSpan's default drawing uses the link colour with an underline; this
                    // override keeps colorPrimary and drops the underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                })
                .append("及")
                .append(ViewUtil.getResources().getString(R.string.privacy_policy))
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        ARouterHub.Utils.toPrivacyPolicyActivity(activity);
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(ViewUtil.getColor(R.color.colorPrimary));
                        ds.setUnderlineText(false);
                    }
                }).create();
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, so the
        // links would not respond.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocol.setHintTextColor(ViewUtil.getColor(R.color.transparent));
        tvProtocol.setText(spannableStringBuilder);
    }

    public static void setVoiceCodeStringBuilder(final Context activity, TextView tvVoice, final CustomOnClickListener listener) {
        SpannableStringBuilder spannableStringBuilder = SpannableUtils.getBuilder(activity.getString(R.string.wei_shou_dao_yzm))
                .append(activity.getString(R.string.voice_yz))
                .setForegroundColor(ViewUtil.getColor(R.color.colorAccent))
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        // A null listener makes the link a no-op; otherwise the caller receives
                        // the tapped widget and the fixed value 0.
                        if (listener != null) {
                            listener.onClick(widget, 0);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        // Draws with the paint's linkColor, which comes from the TextView, instead
                        // of a fixed resource colour; the underline is removed.
                        ds.setColor(ds.linkColor);
                        ds.setUnderlineText(false);
                    }
                }).create();
        tvVoice.setMovementMethod(LinkMovementMethod.getInstance());
        tvVoice.setText(spannableStringBuilder);
    }

    public static boolean pswIsValid(String psw) {
        // Bounds are inclusive: a password of exactly PASS_WORD_MAX_LEN characters passes and one
        // longer fails; null and empty strings fail.
        return !TextUtils.isEmpty(psw) && psw.length() >= Constants.PASS_WORD_MIN_LEN && psw.length() <= Constants.PASS_WORD_MAX_LEN;
    }
}
