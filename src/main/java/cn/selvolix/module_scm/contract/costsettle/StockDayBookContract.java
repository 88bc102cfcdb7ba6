/*
 * Loads stock day-book detail rows page by page with GET requests. Each loadData call starts the
 * list loading for its load type and sends the page number plus any inherited mParams. On the
 * reply it either delivers the bean with the page number and then increments mCurPage, or calls
 * onListError for the same load type.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.StockDayBookBean;

import java.util.HashMap;

public interface StockDayBookContract {
    interface View extends IListView {
        void onSuccess(StockDayBookBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class StockDayBookPresenterImpl extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            HashMap<String, Object> map = new HashMap<>();
            // Because mParams is merged afterwards, it can override the page: with mParams
            // {"curPage": 3}, the request asks for page 3 whatever getCurPage returned.
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }
            NetManager.getInstance().requestGet(mContext, "/scm/stock/podoDetails",
                    map,new CommonResponseCallBack<StockDayBookBean>(){
                        @Override
                        public void onSuccess(Object tag, StockDayBookBean response) {
                            mView.onSuccess(response,loadType,mCurPage);
                            mCurPage++;
                        }
                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // The error is reported with the same loadType that was given to
                            // onListStart, which pairs the start with its error.
                            mView.onListError(loadType);
                        }
                    }
            );
        }
    }
}
