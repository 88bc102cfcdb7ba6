/*
 * Loads the paged sales gross profit report from /report/saleCollect/grossProfits. loadData
 * signals the view with onListStart, puts the page from getCurPage(loadType) into the inherited
 * mParams as curPage, and sends a GET. A successful response is delivered with mCurPage, which is
 * incremented only after that call.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.SaleMaoLiReportBean;

public interface SaleMaoLiReportContract {

    interface View extends IListView {
        void onSuccess(SaleMaoLiReportBean saleMaoLiReport, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/report/saleCollect/grossProfits", mParams, new CommonResponseCallBack<SaleMaoLiReportBean>() {
                @Override
                public void onSuccess(Object tag, SaleMaoLiReportBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
