/*
 * Presenter contract that loads product data from the fixed /scm/product/begin path into a
 * ProdCheckBean, using the caller's params. It follows the same flow as the product detail load:
 * onLoadStart first, then onRetrieveSuccess followed by onLoadSuccess, or onLoadFail on error.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_scm.bean.ProdCheckBean;

import java.util.HashMap;

public interface ProdStockInitCheckContract {

    interface View extends ILoadingView {

        void onRetrieveSuccess(ProdCheckBean bean);

    }

    abstract class Presenter extends BaseLoadingPresenter<View> {

    }

    class P extends Presenter {

        private String mUrl = "/scm/product/begin";

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, mUrl, params, new CommonResponseCallBack<ProdCheckBean>() {

                @Override
                public void onSuccess(Object tag, ProdCheckBean response) {
                    // The bean is delivered before the load state changes to success, so the view
                    // has the data when it leaves loading.
                    mView.onRetrieveSuccess(response);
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
