/*
 * Writes a record at /tally/refundIncome in two ways with one result callback. add sends a PUT,
 * and copy sends a POST, the same request TuiIncomeAddContract.P.add makes. Both pass the parsed
 * ArApBean to onAddSuccess, so the view cannot tell from the callback which request finished.
 * Neither method raises loading or failure callbacks.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TuiIncomeEditContract {
    interface View {
        void onAddSuccess(ArApBean arApBean);
    }

    /**
     * The qualified TuiIncomeEditContract.View names the same nested type that a bare View would
     * resolve to here.
     */
    abstract class Presenter extends BasePresenter<TuiIncomeEditContract.View> {
        public abstract void add(HashMap<String, Object> param);

        public abstract void copy(HashMap<String, Object> param);
    }

    class P extends TuiIncomeEditContract.Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/tally/refundIncome", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }

        @Override
        public void copy(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/refundIncome", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
