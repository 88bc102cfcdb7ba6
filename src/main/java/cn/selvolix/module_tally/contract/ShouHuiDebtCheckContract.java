/*
 * Fetches one record with a GET to /tally/receive, the path the add presenter POSTs to, and drives
 * the loading view around it. It calls onLoadStart, then onSuccess with the ShouHuiDebtCheckBean
 * followed by onLoadSuccess. On error it calls onLoadFail after the base callback's own error
 * handling. The parameter map comes from the caller and is passed straight to NetManager.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ShouHuiDebtCheckBean;

import java.util.HashMap;

public interface ShouHuiDebtCheckContract {
    interface View extends ILoadingView {
        void onSuccess(ShouHuiDebtCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {}

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/receive", params, new CommonResponseCallBack<ShouHuiDebtCheckBean>() {
                @Override
                public void onSuccess(Object tag, ShouHuiDebtCheckBean response) {
                    // onSuccess comes before onLoadSuccess, so the bean is delivered before the
                    // loading state ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
