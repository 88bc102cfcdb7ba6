/*
 * Pairs a view interface with a presenter that loads the cash flow report. loadData sends a GET to
 * /report/tally/cashflow and passes the parsed HCashFlowBean to onSuccess, or calls onFail if an
 * exception reaches the callback. The presenter sends no loading-started signal.
 */
package cn.selvolix.module_tally.contract.home;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.home.HCashFlowBean;

import java.util.HashMap;

public interface HCashFlowContract {

    interface View {

        void onSuccess(HCashFlowBean response);

        void onFail();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData();
    }

    class P extends Presenter {

        /**
         * Parameters for the cash flow query. Nothing in this class adds entries, so the request
         * carries the map as it stands.
         */
        private HashMap<String, Object> param = new HashMap<>();

        @Override
        public void loadData() {
            NetManager.getInstance().requestGet(mContext, "/report/tally/cashflow", param, new CommonResponseCallBack<HCashFlowBean>() {
                @Override
                public void onSuccess(Object tag, HCashFlowBean response) {
                    mView.onSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The superclass handler runs first, so its error handling still applies
                    // before the view is notified.
                    super.onExceptionCallBack(tag, e);
                    mView.onFail();
                }
            });
        }
    }
}
