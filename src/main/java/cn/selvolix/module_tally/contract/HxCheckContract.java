/*
 * Fetches a record from /tally/arapCredit for display. loadData calls onLoadStart, sends a GET
 * with the caller's params, and hands the parsed HxCheckBean to the view before onLoadSuccess. On
 * an exception the inherited handling runs first, and then onLoadFail follows.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.HxCheckBean;

import java.util.HashMap;

public interface HxCheckContract {
    interface View extends ILoadingView {

        void onSuccess(HxCheckBean bean);
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            // This reads from the base path whose sub-paths HxAddContract posts to.
            NetManager.getInstance().requestGet(mContext, "/tally/arapCredit", params, new CommonResponseCallBack<HxCheckBean>() {
                @Override
                public void onSuccess(Object tag, HxCheckBean response) {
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
