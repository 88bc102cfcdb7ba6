/*
 * Saves edits to a capital-plus record: add sends the fields as a PUT to /tally/capitalPlus, the
 * same path EquityPlusAddContract posts to, and notifies the view on success.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface EquityPlusEditContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract public void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // Despite the method name, this is an update request, and a failure reaches no view
            // method from this code.
            NetManager.getInstance().requestPut(mContext, "/tally/capitalPlus", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
