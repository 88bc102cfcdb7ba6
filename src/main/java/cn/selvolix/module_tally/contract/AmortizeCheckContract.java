/*
 * Fetches one deferred record using the same loading-state flow as the other check presenters:
 * start, then a GET with the caller's params, then either deliver the AmortizeCheckBean and report
 * success, or report failure.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.AmortizeCheckBean;

import java.util.HashMap;

public interface AmortizeCheckContract {
    interface View extends ILoadingView {
        void onSuccess(AmortizeCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<AmortizeCheckContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/deferred", params, new CommonResponseCallBack<AmortizeCheckBean>(){
                @Override
                public void onSuccess(Object tag, AmortizeCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handler runs first and the view is told about the failure
                    // afterwards, so both the default error handling and the view's failure state
                    // apply.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
