/*
 * Loads a YsToBadCheckBean with a GET to /tally/preReceive/toIncome, the path that
 * YsToBadAddContract posts to. P starts the loading state. The callback then either passes the
 * bean to the view and ends loading with success, or ends it with failure after the base exception
 * handling.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.YsToBadCheckBean;

import java.util.HashMap;

public interface YsToBadCheckContract {

    interface View extends ILoadingView{
        void onSuccess(YsToBadCheckBean ysToBadCheckBeans);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/preReceive/toIncome", params, new CommonResponseCallBack<YsToBadCheckBean>() {
                @Override
                public void onSuccess(Object tag, YsToBadCheckBean response) {
                    // The view receives the bean before onLoadSuccess, so it has the data when
                    // loading is marked done.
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
