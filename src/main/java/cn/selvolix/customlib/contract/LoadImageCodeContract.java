/*
 * Loads an image verification code straight into a caller-supplied ImageView and tells the view
 * whether the download worked. The URL joins CloudApi.BASE_URL, BASE_URL_SEGMENT and
 * /global/randCode, and the load goes through ImageUtils rather than NetManager. Success is
 * reported directly, while failure is reposted to BaseApp's handler before the view is told.
 */
package cn.selvolix.customlib.contract;

import android.content.Context;
import android.widget.ImageView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.imageloader.progress.ImageDownLoadCallBack;

import java.io.File;

public interface LoadImageCodeContract {

    interface View {
        void onLoadImageCodeSuccess();
        void onLoadImageCodeFail();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadImageCode(Context context,final ImageView ivSmsCode);


    }

    class P extends Presenter {

        @Override
        public void loadImageCode(Context context,final ImageView ivSmsCode) {
            ImageUtils.loadImageCode(context, CloudApi.BASE_URL + CloudApi.BASE_URL_SEGMENT + "/global/randCode", ivSmsCode, new ImageDownLoadCallBack() {
                @Override
                public void onSuccess(File file) {
                    mView.onLoadImageCodeSuccess();
                }

                @Override
                public void onFail(Throwable e) {
                    // On failure the view is called from a Runnable on this handler, so it runs on
                    // the handler's thread and not on the thread that reported the failure.
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            mView.onLoadImageCodeFail();
                        }
                    });
                }
            });
        }
    }
}
