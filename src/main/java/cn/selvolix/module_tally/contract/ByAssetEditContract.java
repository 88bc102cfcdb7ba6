/*
 * Edits an asset purchase by sending the caller's parameters to /tally/asset/buy as a PUT. Despite
 * the method name add, this is an update of the path the add contract POSTs to.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ByAssetEditContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // Only success reaches the view; params must already carry whatever picks the record
            // to change.
            NetManager.getInstance()
                    .requestPut(mContext, "/tally/asset/buy", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
