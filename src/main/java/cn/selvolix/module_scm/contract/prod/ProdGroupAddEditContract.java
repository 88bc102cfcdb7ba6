/*
 * Presenter contract for adding, editing and deleting a product group, mapping create, update and
 * delete to POST, PUT and DELETE on /scm/productGroup. Each call passes the caller's params on
 * unchanged along with a saving or deleting message, and every success ends in the same onSuccess
 * callback. None of the calls overrides the failure path, so errors stop at the base callback and
 * the view gets no call.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface ProdGroupAddEditContract {

    interface View {

        /**
         * Fired for create, update and delete alike; the call itself does not tell the view which
         * one finished.
         */
        void onSuccess();

    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

    }

    class P extends Presenter {


        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/scm/productGroup", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/productGroup", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/scm/productGroup", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

    }
}
