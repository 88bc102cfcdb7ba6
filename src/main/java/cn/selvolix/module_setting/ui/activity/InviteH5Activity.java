/*
 * Shows the invitation web page in a web view and links it to native sharing, reward exchange and
 * sign-in. onCreate sets the page URL, loads it, then asks for a user token. The page-finished
 * callback and the token callback share onPageFinished and mToken, so the sign-in script is pushed
 * once both are ready, whichever arrives last. Page script calls the annotated methods, which
 * start invite-URL requests or open confirmation dialogs. The presenter's success callbacks then
 * share to WeChat or reload the page so it shows the new state.
 */
package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;

import cn.selvolix.customlib.bean.TokenBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.GetUserTokenContract;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseWebViewActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ShareUtil;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.textview.AlphaImageView;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.InviteUrlBean;
import cn.selvolix.module_setting.bean.MyInviteBean;
import cn.selvolix.module_setting.bean.MyInviteExchangeBean;
import cn.selvolix.module_setting.bean.MyInviteRewardBean;
import cn.selvolix.module_setting.contract.InviteContract;

import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 功能：邀请有礼
 */

public class InviteH5Activity extends BaseWebViewActivity implements InviteContract.View, GetUserTokenContract.View {
    /**
     * Handles the invite URL, reward and exchange requests; its results arrive on the View
     * callbacks below.
     */
    private InviteContract.P mPresenter;
    private AlphaTextView mIvShareFc;
    private AlphaImageView mIvShareFriend;
    /**
     * Fetches the token the page needs for sign-in; the result lands in onGetUserTokenSuccess or
     * onGetUserTokenError.
     */
    private GetUserTokenContract.P mGetUserTokenPresenter;
    /**
     * Carries the tapped share target across the asynchronous invite-URL request: true for a
     * WeChat friend, false for the moments feed. onInviteUrlSuccess reads it.
     */
    private boolean shareFriend;

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, InviteH5Activity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, ViewUtil.getColor(R.color.blue_invite_bar));
        StatusBarUtil.setLightMode(mActivity);
        setContent(R.layout.activity_invite_h5_layout);
        String title = "邀请有礼";
        setTitle(title);

        EventUtil.onEvent(mActivity, "zw_share_show");

        // mUrl has to be set before initWebView and loadUrl, which use it.
        mUrl = CloudApi.BASE_PORTAL_URL + "/invitation.html";

        initWebView();
        loadUrl();

        mPresenter = new InviteContract.P();
        mPresenter.attachView(mActivity, this);

        mGetUserTokenPresenter = new GetUserTokenContract.P();
        mGetUserTokenPresenter.attachView(mActivity, this);
        // Requested after loading has started, so the token may arrive before or after the page
        // finishes; the two callbacks handle either order.
        mGetUserTokenPresenter.getUserToken();
    }

    @Override
    protected void initWebView() {
        super.initWebView();
    }

    @Override
    protected void initView() {
        super.initView();

        // The bottom share buttons are routed to this class's onClick.
        findViewById(R.id.iv_share_friend_bottom).setOnClickListener(this);
        findViewById(R.id.iv_share_fc_bottom).setOnClickListener(this);
    }

    @Override
    public void onPageFinishedCallBack(WebView webView, String s) {
        // Marks the page ready, so a token that arrives later pushes sign-in at once.
        onPageFinished = true;
        // Runs on every page finish, including the reloads after rewards, so each fresh page gets
        // the sign-in again.
        setWebSignIn();
    }

    /**
     * Passes the user id and token, as JS string literals, into the page's setWebSignIn function,
     * only while the page shown is on the invitation page's host.
     */
    private void setWebSignIn() {
        if (!TextUtils.isEmpty(mToken) && isOwnPage()) {
            mWebView.loadUrl("javascript:setWebSignIn(" + jsString(UserInfo.getInstance().getUUserId()) + "," + jsString(mToken) + ")");
        }
    }

    /**
     * Called from page script as well as from onClick; the share itself waits until the presenter
     * returns the invite URL.
     */
    @JavascriptInterface
    public void shareFriend() {
        shareFriend = true;
        mPresenter.getInviteUrl();
        EventUtil.onEvent(mActivity, "zw_share_invitefriends");
    }

    @JavascriptInterface
    public void shareCircleOfFriend() {
        shareFriend = false;
        mPresenter.getInviteUrl();
        EventUtil.onEvent(mActivity, "zw_share_Sharecircleoffriends");
    }

    @JavascriptInterface
    public void useRewardDate() {
        // The exchange request is sent only when the user confirms the dialog.
        DialogUtil.showTwo(mActivity, getString(R.string.tips), "兑换后，你获得的免费时长将在您现在的套餐基础上做相应天数的延长，确认要兑换吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.rewardGifVip();
                EventUtil.onEvent(mActivity, "zw_share_exchange1");
            }
        });
    }

    @JavascriptInterface
    public void useRewardAmount() {
        DialogUtil.showTwo(mActivity, getString(R.string.tips), "返现金额暂时只能在购买套餐时使用，确定要使用吗？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventUtil.onEvent(mActivity, "zw_share_exchange2");
                // Confirming only opens the package purchase screen through the router path, where
                // the cashback can be spent; no request is sent here.
                Intent intent = ARouterHub.Utils.getIntent(mActivity, "/pay/PackageVersionActivity");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The top and bottom share buttons take the same path as the page's own share calls; any
        // other id goes to the base class.
        if (id == R.id.iv_share_friend || id == R.id.iv_share_friend_bottom) {
            shareFriend();
        } else if (id == R.id.iv_share_fc || id == R.id.iv_share_fc_bottom) {
            shareCircleOfFriend();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.onEvent(mActivity, "zw_share_back");
    }

    @Override
    public void onMyInviteSuccess(MyInviteBean.MyInvite response) {
        loadUrl();
    }

    @Override
    public void onInviteRewardSuccess(MyInviteRewardBean response) {
        loadUrl();
    }

    @Override
    public void onInviteExchangeSuccess(MyInviteExchangeBean response) {
        loadUrl();
    }

    @Override
    public void onInviteUrlSuccess(InviteUrlBean response) {
        // Both branches use the same title, text, icon and URL; only the WeChat target differs,
        // chosen by the flag that shareFriend or shareCircleOfFriend set.
        String shareUrl = response.shareUrl;

        if (shareFriend) {
            ShareUtil.shareAction(mActivity, SHARE_MEDIA.WEIXIN, "账王-老板管账神器", "您的100元红包还未领取，点击领取>>", R.drawable.ic_share_launcher, shareUrl);
        } else {
            ShareUtil.shareAction(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE, "账王-老板管账神器", "您的100元红包还未领取，点击领取>>", R.drawable.ic_share_launcher, shareUrl);
        }

    }

    @Override
    public void onRewardGifVipSuccess() {
        // The page is reloaded so the exchanged reward shows; the toast says the change applies
        // after the next sign-in.
        ToastUtil.toast("兑换成功，重新登录后生效");
        loadUrl();
    }

    @Override
    public void onGetUserTokenSuccess(TokenBean response) {
        mToken = response.token;

        // While the page is still loading, onPageFinishedCallBack does the push instead.
        if (onPageFinished) {
            setWebSignIn();
        }
    }

    @Override
    public void onGetUserTokenError() {
        // Reloads without a token; the page's finish callback then skips sign-in unless a token is
        // already held.
        loadUrl();
    }
}
