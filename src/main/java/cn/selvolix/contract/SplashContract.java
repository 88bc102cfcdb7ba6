/*
 * Drives the splash screen. getAppVersion checks the version, refreshes cached base data and may
 * show a forced update dialog; it then goes through intoApp and doLogin. doLogin routes the view
 * to the guide, to automatic login, or to one-tap quick login through YxConfig and
 * /main/quickLogin. Failures fall back to one of the login entry points on the view.
 * getAppLaunchBanner shows the cached launch image and refreshes the cache for a later start.
 * detachView cancels the banner task and releases the version request.
 */
package cn.selvolix.contract;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.selvolix.AppData;
import cn.selvolix.commonbiz.contract.PickCurrencyContract;
import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.AppVersion;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.helper.DownLoadManager;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.listener.DownLoadManagerCallBack;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.yx.YxConfig;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.RxBus;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * description: 启动页所需要的所有服务
 */
public interface SplashContract {
    /**
     * Navigation and result callbacks the presenter calls; doQuickLoginSuccess is shared by quick
     * login and password sign-in.
     */
    interface View{
        void intoGuide();
        void intoLoginActivity();

        void autoLogin();

        void startQuickLogin();

        void doQuickLoginSuccess(HashMap<String, Object> params, LoginBean loginBean);

        void intoLoginFirst();

        // 启动图加载完成
        void getLaunchBannerSuccess(BannerInfoBean.BannerInfo data);
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void getAppVersion();

        public abstract void doLogSignIn(HashMap<String, Object> params);

        public abstract void getAppLaunchBanner();

        public abstract void putImei(String prepareDate);

    }

    /**
     * Presenter state shares mContext and mView from BasePresenter; setHelper must run before the
     * update dialog or quick login needs the permission helper.
     */
    class P extends Presenter {

        private PermissionHelper mHelper;

        /**
         * Start time in milliseconds that intoApp measures elapsed splash time against.
         */
        private long mLastTime;

        /**
         * Minimum splash time in milliseconds; at 0 the delay branch in intoApp only runs if the
         * clock reads earlier than mLastTime.
         */
        private int DURATION_TIME = 0;

        /**
         * Held so detachView can cancel the cache read if the screen goes away first.
         */
        private AsyncTask<Object,Object,BannerInfoBean.BannerInfo> mTask;

        private Disposable mAppVersionDisposable;
        private YxConfig mYxConfig;
    private PickCurrencyContract.P2 mCurrencyPresenter;

        public void setHelper(PermissionHelper helper) {
            mHelper = helper;
        }

        @Override
        public void putImei(String prepareDate) {

        }

        @Override
        public void getAppVersion() {
            // Version check that gates entry. On success it validates the caches, handles module
            // versions, reloads currency data and then decides on the update dialog. Fail and
            // error both go straight to the login activity, skipping guide and quick login.
            mAppVersionDisposable = NetManager.getInstance().requestGet(mContext,"/global/version",new HashMap<String, Object>(),new CommonResponseCallBack<AppVersion>(){
                @Override
                public void onSuccess(Object tag, AppVersion response) {
                    CacheManager.getInstance().checkCacheVersion();//校验缓存
                    final AppVersion.LastVersionEntity lastVersion = response.getLastVersion();
                    CacheManager.getInstance().dealModeVersion(response.getModelVer());//处理模块基础数据

                    //更新全局基础数据
                mCurrencyPresenter = new PickCurrencyContract.P2();
                // Currency data is reloaded on every successful version check, through a fresh P2
                // each time.
                mCurrencyPresenter.loadData(1);


          final DownLoadManager manager = new DownLoadManager(mContext);
                    manager.addAppVersionInfoCache(lastVersion);
                    // Only a forced update shows the dialog. Cancelling it still enters the app,
                    // and its onSuccess does nothing, so entry waits for the user's choice.
                    // Without a forced update, entry follows at once.
                    if(manager.updateDialogIsForceRequired(lastVersion)){
                        manager.getUpDateDialog(lastVersion, mHelper, new DownLoadManagerCallBack() {
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onCancel() {
                                intoApp();
                            }
                        }).show();
                    }else{
                        intoApp();
                    }
                }

                @Override
                public void onFail(Object tag, ApiException apiException,BaseData<AppVersion> baseData) {
                    super.onFail(tag, apiException,baseData);
                    mView.intoLoginActivity();
                }
                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    mView.intoLoginActivity();
                }

            });
        }

        public void intoApp(){
            // Example: with DURATION_TIME at 3000 and 1200 ms passed, doLogin is posted after 1800
            // ms; once 3000 ms or more have passed, it runs directly.
            long passTime = System.currentTimeMillis() - mLastTime;
            if(passTime < DURATION_TIME) {
                AppData.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doLogin();
                    }
                }, DURATION_TIME - passTime);
            }else{
                doLogin();
            }
        }

        private void doLogin(){
            // The first launch always goes to the guide, ahead of any login check.
            if (CacheManager.getInstance().isFirstIn()) {//第一次进入,首先进去引导页,再去登录
                mView.intoGuide();
            } else {
                    // Saved user info means automatic login; without it, quick login is tried.
                    if (CacheManager.getInstance().isUserInfoInit()) {
                        mView.autoLogin();
                    } else {
                        initQuickLogin(mHelper);
                    }
            }
        }

        /**
         * The view is told quick login is starting before YxConfig is set up.
         */
        public void initQuickLogin(PermissionHelper mPermissionHelper) {
            mView.startQuickLogin();
            initYx();
        }

        private void initYx() {
            mYxConfig = YxConfig.getInstance();
            // A token leads to the server exchange. Failure or choosing another method sends the
            // view to intoLoginFirst, not to intoLoginActivity, and startLogin needs no action.
            mYxConfig.init(mContext).doQuickLogin(new YxConfig.LoginCallBack() {
                @Override
                public void success(String token) {
                    doQuickLogin(token);
                }
                @Override
                public void startLogin() {
                }
                @Override
                public void fail(String authTypeDes) {
                    mView.intoLoginFirst();
                }
                @Override
                public void otherLogin() {
                    mView.intoLoginFirst();
                }
            });
        }

        private void doQuickLogin(String token) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            // The same params map holding the token is handed to the view with the response. Any
            // exception from the request sends the view to intoLoginFirst.
            NetManager.getInstance().requestPost(mContext, "/main/quickLogin", params, false, new CommonResponseCallBack<LoginBean>() {
                @Override
                public void onSuccess(Object tag, LoginBean response) {
                    mView.doQuickLoginSuccess(params,response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    mView.intoLoginFirst();
                }
            });
        }

        @Override
        public void doLogSignIn(final HashMap<String, Object> params) {
            // Posts the caller's params to /main/login/signIn and reports success through the same
            // view method as quick login. Error and fail both fall back to the login activity
            // after the base handling.
            NetManager.getInstance().requestPost(mContext, "/main/login/signIn", params, false, new CommonResponseCallBack<LoginBean>() {
                @Override
                public void onSuccess(Object tag, LoginBean response) {
                    mView.doQuickLoginSuccess(params,response);
                }
                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                    mView.intoLoginActivity();
                }
                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<LoginBean> baseData) {
                    super.onFail(tag, apiException, baseData);
                    mView.intoLoginActivity();
                }
            });
        }

        @Override
        public void detachView(Context context) {
            super.detachView(context);
            // The task is cancelled with interruption, so onPostExecute will not reach a detached
            // view.
            if(mTask!=null){
                mTask.cancel(true);
            }
            // Releases the version request started in getAppVersion.
            RxBus.getInstance().unRegister(mAppVersionDisposable);
        }

        public  void quitLogin(){
            // Only acts once YxConfig was set up; clears the context, destroys the quick-login
            // instance and nulls it so repeat calls do nothing.
            if(mYxConfig != null){
                mContext = null;
                mYxConfig.destory();
                mYxConfig = null;
            }
        }

        @Override
        public void getAppLaunchBanner() {
            // The cache is read off the main thread. A read that throws removes the APP_LAUNCH
            // entry and yields null, so the view can receive null.
            mTask = new AsyncTask<Object, Object, BannerInfoBean.BannerInfo>(){

                @Override
                protected BannerInfoBean.BannerInfo doInBackground(Object[] objects) {
                    try {
                        return CacheManager.getInstance().readFromCache("APP_LAUNCH",BannerInfoBean.BannerInfo.class);
                    }catch (Exception e){
                        CacheManager.getInstance().removeCache("APP_LAUNCH");
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(BannerInfoBean.BannerInfo bannerInfo) {
                    mView.getLaunchBannerSuccess(bannerInfo);
                }
            };
            mTask.execute();

            // A fresh banner is fetched on a pool thread and only written to the APP_LAUNCH cache,
            // not shown now. This launch shows the cached image and the next launch uses this one.
            final GlobalBannerContract.P mBannerPresenter = new GlobalBannerContract.P();
            mBannerPresenter.attachView(BaseApp.getContext(),new GlobalBannerContract.View() {
                @Override
                public void onSuccess(BannerInfoBean response) {
                    BannerInfoBean.BannerInfo item = response.getBannerInfo();
                    CacheManager.getInstance().setCache("APP_LAUNCH", item);
                    // The image is preloaded only when the banner exists and has a non-empty full
                    // picture URL; a null item is still written to the cache.
                    if(item!=null && !TextUtils.isEmpty(item.getFullPic())) {
                        ImageUtils.preLoadBanner(BaseApp.getContext(), item.getFullPic());
                    }
                }

                @Override
                public void onFail() {
                }
            });
            ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    mBannerPresenter.getBanner("APP_LAUNCH");
                }
            });
        }

    }

}
