/*
 * Contract for a paged list of the user's own topics. P.loadData sets curPage from
 * getCurPage(loadType) in the inherited mParams and GETs /my/topics/mine. Each success passes the
 * bean and the page just loaded to the View and then increments mCurPage. A failure calls
 * onListError for the same loadType.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.zhangyouquan.bean.MyQuestionListBean;

public interface MyQuestionListContract {
    interface View extends IListView {
        void onSuccess(MyQuestionListBean data, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            // The curPage key is replaced on every call; other entries in mParams persist between
            // requests.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/topics/mine", mParams, new CommonResponseCallBack<MyQuestionListBean>() {
                @Override
                public void onSuccess(Object tag, MyQuestionListBean response) {
                    // The page value is read before mCurPage++. After loading page N the counter
                    // holds N+1, while a failure leaves it at N.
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
