/*
 * Loads one payroll payment record from "/tally/payroll/payment" for a loading screen. P.loadData
 * sends the caller's map as GET parameters and opens the loading state with onLoadStart. It closes
 * that state with onLoadSuccess after passing the PayCheckBean to View.onSuccess, or with
 * onLoadFail on error.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.PayCheckBean;

import java.util.HashMap;

public interface PayCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {
    }


    interface View extends ILoadingView {
        void onSuccess(PayCheckBean response);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state is opened before the request, so every later success or fail call
            // has a start to pair with.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/payroll/payment", params, new CommonResponseCallBack<PayCheckBean>() {
                @Override
                public void onSuccess(Object tag, PayCheckBean response) {
                    // The bean is delivered before onLoadSuccess, so the view holds its data when
                    // loading ends.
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
