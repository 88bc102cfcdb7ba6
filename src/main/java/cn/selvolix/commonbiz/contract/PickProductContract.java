/*
 * Loads products to pick from, one page per call, into a list view. loadData signals the start and
 * sets curPage in the shared mParams. It then either passes the response and mCurPage to the view
 * and advances the counter, or reports onListError with the same load type.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 选择产品或指定（产品）amount
 */

public interface PickProductContract {

    // _______________________________presenter___________________________________________


    abstract class Presenter extends BaseListPresenter<View> {

    }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is mCurPage as it stood when the response arrived, before being advanced.
         */
        void onSuccess(PickProductBean productBean, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {

            mView.onListStart(loadType);

            // Only curPage is updated, and any filter keys already in mParams are sent with it.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext,
                    "/common/product/list",
                    mParams,
                    new CommonResponseCallBack<PickProductBean>() {
                        @Override
                        public void onSuccess(Object tag, PickProductBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // Incremented after the view has handled the page, so a failed request
                            // leaves the counter unchanged.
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
