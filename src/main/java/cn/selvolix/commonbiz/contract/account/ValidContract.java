/*
 * Asks the server whether a verification code is valid, by SMS through doValid or by email through
 * doEmailValid, and turns the answer into one of two View callbacks. Both methods send the
 * caller's map unchanged and read the isValid flag from the ValidBean response. Request failures
 * fall to the base callback, which is not overridden here, so the View hears nothing in that case.
 */
package cn.selvolix.commonbiz.contract.account;

import cn.selvolix.commonbiz.bean.ValidBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ValidContract {

    interface View {
        void onValidSuccess();

        void onInValid();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doValid(HashMap<String, Object> urlMap);


        public abstract void doEmailValid(HashMap<String, Object> mParams);
    }

    class P extends Presenter {


        @Override
        public void doValid(HashMap<String, Object> urlMap) {
            NetManager.getInstance().requestGet(mContext, "/global/smsCode/validInfo", urlMap, "", new CommonResponseCallBack<ValidBean>() {
                @Override
                public void onSuccess(Object tag, ValidBean response) {
                    // A value of 1 maps to onValidSuccess and 0 maps to onInValid. Any other value
                    // calls neither, so the View receives no answer.
                    int isValid = response.getIsValid();
                    if (isValid == 1) {
                        mView.onValidSuccess();
                    } else if (isValid == 0) {
                        mView.onInValid();
                    }
                }
            });
        }

        @Override
        public void doEmailValid(HashMap<String, Object> mParams) {
            // The flag handling is the same as in doValid; only the endpoint differs.
            NetManager.getInstance().requestGet(mContext, "/global/emailCode/validInfo", mParams, "", new CommonResponseCallBack<ValidBean>() {
                @Override
                public void onSuccess(Object tag, ValidBean response) {
                    int isValid = response.getIsValid();
                    if (isValid == 1) {
                        mView.onValidSuccess();
                    } else if (isValid == 0) {
                        mView.onInValid();
                    }
                }
            });
        }
    }


}
