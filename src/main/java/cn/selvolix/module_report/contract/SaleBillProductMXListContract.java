/*
 * Loads paged sale or purchase product detail rows, and its responses use the summary-detail bean
 * type. setUrl chooses the endpoint from a report type and must run before loadData. loadData
 * signals the view, stores curPage in the inherited mParams and sends a GET. Each page reaches the
 * view before mCurPage is incremented.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.SaleBillProductHZMXListBean;

public interface SaleBillProductMXListContract {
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
         * Type 110 maps to the same sale collect details path that type 111 uses in the
         * summary-detail contract, and 113 maps to the purchase collect details path. Other types
         * leave url unchanged.
         */
        public void setUrl(int mReportType) {
            //销售单据商品
            if (mReportType == 110)
                url = "/report/saleCollect/details";
                //采购单据商品
            else if (mReportType == 113)
                url = "/report/purchaseCollect/details";

        }
    }

}
