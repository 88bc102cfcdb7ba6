/*
 * Loads paged operation log entries from /setting/operLogs for a list screen. loadData first tells
 * the view that loading has begun, then writes curPage into the shared mParams according to the
 * load type. On success the page goes to the view before mCurPage is advanced. Any exception ends
 * with onListError for the same load type.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.bean.BizLogListBean;

public interface BizLogListContract {

    interface View extends IListView {
        void onSuccess(BizLogListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // getCurPage chooses the page from loadType. mParams is reused across calls, so keys
            // set earlier stay in the request.
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/operLogs", mParams, new CommonResponseCallBack<BizLogListBean>() {
                @Override
                public void onSuccess(Object tag, BizLogListBean response) {
                    // The view receives mCurPage as it was before the increment below. Swapping
                    // these two lines would shift the page number the view sees by one.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage += 1;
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
