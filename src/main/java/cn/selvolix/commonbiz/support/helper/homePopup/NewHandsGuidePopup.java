/*
 * Decides whether to queue the new-user gift guide and builds it. The guide is shown only to users
 * with bookVip 0, who have not opted out, are not experience accounts, and whose account is under
 * 30 days old. Tapping the gift plays an explosion animation. 600 ms later it hides the gift,
 * close and checkbox views, marks the guide as seen and clicks the copy button. The copy button
 * copies the stored WeChat number and opens a dialog that can launch WeChat. isShowNewHandsGuid
 * records the decision for callers. Experience accounts get UserManager's experience dialog
 * instead of any queued popup.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.IntentUtils;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

public class NewHandsGuidePopup {

    /**
     * Set to true when the guide is queued. It is reset to false only on the non-experience skip
     * path; on the experience path it keeps its previous value.
     */
    public boolean isShowNewHandsGuid = false;

    private PopupWindowManager mPopupWindowManager;
    public NewHandsGuidePopup(PopupWindowManager mPopupWindowManager) {
        this.mPopupWindowManager = mPopupWindowManager;
    }

    public void showPopup(final Context context, int priority) {
        String isShow = SpUtil.getUserValue(SpUtil.Key.IS_NEW_HANDS_GUID);
        String createTime = UserInfo.getInstance().getCreateTime();
        // Example: if daysBetween returns 29 and the other conditions hold, the guide is built. A
        // result of 30 fails the "< 30" test and falls to the else branch.
        if (UserInfo.getInstance().getBook().getBookVip() == 0 && !TextUtils.equals(isShow, "1") && !UserManager.getInstance().isExperienceAccount() && DateUtil.daysBetween(createTime, DateUtil.getToday()) < 30) {
            isShowNewHandsGuid = true;
            // Read once here and used for both the displayed text and the copied value.
            final String WXNumber = SpUtil.getUserValue(SpUtil.Key.WXNumber);
            // The cast requires an Activity context, because the explosion effect attaches to that
            // activity's window.
            final ExplosionField mExplosionField = ExplosionField.attach2Window((Activity) context);
            View view = LayoutInflater.from(context).inflate(R.layout.popup_window_new_hands_guid_layout, null, false);
            EventUtil.onEvent(context, "zw_newpush_pageview");
            final GifImageView ivGift = (GifImageView) view.findViewById(R.id.iv_new_hands_gift);
            final GifImageView mIvGiftExplosion = (GifImageView) view.findViewById(R.id.iv_new_hands_gift_explosion);
            final CheckBox mCbGuild = (CheckBox) view.findViewById(R.id.cb_guild);
            final ImageView mIvCancel = (ImageView) view.findViewById(R.id.iv_cancel);
            AlphaTextView tvGoWx = (AlphaTextView) view.findViewById(R.id.tv_go_wx);
            RelativeLayout rlBgWx = (RelativeLayout) view.findViewById(R.id.rl_bg_wx);
            TextView tvWx = (TextView) view.findViewById(R.id.tv_wx);
            final AlphaTextView mTvCopy = (AlphaTextView) view.findViewById(R.id.tv_copy);
            tvWx.setText("微信号：" + WXNumber);
            mIvGiftExplosion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    EventUtil.onEvent(context, "zw_newpush_click");
                    // The account type is rechecked at tap time rather than relying on the check
                    // made when the dialog was built.
                    if (!UserManager.getInstance().isExperienceAccount()) {
                        mExplosionField.explode(v);
                        // The 600 ms delay lets the explosion play before the views are hidden.
                        // The performClick on the copy button then runs the same path as a manual
                        // tap, including its event log and the WeChat prompt.
                        BaseApp.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mIvGiftExplosion.setVisibility(View.GONE);
                                mIvCancel.setVisibility(View.GONE);
                                mCbGuild.setVisibility(View.GONE);
                                // Marking "1" here has the same effect as ticking the checkbox, so
                                // the guide is skipped on later calls.
                                SpUtil.putUserKeyValue(SpUtil.Key.IS_NEW_HANDS_GUID, "1");
                                mTvCopy.performClick();
                            }
                        }, 600);
                        // Removing the listener stops a second tap from exploding again or
                        // scheduling another delayed run.
                        v.setOnClickListener(null);
                    }else {
                        // Dismisses the current popup instead of advancing; the same choice is
                        // made in the close handler below.
                        mPopupWindowManager.dismissPopup(mPopupWindowManager.getCurrPopupWindowBean());
                    }
                }
            });
            // Registering a listener makes the view clickable, so taps on this gift are consumed
            // and do nothing.
            ivGift.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            mIvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(context, "zw_newpush_close");
                    if (!UserManager.getInstance().isExperienceAccount()) {
                        mPopupWindowManager.showNextPopup();
                    } else {
                        mPopupWindowManager.dismissPopup(mPopupWindowManager.getCurrPopupWindowBean());
                    }
                }
            });
            // Writes "1" or "0" on each toggle. The isShow check reads it on the next call.
            mCbGuild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        SpUtil.putUserKeyValue(SpUtil.Key.IS_NEW_HANDS_GUID, "1");
                    } else {
                        SpUtil.putUserKeyValue(SpUtil.Key.IS_NEW_HANDS_GUID, "0");
                    }
                }
            });
            mTvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(context, "zw_newpushreceive_click");
                    SystemUtil.putTextIntoClip(context, WXNumber);
                    // Both buttons advance the popup sequence; only "打开微信" also launches WeChat
                    // first.
                    DialogUtil.showTwo(context, context.getResources().getString(R.string.tips), "微信号已复制，现在打开微信去添加好友？", "打开微信", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            EventUtil.onEvent(context, "zw_newpushadd_click");
                            IntentUtils.goToWx((Activity) context);
                            mPopupWindowManager.showNextPopup();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPopupWindowManager.showNextPopup();
                        }
                    }, false, 3);
                }
            });
            // Unlike the copy flow, this launches WeChat without advancing the popup sequence.
            tvGoWx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtil.onEvent(context, "zw_newpushadd_click");
                    IntentUtils.goToWx((Activity) context);
                }
            });
            // Touching outside does not close the dialog.
            BuilderDialog dialog = new BuilderDialog.Builder(context)
                    .setDialogType(0)
                    .setCanceledOnTouchOutside(false)
                    .setContentView(view)
                    .create()
                    .setDialogStyle(1);
            mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
        }else {
            // Experience accounts skip addPopup and are sent to UserManager's experience dialog
            // with false as its flag.
            if (UserManager.getInstance().isExperienceAccount()) {
                UserManager.getInstance().isShowExperienceDialog(context, false);
            }else {
                mPopupWindowManager.addPopup();
                isShowNewHandsGuid = false;
            }

        }

    }
}
