/*
 * Fetches one record with a GET to /tally/refundIncome and drives the loading view around it. It
 * calls onLoadStart first, then onSuccess with the TuiIncomeCheckBean followed by onLoadSuccess.
 * On error it calls onLoadFail once the base callback's error handling has run. It matches
 * TuiExpendCheckContract except for the path and bean type.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.TuiIncomeCheckBean;

import java.util.HashMap;

public interface TuiIncomeCheckContract {
    interface View extends ILoadingView {

        void onSuccess(TuiIncomeCheckBean tuiIncomeCheckBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String,Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/refundIncome", params, new CommonResponseCallBack<TuiIncomeCheckBean>() {
                @Override
                public void onSuccess(Object tag, TuiIncomeCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // super runs first, so the default exception handling still happens before the
                    // view shows its failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
