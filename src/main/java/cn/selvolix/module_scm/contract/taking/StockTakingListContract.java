/*
 * Pages through stock-taking records. Each loadData builds a fresh query map from the page number
 * and any inherited filter parameters, GETs the simple-query endpoint and reports the page back.
 * The page counter advances only on success.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.StockTakingListBean;

import java.util.HashMap;

public interface StockTakingListContract {

    interface View extends IListView {
        void onSuccess(StockTakingListBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // A new map per call keeps curPage out of the inherited mParams.
            HashMap<String, Object> map = new HashMap<>();
            map.put("curPage", getCurPage(loadType));
            // putAll runs after curPage is set, so a curPage key in mParams overrides the computed
            // page; a null mParams simply adds no filters.
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/simpleQuery", map, new
                    CommonResponseCallBack<StockTakingListBean>() {
                @Override
                public void onSuccess(Object tag, StockTakingListBean response) {
                    // The View gets the counter before the increment, and a failed load leaves the
                    // counter unchanged.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                    mView.onListError(loadType);
                }
            });
        }


    }
}
