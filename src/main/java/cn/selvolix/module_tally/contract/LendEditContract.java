/*
 * Updates a lend record by PUTting the caller's map to "/tally/lend", the same path that
 * LendAddContract POSTs to and LendCheckContract reads with GET. The String response is discarded
 * and only onAddSuccess is signalled.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LendEditContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }


    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {

            // A failed request reaches no view method.
            NetManager.getInstance().requestPut(mContext, "/tally/lend", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
