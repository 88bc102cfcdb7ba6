/*
 * Loads a YsToRefundCheckBean with a GET to /tally/preReceive/refund, the path that
 * YsToRefundAddContract posts to. The view is told that loading has begun. On success it receives
 * the bean and then the end of loading. On an exception the base handler runs, and then the view
 * is told the load failed.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.YsToRefundCheckBean;

import java.util.HashMap;

public interface YsToRefundCheckContract {
    interface View extends ILoadingView{
        void onSuccess(YsToRefundCheckBean response);
    }
    abstract class Presenter extends BaseLoadingPresenter<View>{
    }
    class P extends Presenter{
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/preReceive/refund", params, new CommonResponseCallBack<YsToRefundCheckBean>() {
                @Override
                public void onSuccess(Object tag, YsToRefundCheckBean response) {
                    // The bean reaches the view before onLoadSuccess, so the data is in place when
                    // the loading state ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base exception handling runs before the view is moved to its failed
                    // loading state.
                    super.onExceptionCallBack(tag,e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
