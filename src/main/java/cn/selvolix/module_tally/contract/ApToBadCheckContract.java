/*
 * Reads a record with GET from the same payment toIncome path that ApToBadAddContract posts to,
 * using the loading-state flow: start, then deliver the ApToBadCheckBean and mark success, or mark
 * failure after the base error handling.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ApToBadCheckBean;

import java.util.HashMap;

public interface ApToBadCheckContract {
    interface View extends ILoadingView {
        void onSuccess(ApToBadCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<ApToBadCheckContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/payment/toIncome", params, new CommonResponseCallBack<ApToBadCheckBean>(){
                @Override
                public void onSuccess(Object tag, ApToBadCheckBean response) {
                    // The bean is delivered first and onLoadSuccess follows, so the view holds the
                    // data by the time loading is reported complete.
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
