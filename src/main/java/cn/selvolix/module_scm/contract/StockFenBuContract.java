/*
 * Loads the stock distribution list page by page: P.loadData notifies the view, sends a GET to
 * /scm/stock/distribution with the page number and any extra mParams, then reports success or a
 * list error. mCurPage is inherited and advances only after a successful response.
 */
package cn.selvolix.module_scm.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.StockFenBuBean;

import java.util.HashMap;

public interface StockFenBuContract {

    interface View extends IListView {

        void onSuccess(StockFenBuBean yingshoukuanBean, int loadType, int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    /**
     * 库存分布
     */
    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> hashMap = new HashMap<>();
            // curPage is put before putAll, so a curPage key in mParams overrides the computed
            // page.
            hashMap.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                hashMap.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/stock/distribution", hashMap,
                    new CommonResponseCallBack<StockFenBuBean>() {
                        @Override
                        public void onSuccess(Object tag, StockFenBuBean response) {
                            // The view receives mCurPage before the increment, i.e. the page just
                            // loaded; with mCurPage 2 the view is passed 2 and mCurPage becomes 3.
                            mView.onSuccess(response, loadType, mCurPage);
                            mCurPage += 1;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // A failed load leaves mCurPage unchanged, so retrying requests the
                            // same page again.
                            mView.onListError(loadType);
                        }
                    });
        }
    }
}
