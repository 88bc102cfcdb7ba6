/*
 * Fetches one capital-plus record for a view. loadData marks the start, issues a GET to
 * /tally/capitalPlus with the given params, and passes the parsed EquityPlusCheckBean to the view
 * on success. On an exception the inherited handling runs first, and the view then gets
 * onLoadFail.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.EquityPlusCheckBean;

import java.util.HashMap;

public interface EquityPlusCheckContract {
    interface View extends ILoadingView {

        void onSuccess(EquityPlusCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // This is called before the request goes out, and the success and exception paths
            // below end the load with onLoadSuccess or onLoadFail.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/capitalPlus", params, new CommonResponseCallBack<EquityPlusCheckBean>() {
                @Override
                public void onSuccess(Object tag, EquityPlusCheckBean response) {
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
