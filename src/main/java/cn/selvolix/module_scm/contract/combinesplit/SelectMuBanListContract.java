/*
 * Contract between the template picker screen and its presenter. The view reports list start,
 * success, errors and a finished delete, while the presenter turns page loads and deletes into
 * NetManager calls. loadData relies on setParams having been given a map first. The page number
 * comes from the base presenter's getCurPage and mCurPage.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.SelectMuBanListBean;

import java.util.HashMap;

/**
 * Paged template list with delete. This class keeps its own mParams, which hides any field of that
 * name in the base class.
 */
public interface SelectMuBanListContract {
    /**
     * Adds the delete operation to the paging presenter so the view can call it through this type.
     */
    abstract class Presenter extends BaseListPresenter<View>{
        public abstract void deleteMuBan(HashMap<String,Object> map);
    }

    class P extends Presenter{
        /**
         * Stays null until setParams is called; loadData uses it directly.
         */
        private HashMap<String, Object> mParams;

        @Override
        public void deleteMuBan(HashMap<String,Object> map) {
            // The empty string means no progress text is passed for the delete; only success
            // reaches the view.
            NetManager.getInstance().requestDelete(mContext,"/scm/deleteTemplate",map,"",new CommonResponseCallBack<Object>(){
                @Override
                public void onSuccess(Object tag, Object response) {
                    mView.onDeleteSuccess();
                }
            });
        }

        @Override
        public void loadData(final int loadMore) {
            // The view hears of the load before the request is sent.
            mView.onListStart(loadMore);
            // Writes curPage straight into the caller's map, so that map is changed, and a null
            // map throws here.
            mParams.put("curPage", getCurPage(loadMore));
            NetManager.getInstance().requestGet(mContext, "/scm/selectTemplate", mParams, new CommonResponseCallBack<SelectMuBanListBean>() {
                @Override
                public void onSuccess(Object tag, SelectMuBanListBean response) {
                    // The counter advances only after the view has the response.
                    mView.onSuccess(response, loadMore, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base callback's own error handling still runs before the list is told
                    // the load failed.
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadMore);
                }
            });
        }

        /**
         * Only the reference is kept, so later changes to the caller's map show up in the next
         * load.
         */
        @Override
        public void setParams(HashMap<String, Object> params) {
            mParams = params;
        }
    }

    interface View extends IListView{
        void onSuccess(SelectMuBanListBean response, int loadMore, int curPage);
        void onDeleteSuccess();
    }
}
