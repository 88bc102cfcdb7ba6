/*
 * Launch screen that leaves only after two independent conditions hold: a routing decision from
 * the presenters and the end of the launch banner. Startup runs in sequence: async layout
 * inflation, the protocol step, the ImeiHelper step, then views, presenters and data requests.
 * Routing callbacks such as onOpenSuccess or intoLoginActivity set the target path and the API
 * flag. The banner ends when it is absent or fails to load, when its countdown reaches 100, when
 * the skip control is tapped, when the banner page returns OK, or on startQuickLogin. Both paths
 * meet in doStartActivity, which opens the target only when both flags are set.
 */
package cn.selvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.selvolix.R;
import cn.selvolix.commonbiz.contract.banner.UploadBannerClickContract;
import cn.selvolix.contract.SplashContract;
import cn.selvolix.customlib.annotation.CrashActivityFilter;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.helper.AsyncLayoutInflater;
import cn.selvolix.customlib.helper.ImeiHelper;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.imageloader.progress.ImageDownLoadCallBack;
import cn.selvolix.customlib.ui.activity.BannerViewActivity;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.AsyncLayoutUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.util.buried.BuriedPointUtil;
import cn.selvolix.customlib.widget.imageview.ResizeImageView;
import cn.selvolix.customlib.widget.textview.CircleTextProgressbar;
import cn.selvolix.lib_login_logic.contract.ThirdPartLoginContract;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.util.ProtocolUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

@CrashActivityFilter(filter = true)
public class SplashActivity extends BaseMvpActivity<SplashContract.P>
        implements SplashContract.View,
        ILoginView,
        ThirdPartLoginContract.View,
        View.OnClickListener {

    private ProgressBar mProgressBar;

    private CircleTextProgressbar mTvCount;

    private ResizeImageView mIvBanner;

    /**
     * Launch banner from the presenter; null or an empty full picture counts as no banner, as
     * hasBanner checks.
     */
    private BannerInfoBean.BannerInfo mBannerInfo;

    private UploadBannerClickContract.P mClickPresenter;

    private LoginPresenter mLoginPresenter;
    private ThirdPartLoginContract.P mThirdLoginP;

    private PermissionHelper mHelper;
    /**
     * Router path of the next screen; it starts at the login page and each routing callback
     * overwrites it.
     */
    private String mActivityPath = "/login/LoginActivity";
    /**
     * Sent as the "loginPage" extra; set only by the login routes and never cleared, so a route
     * chosen later still carries it once set.
     */
    private String mLoginPage;

    /**
     * Set by every routing callback; doStartActivity leaves nothing until it is true.
     */
    private boolean mApiLoadFinished;
    /**
     * Ends the banner wait; while it is false, a present banner makes doStartActivity show the
     * countdown instead of leaving.
     */
    private boolean mBannerLoadFinished;

    private HashMap<String, String> mEventMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        mHelper = new PermissionHelper(this);
        // The presenter gets the same helper that onRequestPermissionsResult feeds, before any of
        // its requests run.
        mPresenter.setHelper(mHelper);
        mOpenBaseInitMethod = false;

        // Content exists only after off-thread inflation, so every view lookup must wait for this
        // callback, and initProtocol is chained here.
        AsyncLayoutUtil.inflate(this, R.layout.app_activity_splash, new AsyncLayoutInflater.OnInflateFinishedListener() {
            @Override
            public void onInflateFinished(View view, int resid, ViewGroup parent) {
                setContent(view);
                initProtocol();
            }
        });
    }

    private void initProtocol() {
        ProtocolUtil.splashInit(mActivity, new ProtocolUtil.CallBack() {
            @Override
            public void initSuccess() {
                // init runs only from this completion callback, so views, presenters and requests
                // all start after both the protocol and the ImeiHelper steps.
                ImeiHelper.getInstance(mActivity, mHelper, new ImeiHelper.CallBack() {
                    @Override
                    public void complete() {
                        init();
                    }
                });
            }
        });
    }


    private void init() {
        // Views come first so the banner callback finds mIvBanner and mProgressBar, and presenters
        // come before data so login callbacks find mLoginPresenter and mThirdLoginP.
        initView();
        initEvent();
        initData();
    }


    @Override
    protected void setDarkStatus() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void initView() {
        super.initView();

        EventUtil.onEvent(mActivity, "zw_open_pageview");

        mIvBanner = (ResizeImageView) findViewById(R.id.iv_banner);
        mIvBanner.setResizeEnable(false);
        mIvBanner.setOnClickListener(this);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
        mTvCount = (CircleTextProgressbar) findViewById(R.id.circle_last_time);
        mTvCount.setOnClickListener(this);
    }


    @Override
    protected void initData() {
        // The banner request starts here, while the version check runs on a pool thread so it does
        // not hold up this one.
        mPresenter.getAppLaunchBanner();
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                mPresenter.getAppVersion();
            }
        });
        BuriedPointUtil.INSTANCE.upLoadData();
    }

    @Override
    public void getLaunchBannerSuccess(BannerInfoBean.BannerInfo bannerInfo) {
        this.mBannerInfo = bannerInfo;

        // With a banner, the image must load before the countdown; a load failure ends the banner
        // wait at once so the route can open without it.
        if (hasBanner()) {
            mIvBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageUtils.loadBanner(this, mBannerInfo.getFullPic(), mIvBanner, new ImageDownLoadCallBack() {
                @Override
                public void onSuccess(File file) {
                    // If routing is not decided yet nothing happens here; doStartActivity shows
                    // the countdown once a routing callback sets the API flag.
                    if (mApiLoadFinished) {
                        showCount();
                    }
                }

                @Override
                public void onFail(Throwable e) {
                    mBannerLoadFinished = true;
                    doStartActivity();
                }
            });
        } else {
            // No banner: the default picture is shown and the banner wait ends now, so the screen
            // leaves as soon as routing is decided.
            mProgressBar.setVisibility(View.INVISIBLE);
            mIvBanner.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mIvBanner.setImageResource(R.drawable.splash_banner_default);
            mBannerLoadFinished = true;
            doStartActivity();
        }
    }



    private boolean hasBanner() {
        return mBannerInfo != null && !TextUtils.isEmpty(mBannerInfo.getFullPic());
    }

    @Override
    protected void initEvent() {
        mLoginPresenter = new LoginPresenter();
        mLoginPresenter.attachView(this, this);
        mThirdLoginP = new ThirdPartLoginContract.P();
        mThirdLoginP.attachView(mActivity, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The skip control ends the banner wait even without a banner, but only with a banner
            // does it stop the countdown and try to leave.
            case R.id.circle_last_time:
                mBannerLoadFinished = true;
                if (hasBanner()) {
                    mTvCount.stop();
                    mTvCount.setVisibility(View.INVISIBLE);
                    mEventMap.clear();
                    if(!TextUtils.isEmpty(mBannerInfo.getName())){
                        mEventMap.put("openname",mBannerInfo.getName());
                    }
                    EventUtil.onEvent(mActivity, "zw_open_passed");

                    doStartActivity();
                }
                break;
            case R.id.iv_banner:
                // Taps are ignored until a banner exists and routing is decided, so the banner
                // page never opens before the next screen is known.
                if (!hasBanner() || !mApiLoadFinished) {
                    return;
                }
                if(!TextUtils.isEmpty(mBannerInfo.getName())){
                    mEventMap.put("openname",mBannerInfo.getName());
                }
                // A banner without a URL does not open; its name is still put in the event map
                // first.
                if (TextUtils.isEmpty(mBannerInfo.getUrl())) {
                    return;
                }

                if (mClickPresenter == null) {
                    mClickPresenter = new UploadBannerClickContract.P();
                    mClickPresenter.attachView(this, new UploadBannerClickContract.View() {
                    });
                }
                mClickPresenter.upload(mBannerInfo.getBannerId());
                EventUtil.onEvent(mActivity, "zw_open_click");

                mTvCount.stop();
                mTvCount.setVisibility(View.GONE);
                // Request code 9 ties this to onActivityResult, which resumes the exit only on
                // RESULT_OK.
                startActivityForResult(BannerViewActivity.newInstance(mActivity, mBannerInfo.getUrl()), 9);
                break;
        }
    }

    /**
     * Hides the spinner and starts the circular countdown; when its progress reaches 100 the
     * banner wait ends and doStartActivity runs again, now past the banner check.
     */
    private void showCount() {
        mProgressBar.setVisibility(View.INVISIBLE);
        mTvCount.setVisibility(View.VISIBLE);
        mTvCount.setProgressType(CircleTextProgressbar.ProgressType.COUNT);
        mTvCount.start();
        mTvCount.setCountdownProgressListener(0, new CircleTextProgressbar.OnCountdownProgressListener() {
            @Override
            public void onProgress(int what, int progress) {
                if (progress == 100) {
                    mBannerLoadFinished = true;
                    doStartActivity();
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mHelper != null) {
            mHelper.handleRequestPermissionsResult(
                    requestCode, permissions, grantResults);
        }
    }


    @Override
    public void autoLogin() {
        // Password login is used when both the stored user ID and password are non-empty;
        // otherwise a saved third-party login is retried, and the login screen is the fallback.
        HashMap<String, Object> data = new HashMap<>();
        UserInfo user = UserInfo.getInstance();
        String userId = user.getUUserId();
        String password = user.getsPassword();
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(password)) {
            // One timestamp goes both into the MD5 token and into the request, so both carry the
            // same value.
            String timestamp = DateUtil.fmtDate(new Date(), "yyyyMMddHHmmss");
            data.put("uUserId", userId);
            data.put("token", MD5.getToken(userId, timestamp, password));
            data.put("timestamp", timestamp);
            data.put("cid", PushContract.P.getGeTuiCid());
            data.put("deviceToken", PushContract.P.getDeviceToken());
            data.put("password", password);
            data.put("opCorpId", user.getOpCorpId());
            data.put("isSuperPwd", user.getIsSuperPwd());
            mPresenter.doLogSignIn(data);
        } else {
            String nickName = user.getNickname();
            String qqOpenId = user.getQqOpenId();
            String qqOldOpenId = user.getQqOldOpenId();
            String wxOpenId = user.getWxOpenId();
            String wxOldOpenId = user.getWxOldOpenId();
            data.put("nickname", nickName);

            // A QQ or WX retry needs the stored login method to match and both the current and old
            // open IDs to be non-empty; if any piece is missing, the user goes to the login
            // screen.
            if (TextUtils.equals(Constants.Config.LOGIN_QQ, user.getLoginMethod())
                    && !TextUtils.isEmpty(qqOpenId)
                    && !TextUtils.isEmpty(qqOldOpenId)) {
                data.put("openId", qqOpenId);
                data.put("oldOpenId", qqOldOpenId);
                mThirdLoginP.doQQ(data);
            } else if (TextUtils.equals(Constants.Config.LOGIN_WX, user.getLoginMethod())
                    && !TextUtils.isEmpty(wxOpenId)
                    && !TextUtils.isEmpty(wxOldOpenId)) {
                data.put("openId", wxOpenId);
                data.put("oldOpenId", wxOldOpenId);
                mThirdLoginP.doWx(data);
            } else {
                intoLoginActivity();
            }
        }
    }


    @Override
    public void doQuickLoginSuccess(HashMap<String, Object> params, LoginBean response) {
        mLoginPresenter.handleLoginSuccessData(params, response);
    }

    @Override
    public void doOpenBook() {
        HashMap<String, Object> data = new HashMap<>();
        // The open-book request is sent with an empty parameter map.
        mLoginPresenter.doOpenBook(data);
    }

    @Override
    public void doBind() {
        this.intoLoginActivity();
    }

    @Override
    public void onFail() {
        intoLoginActivity();
    }

    @Override
    public void onLoginError() {
        this.intoLoginActivity();
    }

    @Override
    public void onNeedRandCode() {
    }

    @Override
    public void intoGuide() {
        mActivityPath = "/app/GuideActivity";
        mApiLoadFinished = true;
        doStartActivity();
    }

    //进入登陆或注册
    @Override
    public void intoLoginActivity() {
        // Same target, extra and flag as intoLoginFirst.
        mActivityPath = "/login/LoginActivity";
        mLoginPage = "msg_code_login";
        mApiLoadFinished = true;
        doStartActivity();
    }

    private void quitQuickLoginActivity() {
        mPresenter.quitLogin();
    }

    @Override
    public void intoLoginFirst() {
        mActivityPath = "/login/LoginActivity";
        mLoginPage = "msg_code_login";
        mApiLoadFinished = true;
        doStartActivity();
    }

    @Override
    public void onOpenSuccess() {
        mActivityPath = "/app/MainActivity";
        mApiLoadFinished = true;
        doStartActivity();
    }

    @Override
    public void onOpenFail() {
        mActivityPath = "/pick/PickBookActivity";
        mApiLoadFinished = true;
        doStartActivity();
    }

    @Override
    public void onPickBook() {
        mActivityPath = "/pick/PickBookActivity";
        mApiLoadFinished = true;
        doStartActivity();
    }

    /**
     * Gate for leaving: a present banner that has not finished shows the countdown and returns;
     * otherwise quick login is quit, and the target opens only once routing is decided. For
     * example, with a banner shown, onOpenSuccess first shows the countdown, and at 100 the second
     * call opens /app/MainActivity.
     */
    private void doStartActivity() {
        if (hasBanner() && !mBannerLoadFinished) {
            showCount();
            return;
        }
        // This quit runs on every call that gets past the banner check, even before routing is
        // decided.
        quitQuickLoginActivity();
        if (!mApiLoadFinished) {
            return;
        }
        // Without a banner the banner flag can still be false when routing arrives before the
        // banner reply; getLaunchBannerSuccess then calls in again to leave.
        if (mApiLoadFinished && mBannerLoadFinished) {
            Intent intent = ARouterHub.Utils.getIntent(mActivity, mActivityPath);
            if (!TextUtils.isEmpty(mLoginPage)) {
                intent.putExtra("loginPage", mLoginPage);
            }
            this.startActivity(intent);
            this.overridePendingTransition(
                    R.anim.screen_zoom_in, R.anim.screen_zoom_out);
            this.finish();
        }
    }


    @Override
    public void startQuickLogin() {
        // Ends the banner wait without calling doStartActivity, so the exit happens on the next
        // routing callback.
        mBannerLoadFinished = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the banner page under request code 9 resumes the exit; any
        // other result goes to the base class.
        if ((resultCode == RESULT_OK) && (requestCode == 9)) {
            mBannerLoadFinished = true;
            doStartActivity();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
