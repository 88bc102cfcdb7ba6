package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.CostTransStockInOutItemBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStockInOutItemContract;

import java.util.HashMap;

/**
 * Pages through stock in/out document lines from the podos endpoint. loadData marks the list as
 * loading for the given loadType, sends the current page merged with any mParams, and on success
 * gives the view the page and the page number used. Only then does mCurPage move forward, so a
 * failed request leaves it where it was and the next load asks for the same page again.
 */
public class CostTransStockInOutItemPresenter extends CostTransStockInOutItemContract.Presenter {
    @Override
    public void loadData(final int loadType) {

        mView.onListStart(loadType);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("curPage", getCurPage(loadType));

        // When mParams is null, only curPage is sent.
        if (mParams != null) {
            hashMap.putAll(mParams);
        }

        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/podos", hashMap, new CommonResponseCallBack<CostTransStockInOutItemBean>() {
            @Override
            public void onSuccess(Object tag, CostTransStockInOutItemBean response) {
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
