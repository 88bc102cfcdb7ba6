/*
 * Fetches one expense record for display. loadData calls onLoadStart, sends a GET to
 * /tally/expense with the caller's params, then gives the parsed ExpendCheckBean to the view and
 * calls onLoadSuccess. If the request throws, the inherited handling runs before onLoadFail.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.ExpendCheckBean;

import java.util.HashMap;

public interface ExpendCheckContract {
    interface View extends ILoadingView {

        void onSuccess(ExpendCheckBean bean);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/expense", params, new CommonResponseCallBack<ExpendCheckBean>() {
                @Override
                public void onSuccess(Object tag, ExpendCheckBean response) {
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // super is called first, so the base class's exception handling still happens
                    // before the view is moved to its failed state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
