/*
 * Fetches one record with a GET to /tally/refundExpense, the path the add and edit presenters
 * write to, and drives the loading view around it. It calls onLoadStart first, then onSuccess with
 * the TuiExpendCheckBean followed by onLoadSuccess. On error it calls onLoadFail after the base
 * callback's own error handling runs.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.TuiExpendCheckBean;

import java.util.HashMap;

public interface TuiExpendCheckContract {
    interface View extends ILoadingView {

        void onSuccess(TuiExpendCheckBean tuiExpendCheckBean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(HashMap<String,Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/refundExpense", params, new CommonResponseCallBack<TuiExpendCheckBean>() {
                @Override
                public void onSuccess(Object tag, TuiExpendCheckBean response) {
                    // The bean reaches the view before the loading state is marked done.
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
