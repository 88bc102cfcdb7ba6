/*
 * Creates, deletes, updates and loads a category, all on the single /setting/category path, using
 * POST, DELETE, PUT or GET respectively. The first three share the no-argument onSuccess, so the
 * view gets the same signal for each of them. retrieve parses a CategoryBean and hands it to
 * onRetrieveSuccess. Each request shows progress text taken from string resources through
 * mContext.getString.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CategoryBean;

import java.util.HashMap;

public interface CategoryAddEditContract {

    interface View {

        void onSuccess();

        void onRetrieveSuccess(CategoryBean Response);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

        public abstract void update(HashMap<String, Object> params);

        public abstract void retrieve(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            // Failures are not overridden in any of these callbacks, so the view hears nothing
            // when a request fails.
            NetManager.getInstance().requestPost(mContext, "/setting/category", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/setting/category", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/setting/category", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void retrieve(HashMap<String, Object> params) {
            // Unlike the other three requests, the response is parsed as a CategoryBean instead of
            // a String.
            NetManager.getInstance().requestGet(mContext, "/setting/category", params, mContext.getString(R.string.loading), new CommonResponseCallBack<CategoryBean>() {
                @Override
                public void onSuccess(Object tag, CategoryBean response) {
                    mView.onRetrieveSuccess(response);
                }
            });
        }
    }
}
