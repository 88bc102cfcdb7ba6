/*
 * Sends the caller's parameters to /tally/profitBegin as a PUT and calls the view's onAddSuccess
 * once the request succeeds. No failure callback is overridden, so the view hears only about
 * success.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BeginLiRunEditContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // The HashMap goes to requestPut as given; the presenter adds no fields of its own.
            NetManager.getInstance()
                    .requestPut(mContext, "/tally/profitBegin", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
