/*
 * Loads a YfToBadCheckBean with a GET to /tally/prePayment/toExpense, the path that
 * YfToBadAddContract posts to. P starts the loading state. The callback then either hands the bean
 * to the view and ends loading with success, or ends it with failure after the base exception
 * handling.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.YfToBadCheckBean;

import java.util.HashMap;

public interface YfToBadCheckContract {

    interface View extends ILoadingView{
        void onSuccess(YfToBadCheckBean yfToBadCheckBeans);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/prePayment/toExpense", params, new CommonResponseCallBack<YfToBadCheckBean>() {
                @Override
                public void onSuccess(Object tag, YfToBadCheckBean response) {
                    // The bean is delivered before onLoadSuccess, so the view has it by the time
                    // loading is marked done.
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
