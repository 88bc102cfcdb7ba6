/*
 * Loads paged category entries from /setting/categorys for a list screen. loadData tells the view
 * that loading has begun, then sets curPage in the shared mParams from the load type. On success
 * it hands the page to the view before advancing mCurPage. Any exception ends with onListError for
 * the same load type.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface CategoryListContract {

    interface View extends IListView {

        void onSuccess(CategoryListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams persists between calls, so only curPage is refreshed each time and any
            // filters set earlier are kept.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/categorys", mParams, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    // The view sees mCurPage before it is increased by one. On the next loadData,
                    // getCurPage decides whether that advanced value is used.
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
}
