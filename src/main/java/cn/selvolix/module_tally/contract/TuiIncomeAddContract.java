/*
 * Creates a record by POSTing the caller's parameters to /tally/refundIncome, matching
 * TuiExpendAddContract except for the path. The reply is parsed into an ArApBean and passed to
 * onAddSuccess. This presenter raises no loading state and calls nothing on the view when the
 * request fails.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TuiIncomeAddContract {
    interface View {
        void onAddSuccess(ArApBean arApBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends TuiIncomeAddContract.Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/refundIncome", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
