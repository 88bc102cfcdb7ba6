/*
 * Creates or updates an exchange record at /tally/exchange: add sends a POST and put sends a PUT
 * with the same params. Both report completion through the single onAddSuccess callback, so the
 * callback alone does not tell the view which of the two requests finished.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ExchangeAddContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);

        public abstract void put(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/exchange", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }

        @Override
        public void put(HashMap<String, Object> param) {
            // This shares onAddSuccess with add, so a view that needs to tell create from update
            // must track which method it called. Failures produce no view call here.
            NetManager.getInstance().requestPut(mContext, "/tally/exchange", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
