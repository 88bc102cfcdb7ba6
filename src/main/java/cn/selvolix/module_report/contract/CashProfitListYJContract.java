/*
 * Fetches a monthly or quarterly profit report in one unpaged request. getData sends the caller's
 * parameter map to url, so setUrl must have set it beforehand. The response is passed straight to
 * the view.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_report.bean.CashProfitListYJBean;

import java.util.HashMap;

public interface CashProfitListYJContract {
    interface View {
        void onSuccess(CashProfitListYJBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getData(HashMap<String, Object> params);
    }

    class P extends Presenter {
        private String url;

        @Override
        public void getData(HashMap<String, Object> mParams) {
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<CashProfitListYJBean>() {
                @Override
                public void onSuccess(Object tag, CashProfitListYJBean response) {
                    mView.onSuccess(response);
                }
            });
        }


        /**
         * Uses the same by-month and by-quarter endpoints as the paged profit contract but covers
         * only page types 2 and 3. Type 1 or any other value leaves url as it was.
         */
        public void setUrl(int mPageType) {
            switch (mPageType) {
                case 2:
                    url = "/report/profitByMonth";
                    break;
                case 3:
                    url = "/report/profitByQuarter";
                    break;
            }
        }
    }
}
