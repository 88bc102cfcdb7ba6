/*
 * Shows the invite-reward screen. Two pairs of share buttons fetch an invite link and post it to
 * WeChat, and a three-tab indicator switches the content area between referral counts, reward
 * balance and exchange history. Every tab switch empties mLlContent first. The first two tabs
 * reuse their cached views once loaded, while history is fetched again on each visit. Presenter
 * callbacks inflate views, append them to mLlContent and set the LoadingLayout status. The reward
 * view's two buttons open confirmation dialogs: one exchanges free time through the presenter, and
 * the other opens the package page.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.selvolix.customlib.bean.TokenBean;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BannerViewActivity;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.textview.AlphaImageView;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.InviteUrlBean;
import cn.selvolix.module_setting.bean.MyInviteBean;
import cn.selvolix.module_setting.bean.MyInviteExchangeBean;
import cn.selvolix.module_setting.bean.MyInviteRewardBean;
import cn.selvolix.module_setting.contract.InviteContract;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 邀请有礼
 */
@Deprecated
public class InviteActivity extends BaseMvpActivity<InviteContract.P> implements View.OnClickListener, CustomOnItemClickListener, InviteContract.View {

    private AlphaImageView mIvShareFriend;
    private AlphaTextView mIvShareFc;
    private MagicIndicator mMagicIndicator;
    private LinearLayout mLlContent;
    private LoadingLayout mLoadingLayout;
    /**
     * Target for the pending invite-link request: true means a WeChat friend and false means the
     * WeChat circle. onInviteUrlSuccess reads it when the link comes back.
     */
    private boolean shareFriend;

    /**
     * Cached tab views that stay null until their first successful load. While a view is null,
     * onItemClick requests its data again instead of reusing it.
     */
    private View mMyRecommendView;
    private View mMyRewardView;

    private FragmentContainerHelper mContainerHelper;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, InviteActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.setting_activity_invite);
        setTitle("邀请有礼");
        StatusBarUtil.setColor(this, ViewUtil.getColor(R.color.blue_invite_bar));
        StatusBarUtil.setLightMode(mActivity);
        EventUtil.onEvent(mActivity, "zw_share_show");
    }


    @Override
    protected void initView() {
        ImageView ivIcon = findViewById(R.id.iv_icon);
        ViewUtil.resizeView(mActivity, ivIcon);

        mIvShareFriend = findViewById(R.id.iv_share_friend);
        mIvShareFriend.setOnClickListener(this);

        findViewById(R.id.iv_share_friend_bottom).setOnClickListener(this);

        mIvShareFc = findViewById(R.id.iv_share_fc);
        mIvShareFc.setOnClickListener(this);

        findViewById(R.id.iv_share_fc_bottom).setOnClickListener(this);

        mMagicIndicator = findViewById(R.id.magic_indicator);
        mLoadingLayout = findViewById(R.id.loading_layout);
        mLlContent = findViewById(R.id.ll_content);

        findViewById(R.id.iv_activity_rules).setOnClickListener(this);
    }


    @Override
    protected void initData() {
        super.initData();
        mContainerHelper = new FragmentContainerHelper();
        // This activity is the item listener, so tab taps reach onItemClick. The tab order 0, 1, 2
        // matches the cases in that switch.
        MagicIndicatorHelper.setMagicIndicator(
                this,
                mMagicIndicator,
                false,
                mContainerHelper,
                new String[]{"我的推荐", "我的奖励", "兑换历史"},
                this);

        // Loads the first tab's data for the initial display.
        mPresenter.getMyInvite();
    }


    /**
     * 微信分享
     */
    public void shareFriend() {
        // The flag has to be set before the request, because onInviteUrlSuccess reads it to pick
        // the share target.
        shareFriend = true;
        mPresenter.getInviteUrl();
        EventUtil.onEvent(mActivity, "zw_share_invitefriends");

    }

    /**
     * 朋友圈分享
     */
    public void shareCircleOfFriend() {
        shareFriend = false;
        mPresenter.getInviteUrl();
        EventUtil.onEvent(mActivity, "zw_share_Sharecircleoffriends");
    }

    /**
     * 使用免费时长
     */
    public void useRewardDate() {

        // The exchange request is sent only if the user confirms. On success,
        // onRewardGifVipSuccess reloads the reward tab.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), "兑换后，你获得的免费时长将在您现在的套餐基础上做相应天数的延长，确认要兑换吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.rewardGifVip();
                        EventUtil.onEvent(mActivity, "zw_share_exchange1");
                    }
                });
    }


    /**
     * 使用返现金额
     */
    public void useRewardAmount() {
        // Confirming sends no request here; it only logs the event and opens the package page
        // through ARouterHub.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), "返现金额暂时只能在购买套餐时使用，确定要使用吗？",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventUtil.onEvent(mActivity, "zw_share_exchange2");
                        Intent openVipIntent = ARouterHub.Utils.getIntent(mActivity, "/pay/PackageVersionActivity");
                        startActivity(openVipIntent);
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top and bottom share buttons share handlers. tv_use_timer and tv_use_amount belong
        // to the reward view, which sets this listener on them when it is inflated.
        if (id == R.id.iv_share_friend || id == R.id.iv_share_friend_bottom) {
            shareFriend();
        } else if (id == R.id.iv_share_fc || id == R.id.iv_share_fc_bottom) {
            shareCircleOfFriend();
        } else if (id == R.id.tv_use_timer) {
            useRewardDate();
        } else if (id == R.id.tv_use_amount) {
            useRewardAmount();
        } else if (id == R.id.iv_activity_rules) {
            // 活动规则
            startActivity(BannerViewActivity.newInstance(mActivity, CloudApi.BASE_PORTAL_URL + "/rules.html"));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.onEvent(mActivity, "zw_share_back");
    }

    @Override
    public void onItemClick(int clickPosition, View itemView, int what) {
        // Clearing first means only the selected tab's content is in mLlContent. A cached view
        // removed here has no parent afterwards, so it can be added again later.
        mLlContent.removeAllViews();

        switch (clickPosition) {
            case 0:
                // For example, tapping tab 0 again after it has loaded re-adds the stored view and
                // marks loading done without a request; before any load succeeds, the tap requests
                // the data again.
                if (mMyRecommendView == null) {
                    mPresenter.getMyInvite();
                } else {
                    mLlContent.addView(mMyRecommendView);
                    mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                break;
            case 1:
                if (mMyRewardView == null) {
                    mPresenter.myInviteReward();
                } else {
                    mLlContent.addView(mMyRewardView);
                    mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
                }
                break;
            case 2:
                // History is not cached, so each visit fetches it again and builds one row per
                // entry.
                mPresenter.myInviteExchange();
                break;
        }
    }

    /**
     * Required by the view contract; this screen does nothing with the token.
     */
    @Override
    public void onGetUserTokenSuccess(TokenBean response) {

    }


    @Override
    public void onMyInviteSuccess(MyInviteBean.MyInvite model) {
        // Each success inflates a new view and replaces the cached one.
        mMyRecommendView = ViewUtil.getContentView(mActivity, R.layout.layout_invite_my_recommend);
        TextView tvRegNum = mMyRecommendView.findViewById(R.id.tv_reg_num);
        TextView tvExperienceNum = mMyRecommendView.findViewById(R.id.tv_experience_num);
        TextView tvPayNum = mMyRecommendView.findViewById(R.id.tv_pay_num);

        // Counts get a person suffix; for example, regNum 12 shows as "12人".
        tvRegNum.setText(String.format("%s人", String.valueOf(model.regNum)));
        tvExperienceNum.setText(String.format("%s人", String.valueOf(model.tryNum)));
        tvPayNum.setText(String.format("%s人", String.valueOf(model.payNum)));

        mLlContent.addView(mMyRecommendView);
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);

    }

    @Override
    public void onInviteRewardSuccess(MyInviteRewardBean response) {
        mMyRewardView = ViewUtil.getContentView(mActivity, R.layout.layout_invite_my_reward);

        TextView tvTimer = mMyRewardView.findViewById(R.id.tv_timer);
        RoundTextView tvUseTimer = mMyRewardView.findViewById(R.id.tv_use_timer);
        // Setting this listener is what routes the reward buttons to onClick.
        tvUseTimer.setOnClickListener(this);

        TextView tvAmount = mMyRewardView.findViewById(R.id.tv_amount);
        RoundTextView tvUseAmount = mMyRewardView.findViewById(R.id.tv_use_amount);
        tvUseAmount.setOnClickListener(this);

        MyInviteRewardBean.MyInviteReward model = response.myInviteReward;

        // For example, inviteDays 30 shows as "30天" and inviteAmount 15 shows as "15元".
        tvTimer.setText(String.format("%s天", model.inviteDays));
        tvAmount.setText(String.format("%s元", model.inviteAmount));

        mLlContent.addView(mMyRewardView);
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onInviteExchangeSuccess(MyInviteExchangeBean response) {
        List<MyInviteExchangeBean.InviteExchange> list = response.list;
        // A null or empty list sets the empty state and adds no rows, so mLlContent stays empty
        // after onItemClick cleared it.
        if (list == null || list.isEmpty()) {
            mLoadingLayout.setStatus(LoadingLayout.EMPTY);
            return;
        }

        for (MyInviteExchangeBean.InviteExchange model : list) {
            View contentView = ViewUtil.getContentView(mActivity, R.layout.layout_invite_change_history);
            TextView tvDate = contentView.findViewById(R.id.tv_date);
            TextView tvContent = contentView.findViewById(R.id.tv_content);

            tvDate.setText(DateUtil.fmtDefaultDate(model.createTime));
            // rewardType 1 is a time exchange shown in days; any other type is shown as a cash
            // amount in yuan.
            if (model.rewardType == 1) {
                tvContent.setText(String.format("兑换时长%s天", model.value));
            } else {
                tvContent.setText(String.format("兑换返现金额%s元", model.value));
            }
            mLlContent.addView(contentView);
        }

        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onInviteUrlSuccess(InviteUrlBean response) {
        String shareUrl = response.shareUrl;
        // Both branches send the same title, text, icon and link; only the platform differs,
        // chosen by shareFriend.
        if (shareFriend) {
            // 微信好友分享
            ShareUtil.shareAction(mActivity, SHARE_MEDIA.WEIXIN,
                    "掌柜宝-老板管账神器", "您的100元红包还未领取，点击领取>>", R.drawable.ic_share_launcher,
                    shareUrl);
        } else {
            // 微信朋友圈
            ShareUtil.shareAction(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE,
                    "掌柜宝-老板管账神器", "您的100元红包还未领取，点击领取>>", R.drawable.ic_share_launcher,
                    shareUrl);
        }
    }

    @Override
    public void onRewardGifVipSuccess() {
        ToastUtil.toast("兑换成功，重新登录后生效");
        // Clearing and refetching rebuilds the reward view so that it shows the new balance, and
        // onInviteRewardSuccess replaces mMyRewardView.
        mLlContent.removeAllViews();
        mPresenter.myInviteReward();
    }
}
