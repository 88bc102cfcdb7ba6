/*
 * Fetches departments page by page from "/setting/depts". loadData calls onListStart, stores the
 * page from getCurPage under "curPage" in mParams, and sends the request. On success it passes the
 * bean, the load type and mCurPage to the view and then increments mCurPage. On failure it keeps
 * the default exception handling and calls onListError. Paging state and the shared parameter map
 * come from BaseListPresenter.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.DeptsListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface DepartmentListContract {

    interface View extends IListView {

        /**
         * The second argument receives the load type and the third the page number, whatever the
         * names say.
         */
        void onSuccess(DeptsListBean deptsListBean, int clear, int type);
    }

    public abstract class Presenter extends BaseListPresenter<View> {

    }

    public static class P extends Presenter {

        //加载真实数据
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/depts",
                    mParams, new CommonResponseCallBack<DeptsListBean>() {
                        @Override
                        public void onSuccess(Object tag, DeptsListBean departmentListBeans) {
                            mView.onSuccess(departmentListBeans, loadType, mCurPage);
                            // Advancing only on success means a failed page is requested again by
                            // the same page number.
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
