/*
 * Fetches the most recent cost settlement with a GET request for a view that shows loading states.
 * loadData signals the start and then waits for the reply. On success it hands the bean over and
 * marks loading done; on failure it marks loading failed. Either way the call ends in
 * onLoadSuccess or onLoadFail.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.LastCostSettleBean;

import java.util.HashMap;

public interface CostSettleTransContract {
    interface View extends ILoadingView {
        void onSuccess(LastCostSettleBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
    }

    class CostSettleTransPresenterImpl extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/scm/costSettle/lastCostSettle",
                    params,new CommonResponseCallBack<LastCostSettleBean>(){
                        @Override
                        public void onSuccess(Object tag, LastCostSettleBean response) {
                            // The data is delivered before onLoadSuccess, so the view already
                            // holds the bean when it leaves the loading state.
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // The base handling runs first, then the view switches to its failure
                            // state.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    }
            );

        }
    }


}
