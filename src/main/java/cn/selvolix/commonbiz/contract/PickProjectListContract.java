/*
 * Loads the project pick list page by page from "/setting/projects/forSelect" and passes each page
 * to the View. loadData reports the start through onListStart, writes the page number into the
 * shared mParams map and issues a GET. The callback then either delivers the page with the page
 * number it was requested as, or reports onListError for the same loadType.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.ProjectListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface PickProjectListContract {

    abstract class Presenter extends BaseListPresenter<View> {

    }

    interface View extends IListView {
        void onSuccess(ProjectListBean data, int loadType, int curPage);
    }


    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page number is written into mParams itself, so any other entries the caller
            // placed there are sent along with it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/projects/forSelect", mParams, new CommonResponseCallBack<ProjectListBean>() {
                @Override
                public void onSuccess(Object tag, ProjectListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // The counter moves on only after a successful page, so a failed request
                    // leaves mCurPage unchanged.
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
