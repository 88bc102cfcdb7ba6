/*
 * Pages through the dividend detail list. Each loadData writes the page chosen by getCurPage into
 * the shared mParams and GETs /tally/dividendList. It then passes the FenHongMXBean, the load type
 * and the page to the view, and finally advances mCurPage.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.FenHongMXBean;

public interface FenHongMXContract {
    interface View extends IListView {

        void onSuccess(FenHongMXBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/dividendList", mParams, new CommonResponseCallBack<FenHongMXBean>() {
                @Override
                public void onSuccess(Object tag, FenHongMXBean response) {
                    // mCurPage is read before the increment, so the view gets the value current
                    // when the response arrived. No failure path here calls onListError.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
