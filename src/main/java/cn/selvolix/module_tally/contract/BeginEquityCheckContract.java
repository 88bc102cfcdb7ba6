/*
 * Reads one opening entry from "/tally/capitalBegin" for a read-only screen and drives the view's
 * loading states around the request. Apart from the bean and path, the flow matches the other
 * check contracts.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.BeginEquityCheckBean;

import java.util.HashMap;

/**
 * Describe: 期初 - 收权 - 查看
 */
public interface BeginEquityCheckContract {

    interface View extends ILoadingView {

        void onSuccess(BeginEquityCheckBean response);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // onLoadStart is called before the GET, and one of the callbacks below ends the
            // loading state.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/capitalBegin", params, new CommonResponseCallBack<BeginEquityCheckBean>() {
                @Override
                public void onSuccess(Object tag, BeginEquityCheckBean response) {
                    // Data reaches the view ahead of onLoadSuccess, so the screen is filled before
                    // loading ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // After the base failure handling, the view switches to its failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });

        }
    }
}
