/*
 * Backs a stock-taking detail view with three independent actions. loadData GETs the record and
 * drives the loading states. delete removes the record through the same path. print hands the
 * caller's parameters to the print helper with its own print path. The View learns of a loaded
 * record through onSuccess then onLoadSuccess, of a deletion through onDeleteSuccess, and of a
 * finished print through onPrintDialogDismiss, whether printing worked or not.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.support.printer.PrintManagerHelper;
import cn.selvolix.customlib.support.printer.printerface.TaskCallback;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingCheckBean;

import java.util.HashMap;

public interface StockTakingCheckContract {

    /**
     * Extending ILoadingView lets loadData drive the start, success and fail states.
     */
    interface View extends ILoadingView {
        void onSuccess(StockTakingCheckBean bean);

        void onDeleteSuccess();

        void onPrintDialogDismiss();

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void delete(HashMap<String, Object> params);

        public abstract void print(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            // The GET here and the DELETE below share the /scm/stockTaking path, and the HTTP
            // method selects the action.
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking", params, new
                    CommonResponseCallBack<StockTakingCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, StockTakingCheckBean response) {
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable exception) {
                            super.onExceptionCallBack(tag, exception);
                            mView.onLoadFail();
                        }

                    });
        }


        @Override
        public void delete(HashMap<String, Object> params) {
            // The response type is Object because the body is not used, and the base onSuccess
            // runs before the View is notified.
            NetManager.getInstance().requestDelete(mContext, "/scm/stockTaking", params, mContext.getString(R.string
                    .deleting), new CommonResponseCallBack<Object>() {
                @Override
                public void onSuccess(Object tag, Object response) {
                    super.onSuccess(tag, response);
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void print(HashMap<String, Object> params) {
            // Printing goes through the Kotlin companion of PrintManagerHelper rather than
            // NetManager.
            PrintManagerHelper.Companion.getInstance().doPrint(mContext, "/scm/stockTaking/print", params, new
                    TaskCallback() {
                        @Override
                        public void onSucceed() {
                            mView.onPrintDialogDismiss();

                        }

                        // Failure dismisses the dialog just as success does, and the error text is
                        // not passed to the View.
                        @Override
                        public void onFailed(String error) {
                            mView.onPrintDialogDismiss();
                        }
                    });
        }
    }
}
