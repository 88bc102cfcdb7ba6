/*
 * Loads and deletes a single voucher through the same /scm/costSettle/voucher path, using GET for
 * loading and DELETE for deletion. loadData forwards the caller's params, and on success calls
 * onSuccess before onLoadSuccess; on failure it calls onLoadFail. delete shows the
 * R.string.deleting text while the request runs and reports only success to the view.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransTallyItemDetailBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransTallyItemDetailContract;

import java.util.HashMap;

public class CostTransTallyItemDetailPresenter extends CostTransTallyItemDetailContract.Presenter {
    @Override
    public void loadData(HashMap<String, Object> params) {
        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/voucher", params, new CommonResponseCallBack<CostTransTallyItemDetailBean>() {
            @Override
            public void onSuccess(Object tag, CostTransTallyItemDetailBean response) {
                // The data is handed over first, so the view is already filled when onLoadSuccess
                // runs.
                mView.onSuccess(response);
                mView.onLoadSuccess();
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag, e);
                mView.onLoadFail();
            }
        });
    }

    @Override
    public void delete(HashMap<String, Object> hashMap) {
        // Delete failures get no view callback here and are left to the base callback handling.
        NetManager.getInstance().requestDelete(mContext, "/scm/costSettle/voucher", hashMap, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
            @Override
            public void onSuccess(Object tag, String response) {
                mView.onDeleteSuccess();
            }
        });
    }
}
