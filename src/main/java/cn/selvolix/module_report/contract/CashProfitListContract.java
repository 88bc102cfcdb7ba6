/*
 * Loads a paged profit report whose endpoint setUrl picks from a page type. loadData signals the
 * view, writes the page under curPage in mParams and sends a GET to the current url, so setUrl has
 * to be called before the first load. Successful pages reach the view with mCurPage, which then
 * advances.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.CashProfitListBean;

public interface CashProfitListContract {
    interface View extends IListView {
        void onSuccess(CashProfitListBean cashProfitListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<CashProfitListBean>() {
                @Override
                public void onSuccess(Object tag, CashProfitListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }


        /**
         * Page type 1 selects /report/profit, 2 the by-month path and 3 the by-quarter path; any
         * other value leaves url untouched.
         */
        public void setUrl(int mPageType) {
            switch (mPageType) {
                case 1:
                    url = "/report/profit";
                    break;
                case 2:
                    url = "/report/profitByMonth";
                    break;
                case 3:
                    url = "/report/profitByQuarter";
                    break;
            }
        }
    }
}
