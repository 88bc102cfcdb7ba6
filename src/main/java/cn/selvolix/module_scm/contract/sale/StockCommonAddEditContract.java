/*
 * Saves one document of code 302 to 305. setBizType picks a single-document endpoint, and create,
 * update and delete then send POST, PUT and DELETE to that same URL with the caller's parameters
 * and a text resource. The caller's operateType is carried through unchanged to the View, so one
 * View can tell which action finished. Create hands back the server's StockCommonBean, while
 * update and delete only signal success. setBizType must be called first, since mUrl is empty
 * until then.
 */
package cn.selvolix.module_scm.contract.sale;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockCommonBean;

import java.util.HashMap;

public interface StockCommonAddEditContract {

    /**
     * onCreateSuccess carries the server's StockCommonBean, while onSuccess carries only the
     * operateType.
     */
    interface View {
        void onCreateSuccess(int operateType, StockCommonBean bean);
        void onSuccess(int operateType);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> params, int operateType);
        public abstract void update(HashMap<String, Object> params, int operateType);
        public abstract void delete(HashMap<String, Object> params, int operateType);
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
            // These paths are singular, where the list contract uses plural ones; a null code
            // throws and an unknown code leaves mUrl unchanged.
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
        public void create(HashMap<String, Object> params, final int operateType) {
            // The saving text resource is passed to NetManager with the request, and only the
            // success callback is overridden here, so the View is not called for a failed request.
            NetManager.getInstance().requestPost(mContext, mUrl, params, getString(R.string.saving), new CommonResponseCallBack<StockCommonBean>() {
                @Override
                public void onSuccess(Object tag, StockCommonBean response) {
                    mView.onCreateSuccess(operateType, response);
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params, final int operateType) {
            // The String response body is discarded, and the View only learns which operation
            // succeeded.
            NetManager.getInstance().requestPut(mContext, mUrl, params, getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess(operateType);
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params, final int operateType) {
            // This uses the deleting text rather than the saving text, and as with update the
            // response body is dropped.
            NetManager.getInstance().requestDelete(mContext, mUrl, params, getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess(operateType);
                }
            });
        }
    }
}
