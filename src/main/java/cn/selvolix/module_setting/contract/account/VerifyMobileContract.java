/*
 * Mobile-verification contract: P.doValid sends the params in a PUT to the mobileValid endpoint
 * and maps the outcome to one of two view callbacks. The ValidBean body is never inspected; which
 * callback fires depends only on whether the request succeeded.
 */
package cn.selvolix.module_setting.contract.account;

import cn.selvolix.commonbiz.bean.ValidBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface VerifyMobileContract {
    class P extends Presenter {
        @Override
        public void doValid(HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/my/profile/mobileValid", param, "", new
                    CommonResponseCallBack<ValidBean>() {
                        @Override
                        public void onSuccess(Object tag, ValidBean response) {
                            mView.onValidSuccess();
                        }

                        @Override
                        public void onFail(Object tag, ApiException apiException, BaseData<ValidBean> t) {
                            // The default failure handling runs first, then onInValid.
                            // onExceptionCallBack is not overridden, so on an exception the view
                            // gets neither onValidSuccess nor onInValid.
                            super.onFail(tag, apiException, t);
                            mView.onInValid();
                        }
                    });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doValid(HashMap<String, Object> param);
    }

    interface View {
        void onValidSuccess();

        void onInValid();
    }


}
