/*
 * Shows and deletes a dividend record. loadData wraps a GET to /tally/dividend in the view's
 * loading callbacks and delivers a FenHongCheckBean. delete sends a DELETE with the caller's
 * params to /tally/journal and calls onDeleteSuccess. Because the two requests use different
 * paths, the params given to delete must suit /tally/journal rather than the dividend query.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.FenHongCheckBean;

import java.util.HashMap;

public interface FenHongCheckContract {
    interface View extends ILoadingView {
        void onSuccess(FenHongCheckBean bean);

        void onDeleteSuccess();
    }

    abstract class Presenter extends BaseLoadingPresenter<View> {
        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void loadData(HashMap<String, Object> params) {
            // This is paired with onLoadSuccess or onLoadFail in the callbacks below, while delete
            // uses no loading callbacks at all.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/dividend", params, new CommonResponseCallBack<FenHongCheckBean>() {
                @Override
                public void onSuccess(Object tag, FenHongCheckBean response) {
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

        /**
         * delete is independent of loadData: it shows no loading state and does not reload the
         * record afterwards, so any refresh is left to the view's onDeleteSuccess.
         */
        @Override
        public void delete(HashMap<String, Object> params) {
            // The view is told only on success.
            NetManager.getInstance().requestDelete(mContext, "/tally/journal", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
