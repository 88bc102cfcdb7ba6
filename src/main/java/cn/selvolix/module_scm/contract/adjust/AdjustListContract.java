/*
 * Loads paged cost adjustment lists for a list view. loadData tells the view a load has started,
 * builds a fresh query map with the page for this load type, adds any filter parameters and issues
 * a GET. On success it passes the parsed bean and page to the view; on an exception it reports a
 * list error for the same load type.
 */
package cn.selvolix.module_scm.contract.adjust;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CostAdjustBean;

import java.util.HashMap;

public interface AdjustListContract {
    abstract class Presenter extends BaseListPresenter<View>{

    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String,Object> map = new HashMap<> ();
            map.put("curPage", getCurPage(loadType));
            // Filters are copied after curPage, so a curPage key inside mParams would replace the
            // computed page.
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/adjustCosts", map, new CommonResponseCallBack<CostAdjustBean>() {
                @Override
                public void onSuccess(Object tag, CostAdjustBean response) {
                    mView.onSuccess(response,loadType,mCurPage);
                    // The view gets the page number before the counter advances. Because the
                    // counter moves only on success, a failed load does not skip a page.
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

    interface View extends IListView{
        void onSuccess(CostAdjustBean response,int loadType,int curPage);
    }
}
