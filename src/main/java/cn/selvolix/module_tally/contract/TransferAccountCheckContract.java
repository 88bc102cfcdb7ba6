/*
 * Shows one transfer and deletes it. loadData GETs /tally/transfer with the caller's parameters
 * inside the loading callbacks. It delivers the TransferAccountCheckBean through onSuccess before
 * onLoadSuccess, or calls onLoadFail after the base error handling. delete sends a DELETE to
 * /tally/journal and reports only success, through onDeleteSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.TransferAccountCheckBean;

import java.util.HashMap;

public interface TransferAccountCheckContract {
    /**
     * onSuccess and onDeleteSuccess are the only callbacks declared here; the loading ones are
     * inherited from ILoadingView.
     */
    interface View extends ILoadingView {
        void onSuccess(TransferAccountCheckBean accountCheckBean);
        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void delete(HashMap<String,Object> params);
    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String,Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/transfer", params, new CommonResponseCallBack<TransferAccountCheckBean>() {
                @Override
                public void onSuccess(Object tag, TransferAccountCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Runs the default exception handling of CommonResponseCallBack before moving
                    // the view to its failed loading state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // Reports onDeleteSuccess when it succeeds. No loading callbacks are raised here.
            NetManager.getInstance().requestDelete(mContext, "/tally/journal", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
