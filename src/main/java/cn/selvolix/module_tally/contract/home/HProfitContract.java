/*
 * Defines the view callbacks and presenter for the profit report. loadData calls onStartLoading
 * and then sends a GET to /report/tally/profit. The parsed HProfitBean is delivered to onSuccess,
 * and an exception is delivered to onFail. So a view always sees the loading call before either
 * result.
 */
package cn.selvolix.module_tally.contract.home;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.home.HProfitBean;

import java.util.HashMap;

public interface HProfitContract {

    interface View {

        void onSuccess(HProfitBean response);

        void onFail();

        void onStartLoading();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    class P extends Presenter {

        /**
         * Query parameters for the profit request. This class never adds entries, so the map is
         * sent as it stands.
         */
        private HashMap<String, Object> param = new HashMap<>();

        @Override
        public void loadData() {
            // Signals the start before the request is issued, so the view can show progress ahead
            // of either outcome.
            mView.onStartLoading();
            NetManager.getInstance().requestGet(mContext, "/report/tally/profit", param, new CommonResponseCallBack<HProfitBean>() {
                @Override
                public void onSuccess(Object tag, HProfitBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The inherited exception handling runs before the view's failure callback.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }
    }
}
