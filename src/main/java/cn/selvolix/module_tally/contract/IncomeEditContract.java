/*
 * Sends an income entry to the server from an edit screen. add issues a PUT and copy a POST to the
 * same "/tally/income" path with the caller's map. Both report the returned ArApBean through the
 * single View.onAddSuccess, so the view cannot tell from the callback which of the two calls
 * finished.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface IncomeEditContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);

        public abstract void copy(HashMap<String, Object> param);
    }


    interface View {
        void onAddSuccess(ArApBean response);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> param) {

            // Only success reaches the view, because no failure callback is overridden here and
            // any error is handled inside CommonResponseCallBack alone.
            NetManager.getInstance().requestPut(mContext, "/tally/income", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }

        @Override
        public void copy(HashMap<String, Object> param) {

            NetManager.getInstance().requestPost(mContext, "/tally/income", param, true, new CommonResponseCallBack<ArApBean>() {
                @Override
                public void onSuccess(Object tag, ArApBean response) {
                    mView.onAddSuccess(response);
                }
            });
        }
    }
}
