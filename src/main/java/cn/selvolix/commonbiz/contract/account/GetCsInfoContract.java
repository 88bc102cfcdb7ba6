/*
 * Fetches customer-service information from "/my/callCenter" and hands it to View.csInfoSuccess.
 * The request carries no parameters. No error handler is overridden, so failures stay within the
 * base callback and the View is not notified.
 */
package cn.selvolix.commonbiz.contract.account;

import cn.selvolix.customlib.bean.CustomerServiceBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface GetCsInfoContract {


    interface View {
        void csInfoSuccess(CustomerServiceBean customerServiceBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCsInfo();
    }

    class P extends Presenter {


        @Override
        public void getCsInfo() {
            // A new empty map is passed on every call, together with the extra "" argument of the
            // overload that takes a string before the callback.
            NetManager.getInstance().requestGet(mContext, "/my/callCenter", new HashMap<String, Object>(), "", new CommonResponseCallBack<CustomerServiceBean>() {
                @Override
                public void onSuccess(Object tag, CustomerServiceBean response) {
                    mView.csInfoSuccess(response);
                }
            });

        }
    }

}
