/*
 * Fetches one capital-minus record for a view. loadData announces the start, sends a GET to
 * /tally/capitalMinus with the caller's params, and hands the parsed EquityMinusCheckBean to the
 * view on success. On an exception the inherited callback handling runs first, and then the view
 * is told the load failed.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.EquityMinusCheckBean;

import java.util.HashMap;

public interface EquityMinusCheckContract {

    interface View extends ILoadingView {

        void onSuccess(EquityMinusCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/capitalMinus", params, new CommonResponseCallBack<EquityMinusCheckBean>() {
                @Override
                public void onSuccess(Object tag, EquityMinusCheckBean response) {
                    // The bean is delivered before onLoadSuccess, so the view already has the data
                    // when the load is marked finished.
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
