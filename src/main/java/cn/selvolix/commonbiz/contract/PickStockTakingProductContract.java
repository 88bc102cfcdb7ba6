/*
 * Loads the products not yet counted in a stock-taking, page by page, from
 * "/scm/stockTaking/unTakingItem". loadData reports the start through onListStart, writes the page
 * number into the shared mParams map and issues a GET. Success delivers the page with the page
 * number it was requested as; failure reports onListError for the same loadType.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface PickStockTakingProductContract {

    abstract class Presenter extends BaseListPresenter<View> {

    }

    interface View extends IListView {
        void onSuccess(PickProductBean data, int loadType, int curPage);
    }


    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page number is written into mParams itself, so any other entries the caller
            // placed there, such as a stock-taking filter, are sent along with it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/unTakingItem", mParams, new CommonResponseCallBack<PickProductBean>() {
                @Override
                public void onSuccess(Object tag, PickProductBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // The counter moves on only after a successful page, so a failed request
                    // leaves mCurPage unchanged.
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
