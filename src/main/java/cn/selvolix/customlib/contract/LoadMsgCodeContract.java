/*
 * Requests SMS or email verification codes and reports the result to the view. Both are GETs that
 * show the R.string.loading message while they run. loadMsgCode passes the caller's smsMode back
 * with isSms true. loadEmailMsgCode always reports Constants.SMS_MODE_SMS with isSms false, so the
 * view tells the two paths apart by the flag. Each path has its own route into
 * onLoadImageCodeFail: every exception for SMS, one return code for email.
 */
package cn.selvolix.customlib.contract;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LoadMsgCodeContract {

    interface View {
        /**
         * moduleName gets the mode string the request was made with; isSms is false only on the
         * email path.
         */
        void onLoadMsgCodeSuccess(String moduleName, boolean isSms);

        void onLoadImageCodeFail();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void loadMsgCode(String smsMode, HashMap<String, Object> params);

        public abstract void loadEmailMsgCode(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void loadMsgCode(final String smsMode, HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/global/smsCode", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onLoadMsgCodeSuccess(smsMode, true);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The inherited exception handling runs first, and then the view is notified.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadImageCodeFail();
                }
            });
        }

        @Override
        public void loadEmailMsgCode(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/global/emailCode", params, getString(R.string.loading), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onLoadMsgCodeSuccess(Constants.SMS_MODE_SMS, false);
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<String> baseData) {
                    // Return code 000016 goes only to onLoadImageCodeFail and skips the inherited
                    // handling; any other code goes to super.onFail alone.
                    switch (apiException.getReturnCode()) {
                        case "000016":
                            mView.onLoadImageCodeFail();
                            break;
                        default:
                            super.onFail(tag, apiException, baseData);
                    }
                }
            });
        }
    }
}
