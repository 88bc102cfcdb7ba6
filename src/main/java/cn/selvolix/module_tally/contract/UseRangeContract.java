/*
 * Pages through a selection list from /setting/payees/forSelect. loadData writes the page number
 * into the shared mParams. On success it passes the UseRangeBean, the load type and the page just
 * loaded to the view, then advances mCurPage.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.UseRangeBean;

public interface UseRangeContract {
    /**
     * A plain interface rather than IListView, so loadData sends no start or error callbacks;
     * onSuccess is the only one it calls.
     */
    interface View {
        void onSuccess(UseRangeBean useRangeBean, int loadType, int mCurPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/payees/forSelect", mParams, new CommonResponseCallBack<UseRangeBean>() {
                @Override
                public void onSuccess(Object tag, UseRangeBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

            });
        }


    }
}
