/*
 * Loads a paged list of profit or cash flow amounts grouped by project, department, user or payee.
 * setUrl chooses the endpoint from a report type and a page type. loadData signals the view, puts
 * curPage into the inherited mParams and sends a GET to mUrl, so setUrl must run before the first
 * load. A successful page goes to the view with mCurPage, which is advanced afterwards.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.ProjectDeptStaffListBean;

public interface ProjectDeptStaffListContract {

    interface View extends IListView {
        void onSuccess(ProjectDeptStaffListBean projectDeptStaffListBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<ProjectDeptStaffListBean>() {
                @Override
                public void onSuccess(Object tag, ProjectDeptStaffListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }

        /**
         * The choice has two levels. The report type picks the grouping segment of the path: 102
         * gives project, 101 dept, 103 user and 120 payee. The page type picks the tail:
         * "byProfit" gives profit and "byShoufu" gives cashFlow. For example, 101 with "byShoufu"
         * yields /report/rp/dept/cashFlow. An unmatched report type, or an unmatched page type
         * inside a matched one, leaves mUrl unchanged. A null page type throws only when the
         * report type matches, because only then is the inner switch reached.
         */
        public void setUrl(int mReportType, String mPageType) {
            switch (mReportType) {
                case 102: // 按项目利润金额统计
                    switch (mPageType) {
                        case "byProfit":
                            mUrl = "/report/rp/project/profit";
                            break;
                        case "byShoufu":
                            mUrl = "/report/rp/project/cashFlow";
                            break;
                    }
                    break;
                case 101: // 按部门利润金额统计
                    switch (mPageType) {
                        case "byProfit":
                            mUrl = "/report/rp/dept/profit";
                            break;
                        case "byShoufu":
                            mUrl = "/report/rp/dept/cashFlow";
                            break;
                    }
                    break;
                case 103: // 按人员利润金额统计
                    switch (mPageType) {
                        case "byProfit":
                            mUrl = "/report/rp/user/profit";
                            break;
                        case "byShoufu":
                            mUrl = "/report/rp/user/cashFlow";
                            break;
                    }
                    break;
                case 120: // 按往来单位利润金额统计
                    switch (mPageType) {
                        case "byProfit":
                            mUrl = "/report/rp/payee/profit";
                            break;
                        case "byShoufu":
                            mUrl = "/report/rp/payee/cashFlow";
                            break;
                    }
                    break;
            }
        }
    }
}
