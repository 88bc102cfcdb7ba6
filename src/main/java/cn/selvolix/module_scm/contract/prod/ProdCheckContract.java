/*
 * Presenter contract for the product detail screen. loadData, the entry point inherited from
 * BaseLoadingPresenter, sends a GET to /scm/product with the caller's params and moves the view
 * through its loading states around delivering the ProdCheckBean. delete and changeStatus act on
 * the same product through DELETE and PUT. Each has its own success callback and no failure
 * handling beyond the base callback.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProdCheckBean;

import java.util.HashMap;

public interface ProdCheckContract {

    interface View extends ILoadingView {

        /**
         * Called after changeStatus succeeds; it is separate from onSuccess, which follows delete.
         */
        void onChangeSuccess();

        void onSuccess();

        void onRetrieveSuccess(ProdCheckBean bean);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

        public abstract void changeStatus(HashMap<String, Object> params);

        public abstract void delete(HashMap<String, Object> params);

    }

    class P extends Presenter {

        @Override
        public void delete(HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/product", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }

        @Override
        public void changeStatus(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/scm/product/changeStatus", params, mContext.getString(R.string.loading), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onChangeSuccess();
                }
            });
        }

        @Override
        public void loadData(HashMap<String, Object> params) {
            // Signals the start before the request is sent, so the view is in its loading state
            // until success or failure arrives.
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/scm/product", params, new CommonResponseCallBack<ProdCheckBean>() {

                @Override
                public void onSuccess(Object tag, ProdCheckBean response) {
                    // The bean is delivered before onLoadSuccess, so the view already has the data
                    // when it leaves the loading state.
                    mView.onRetrieveSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // On failure only onLoadFail is sent; onRetrieveSuccess is not called.
                    mView.onLoadFail();
                }
            });
        }

    }
}
