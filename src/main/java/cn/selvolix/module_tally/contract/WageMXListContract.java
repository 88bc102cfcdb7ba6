/*
 * Fetches a WageMXListBean with a GET to /tally/payrollItems for a list presenter and passes the
 * bean to the view's onSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.WageMXListBean;

public interface WageMXListContract {
    interface View{
        void onSuccess(WageMXListBean response);
    }
    abstract class Presenter extends BaseListPresenter<View>{

    }
    class P extends Presenter{
        @Override
        public void loadData(int loadType) {
            // Sends mParams, the parameter map held by the list presenter, rather than a map
            // passed in as an argument. The view is called only when the request succeeds.
            NetManager.getInstance().requestGet(mContext, "/tally/payrollItems", mParams, new CommonResponseCallBack<WageMXListBean>() {
                @Override
                public void onSuccess(Object tag, WageMXListBean response) {
                    mView.onSuccess(response);
                }
            });
        }
    }
}
