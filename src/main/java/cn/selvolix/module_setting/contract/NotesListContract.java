/*
 * Fetches notes page by page from "/setting/notes". loadData calls onListStart, stores the page
 * from getCurPage in mParams under "curPage", and sends the request. On success it gives the view
 * the bean, the load type and mCurPage, then increments mCurPage. On failure it keeps the default
 * exception handling and calls onListError. Presenter adds nothing, so paging state is in
 * BaseListPresenter.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.bean.NotesListBean;

public interface NotesListContract {

    interface View extends IListView {
        /**
         * P passes the load type second and the page number third, despite the names clear and
         * type.
         */
        public void onSuccess(NotesListBean notesListBean, int clear, int type);
    }

    public abstract class Presenter extends BaseListPresenter<View> {

    }

    public static class P extends Presenter {

        //加载真实数据
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/notes",
                    mParams, new CommonResponseCallBack<NotesListBean>() {
                        @Override
                        public void onSuccess(Object tag, NotesListBean notesListBean) {
                            mView.onSuccess(notesListBean, loadType, mCurPage);
                            // Happens after the view call, so with mCurPage at 1 the view gets 1
                            // and mCurPage then becomes 2.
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
