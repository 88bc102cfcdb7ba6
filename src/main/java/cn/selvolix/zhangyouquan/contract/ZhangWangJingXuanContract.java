/*
 * Contract for the paged curated-lesson list shown by ZhangWangJingXuanAdapter. P.loadData signals
 * the start of loading and sets curPage from getCurPage(loadType) in the inherited mParams. It
 * then GETs /my/lessons. Success passes the bean and current page to the View and advances
 * mCurPage; failure calls both onListError and onErrorSuccess.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.zhangyouquan.bean.ZhangWangJingXuanBean;

public interface ZhangWangJingXuanContract {
    interface View extends IListView {
        void onSuccess(ZhangWangJingXuanBean data, int loadType, int curPage);
        void onErrorSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            // Fired before the request, so the View has already entered the loading state for this
            // loadType when either callback arrives.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/lessons", mParams, new CommonResponseCallBack<ZhangWangJingXuanBean>() {
                @Override
                public void onSuccess(Object tag, ZhangWangJingXuanBean response) {
                    // Passes mCurPage as it was for this request, then advances it so the next
                    // load reads the following page.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                    // Runs after the list error so the View can also update screen-level state
                    // when a page fails.
                    mView.onErrorSuccess();
                }
            });
        }
    }
}
