/*
 * Creates a capital-plus record: add sends the view's fields as a POST to /tally/capitalPlus and
 * calls onAddSuccess once the request succeeds.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface EquityPlusAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract public void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // POST here creates, while EquityPlusEditContract sends a PUT to the same path. Only
            // success reaches the view, and the String response body is ignored.
            NetManager.getInstance().requestPost(mContext, "/tally/capitalPlus", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
