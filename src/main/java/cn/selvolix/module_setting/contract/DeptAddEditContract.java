/*
 * Sends create, delete and update requests for a department to the single path "/setting/dept" as
 * POST, DELETE and PUT. The caller supplies the parameter map, which P forwards unchanged along
 * with a saving or deleting string resource as the request message. Every successful reply ends in
 * the same no-argument View.onSuccess, and failures are not forwarded. mContext and mView come
 * from BasePresenter and must be set before any call.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface DeptAddEditContract {

    /**
     * One callback covers create, delete and update alike, so the view learns only that something
     * succeeded.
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
            // POST creates a department; the reply string is not read.
            NetManager.getInstance().requestPost(mContext, "/setting/dept",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }

        @Override
        public void delete(HashMap<String, Object> map) {
            // DELETE on the path shared with create and update; the map has to identify the
            // department.
            NetManager.getInstance().
                    requestDelete(mContext, "/setting/dept", map, mContext.getString(R.string.deleting),
                            new CommonResponseCallBack<String>() {
                                @Override
                                public void onSuccess(Object tag, String response) {
                                    mView.onSuccess();
                                }
                            });
        }

        @Override
        public void update(HashMap<String, Object> map) {
            // PUT updates, differing from create only by HTTP method.
            NetManager.getInstance().requestPut(mContext, "/setting/dept",
                    map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    });
        }
    }
}
