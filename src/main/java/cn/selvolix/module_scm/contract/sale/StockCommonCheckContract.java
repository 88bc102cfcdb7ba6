/*
 * Loads one document of code 302 to 305 for viewing. setBizType maps the code to the same singular
 * endpoints the add/edit contract uses, and loadData sends a GET with the caller's parameters. The
 * whole PodoInfoBean goes to the View without selecting a part of it. The View sees onLoadStart,
 * then either onRetrieveSuccess and onLoadSuccess, or onLoadFail.
 */
package cn.selvolix.module_scm.contract.sale;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.PodoInfoBean;

import java.util.HashMap;

public interface StockCommonCheckContract {

    interface View extends ILoadingView {
        void onRetrieveSuccess(PodoInfoBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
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
            // A null code throws, and an unknown code keeps the previous URL.
            switch (bizType) {
                // 销售单
                case "302":
                    mUrl = "/scm/sale";
                    break;
                // 销退单
                case "303":
                    mUrl = "/scm/saleRefund";
                    break;
                // 采购单
                case "304":
                    mUrl = "/scm/purchase";
                    break;
                // 采退单
                case "305":
                    mUrl = "/scm/purchaseRefund";
                    break;
                default:
                    break;
            }
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();

            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<PodoInfoBean>() {
                @Override
                public void onSuccess(Object tag, PodoInfoBean response) {
                    // The data is handed over before onLoadSuccess is signalled.
                    mView.onRetrieveSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    // The base handler runs first, then the View is told the load failed.
                    super.onExceptionCallBack(tag, exception);
                    mView.onLoadFail();
                }

            });
        }

    }
}
