/*
 * Loads a paged list of documents for one of four business codes. setBizType picks the list
 * endpoint. Each loadData call then writes the page number into the inherited request parameters,
 * sends a GET, and reports the result or the error back to the View with the load type. setBizType
 * must run before the first loadData, because the URL stays empty until a known code is set.
 */
package cn.selvolix.module_scm.contract.sale;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.InvoiceListBean;

public interface InvoiceListContract {

    interface View extends IListView {
        void onSuccess(InvoiceListBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void setBizType(String bizType);
    }

    class P extends Presenter {

        private String mBizType;
        private String mUrl;

        public P() {
            mBizType = "";
            mUrl = "";
        }

        @Override
        public void setBizType(String bizType) {
            mBizType = bizType;
            // Switching on a String throws NullPointerException for a null code, and an unknown
            // code leaves mUrl as it was.
            switch (bizType) {
                // 销售单
                case "302":
                    mUrl = "/scm/sales";
                    break;
                // 销退单
                case "303":
                    mUrl = "/scm/saleRefunds";
                    break;
                // 采购单
                case "304":
                    mUrl = "/scm/purchases";
                    break;
                // 采退单
                case "305":
                    mUrl = "/scm/purchaseRefunds";
                    break;
                default:
                    break;
            }
        }

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // This writes into the inherited mParams map itself, so curPage stays in that map
            // between calls and each load overwrites it.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<InvoiceListBean>() {
                @Override
                public void onSuccess(Object tag, InvoiceListBean response) {
                    // The View receives mCurPage before it is advanced, so a counter of 1 is
                    // reported and 2 is held for the next call; a failed request leaves the
                    // counter unchanged.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                    // The base handler runs first, then the View is told which load type failed.
                    mView.onListError(loadType);
                }

            });
        }


    }
}
