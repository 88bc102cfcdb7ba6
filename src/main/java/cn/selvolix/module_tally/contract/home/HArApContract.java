/*
 * Pairs a view interface with a presenter that fetches data from /report/arap/recPayTotal.
 * loadData hands the parsed HArApBean to onArApSuccess, or calls onFail on an exception. Unlike
 * the account and profit contracts, it makes no start-of-loading callback, so any progress display
 * is up to the view.
 */
package cn.selvolix.module_tally.contract.home;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.home.HArApBean;

import java.util.HashMap;

public interface HArApContract {

    interface View {

        void onArApSuccess(HArApBean response);

        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    class P extends Presenter {

        /**
         * Request parameters. No code here fills them, so the GET goes out with whatever the map
         * holds at call time.
         */
        private HashMap<String, Object> param = new HashMap<>();

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/report/arap/recPayTotal", param, new CommonResponseCallBack<HArApBean>() {
                @Override
                public void onSuccess(Object tag, HArApBean response) {
                    mView.onArApSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base exception handling runs before the view's onFail callback.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }
    }
}
