/*
 * Presenter contract for the paged unit list, fetching pages from /scm/bookUnit/list into a
 * BookUnitBean. The curPage parameter and counter come from BaseListPresenter. Each success passes
 * the page to the view and advances mCurPage, and each failure reports onListError for the same
 * loadType.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.commonbiz.bean.BookUnitBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface ProdUnitListContract {

    interface View extends IListView {

        void onSuccess(BookUnitBean bean, int loadType, int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // curPage is written into the shared mParams on every call, replacing the earlier
            // value.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/bookUnit/list", mParams, new CommonResponseCallBack<BookUnitBean>() {
                @Override
                public void onSuccess(Object tag, BookUnitBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // Advanced only after the view has the page; on failure the counter stays as
                    // it was.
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
