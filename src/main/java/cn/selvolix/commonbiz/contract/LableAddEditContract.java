/*
 * Creates or updates a tag through "/common/tag". P.add sends a POST and P.edit sends a PUT with
 * the same parameter map shape. On success, both call the view's single onAddSuccess callback, so
 * the view cannot tell which one finished.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LableAddEditContract {
    interface View{
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void add(HashMap<String, Object> param);
        public abstract void edit(HashMap<String, Object> param);
    }

    class P extends Presenter{
        @Override
        public void add(HashMap<String, Object> param) {
            // The boolean argument is passed to NetManager as is. The response body is read as a
            // String and not used.
            NetManager.getInstance().requestPost(mContext, "/common/tag",param,true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }

        @Override
        public void edit(HashMap<String, Object> param) {
            // Same path as add. Only the HTTP method differs, so the params map decides which tag
            // is updated.
            NetManager.getInstance().requestPut(mContext, "/common/tag",param,true, new CommonResponseCallBack<String>(){
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
