/*
 * Contract for a paged list of the user's own posts. P.loadData puts the page from
 * getCurPage(loadType) into the inherited mParams and GETs /my/posts/mine. It then passes the bean
 * and page number to the View and advances mCurPage after each success. On failure it reports a
 * list error for that loadType.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.zhangyouquan.bean.MyAnswerListBean;

public interface MyAnswerListContract {
    interface View extends IListView {
        void onSuccess(MyAnswerListBean data, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            // Reuses the inherited map, so any other entries already in mParams go out with each
            // page request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/posts/mine", mParams, new CommonResponseCallBack<MyAnswerListBean>() {
                @Override
                public void onSuccess(Object tag, MyAnswerListBean response) {
                    // The View sees the page number before the increment. Only success moves
                    // mCurPage forward, so a failed page is requested again on retry.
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
