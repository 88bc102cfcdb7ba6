/*
 * Loads one record from the arapAccountChange endpoint that ArApAccountChangeAddContract posts to.
 * It uses the loading-state flow: onLoadStart, then a GET with the caller's params, then onSuccess
 * followed by onLoadSuccess, or onLoadFail after the base error handler.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ArApAccountChangeCheckBean;

import java.util.HashMap;

public interface ArApAccountChangeCheckContract {
    interface View extends ILoadingView {
        void onSuccess(ArApAccountChangeCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<ArApAccountChangeCheckContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            // The caller's params are sent as given; unlike the list presenters, no page number is
            // added.
            NetManager.getInstance().requestGet(mContext, "/tally/arapAccountChange", params, new CommonResponseCallBack<ArApAccountChangeCheckBean>(){
                @Override
                public void onSuccess(Object tag, ArApAccountChangeCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // This runs after super.onExceptionCallBack, so the base callback's handling
                    // comes before the view is told loading failed.
                    mView.onLoadFail();
                }
            });
        }
    }
}
