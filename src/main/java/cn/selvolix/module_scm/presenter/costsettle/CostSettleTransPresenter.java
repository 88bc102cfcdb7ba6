/*
 * Loads the latest cost settlement with a single GET that takes the caller's params map unchanged.
 * loadData tells the view that loading has started. It then reports either onSuccess with the
 * parsed LastCostSettleBean, or onLoadFail after the base exception handling has run.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.LastCostSettleBean;
import cn.selvolix.module_scm.contract.costsettle.CostSettleTransContract;

import java.util.HashMap;

public class CostSettleTransPresenter extends CostSettleTransContract.Presenter {
    @Override
    public void loadData(HashMap<String, Object> params) {
        mView.onLoadStart();
        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/lastCostSettle", params, new CommonResponseCallBack<LastCostSettleBean>() {
            @Override
            public void onSuccess(Object tag, LastCostSettleBean response) {
                mView.onSuccess(response);
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable e) {
                super.onExceptionCallBack(tag, e);
                mView.onLoadFail();
            }
        });
    }
}
