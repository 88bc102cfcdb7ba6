/*
 * Loads the project list one page at a time, using the paging state and shared parameter map kept
 * by BaseListPresenter.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.ProjectListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface ProjectListContract {

	abstract class Presenter extends BaseListPresenter<ProjectListContract.View> {}

	class P extends Presenter {
		@Override
		public void loadData(final int loadType) {
			mView.onListStart(loadType);
			// The page number from getCurPage for this load type is written into the shared
			// mParams on every call, replacing the previous value.
			mParams.put("curPage", getCurPage(loadType));
			NetManager.getInstance().requestGet(mContext, "/setting/projects", mParams, new CommonResponseCallBack<ProjectListBean>() {
				@Override
				public void onSuccess(Object tag, ProjectListBean response) {
					// The view receives mCurPage before it is advanced. It advances only on
					// success, so a failed load leaves it unchanged.
					mView.onSuccess(response, loadType, mCurPage);
					mCurPage += 1;
				}

				@Override
				public void onExceptionCallBack(Object tag, Throwable e) {
					super.onExceptionCallBack(tag, e);
					mView.onListError(loadType);
				}
			});
		}
	}

	interface View extends IListView {
		void onSuccess(ProjectListBean response, int loadType, int curPage);
	}
}
