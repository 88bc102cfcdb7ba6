/*
 * Loads one page of selectable categories from "/setting/categorys/forSelect" for a list view. It
 * reports start, success with the page number, and error, all keyed by loadType.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface PickCategoryListContract {
    interface View extends IListView{
        void onSuccess(CategoryListBean bean, int loadType, int page);
    }

    abstract class Presenter extends BaseListPresenter<View>{

    }

    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Sets curPage in the shared parameter map from loadType before sending. Other filters
            // already in mParams go out with it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/categorys/forSelect", mParams, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    // The view gets the page that was just loaded. mCurPage is then advanced, so
                    // the next load requests the following page.
                    mView.onSuccess(response, loadType, mCurPage);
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
