/*
 * Creates an income entry: add posts the view's fields to /tally/income and passes the ArApBean
 * parsed from the response to onAddSuccess, the same shape ExpendAddContract uses for
 * /tally/expense.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface IncomeAddContract {
    interface View {

        void onAddSuccess(ArApBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            // Only the success callback is overridden, so a failed post leaves the view without a
            // callback from this code.
            NetManager.getInstance().requestPost(mContext, "/tally/income", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
