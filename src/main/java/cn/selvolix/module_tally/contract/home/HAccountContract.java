/*
 * Defines the view callbacks and presenter for the home account summary. loadData first tells the
 * view that loading has started. It then sends a GET to /tally/home. A parsed HAccountBean goes to
 * onSuccess, and any exception goes to onFail.
 */
package cn.selvolix.module_tally.contract.home;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.home.HAccountBean;

import java.util.HashMap;

public interface HAccountContract {

    interface View {

        void onSuccess(HAccountBean response);

        void onFail();

        void onStartLoading();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    class P extends Presenter {

        /**
         * Query parameters sent with every request. Nothing in this class adds entries, so the GET
         * carries whatever the map holds when loadData runs.
         */
        private HashMap<String, Object> param = new HashMap<>();

        @Override
        public void loadData() {
            // The loading callback fires before the request is sent, so the view can show progress
            // even if the request fails at once.
            mView.onStartLoading();
            NetManager.getInstance().requestGet(mContext, "/tally/home", param, new CommonResponseCallBack<HAccountBean>() {
                @Override
                public void onSuccess(Object tag, HAccountBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handler runs first, so its error handling happens before the view
                    // hears onFail.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }
    }
}
