/*
 * Loads a paged inbound or outbound stock product summary, with setUrl picking the endpoint from a
 * report type. loadData signals the view, writes curPage into the inherited mParams and sends a
 * GET to url, so setUrl must run before the first load. Each successful page reaches the view
 * before mCurPage advances.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.StockInOutProductHzListBean;

public interface StockInOutProductHzListContract {


    interface View extends IListView {
        void onSuccess(StockInOutProductHzListBean stockOutProductListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<StockInOutProductHzListBean>() {
                @Override
                public void onSuccess(Object tag, StockInOutProductHzListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }


        /**
         * Type 116 maps to the inbound summary path and 115 to the outbound one. The
         * summary-detail contract sends these same two types to a single details path. Any other
         * type leaves url as it was.
         */
        public void setUrl(int mReportType) {
            //进库单据商品汇总
            if (mReportType == 116)
                url = "/report/stockProduct/inSummary";
                //出库单据商品汇总
            else if (mReportType == 115)
                url = "/report/stockProduct/outSummary";
        }
    }
}
