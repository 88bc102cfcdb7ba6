/*
 * Presenter contract for the paged product list, fetching /scm/product/list into a
 * ProductListBean. loadData marks the list as loading and sets curPage in the inherited mParams.
 * On success it hands the page to the view with the current page number and then advances
 * mCurPage; on failure it reports onListError for the same loadType.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.ProductListBean;

/**
 * 商品列表contract
 */

public interface ProductListContract {

    interface View extends IListView {

        void onSuccess(ProductListBean productListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {


    }

    class P extends Presenter {

        /**
         * 加载数据
         */
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/product/list", mParams, new CommonResponseCallBack<ProductListBean>() {
                @Override
                public void onSuccess(Object tag, ProductListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // Incremented only after the view has the page, so onSuccess receives the
                    // number for this response.
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
