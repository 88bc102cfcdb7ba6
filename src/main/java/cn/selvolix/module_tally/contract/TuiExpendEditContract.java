/*
 * Writes a record at /tally/refundExpense in two ways that share one result callback. add sends a
 * PUT with the caller's parameters. copy sends a POST, the same request TuiExpendAddContract.P.add
 * makes. Either one passes the parsed ArApBean to onAddSuccess, so the view cannot tell from the
 * callback which request finished. Neither raises loading or failure callbacks.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TuiExpendEditContract {
    interface View {
        void onAddSuccess(ArApBean arApBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);

        public abstract void copy(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/tally/refundExpense", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }

        @Override
        public void copy(HashMap<String, Object> param) {
            // Same path, verb and reply type as TuiExpendAddContract.P.add.
            NetManager.getInstance().requestPost(mContext, "/tally/refundExpense", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
