/*
 * Loads paged data from /report/araps for a list view. loadData first tells the view that a load
 * of the given type is starting, then writes the page from getCurPage(loadType) into the inherited
 * mParams as curPage, then sends a GET. On success the view gets the response with mCurPage as it
 * stood before the increment.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.ArApZhangLingListBean;

public interface ArApZhangLingListContract {

    interface View extends IListView {
        void onSuccess(ArApZhangLingListBean list, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/report/araps", mParams, new CommonResponseCallBack<ArApZhangLingListBean>() {
                @Override
                public void onSuccess(Object tag, ArApZhangLingListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // The page counter moves only after a successful response and after the view
                    // call.
                    mCurPage++;
                }
            });
        }
    }
}
