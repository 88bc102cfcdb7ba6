/*
 * Contract for a paged course screen that also makes a login call. P.loading posts an empty
 * request to /my/blockchain/login and reports the raw response string or an error to the View.
 * P.loadData marks the list as starting and puts the page from getCurPage(loadType) into the
 * inherited mParams. It then GETs /my/blockchain/courses and passes the bean with its page number
 * to the View, advancing mCurPage only on success.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.zhangyouquan.bean.KeChengBean;

import java.util.HashMap;

public interface CircleKeChengContract {
    interface View extends IListView {
        void onSuccess(KeChengBean data, int loadType, int curPage);

        void onLoadingSuccess(String data);

        void onLoadingError();

        void onGetDataError();
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        public void loading() {
            //自动登录
            HashMap<String, Object> mParams = new HashMap<>();
            NetManager.getInstance().requestPost(mContext, "/my/blockchain/login", mParams, "加载中...", new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onLoadingSuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadingError();
                }
            });
        }


        @Override
        public void loadData(int loadType) {
            // Called before the request so the View can show its loading state for this loadType.
            mView.onListStart(loadType);
            // Overwrites the curPage entry left in the shared mParams by the previous call.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/blockchain/courses", mParams, new CommonResponseCallBack<KeChengBean>() {
                @Override
                public void onSuccess(Object tag, KeChengBean response) {
                    // The View receives mCurPage before the increment. A failed request leaves it
                    // unchanged, so a retry asks for the same page.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // A failure triggers both the list-level error for this loadType and the
                    // screen-level onGetDataError.
                    mView.onListError(loadType);
                    mView.onGetDataError();
                }
            });
        }
    }
}
