/*
 * Handles create, update and delete of a user on the same /setting/user path, using POST, PUT and
 * DELETE respectively. Create passes the new Staff to onCreateSuccess, while update and delete
 * both end in the same argument-less onSuccess, so the view cannot tell from the callback which
 * one finished. Only create sends exceptions to onError. Update and delete show a progress text
 * from string resources and leave exceptions to the callback's default handling.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.UserAddBean;

import java.util.HashMap;

public interface UserAddEditContract {

    abstract class Presenter extends BasePresenter<UserAddEditContract.View> {
        public abstract void create(HashMap<String, Object> params);
        public abstract void update(HashMap<String, Object> params);
        public abstract void delete(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess();
        void onCreateSuccess(Staff response);
        void onError();
    }

    class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/user", params, false, new CommonResponseCallBack<UserAddBean>() {
                @Override
                public void onSuccess(Object tag, UserAddBean response) {
                    mView.onCreateSuccess(response.getUser());
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void update(HashMap<String, Object> params) {
            // The saving text is passed where create passes a boolean flag; the String response
            // body is ignored.
            NetManager.getInstance().requestPut(mContext, "/setting/user", params, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // This follows the same pattern as update but shows the deleting text; params are sent
            // unchanged to identify what to delete.
            NetManager.getInstance().requestDelete(mContext, "/setting/user", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

    }
}
