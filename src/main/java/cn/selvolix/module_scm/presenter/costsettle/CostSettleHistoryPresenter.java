/*
 * Fetches cost-settlement history one page per call and passes each page to the list view.
 * loadData first signals the view, then builds a query from the page that getCurPage gives for
 * loadType plus any mParams, and issues a GET. On success the view gets the page number that was
 * used, and only then is mCurPage advanced. A failure tells the view to end its loading state for
 * that loadType.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.CostSettleHistoryBean;
import cn.selvolix.module_scm.contract.costsettle.CostSettleHistoryContract;

import java.util.HashMap;

public class CostSettleHistoryPresenter extends CostSettleHistoryContract.Presenter {

    @Override
    public void loadData(final int loadType) {

        mView.onListStart(loadType);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("curPage", getCurPage(loadType));

        if (mParams != null) {
            // Caller parameters go in after curPage, so an mParams entry named curPage would
            // replace the computed page.
            hashMap.putAll(mParams);
        }

        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/historys", hashMap,
                new CommonResponseCallBack<CostSettleHistoryBean>() {
                    @Override
                    public void onSuccess(Object tag, CostSettleHistoryBean response) {

                        // The view gets mCurPage before the increment, so it sees the page that
                        // was actually requested.
                        mView.onSuccess(response, loadType, mCurPage);
                        mCurPage++;
                    }

                    @Override
                    public void onExceptionCallBack(Object tag,Throwable e) {
                        super.onExceptionCallBack(tag,e);
                        mView.onListError(loadType);
                    }
                });
    }
}
