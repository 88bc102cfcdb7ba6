/*
 * Updates a borrowing record by sending the caller's parameters to /tally/borrow as a PUT, the
 * same path the add contract POSTs to. Only success is passed on to the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BorrowEditContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // Any identifier for the record being changed has to be in params already, since none
            // is added here.
            NetManager.getInstance()
                    .requestPut(mContext, "/tally/borrow", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
