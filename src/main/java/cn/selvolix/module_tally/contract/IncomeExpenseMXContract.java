/*
 * Loads pages of "/tally/exinItems" into a list view. P.loadData takes a loadType, stores the page
 * for it in the shared mParams under "curPage" and sends the request. A reply goes to
 * View.onSuccess together with the page it answers, and a failure goes to onListError for the same
 * loadType.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.IncomeExpenseMXBean;

public interface IncomeExpenseMXContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }


    interface View extends IListView {
        void onSuccess(IncomeExpenseMXBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // The page is written into mParams before the request, so the GET carries the page
            // that matches this loadType.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/exinItems", mParams, new CommonResponseCallBack<IncomeExpenseMXBean>() {
                @Override
                public void onSuccess(Object tag, IncomeExpenseMXBean response) {
                    // The view receives mCurPage before the increment, so it sees the number of
                    // the page just loaded; mCurPage then moves on for the next request.
                    mView.onSuccess(response, loadType, mCurPage);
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
