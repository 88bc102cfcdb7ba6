/*
 * Contract for the paged topic list shown by ZhangYouWenDaListAdapter. P.loadData calls
 * onListStart, writes curPage from getCurPage(loadType) into the inherited mParams and GETs
 * /my/topics. A success hands the bean and page number to the View before incrementing mCurPage. A
 * failure calls onListError, then onErrorSuccess.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.zhangyouquan.bean.ZhangYouWenDaListBean;

public interface ZhangYouWenDaListContract {
    interface View extends IListView {
        void onSuccess(ZhangYouWenDaListBean data, int loadType, int curPage);
        void onErrorSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        @Override
        public void loadData(int loadType) {
            // Must come first so the View's loading state is in place before the asynchronous
            // result arrives.
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/topics", mParams, new CommonResponseCallBack<ZhangYouWenDaListBean>() {
                @Override
                public void onSuccess(Object tag, ZhangYouWenDaListBean response) {
                    // mCurPage moves only here, so failed requests never skip a page.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                    // Follows onListError so the View handles the list error first, then any
                    // screen-wide error display.
                    mView.onErrorSuccess();
                }
            });
        }

    }
}
