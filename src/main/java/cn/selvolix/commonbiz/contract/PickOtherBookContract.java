/*
 * Loads the book list from /my/book/list page by page into a list view. loadData marks the list
 * start and writes curPage into the shared mParams. It then either gives the page to the view with
 * mCurPage and advances it, or reports onListError for the same load type.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.OtherBookListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 查看其它账套contract
 */

public interface PickOtherBookContract {

    // _______________________________presenter___________________________________________


    abstract class Presenter extends BaseListPresenter<View> {

    }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is mCurPage as it stood when the response arrived, before the increment.
         */
        void onSuccess(OtherBookListBean response, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // curPage overwrites its previous value in mParams, and other keys set earlier stay.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/my/book/list", mParams,
                    new CommonResponseCallBack<OtherBookListBean>() {
                        @Override
                        public void onSuccess(Object tag, OtherBookListBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // A failed request skips this step, leaving the page counter where it
                            // was.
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
