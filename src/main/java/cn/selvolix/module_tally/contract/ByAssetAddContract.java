/*
 * Records an asset purchase by POSTing the caller's parameters to /tally/asset/buy, the path the
 * check contract reads and the edit contract PUTs to. Success is reported through onAddSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ByAssetAddContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // Failures are not forwarded, so onAddSuccess is the view's only signal from this
            // call.
            NetManager.getInstance()
                    .requestPost(mContext, "/tally/asset/buy", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
