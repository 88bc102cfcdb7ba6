/*
 * Creates an expense entry: add posts the view's fields to /tally/expense and hands the ArApBean
 * parsed from the response to onAddSuccess. The view therefore receives the parsed response
 * object, not just a completion signal.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ExpendAddContract {
    interface View {

        void onAddSuccess(ArApBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            // With no exception override here, a failed request produces no call on the view.
            NetManager.getInstance().requestPost(mContext, "/tally/expense", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
