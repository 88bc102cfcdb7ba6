/*
 * Defines the view and presenter pair for customer-service data. The concrete presenter sends a
 * GET to /my/callCenter with the caller's parameters and passes the parsed CustomerServiceBean to
 * the view's onSuccess. Only success is overridden, so a failed request goes to the callback's
 * inherited handling and the view hears nothing.
 */
package cn.selvolix.customlib.contract;

import cn.selvolix.customlib.bean.CustomerServiceBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CustomerServiceContract {

    interface View {
        // 加载成功
        void onSuccess(CustomerServiceBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void getImeiAdvertiseGuid(HashMap<String, Object> params);
    }

    class P extends Presenter {

        @Override
        public void getImeiAdvertiseGuid(HashMap<String, Object> params) {
            // The caller's map is sent as the query parameters. mContext and mView are inherited
            // from BasePresenter, and both must be set before this call.
            NetManager.getInstance().requestGet(mContext, "/my/callCenter", params, new CommonResponseCallBack<CustomerServiceBean>() {
                @Override
                public void onSuccess(Object tag, CustomerServiceBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
