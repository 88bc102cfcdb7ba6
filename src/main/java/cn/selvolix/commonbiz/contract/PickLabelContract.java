/*
 * Lists tags page by page and deletes a tag on request. loadData writes curPage into the shared
 * mParams. It then either passes each page to the view with the current mCurPage and advances the
 * counter, or reports onListError. delete sends the caller's params to the tag endpoint and calls
 * onDeleteSuccess when it succeeds, without reloading the list itself.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.PickLabelBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.HashMap;

/**
 * 选择标签
 */

public interface PickLabelContract {
    // _______________________________presenter___________________________________________

    abstract class Presenter extends BaseListPresenter<View> {
        /**
         * The keys in param are sent as given, and this presenter adds none.
         */
        public abstract void delete(HashMap<String, Object> param);
    }

    // _______________________________view___________________________________________

    interface View extends IListView {
        void onSuccess(PickLabelBean labelBean, int loadType, int curpage);
        void onDeleteSuccess();

    }

    // _______________________________model___________________________________________

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Only curPage is written, and any filter keys the caller put into mParams are sent
            // along with it.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/common/tag/list", mParams,
                    new CommonResponseCallBack<PickLabelBean>() {

                        @Override
                        public void onSuccess(Object tag, PickLabelBean response) {
                            mView.onSuccess(response, loadType, mCurPage);
                            // Incremented after the view has handled the page, so an error leaves
                            // it unchanged.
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
        public void delete(HashMap<String, Object> param) {

            // No exception override is given, so a failed delete never calls onDeleteSuccess and
            // only the base callback's handling runs.
            NetManager.getInstance().requestDelete(mContext, "/common/tag", param, true,
                    new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onDeleteSuccess();
                        }
                    });
        }
    }
}
