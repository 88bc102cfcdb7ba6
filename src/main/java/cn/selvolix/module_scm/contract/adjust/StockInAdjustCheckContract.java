/*
 * Fetches one stock-in cost adjustment record by GET on the same path that the add/edit contract
 * writes to, and drives the view's loading states around the request. The view sees onLoadStart
 * first, then either the record followed by onLoadSuccess, or onLoadFail.
 */
package cn.selvolix.module_scm.contract.adjust;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.PodoInfoBean;

import java.util.HashMap;

public interface StockInAdjustCheckContract {
    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter{
        private String mUrl = "/scm/adjustCostIn";
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<PodoInfoBean>() {
                @Override
                public void onSuccess(Object tag, PodoInfoBean response) {
                    // The record is handed over before onLoadSuccess, so the view already holds
                    // its data when the loading state ends.
                    mView.onRetrieveSuccess(response.getPodoInfo());
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handler runs first; then the view leaves its loading state as
                    // failed.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }

    interface View extends ILoadingView{
        void onRetrieveSuccess(PodoInfo podoInfo);
    }
}
