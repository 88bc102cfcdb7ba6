/*
 * Sends create, delete and update requests for a customer group to the single path
 * "/setting/customerGroup", choosing POST, DELETE or PUT by the method called. The caller builds
 * the parameter map and P passes it on unchanged, together with a saving or deleting string
 * resource as the request message. P uses mContext and mView from BasePresenter, so a context and
 * view must be attached before any method is called. Only success is forwarded to the view.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface CustomerGroupAddEditContract {

    /**
     * One callback serves all three operations, so the call alone does not tell the view which one
     * finished.
     */
    interface View {
        public void onSuccess();
    }

    public abstract class Presenter extends BasePresenter<View> {
        public abstract void create(HashMap<String, Object> map);

        public abstract void delete(HashMap<String, Object> map);

        public abstract void update(HashMap<String, Object> map);
    }

    public static class P extends Presenter {

        @Override
        public void create(HashMap<String, Object> map) {
            // POST creates a group; the response string is ignored and only the fact of success is
            // passed on.
            NetManager.getInstance().requestPost(mContext, "/setting/customerGroup",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void delete(HashMap<String, Object> map) {
            // DELETE on the same path as create and update; the map must carry whatever identifies
            // the group.
            NetManager.getInstance().
                    requestDelete(mContext, "/setting/customerGroup", map, mContext.getString(R.string.deleting),
                            new CommonResponseCallBack<String>() {
                                @Override
                                public void onSuccess(Object tag, String response) {
                                    mView.onSuccess();
                                }
                            });
        }

        @Override
        public void update(HashMap<String, Object> map) {
            // PUT updates through the same path, so only the HTTP method separates it from create.
            NetManager.getInstance().requestPut(mContext, "/setting/customerGroup",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }
    }
}
