/*
 * Edits or copies an expense entry at /tally/expense: add sends the fields as a PUT and copy sends
 * them as a POST. Both pass the parsed ArApBean to the same onAddSuccess callback. Neither request
 * overrides the exception callback, so only success reaches the view.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ExpendEditContract {
    interface View {
        void onAddSuccess(ArApBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);

        public abstract void copy(HashMap<String, Object> param);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {
            // Here add is the update path, and creating a new entry from existing data goes
            // through copy's POST instead.
            NetManager.getInstance().requestPut(mContext, "/tally/expense", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }

        @Override
        public void copy(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/expense", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
