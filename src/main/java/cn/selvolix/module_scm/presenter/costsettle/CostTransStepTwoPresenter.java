/*
 * Creates a voucher by POSTing the caller's params, with the boolean argument to requestPost set
 * to true. Only success reaches the view, as the parsed CostTransStepTwoBean. A failure is left to
 * the base callback's default handling, and the view is not told of it here.
 */
package cn.selvolix.module_scm.presenter.costsettle;

import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.CostTransStepTwoBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStepTwoContract;

import java.util.HashMap;

public class CostTransStepTwoPresenter extends CostTransStepTwoContract.Presenter {
    @Override
    public void create(HashMap<String, Object> params) {
        NetManager.getInstance().requestPost(mContext, "/scm/costSettle/voucher", params, true, new CommonResponseCallBack<CostTransStepTwoBean>() {
            @Override
            public void onSuccess(Object tag, CostTransStepTwoBean response) {
                mView.onSuccess(response);
            }
        });
    }
}
