/*
 * Defines the view callbacks and the presenter for creating, updating and deleting an other-stock
 * document, and for choosing a default warehouse. P.setBizType must run first, because it maps the
 * business code to the REST path in mUrl, and create, update and delete send POST, PUT and DELETE
 * to that path. On success, each write passes the caller's operateType back to the view so one
 * screen can tell which action finished. getDefaultWarehouse does not depend on the biz type and
 * reports the first warehouse on page 1 of the selection list.
 */
package cn.selvolix.module_scm.contract.otherstock;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface OtherStockAddEditContract {


    interface View {
        /**
         * Receives the same operateType that was passed to create or update.
         */
        void onSaveSuccess(int operateType);

        void onDelSuccess(int operateType);

        void onDefaultWarehouseSuccess(WarehouseItem warehouseItem);

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void setBizType(String bizType);

        public abstract void getDefaultWarehouse();

        public abstract void create(HashMap<String, Object> params, final int operateType);

        public abstract void update(HashMap<String, Object> params, final int operateType);

    }

    class P extends Presenter {


        private String mBizType = "";
        /**
         * Endpoint used by create, update and delete; it keeps its initial value until setBizType
         * matches a known code.
         */
        private String mUrl= "";

        @Override
        public void setBizType(String bizType) {
            mBizType = bizType;
            // 312: other stock out, 313: other stock in
            switch (bizType) {
                case "312":
                    mUrl = "/scm/otherStockOut";
                    break;
                case "313":
                    mUrl = "/scm/otherStockIn";
                    break;
            }
        }

        @Override
        public void getDefaultWarehouse() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", "1");
            NetManager.getInstance().requestGet(mContext, "/scm/warehouse/list/forSelect", map, new CommonResponseCallBack<WarehouseMsgBean>() {

                @Override
                public void onSuccess(Object tag, WarehouseMsgBean response) {
                    // A null response, a null list or an empty list sends nothing to the view;
                    // otherwise the item at index 0 becomes the default.
                    if (response != null && response.getWarehouseList() != null
                            && response.getWarehouseList().size() > 0) {
                        mView.onDefaultWarehouseSuccess(response.getWarehouseList().get(0));
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Failure goes only to the base callback; the view gets no call.
                    super.onExceptionCallBack(tag, e);

                }
            });
        }

        @Override
        public void create(HashMap<String, Object> params, final int operateType) {
            NetManager.getInstance().requestPost(mContext, mUrl, params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSaveSuccess(operateType);
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params, final int operateType) {
            NetManager.getInstance().requestPut(mContext, mUrl, params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSaveSuccess(operateType);
                }
            });
        }

        /**
         * Declared only on P and not on Presenter, so callers need a P reference; it reports
         * through onDelSuccess rather than onSaveSuccess.
         */
        public void delete(HashMap<String, Object> params, final int operateType) {
            NetManager.getInstance().requestDelete(mContext, mUrl, params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDelSuccess(operateType);
                }
            });
        }
    }

}
