/*
 * Loads product groups page by page for a list view. loadData signals the list start and writes
 * curPage into the shared mParams. It then either delivers the response with mCurPage and bumps
 * the counter, or reports onListError for the same load type. setIsForPick stores a pick-mode flag
 * in the presenter.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.ProdGroupBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

/**
 * 选择产品分组
 */

public interface PickProdGroupContract {

    // _______________________________presenter___________________________________________


   abstract class Presenter extends BaseListPresenter<View> {
       public abstract void setIsForPick(boolean isForPick);
   }

    // _______________________________view___________________________________________


    interface View extends IListView {

        /**
         * page is mCurPage as read when the response came back, before the increment.
         */
        void onSuccess(ProdGroupBean groupBean, int tag, int page);

    }

    // _______________________________model___________________________________________


    class P extends Presenter{

        private boolean mIsForPick;

        @Override
        public void loadData(final int loadType) {

            mView.onListStart(loadType);

            // Only curPage changes in mParams here, and whatever else the caller put there is sent
            // with it.
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext,
                    "/scm/productGroup/list",
                    mParams,
                    new CommonResponseCallBack<ProdGroupBean>() {
                        @Override
                        public void onSuccess(Object tag, ProdGroupBean response) {

                            mView.onSuccess(response, loadType, mCurPage);

                            // Moves the counter only after the view has handled the page, so a
                            // failed request keeps it unchanged.
                            mCurPage++;

                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);

                            mView.onListError(loadType);

                        }
                    });
        }

        @Override
        public void setIsForPick(boolean isForPick) {
            mIsForPick = isForPick;
        }
    }


}
