/*
 * Password-change contract: P.commit sends the caller's params in a PUT to the password profile
 * endpoint and calls commitSuccess on the view once the server reports success. Only onSuccess is
 * overridden, so failures get CommonResponseCallBack's default handling and the view hears
 * nothing.
 */
package cn.selvolix.module_setting.contract.account;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ChangeKeyContract {
    class P extends Presenter {
        @Override
        public void commit(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/my/profile/password", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.commitSuccess();
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void commit(HashMap<String, Object> params);
    }

    interface View {
        void commitSuccess();
    }

}
