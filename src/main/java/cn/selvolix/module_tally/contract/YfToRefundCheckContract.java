/*
 * Loads a YfToRefundCheckBean with a GET to /tally/prePayment/refund, the path that
 * YfToRefundAddContract posts to. The view is told that loading has begun. On success it receives
 * the bean and then the end of loading. On an exception the base handler runs, and then the view
 * is told the load failed.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.YfToRefundCheckBean;

import java.util.HashMap;

public interface YfToRefundCheckContract {
    interface View extends ILoadingView{
        void onSuccess(YfToRefundCheckBean response);
    }
    abstract class Presenter extends BaseLoadingPresenter<View>{
    }
    class P extends Presenter{
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/prePayment/refund", params, new CommonResponseCallBack<YfToRefundCheckBean>() {
                @Override
                public void onSuccess(Object tag, YfToRefundCheckBean response) {
                    // The bean is handed over before onLoadSuccess, so the view holds the data
                    // when its loading state ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handler runs first, and only then does the view leave its loading
                    // state as failed.
                    super.onExceptionCallBack(tag,e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
