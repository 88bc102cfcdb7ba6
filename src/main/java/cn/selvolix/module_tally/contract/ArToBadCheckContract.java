/*
 * Loads one receive-to-expense record by GET with the caller's params, inside the loading-state
 * flow: onLoadStart first, then on success the ArToBadCheckBean followed by onLoadSuccess, or on
 * error the base handler followed by onLoadFail.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ArToBadCheckBean;

import java.util.HashMap;

public interface ArToBadCheckContract {
    interface View extends ILoadingView {
        void onSuccess(ArToBadCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<ArToBadCheckContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(HashMap<String, Object> params) {
            // onLoadStart is called before the request is issued, so it comes before whichever of
            // onLoadSuccess or onLoadFail follows for this call.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally//receive/toExpense", params, new CommonResponseCallBack<ArToBadCheckBean>(){
                @Override
                public void onSuccess(Object tag, ArToBadCheckBean response) {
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
