/*
 * Prints a journal: doBizPrint passes the caller's params to the shared PrintManagerHelper
 * instance for the /tally/journal/print endpoint. Success and failure both end in
 * onPrintDialogDismiss, so the view closes its print dialog either way. The error text from
 * onFailed is not passed on.
 */
package cn.selvolix.commonbiz.contract.common;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.printer.PrintManagerHelper;
import cn.selvolix.customlib.support.printer.printerface.TaskCallback;

import java.util.HashMap;

public interface BizPrintContract {

    interface View {

        void onPrintDialogDismiss();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doBizPrint(HashMap<String, Object> params);

    }

    class P extends Presenter {


        @Override
        public void doBizPrint(HashMap<String, Object> params) {
            PrintManagerHelper.Companion.getInstance().doPrint(mContext, "/tally/journal/print", params,
                    new TaskCallback() {
                        @Override
                        public void onSucceed() {
                            mView.onPrintDialogDismiss();
                        }

                        @Override
                        public void onFailed(String error) {
                            mView.onPrintDialogDismiss();
                        }
                    });
        }
    }
}
