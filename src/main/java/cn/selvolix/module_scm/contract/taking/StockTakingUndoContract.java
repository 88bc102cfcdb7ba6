/*
 * Undoes a stock taking by sending DELETE to the undo endpoint with the caller's parameters, then
 * tells the View when a response arrives.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface StockTakingUndoContract {
    interface View {
        void onUnDoSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void unDo(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void unDo(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/stockTaking/undo", params, true, new CommonResponseCallBack<String>() {
                // This overrides onResponse, which receives the whole BaseData wrapper, instead of
                // onSuccess, and the wrapper is not inspected before the View is notified.
                @Override
                public void onResponse(Object tag, BaseData<String> response) {
                    mView.onUnDoSuccess();
                }
            });
        }
    }
}
