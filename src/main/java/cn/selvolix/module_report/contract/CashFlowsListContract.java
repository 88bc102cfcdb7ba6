/*
 * Loads the cash flow list page by page from /report/cashFlows. Each loadData call signals the
 * view with onListStart, stores the page from getCurPage(loadType) under curPage in the inherited
 * mParams, and sends a GET. A successful response reaches the view together with mCurPage, which
 * is then incremented for the following request.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.CashFlowsListBean;

/**
 * 现金流量列表
 */
public interface CashFlowsListContract {

    interface View extends IListView {
        void onSuccess(CashFlowsListBean cashFlowsListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/report/cashFlows", mParams, new CommonResponseCallBack<CashFlowsListBean>() {
                @Override
                public void onSuccess(Object tag, CashFlowsListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
