/*
 * Updates a record by sending the caller's parameters to /tally/beginRp as a PUT. The add contract
 * POSTs to and the check contract GETs the same path. Only success is passed on to the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BeginOrOPPreEditContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // The params map is handed over unchanged. Whatever identifies the record being edited
            // must already be inside it.
            NetManager.getInstance()
                    .requestPut(mContext, "/tally/beginRp", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
