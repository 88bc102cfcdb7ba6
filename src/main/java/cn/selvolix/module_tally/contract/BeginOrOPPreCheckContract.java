/*
 * Loads one record from /tally/beginRp with GET and walks the view through ILoadingView's states.
 * onLoadStart is called before the request. Then either the parsed BeginOrOPPreCheckBean plus
 * onLoadSuccess follows, or onLoadFail follows when the request raises an exception.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.BeginOrOPPreCheckBean;

import java.util.HashMap;

public interface BeginOrOPPreCheckContract {
    interface View extends ILoadingView {
        void onSuccess(BeginOrOPPreCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state begins before the request is sent, and each callback below ends it
            // with onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance()
                    .requestGet(mContext, "/tally/beginRp", params, new CommonResponseCallBack<BeginOrOPPreCheckBean>() {
                        @Override
                        public void onSuccess(Object tag, BeginOrOPPreCheckBean response) {
                            // The data reaches the view before loading is marked finished, so the
                            // view has content to show as it leaves the loading state.
                            mView.onSuccess(response);
                            mView.onLoadSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // The base exception handling runs first, and only then is the view
                            // moved to its failed state.
                            super.onExceptionCallBack(tag, e);
                            mView.onLoadFail();
                        }
                    });
        }

    }
}
