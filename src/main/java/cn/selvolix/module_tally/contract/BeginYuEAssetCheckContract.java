/*
 * Loads balance data from /account/accountBalance with GET and reports it through ILoadingView's
 * states. onLoadStart is called before the request. Then comes either the parsed
 * BeginAssetCheckBean followed by onLoadSuccess, or onLoadFail when the request raises an
 * exception. The add contract writes to this same path with PUT.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.BeginAssetCheckBean;

import java.util.HashMap;

public interface BeginYuEAssetCheckContract {
    interface View extends ILoadingView {
        void onSuccess(BeginAssetCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            // Loading is started before the request goes out; one of the two callbacks below is
            // what ends it.
            mView.onLoadStart();
            NetManager.getInstance()
                    .requestGet(mContext, "/account/accountBalance", params, new CommonResponseCallBack<BeginAssetCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, BeginAssetCheckBean response) {
                            // The view gets the data first and the finished signal second, so it
                            // never leaves loading without content on success.
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Base exception handling runs before the view switches to its failed
                            // state.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

    }
}
