/*
 * Loads paged allocation lists. Each loadData call tells the view a load of the given type
 * started, then sends curPage plus any filter parameters as a GET. On success it passes the bean,
 * load type and current page to the view before advancing the page counter. On an error it reports
 * a list error for that load type.
 */
package cn.selvolix.module_scm.contract.allocation;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.AllocationBean;

import java.util.HashMap;

public interface AllocationContract {
    abstract class Presenter extends BaseListPresenter<AllocationContract.View>{

    }

    class P extends Presenter{
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // A new map for each request keeps the curPage key out of mParams itself.
            HashMap<String,Object> map = new HashMap<> ();
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/allocations", map, new CommonResponseCallBack<AllocationBean>() {
                @Override
                public void onSuccess(Object tag, AllocationBean response) {
                    mView.onSuccess(response,loadType,mCurPage);
                    // The counter advances only after a successful response, so retrying after an
                    // error asks for the same page again.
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
        void onSuccess(AllocationBean response,int loadType,int curPage);
    }
}
