/*
 * Checks a password with the server: the presenter posts it to the profile password-check endpoint
 * with a loading message, then tells its view the password is valid, invalid or that the check
 * failed, based on the response flag or an exception.
 */
package cn.selvolix.commonbiz.contract.account;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ValidBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface PswCheckContract {

    interface View {
        void onValidSuccess();

        void onInValid();

        void onError();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doValid(String psw);
    }

    class P extends Presenter {
        /**
         * Request map reused across calls and cleared before each request, so only the current
         * password is sent.
         */
        HashMap<String, Object> param = new HashMap<>();

        @Override
        public void doValid(String psw) {
            param.clear();
            param.put("password", psw);
            NetManager.getInstance().requestPost(mContext, "/my/profile/password/check", param, getString(R.string.loading), new CommonResponseCallBack<ValidBean>() {
                @Override
                public void onSuccess(Object tag, ValidBean response) {
                    int isValid = response.getIsValid();
                    // Only flag values 1 and 0 are handled; any other value leaves the view
                    // unnotified.
                    if (isValid == 1) {
                        mView.onValidSuccess();
                    } else if (isValid == 0) {
                        mView.onInValid();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // Runs the base callback's exception handling before telling the view the
                    // check failed.
                    super.onExceptionCallBack(tag, e);
                    mView.onError();
                }
            });
        }
    }


}
