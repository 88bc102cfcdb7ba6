/*
 * Sends a receivable-to-expense entry built by the caller to "/tally//receive/toExpense" as a POST
 * and tells the screen when it succeeds. The screen implements View and calls add on P, and only
 * the success path reaches the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 应收转费用 - 添加
 */
public interface ArToExpenseAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // The caller's map is sent unchanged because the presenter adds no keys, so it must
            // already hold every field the request needs.
            NetManager.getInstance().requestPost(mContext, "/tally//receive/toExpense", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
