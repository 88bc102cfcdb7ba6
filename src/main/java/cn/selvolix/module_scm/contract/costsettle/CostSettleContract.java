/*
 * Posts a cost-settlement request and hands the server's CostSettlePreviewBean to the view. The
 * screen implements View, and CostSettlePresenterImpl uses the inherited mContext and mView, so
 * the presenter must have both set before loadData is called.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettlePreviewBean;

import java.util.HashMap;

public interface CostSettleContract {
    interface View {
        void onSuccess(CostSettlePreviewBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void loadData(HashMap<String, Object> params);
    }

    class CostSettlePresenterImpl extends Presenter {

        @Override
        public void loadData(HashMap<String, Object> params) {
                // The caller's params map is sent unchanged, and only a successful reply reaches
                // the view because no exception callback is overridden here.
                NetManager.getInstance().requestPost(mContext, "/scm/costSettle/asyncSettleCostOut",
                        params, getString(R.string.loading),new CommonResponseCallBack<CostSettlePreviewBean>(){
                            @Override
                            public void onSuccess(Object tag, CostSettlePreviewBean response) {
                                mView.onSuccess(response);
                            }
                        }
                );
        }
    }
}
