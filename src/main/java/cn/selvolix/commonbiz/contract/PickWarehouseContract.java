/*
 * Loads the warehouse pick list page by page from "/scm/warehouse/list/forSelect". Unlike the
 * sibling list presenters, it builds a fresh request map on each load instead of writing into
 * mParams, so mParams is only read. Success passes the page and the page number it was requested
 * as, then advances mCurPage. Failure reports onListError.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.HashMap;

public interface PickWarehouseContract {

    abstract class Presenter extends BaseListPresenter<View> {

    }

    interface View extends IListView {
        void onSuccess(WarehouseMsgBean data, int loadType, int curPage);
    }


    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            // curPage is put in before mParams is merged, so a "curPage" entry in mParams
            // overrides the computed page.
            map.put("curPage", getCurPage(loadType));
            // With a null mParams, only curPage is sent.
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/warehouse/list/forSelect", map, new CommonResponseCallBack<WarehouseMsgBean>() {
                @Override
                public void onSuccess(Object tag, WarehouseMsgBean response) {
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
