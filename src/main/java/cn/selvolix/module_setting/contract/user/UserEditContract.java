/*
 * Updates or deletes a user at /setting/user using PUT and DELETE, and reports completion through
 * the view's onSuccess. Update passes the false flag with no progress text and sends exceptions to
 * onError. Delete shows the deleting text and leaves exceptions to the callback's default
 * handling.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface UserEditContract {

    abstract class Presenter extends BasePresenter<UserEditContract.View> {
        public abstract void update(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);
    }

    interface View {
        void onSuccess();

        void onError();
    }

    class P extends Presenter {

        @Override
        public void update(HashMap<String, Object> params) {
            // The false flag is passed straight to requestPut; the String body is ignored, and
            // only completion is signalled.
            NetManager.getInstance().requestPut(mContext, "/setting/user", params, false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then onError tells the view that the update
                    // failed.
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // Only success reaches the view here, and the deleting text is shown while the request
            // runs.
            NetManager.getInstance().requestDelete(mContext, "/setting/user", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

    }
}
