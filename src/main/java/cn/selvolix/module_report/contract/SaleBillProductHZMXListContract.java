/*
 * Loads paged detail rows behind a product summary, with setUrl picking the endpoint from a report
 * type. loadData signals the view, writes curPage into the inherited mParams and sends a GET to
 * url, so setUrl must run before the first load. Each successful page is handed to the view with
 * mCurPage, which then advances.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;

public interface SaleBillProductHZMXListContract {
    interface View extends IListView {
        void onSuccess(SaleBillProductHZMXListBean saleBillProductListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<SaleBillProductHZMXListBean>() {
                @Override
                public void onSuccess(Object tag, SaleBillProductHZMXListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }


        /**
         * Types 111 and 114 select the sale and purchase collect details paths. Types 115 and 116
         * both resolve to the same stock product summaryDetails path. Any other type leaves url
         * unchanged.
         */
        public void setUrl(int mReportType) {
            //销售单据商品汇总
            if (mReportType == 111)
                url = "/report/saleCollect/details";
                //采购单据商品汇总
            else if (mReportType == 114)
                url = "/report/purchaseCollect/details";
                //出库单据商品汇总
            else if (mReportType == 115)
                url = "/report/stockProduct/summaryDetails";
                //进库单据商品汇总
            else if (mReportType == 116)
                url = "/report/stockProduct/summaryDetails";
        }
    }
}
