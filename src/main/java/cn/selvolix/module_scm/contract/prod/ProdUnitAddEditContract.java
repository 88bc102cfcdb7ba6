/*
 * Presenter contract for adding, editing and deleting a unit record through /scm/bookUnit with
 * POST, PUT and DELETE. Params are passed on unchanged along with a saving or deleting message,
 * and every successful call ends in the one onSuccess callback. Failures are left to the base
 * callback only, so the view hears nothing when a request fails.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;

import java.util.HashMap;

public interface ProdUnitAddEditContract {

    interface View {

        /**
         * Shared by create, update and delete, so the view must keep track of which request it
         * made.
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
            NetManager.getInstance().requestPost(mContext, "/scm/bookUnit", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/bookUnit", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/scm/bookUnit", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

    }
}
