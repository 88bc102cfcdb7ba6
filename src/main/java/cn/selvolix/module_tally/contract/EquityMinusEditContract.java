/*
 * Saves edits to a capital-minus record: add sends the view's fields as a PUT to
 * /tally/capitalMinus and calls onAddSuccess when the request succeeds.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface EquityMinusEditContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract public void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // No exception callback is overridden, so on failure this code makes no call to the
            // view.
            NetManager.getInstance().requestPut(mContext, "/tally/capitalMinus", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
