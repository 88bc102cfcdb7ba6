/*
 * Cancels a cost settlement by sending a DELETE request with the caller's params, and tells the
 * view when the server accepts it. The presenter needs mContext and mView set before delete is
 * called.
 */
package cn.selvolix.module_scm.contract.costsettle;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CostSettleRevocationContract {
    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void delete(HashMap<String, Object> params);
    }

    class CostSettleRevocationPresenterImpl extends Presenter {

        @Override
        public void delete(HashMap<String, Object> params) {
            // The text argument here is a literal rather than a string resource, and the String
            // response body is ignored.
            NetManager.getInstance().requestDelete(mContext, "/scm/costSettle/cancel",
                    params, "撤销中",new CommonResponseCallBack<String>(){
                        @Override
                        public void onSuccess(Object tag, String response) {
                            mView.onSuccess();
                        }
                    }
            );
        }


    }
}
