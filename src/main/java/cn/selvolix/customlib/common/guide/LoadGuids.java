/*
 * Runs a chain of guide popups on one activity: an ad image that can open a web page, a contact
 * card with a name, greeting and WeChat number to copy, a prompt to rate the app or leave
 * feedback, and finally a dialog asking to turn on notifications. All popups share one full-screen
 * CustomPopupWindow whose content view is replaced before each show, and user-scoped SpUtil values
 * record the user's choices and dates so later runs skip steps. Each step hands off to the next
 * from its close button or its early return, so advertiseGuide starts the whole chain while
 * kEfGuide and commentGuide enter it further along. Every early return and every button in
 * commentGuide ends in initNotify.
 */
package cn.selvolix.customlib.common.guide;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.KeFGuideBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.networksolution.StandardWebViewActivity;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.util.popup.CustomPopupWindow;
import cn.selvolix.customlib.widget.textview.AlphaTextView;

import java.util.HashMap;

import pl.droidsonroids.gif.GifImageView;

import tyrantgit.explosionfield.ExplosionField;

/**
 * @Describe:加载各种引导页
 */

@Deprecated
public class LoadGuids {
    /**
     * Marker written under the isCommend key once the user rates the app or opens the feedback
     * route; commentGuide compares against it to stop prompting.
     */
    private static final String CERTAINCOMMENT = "isCommend";

    private Activity mActivity;

    /**
     * Reused by every guide; each step swaps in its own content view before showing, so only one
     * guide is visible at a time.
     */
    private CustomPopupWindow mGuidsPopup;

    /**
     * Milliseconds that both showPopup and initNotify wait before showing anything.
     */
    private final long delay = 1000;

    private ExplosionField mExplosionField;

    /**
     * Click handlers read this field, not their method's argument, so it holds the bean from the
     * latest advertiseGuide or kEfGuide call.
     */
    private KeFGuideBean mBean;

    /**
     * 构造方法
     */
    public LoadGuids(Activity activity) {
        this.mActivity = activity;
        // Full-screen, built with setFouse(false) and setOutSideCancel(false); every guide
        // replaces the content set here before showing.
        mGuidsPopup = new CustomPopupWindow.Builder(activity)
                .setContentView(R.layout.popup_window_guid_layout)
                .setwidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setheight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setFouse(false)
                .setOutSideCancel(false)
                .builder();
    }

    /**
     * 广告引导页
     */
    public void advertiseGuide(KeFGuideBean bean) {

        // A null bean ends the chain here: neither kEfGuide nor commentGuide runs, and no
        // notification dialog appears.
        if (bean == null)
            return;
        mBean = bean;

        // With no stored ad image the ad step is skipped: the contact card shows unless IS_KF_GUID
        // is "1", in which case the rating prompt comes next.
        if (TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_JPG))) {
            if (!TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.IS_KF_GUID),"1")) {
               kEfGuide(mBean);
            } else {
            	commentGuide();
            }
            return;
        }

        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_advertise_guid_layout, null, false);
        mGuidsPopup.getmPopupWindow().setContentView(view);
        showPopup();

        // Shared event parameters holding the stored ad name, sent with the pageview, click and
        // close events.
        final HashMap map = new HashMap<String, String>();
        map.put("pushname", SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_NAME));
        EventUtil.onEvent(mActivity, "zw_push_pageview", map);

        GifImageView giftImage = (GifImageView) view.findViewById(R.id.iv_new_hands_gift);
        CheckBox box = (CheckBox) view.findViewById(R.id.cb_guild);
        ImageView cancelImage = (ImageView) view.findViewById(R.id.iv_cancel);

        ImageUtils.loadBanner(mActivity, SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_JPG),
                giftImage, null);

        giftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.onEvent(mActivity, "zw_push_click", map);
                Intent intent = new Intent(mActivity, StandardWebViewActivity.class);
                // The web page opens only when a non-empty URL is stored; otherwise the tap is
                // only logged.
                intent.putExtra("url", SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_URL));

                if (!TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.GUILD_ADVERTISE_URL))) {
                    mActivity.startActivity(intent);
                }
            }
        });


        cancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuidsPopup.dismiss();
                EventUtil.onEvent(mActivity, "zw_push_close", map);

                // Closing the ad continues the chain with the same IS_KF_GUID rule that applies
                // when there is no ad image.
                if (!TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.IS_KF_GUID),"1")) {
                    kEfGuide(mBean);
                } else {
                    commentGuide();
                }
            }
        });

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Records the checkbox state as "1" or "0" under IS_ADVERTISE_GUID.
                if (b) {
                    SpUtil.putUserKeyValue(SpUtil.Key.IS_ADVERTISE_GUID, "1");
                } else {
                    SpUtil.putUserKeyValue(SpUtil.Key.IS_ADVERTISE_GUID, "0");
                }
            }
        });
    }

    /**
     * 专属客服
     */
    public void kEfGuide(KeFGuideBean bean) {

        // Same null guard as advertiseGuide; a null bean stops the chain before anything shows.
        if (bean == null)
            return;
        mBean = bean;

        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_guid_layout, null, false);
        mGuidsPopup.getmPopupWindow().setContentView(view);
        showPopup();
        EventUtil.onEvent(mActivity, "zw_servicepush_pageview");

        ImageView avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
        TextView kefuName = (TextView) view.findViewById(R.id.tv_kefu);
        TextView kefuTitle = (TextView) view.findViewById(R.id.tv_kefu_title);
        ImageView wxImage = (ImageView) view.findViewById(R.id.iv_wx);
        TextView wxText = (TextView) view.findViewById(R.id.tv_wx);
        AlphaTextView copyView = view.findViewById(R.id.tv_copy);
        CheckBox box = (CheckBox) view.findViewById(R.id.cb_guild);
        ImageView cancelView = (ImageView) view.findViewById(R.id.iv_cancel);

        ImageUtils.loadImage(mActivity, mBean.getPicture(), R.drawable.icon_kefu,
                R.drawable.icon_kefu, avatarImage, null);
        // The greeting joins the user's nickname from UserInfo with the name taken from the bean.
        kefuTitle.setText("\t\t" + UserInfo.getInstance().getNickname() +
                "您好！我是您的专属客服" + mBean.getCsName() + "，有问题欢迎随时问我。");
        ImageUtils.loadImage(mActivity, mBean.getWxPicture(), R.drawable.bg_default_pic,
                R.drawable.bg_default_pic, wxImage, null);
        wxText.setText("微信号：" + mBean.getWxNumber());
        kefuName.setText(mBean.getCsName());

        copyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.onEvent(mActivity, "zw_servicepush_click");
                // Copies the WeChat number, read from mBean at click time, to the clipboard.
                copyWx(mActivity, mBean.getWxNumber());
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventUtil.onEvent(mActivity, "zw_servicepush_close");
                mGuidsPopup.dismiss();
                // Closing the card moves on to the rating prompt.
                commentGuide();
            }
        });

        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Ticking the box stores IS_KF_GUID as "1", which makes advertiseGuide and the
                // ad's close button skip this card on later runs.
                if (b) {
                    SpUtil.putUserKeyValue(SpUtil.Key.IS_KF_GUID, "1");
                } else {
                    SpUtil.putUserKeyValue(SpUtil.Key.IS_KF_GUID, "0");
                }
            }
        });
    }

    /**
     * 评论引导页
     */
    public void commentGuide() {
        // 1.下载7天后给予引导
        String loadDate = SpUtil.getUserValue(SpUtil.Key.loadDate);
        // The first call only records the current time in milliseconds as loadDate; later calls
        // wait until DateUtil.daysBetween reports at least 7 days since then. Both waits go
        // straight to initNotify.
        if (TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.loadDate))) {
            SpUtil.putUserKeyValue(SpUtil.Key.loadDate, System.currentTimeMillis() + "");
            initNotify();
            return;
        } else if (DateUtil.daysBetween(Long.parseLong(loadDate), System.currentTimeMillis()) < 7) {
            initNotify();
            return;
        }

        // 2.已经评论则不给引导页
        if (TextUtils.equals(SpUtil.getUserValue(SpUtil.Key.isCommend), CERTAINCOMMENT)) {
            initNotify();
            return;
        } else if (!TextUtils.isEmpty(SpUtil.getUserValue(SpUtil.Key.refuseDate))) {
            // 3.拒绝过评论后隔30天再提示
            String refuseDate = SpUtil.getUserValue(SpUtil.Key.refuseDate);
            // Example: refused at day 0, a result of 29 still returns here, and 30 shows the
            // prompt again. Long.parseLong expects the millisecond string written by the refusal
            // button below.
            if (DateUtil.daysBetween(Long.parseLong(refuseDate), System.currentTimeMillis()) < 30) {
                initNotify();
                return;
            }
        }

        // Reached only after the 7-day wait, when the marker is absent and there was no refusal
        // within the last 30 days.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.popup_window_comment_layout, null, false);
        mGuidsPopup.getmPopupWindow().setContentView(view);
        showPopup();

        AlphaTextView fiveStarView = view.findViewById(R.id.tv_five_star);
        AlphaTextView noWayView = view.findViewById(R.id.tv_no_way);
        AlphaTextView teaseView = view.findViewById(R.id.tv_tease);

        fiveStarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The marker is written only when a market intent exists; without one the popup
                // still closes, and the prompt shows again on the next commentGuide call.
                Intent intent = AppUtil.getMarketIntent(mActivity);
                if (intent != null) {
                    mActivity.startActivity(intent);
                    SpUtil.putUserKeyValue(SpUtil.Key.isCommend, CERTAINCOMMENT);
                }
                mGuidsPopup.dismiss();
                initNotify();
            }
        });

        teaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the /zhangYou/LiuYanActivity route and writes the marker, which stops
                // later prompts just as rating does.
                Intent intent = ARouterHub.Utils.getIntent(mActivity,
                        ARouterHub.Utils.getPostcard("/zhangYou/LiuYanActivity"));
                mActivity.startActivity(intent);
                mGuidsPopup.dismiss();
                SpUtil.putUserKeyValue(SpUtil.Key.isCommend, CERTAINCOMMENT);
                initNotify();
            }
        });

        noWayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mGuidsPopup.dismiss();
                // Records the refusal time that the 30-day check reads.
                SpUtil.putUserKeyValue(SpUtil.Key.refuseDate, System.currentTimeMillis() + "");
                initNotify();
            }
        });
    }

    /**
     * 延迟弹窗
     */
    private void showPopup() {
        // Checking isFinishing when the task runs keeps the popup from showing over an activity
        // that closed during the delay.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mActivity.isFinishing()) {
                    mGuidsPopup.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                }
            }
        }, delay);
    }

    /**
     * 复制微信号
     */
    private void copyWx(Activity context, String wx) {
        // The clip has a null label and plain-text content; a toast confirms the copy.
        ClipboardManager cm = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText(null, wx);
        // 将ClipData内容放到系统剪贴板
        cm.setPrimaryClip(mClipData);
        ToastUtil.customToast("复制成功");

    }

    /**
     * 延时通知引导
     */
    private void initNotify() {
        //最后是通知引导
        if (!SystemUtil.notifyIsOpen(mActivity)) {
            // When SystemUtil.notifyIsOpen reports notifications off, a one-button dialog appears
            // after the delay, and its button starts the intent from
            // SystemUtil.getPermissionIntent if that is non-null. When notifications are on, the
            // chain ends with nothing shown.
            BaseApp.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.showOne(mActivity, "系统提示", "应用的通知功能暂未开启，请在设置页面打开",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = SystemUtil.getPermissionIntent(mActivity);
                                    if (intent != null) {
                                        mActivity.startActivity(intent);
                                    }
                                }
                            });
                }
            }, delay);
        }
    }

    /**
     * 增值服务到期提醒弹窗
     */
    public void showPackageToExpire(Context ctx) {
        View view = ViewUtil.getContentView(ctx, R.layout.dialog_layout_builder_with_two_bt);
        TextView mTvTitle = view.findViewById(R.id.tv_title);
        Button mBtnRight = view.findViewById(R.id.bw_btn_right);
        Button mBtnCancel = view.findViewById(R.id.btn_cancel);
    }

}
