/*
 * Backs a fixed-asset detail screen whose actions all go through the context and view held by the
 * base presenter, so the view must be attached before any call. loadData reads the record from
 * "/tally/asset" and wraps the request in the view's loading states. reDepreciate, print and
 * delete each fire a single action and report back through their own View method. Only loadData
 * reports a failed request, while print closes its dialog on either outcome.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.support.printer.PrintManagerHelper;
import cn.selvolix.customlib.support.printer.printerface.TaskCallback;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.AssetCheckBean;

import java.util.HashMap;

/**
 * Describe: 固定资产 - 查看详情
 */
public interface AssetCheckContract {

    interface View extends ILoadingView {
        void onSuccess(AssetCheckBean response);

        void onPrintDialogDismiss();

        void onReDepreciateSuccess();

        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        public abstract void reDepreciate(HashMap<String, Object> params);

        public abstract void print(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            // onLoadStart runs before the request is sent, and the callbacks below close it with
            // onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/asset", params, new CommonResponseCallBack<AssetCheckBean>() {
                @Override
                public void onSuccess(Object tag, AssetCheckBean response) {
                    // The bean is handed over before onLoadSuccess, so the view already holds the
                    // data when it leaves the loading state.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base callback's handling runs first, then the view switches to its
                    // failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }

        @Override
        public void reDepreciate(HashMap<String, Object> params) {
            // Sends a PUT to the reDepreciate path with the caller's map, and the view hears back
            // only when it succeeds.
            NetManager.getInstance().requestPut(mContext, "/tally/asset/reDepreciate", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onReDepreciateSuccess();
                }
            });
        }

        @Override
        public void print(HashMap<String, Object> params) {
            // Printing goes through the shared print helper instead of NetManager and passes it
            // the print path and the same parameter map.
            PrintManagerHelper.Companion.getInstance().doPrint(mContext, "/tally/asset/print", params, new TaskCallback() {
                @Override
                public void onSucceed() {
                    // Success and failure both close the print dialog. The failure message is
                    // dropped, so the view cannot tell the two apart.
                    mView.onPrintDialogDismiss();
                }

                @Override
                public void onFailed(String message) {
                    mView.onPrintDialogDismiss();
                }


            });
        }

        /**
         * delete is not declared on Presenter, so a caller needs a reference typed as P to reach
         * it.
         */
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/tally/asset", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
