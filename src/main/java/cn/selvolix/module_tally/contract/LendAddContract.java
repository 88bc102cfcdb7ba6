/*
 * Creates a lend record by POSTing the caller's map to "/tally/lend". The String response is
 * ignored, and the view only learns of success through onAddSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LendAddContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }


    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {

            // No failure callback is overridden, so the view gets no signal when this request
            // fails.
            NetManager.getInstance().requestPost(mContext, "/tally/lend", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
