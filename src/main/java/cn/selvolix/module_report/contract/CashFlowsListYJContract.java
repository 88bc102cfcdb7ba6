/*
 * Fetches a monthly or quarterly cash flow report in a single unpaged request. The caller supplies
 * the whole parameter map to getData. setUrl must be called first so that url names an endpoint.
 * The response goes straight to the view, and there is no page tracking.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_report.bean.CashFlowsListYJBean;

import java.util.HashMap;

public interface CashFlowsListYJContract {

    interface View {
        void onSuccess(CashFlowsListYJBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData(HashMap<String, Object> params);
    }

    class P extends Presenter {
        private String url;

        @Override
        public void getData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<CashFlowsListYJBean>() {
                @Override
                public void onSuccess(Object tag, CashFlowsListYJBean response) {
                    mView.onSuccess(response);
                }
            });
        }


        /**
         * Page type 2 selects the by-month endpoint and 3 the by-quarter one; any other value
         * leaves url unchanged.
         */
        public void setUrl(int mPageType) {
            switch (mPageType) {
                case 2:
                    url = "/report/cashFlowByMonth";
                    break;
                case 3:
                    url = "/report/cashFlowByQuarter";
                    break;
            }
        }
    }
}
