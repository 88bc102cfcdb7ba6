/*
 * Queues a customer-service introduction dialog built from a KeFGuideBean. It shows the agent's
 * avatar, name, a greeting with the user's nickname, and a WeChat number with its picture. When
 * the bean is null, or the user has ticked "don't show again" (IS_KF_GUID is "1"), only the
 * no-argument addPopup is called. Otherwise the dialog is wrapped with the given priority and
 * queued. The copy button puts the WeChat number on the clipboard. The close button advances to
 * the next popup. The checkbox persists the opt-out.
 */
package cn.selvolix.commonbiz.support.helper.homePopup;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.KeFGuideBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.common.PopupWindowBean;
import cn.selvolix.customlib.common.PopupWindowManager;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

public class CustomServicePopup {

    private PopupWindowManager mPopupWindowManager;

    public CustomServicePopup(PopupWindowManager mPopupWindowManager) {
        this.mPopupWindowManager = mPopupWindowManager;
    }

    public void showPopup(final Context context, final KeFGuideBean mBean, int priority) {
        // A null bean is checked before any of its getters are used below.
        if (mBean == null) {
            mPopupWindowManager.addPopup();
        } else {
            if (TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.IS_KF_GUID), "1")) {
                mPopupWindowManager.addPopup();
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.popup_window_guid_layout, null, false);
                EventUtil.onEvent(context, "zw_servicepush_pageview");
                ImageView mIvAvatar = (ImageView) view.findViewById(R.id.iv_avatar);
                TextView mTvKefu = (TextView) view.findViewById(R.id.tv_kefu);
                TextView mTvKefuTitle = (TextView) view.findViewById(R.id.tv_kefu_title);
                ImageView mIvWx = (ImageView) view.findViewById(R.id.iv_wx);
                TextView mTvWx = (TextView) view.findViewById(R.id.tv_wx);
                final AlphaTextView mTvCopy = (AlphaTextView) view.findViewById(R.id.tv_copy);
                final CheckBox mCbGuild = (CheckBox) view.findViewById(R.id.cb_guild);
                final ImageButton mIvCancel = (ImageButton) view.findViewById(R.id.iv_cancel);
                // The context is cast to Activity, so it must be one or a ClassCastException is
                // thrown. Images are loaded only while the activity is not finishing. The text
                // views below are filled either way.
                if (!((Activity) context).isFinishing()) {
                    ImageUtils.loadCsFigure(context, mBean.getPicture(), mIvAvatar);
                    // bg_default_pic is passed for both placeholder and error, so a missing or
                    // failing WeChat picture shows the same default.
                    ImageUtils.loadImage(context, mBean.getWxPicture(), R.drawable.bg_default_pic, R.drawable.bg_default_pic, mIvWx, null);
                }
                // The two leading tabs indent the greeting. A null nickname or agent name would
                // appear as the text "null" through string concatenation.
                mTvKefuTitle.setText("\t\t" + UserInfo.getInstance().getNickname() + "您好！我是您的专属客服" + mBean.getCsName() + "，有问题欢迎随时问我。");
                mTvWx.setText("微信号：" + mBean.getWxNumber());
                mTvKefu.setText(mBean.getCsName());
                // Copying does not advance the popup sequence; only the close button does.
                mTvCopy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.onEvent(context, "zw_servicepush_click");
                        SystemUtil.putTextIntoClip(context, mBean.getWxNumber());
                    }
                });
                mIvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventUtil.onEvent(context, "zw_servicepush_close");
                        mPopupWindowManager.showNextPopup();
                    }
                });
                // Writes "1" or "0" on each toggle. The second check above reads it on the next
                // call.
                mCbGuild.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            SpUtil.putUserKeyValue(SpUtil.Key.IS_KF_GUID, "1");
                        } else {
                            SpUtil.putUserKeyValue(SpUtil.Key.IS_KF_GUID, "0");
                        }
                    }
                });
                // Touching outside does not close the dialog.
                BuilderDialog dialog = new BuilderDialog.Builder(context)
                        .setDialogType(0)
                        .setCanceledOnTouchOutside(false)
                        .setContentView(view)
                        .create()
                        .setDialogStyle(1);
                // The dialog is only queued here with its priority; showing it is left to the
                // manager.
                mPopupWindowManager.addPopup(new PopupWindowBean(dialog, priority));
            }
        }
    }
}
