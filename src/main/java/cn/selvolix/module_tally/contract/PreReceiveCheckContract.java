/*
 * Loads one pre-receive record from "/tally/preReceive" for a loading screen. P.loadData sends the
 * caller's map as GET parameters and opens the loading state with onLoadStart. It hands the
 * PreReceiveCheckBean to View.onSuccess before onLoadSuccess, or calls onLoadFail on error.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.PreReceiveCheckBean;

import java.util.HashMap;

public interface PreReceiveCheckContract {

    abstract class Presenter extends BaseLoadingPresenter<View> {
    }


    interface View extends ILoadingView {
        void onSuccess(PreReceiveCheckBean response);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state is opened first, so the success or fail call that follows always
            // has a start to close.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/preReceive", params, new CommonResponseCallBack<PreReceiveCheckBean>() {
                @Override
                public void onSuccess(Object tag, PreReceiveCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // The base handling runs first, then onLoadFail ends the loading state opened
                    // above.
                    mView.onLoadFail();
                }
            });
        }
    }
}
