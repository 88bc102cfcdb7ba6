/*
 * Loads paged entries from /tally/capital/list. loadData writes the page from getCurPage(loadType)
 * into the inherited mParams. The result goes to the view with loadType and the page number, after
 * which mCurPage advances. Failures reach the view through onListError with the same loadType.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.EquityMXBean;

public interface EquityMXContract {
    interface View extends IListView {
        void onSuccess(EquityMXBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // The curPage value overwrites the one from the previous load, so mParams always
            // carries the page of the current request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance()
                    .requestGet(mContext, "/tally/capital/list", mParams, new CommonResponseCallBack<EquityMXBean>() {
                        @Override
                        public void onSuccess(Object tag, EquityMXBean response) {
                            // mCurPage is read for the view before it is incremented. For example,
                            // the view is told page 3 and the counter then holds 4.
                            mView.onSuccess(response, loadType, mCurPage);
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Base exception handling runs before the view learns which kind of
                            // load failed, so it can undo the right refresh or load-more state.
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }
                    });
        }

    }
}
