/*
 * Pages through deferred records. Each loadData call starts the list load and writes the page for
 * the requested load type into mParams. On success it passes the AmortizeListBean, the load type
 * and the counter to the view before incrementing the counter. A failed request reports
 * onListError and leaves the counter where it was.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AmortizeListBean;

public interface AmortizeListContract {
    interface View extends IListView {
        void onSuccess(AmortizeListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<AmortizeListContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // curPage is written into the shared mParams, so any other entries already stored
            // there travel with every request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/deferred/list", mParams, new CommonResponseCallBack<AmortizeListBean>(){
                @Override
                public void onSuccess(Object tag, AmortizeListBean response) {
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
