/*
 * Registers a new user by POSTing the caller's map to the registration users endpoint. The view
 * then learns the outcome: onSuccess when the request succeeds, onSetKeyError when the callback
 * reports an exception.
 */
package cn.selvolix.base_login.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface SetKeyContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void doSetKey(HashMap<String, Object> map);
    }

    interface View{
        void onSuccess();

        void onSetKeyError();
    }

    class P extends Presenter{

        @Override
        public void doSetKey(HashMap<String, Object> map) {
            NetManager.getInstance().requestPost(mContext, "/main/reg/users",
                    map, false, new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object o, String s) {
                            mView.onSuccess();
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // The inherited exception handling runs first and is kept, and the
                            // view's onSetKeyError is added after it rather than replacing it.
                            super.onExceptionCallBack(tag, e);
                            mView.onSetKeyError();
                        }
                    });
        }
    }
}
