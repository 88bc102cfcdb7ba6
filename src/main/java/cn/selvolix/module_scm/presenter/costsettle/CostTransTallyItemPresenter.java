/*
 * Lists vouchers page by page and deletes them. loadData follows the shared paging pattern: it
 * signals the view, sends curPage and mParams, passes each page with the page number used, and
 * advances mCurPage only on success. delete sends a DELETE to the single-voucher path with the
 * flag set to true, instead of the loading text used by the detail presenter. Only a successful
 * delete is reported to the view, through onDeleteSuccess.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.CostTransTallyItemBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransTallyItemContract;

import java.util.HashMap;

public class CostTransTallyItemPresenter extends CostTransTallyItemContract.Presenter {

    @Override
    public void loadData(final int loadType) {

        mView.onListStart(loadType);

        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        // Stored as whatever getCurPage returns, not converted to a String.
        hashMap.put("curPage", getCurPage(loadType));

        if (mParams != null) {
            hashMap.putAll(mParams);
        }

        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/vouchers", hashMap, new CommonResponseCallBack<CostTransTallyItemBean>() {

            @Override
            public void onSuccess(Object tag, CostTransTallyItemBean response) {
                mView.onSuccess(response, loadType, mCurPage);
                // Incremented only after the view has the page, so a retry after an error asks for
                // the same page again.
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
    public void delete(HashMap<String, Object> params) {

        // Failures are not overridden, so the view gets no callback when a delete fails.
        NetManager.getInstance().requestDelete(mContext, "/scm/costSettle/voucher", params, true,
                new CommonResponseCallBack<String>() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        mView.onDeleteSuccess();
                    }
                });
    }
}
