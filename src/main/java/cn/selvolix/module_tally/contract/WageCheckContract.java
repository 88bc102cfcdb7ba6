/*
 * Loads a WageCheckBean with a GET to /tally/refundIncome and hands it to a view that also shows
 * loading state. The view calls loadData on P with its query parameters. P marks the load as
 * started, and the network callback then either passes the bean on and marks success, or marks
 * failure.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.WageCheckBean;

import java.util.HashMap;

public interface WageCheckContract {

    interface View extends ILoadingView {

        void onSuccess(WageCheckBean response);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter{
        @Override
        public void loadData(HashMap<String, Object> params) {
            // Loading starts before the request is sent, so each outcome below can close it with
            // onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/refundIncome", params, new CommonResponseCallBack<WageCheckBean>() {
                @Override
                public void onSuccess(Object tag, WageCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base callback's own exception handling runs first, then the view is
                    // switched to its failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
