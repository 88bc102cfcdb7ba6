/*
 * Presenter contract for the product edit screen: create, update and delete use /scm/product with
 * POST, PUT and DELETE, and checkProductName asks the server whether a name already exists. Every
 * successful write reports through the single onSuccess, so the view must remember which action it
 * started. create, update and the name check report failures through onError. delete does not
 * override the failure path, so a failed delete reaches only the base callback.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProdNameCheck;

import java.util.HashMap;

public interface ProdAddEditContract {

    interface View {

        void onSuccess();

        void onError();

        void onProdNameExist();

        void onProdNameInExist();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void checkProductName(HashMap<String, Object> params);

    }

    class P extends Presenter {


        @Override
        public void create(HashMap<String, Object> params) {
            // Uses the overload that takes false instead of a message string, unlike delete, which
            // passes the deleting text.
            NetManager.getInstance().requestPost(mContext, "/scm/product", params, false, new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/product", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // Same request shape as create, with PUT instead of POST and the same
            // onSuccess/onError pair.
            NetManager.getInstance().requestPut(mContext, "/scm/product", params, false, new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void checkProductName(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/checkProductName", params, new CommonResponseCallBack<ProdNameCheck>() {

                @Override
                public void onSuccess(Object tag, ProdNameCheck response) {
                    // Exactly one of the two name callbacks fires for each successful check,
                    // chosen by isExist.
                    if(response.isExist()) {
                        mView.onProdNameExist();
                    } else {
                        mView.onProdNameInExist();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // Shares onError with create and update, so a failed name check gives the view
                    // the same signal as a failed save.
                    mView.onError();
                }
            });
        }

    }
}
