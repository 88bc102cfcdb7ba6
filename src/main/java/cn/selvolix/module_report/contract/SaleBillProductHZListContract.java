/*
 * Loads a paged product summary for sale or purchase documents, with the endpoint set by setUrl
 * from a report type. loadData signals the view, stores curPage in the inherited mParams and
 * issues a GET to url, so setUrl must come before the first load. Each successful page reaches the
 * view before mCurPage is incremented.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.SaleBillProductHZListBean;

public interface SaleBillProductHZListContract {

    interface View extends IListView {
        void onSuccess(SaleBillProductHZListBean saleBillProductListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<SaleBillProductHZListBean>() {
                @Override
                public void onSuccess(Object tag, SaleBillProductHZListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }


        /**
         * Type 111 selects the sale collect products path and 114 the purchase collect products
         * path; any other type leaves url as it was.
         */
        public void setUrl(int mReportType) {
            //销售单据商品汇总
            if (mReportType == 111)
                url = "/report/saleCollect/products";
            //采购单据商品汇总
            else if (mReportType == 114)
                url = "/report/purchaseCollect/products";

        }
    }
}
