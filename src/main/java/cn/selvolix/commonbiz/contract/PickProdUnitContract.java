/*
 * Fetches measurement units page by page and shows them in a list view. loadData starts the list
 * and writes curPage into the shared mParams. On success it gives the page to the view with
 * mCurPage and then advances it. On failure it calls onListError and leaves the counter alone.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.BookUnitBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 选择计量单位contract
 */

public interface PickProdUnitContract {

    // _______________________________presenter___________________________________________


    abstract class Presenter extends BaseListPresenter<View> {

    }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is the counter value when this response arrived, before it is incremented.
         */
        void onSuccess(BookUnitBean unitBean, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // Overwrites curPage in the shared map, while the caller's other keys go along
            // unchanged.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/scm/bookUnit/list", mParams,
                    new CommonResponseCallBack<BookUnitBean>() {
                        @Override
                        public void onSuccess(Object tag, BookUnitBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // Reached only on success, after the view has the page, so errors keep
                            // the counter where it was.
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
