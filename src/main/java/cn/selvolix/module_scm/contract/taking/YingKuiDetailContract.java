/*
 * Pages through the item details of a stock taking. loadData copies the page number and any
 * inherited filters into a new map, GETs the item-details endpoint and passes each page to the
 * View with its load type and page number. mCurPage advances only on success.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;

import java.util.HashMap;

public interface YingKuiDetailContract {

    interface View extends IListView {
        void onSuccess(YingKuiDetailBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            // This is set before putAll, so a curPage in mParams wins, and this method leaves
            // mParams itself untouched.
            map.put("curPage", getCurPage(loadType));
            if (mParams != null) {
                map.putAll(mParams);
            }
           NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/itemDetails", map, new CommonResponseCallBack<YingKuiDetailBean>() {
               @Override
               public void onSuccess(Object tag, YingKuiDetailBean response) {
                   // The page number is reported before it is incremented; on failure, onListError
                   // gets the load type and the counter stays put.
                   mView.onSuccess(response, loadType, mCurPage);
                   mCurPage++;
               }

                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                    mView.onListError(loadType);
                }

            });
        }


    }
}
