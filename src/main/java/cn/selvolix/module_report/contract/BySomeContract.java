/*
 * Loads one paged analysis report whose endpoint setUrl chooses from a report type, then passes
 * each successful page to a list view. setUrl must run before loadData, because loadData sends its
 * GET to whatever url currently holds. Each page reaches the view before mCurPage is incremented.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.BySomeBean;

public interface BySomeContract {

    interface View extends IListView {
        void onSuccess(BySomeBean bySomeBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<BySomeBean>() {
                @Override
                public void onSuccess(Object tag, BySomeBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }

        /**
         * Maps report type 108 to the staffs path, 106 to products and 107 to customers. Any other
         * value matches no case and leaves url as it was.
         */
        public void setUrl(int mReportType) {
            switch (mReportType) {
                case 108:
                    url = "/report/analyse/staffs";
                    break;
                case 106:
                    url = "/report/analyse/products";
                    break;
                case 107:
                    url = "/report/analyse/customers";
                    break;
            }
        }
    }
}
