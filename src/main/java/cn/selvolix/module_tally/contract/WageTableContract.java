/*
 * Loads a WageTableBean with a GET to /tally/payroll for a view with loading state. P starts
 * loading, then the callback sends the bean to the view and marks success. It marks failure
 * instead when the request fails or when the response carries no payroll.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.WageTableBean;

import java.util.HashMap;

public interface WageTableContract {
    interface View extends ILoadingView {
        void onSuccess(WageTableBean response);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/payroll", params, new CommonResponseCallBack<WageTableBean>() {
                @Override
                public void onSuccess(Object tag, WageTableBean response) {
                    // A response whose payroll is null counts as a failed load, so the view's
                    // onSuccess is not called. The return keeps onLoadSuccess from running after
                    // onLoadFail.
                    if (response.getPayroll() == null) {
                        mView.onLoadFail();
                        return;
                    }
                    // The data is delivered before onLoadSuccess, so the view already holds it
                    // when loading is marked done.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
