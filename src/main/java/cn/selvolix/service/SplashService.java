/*
 * Fetches the launch banner in the background and keeps it for a later start: onCreate builds the
 * banner presenter and attaches it with the application context, onHandleWork asks it for the
 * "APP_LAUNCH" banner, and onSuccess stores the reply in CacheManager under that same key and
 * preloads the full picture.
 */
package cn.selvolix.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import cn.selvolix.commonbiz.contract.banner.GlobalBannerContract;
import cn.selvolix.customlib.bean.BannerInfoBean;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.web.manager.CacheManager;

@Deprecated
public class SplashService extends JobIntentService implements
        GlobalBannerContract.View {

    /**
     * Unique job ID for this service.
     */
    public static final int JOB_ID = 1;

    private GlobalBannerContract.P mBannerPresenter;

    private BannerInfoBean.BannerInfo mBannerInfo;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, SplashService.class, JOB_ID, work);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mBannerPresenter = new GlobalBannerContract.P();
        mBannerPresenter.attachView(getApplicationContext(), this);
    }

    @Override
    protected void onHandleWork(Intent intent) {
        mBannerPresenter.getBanner("APP_LAUNCH");
    }

    @Override
    public void onSuccess(BannerInfoBean response) {
        mBannerInfo = response.getBannerInfo();
        // The cache is written before the check, so a null banner is passed to setCache as well;
        // only the image preload needs a non-null banner with a non-empty full picture.
        CacheManager.getInstance().setCache("APP_LAUNCH", mBannerInfo);
        if (mBannerInfo != null && !TextUtils.isEmpty(mBannerInfo.getFullPic())) {
            ImageUtils.preLoadBanner(getApplicationContext(), mBannerInfo.getFullPic());
        }
    }

    @Override
    public void onFail() {

    }
}
