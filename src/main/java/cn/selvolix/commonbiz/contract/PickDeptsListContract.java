/*
 * Loads the list of departments to pick from, one page at a time, into a list view. P.loadData
 * marks the list start and writes curPage and status into the shared mParams. On success it hands
 * the response and page number to the view and then advances mCurPage. On failure it leaves the
 * page counter as it is and calls onListError.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.DeptsListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 选择部门列表
 */

public interface PickDeptsListContract {

    // _______________________________presenter___________________________________________


    abstract class Presenter extends BaseListPresenter<View> {

    }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is the mCurPage value that was in effect when the response arrived.
         */
        void onSuccess(DeptsListBean deptsListBean, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            mParams.put("curPage", getCurPage(loadType));
            // status is always sent as "1" and overwrites any status the caller put into mParams.
            mParams.put("status", "1");

            NetManager.getInstance().requestGet(mContext, "/setting/depts/forSelect", mParams,
                    new CommonResponseCallBack<DeptsListBean>() {
                        @Override
                        public void onSuccess(Object tag, DeptsListBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // Advanced only after the view has the page, so a failed request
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
