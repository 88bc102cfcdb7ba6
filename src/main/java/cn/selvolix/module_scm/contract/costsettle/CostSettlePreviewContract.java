/*
 * Loads settlement previews page by page with GET requests and passes each page to a list view.
 * loadData reports the start, then builds the query from the page number and the inherited
 * mParams. On the reply it either delivers the page and advances mCurPage, or reports a list
 * error.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;

import java.util.HashMap;

public interface CostSettlePreviewContract {
    interface View extends IListView {
        void onSuccess(CostSettlePreviewBean bean, int loadType,int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class CostSettlePreviewPresenterImpl extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);

            HashMap<String, Object> map = new HashMap<>();
            // The page number goes in first, so mParams can still replace it: a "curPage" key in
            // mParams overwrites this value.
            map.put("curPage",getCurPage(loadType));
            if(mParams!=null){
                map.putAll(mParams);
            }

            NetManager.getInstance().requestGet(mContext, "/scm/costSettle/asyncPreviews",
                    map,new CommonResponseCallBack<CostSettlePreviewBean>(){
                        @Override
                        public void onSuccess(Object tag, CostSettlePreviewBean response) {
                            mView.onSuccess(response,loadType,mCurPage);
                            // The counter is incremented after the view call, so the view receives
                            // the number of the page just loaded.
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }
                    }
            );
        }
    }
}
