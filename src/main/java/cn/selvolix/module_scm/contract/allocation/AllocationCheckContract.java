/*
 * Loads a single allocation record with GET and reports it to a loading view. The view sees
 * onLoadStart first, then the record followed by onLoadSuccess, or onLoadFail when the request
 * throws.
 */
package cn.selvolix.module_scm.contract.allocation;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.PodoInfoBean;

import java.util.HashMap;

public interface AllocationCheckContract {
    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter{
        private String mUrl = "/scm/allocation";
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<PodoInfoBean>() {
                @Override
                public void onSuccess(Object tag, PodoInfoBean response) {
                    // The response bean type is the same one the stock-in adjustment check uses,
                    // but here the allocation field is read instead of the podo info field.
                    mView.onRetrieveSuccess(response.getAllocation());
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Base handling runs before the view is told the load failed.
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
