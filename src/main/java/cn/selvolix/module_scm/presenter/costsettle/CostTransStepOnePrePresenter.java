/*
 * Calls the toVoucherStatus endpoint with an empty parameter map and a progress text, and forwards
 * a successful bean to the view.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.CostTransStepOnePreBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepOnePreContract;

import java.util.HashMap;

public class CostTransStepOnePrePresenter extends CostTransStepOnePreContract.Presenter {

    public void loadData() {
        NetManager.getInstance().requestGet(mContext, "/scm/costSettle/toVoucherStatus", new HashMap<String, Object>(), "加载中...", new CommonResponseCallBack<CostTransStepOnePreBean>() {
            @Override
            public void onSuccess(Object tag, CostTransStepOnePreBean response) {
                mView.onSuccess(response);
            }
            // The override only calls the base handler, so the view gets no failure callback from
            // this presenter and must not wait for one.
            @Override
            public void onExceptionCallBack(Object tag,Throwable e) {
                super.onExceptionCallBack(tag,e);
            }
        });
    }
}
