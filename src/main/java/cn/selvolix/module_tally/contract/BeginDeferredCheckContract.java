/*
 * Fetches one opening deferred entry from "/tally/deferredBegin" for a read-only screen and moves
 * the view through its loading states. The caller's map selects the entry, and P overrides only
 * loadData.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.BeginDeferredCheckBean;

import java.util.HashMap;

/**
 * Describe: 期初 - 递延 - 查看
 */
public interface BeginDeferredCheckContract {

    interface View extends ILoadingView {

        void onSuccess(BeginDeferredCheckBean response);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // The loading state begins before the request and ends in onLoadSuccess or onLoadFail
            // below.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/deferredBegin", params, new CommonResponseCallBack<BeginDeferredCheckBean>() {
                @Override
                public void onSuccess(Object tag, BeginDeferredCheckBean response) {
                    // The bean is delivered before onLoadSuccess, so the view has its data when
                    // loading ends.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then the view shows its failure state.
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });

        }
    }
}
