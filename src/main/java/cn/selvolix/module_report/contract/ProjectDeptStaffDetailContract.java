/*
 * Loads paged detail rows for either a profit or a cash flow report, chosen by setUrl from a
 * string page type. loadData signals the view, sets curPage in the inherited mParams and sends a
 * GET to mUrl, so setUrl has to run before the first load. Each successful page reaches the view
 * before mCurPage is advanced.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_report.bean.ProjectDeptStaffDetailBean;

public interface ProjectDeptStaffDetailContract {

    interface View extends IListView {
        void onSuccess(ProjectDeptStaffDetailBean projectDeptStaffDetailBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        private String mUrl;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<ProjectDeptStaffDetailBean>() {
                @Override
                public void onSuccess(Object tag, ProjectDeptStaffDetailBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }

        /**
         * Page types "1" and "2" share the profit details path, and "3" and "4" share the cash
         * flow one. Other strings leave mUrl unchanged, and a null argument throws in the string
         * switch.
         */
        public void setUrl(String mPageType) {
            switch (mPageType) {
                case "1":
                case "2":
                    mUrl = "/report/profit/details";
                    break;
                case "3":
                case "4":
                    mUrl = "/report/cashFlow/details";
                    break;
            }
        }
    }
}
