/*
 * Fetches one income record for a loading screen. The view calls P.loadData with its query map, P
 * sends it as a GET to "/tally/income", and the result returns through the ILoadingView start,
 * success and fail callbacks plus View.onSuccess for the bean.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.IncomeCheckBean;

import java.util.HashMap;

public interface IncomeCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {
    }


    interface View extends ILoadingView {
        void onSuccess(IncomeCheckBean response);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // The view is told the load has begun before any callback can report how it ended.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/income", params, new CommonResponseCallBack<IncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, IncomeCheckBean response) {
                    // The bean is handed over before onLoadSuccess, so the view already holds its
                    // data when it leaves the loading state.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then onLoadFail closes the loading state that
                    // onLoadStart opened.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
