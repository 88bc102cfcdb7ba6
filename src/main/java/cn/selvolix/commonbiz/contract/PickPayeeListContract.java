/*
 * Fetches payees to pick from, one page per call, and shows them in a list view. loadData starts
 * the list and sets curPage in the shared mParams. It then passes each response with mCurPage to
 * the view and advances the counter, or calls onListError when the request fails.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.CustomerListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 选择供应商列表contract
 */

public interface PickPayeeListContract {

    // _______________________________presenter___________________________________________


    abstract class Presenter extends BaseListPresenter<View> {

    }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is the counter value when this response arrived, and the counter moves on only
         * afterwards.
         */
        void onSuccess(CustomerListBean listBean, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            // Replaces the previous curPage in the shared map, leaving the caller's other keys in
            // place.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/setting/payees/forSelect", mParams,
                    new CommonResponseCallBack<CustomerListBean>() {
                        @Override
                        public void onSuccess(Object tag, CustomerListBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // Skipped on failure, so the same counter value is in effect for the
                            // next load.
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
