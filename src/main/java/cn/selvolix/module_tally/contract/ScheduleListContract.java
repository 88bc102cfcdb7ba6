/*
 * Pages through schedules from /tally/schedules. loadData signals the start and writes the page
 * number into the shared mParams. On success it hands the ScheduleListBean to the view with the
 * load type and page, then advances mCurPage. On failure it runs the base error handling and calls
 * onListError.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.ScheduleListBean;

public interface ScheduleListContract {

    interface View extends IListView {
        void onSuccess(ScheduleListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/schedules", mParams, new CommonResponseCallBack<ScheduleListBean>() {
                @Override
                public void onSuccess(Object tag, ScheduleListBean response) {
                    // The view sees the page just loaded. The counter moves only after a
                    // successful reply, so a failure leaves it where it was.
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
