/*
 * Creates a record by POSTing the caller's parameters to /tally/beginRp. The check contract reads
 * that same path with GET, and the edit contract updates it with PUT. On success the view's
 * onAddSuccess is called.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BeginOrOPPreAddContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // Failures are not forwarded to the view here, so onAddSuccess is the only signal it
            // ever receives from this presenter.
            NetManager.getInstance()
                    .requestPost(mContext, "/tally/beginRp", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
