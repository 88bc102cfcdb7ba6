/*
 * Requests a calculated adjusted cost price with caller-supplied parameters while showing a
 * loading message. The result goes to the view together with the isAdjustCost flag the caller
 * passed in. On a failed API response the view is told through onFail, and the server's return
 * message is shown in a dialog.
 */
package cn.selvolix.commonbiz.contract.scm;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.AdjustCostInfo;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface GetAdjustCostContract {

    interface View {

        void onSuccess(boolean isAdjustCost, AdjustCostInfo response);

        void onFail();

    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCostPrice(boolean isAdjustCost, HashMap<String, Object> params);

    }

    class P extends Presenter {
        @Override
        public void getCostPrice(final boolean isAdjustCost, HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/adjustCostIn/calculateCostPrice",
                    params,
                    getString(R.string.loading),
                    new CommonResponseCallBack<AdjustCostInfo>() {
                        @Override
                        public void onSuccess(Object tag, AdjustCostInfo response) {
                            mView.onSuccess(isAdjustCost, response);
                        }

                        @Override
                        public void onFail(Object tag, ApiException ex, BaseData<AdjustCostInfo> baseData) {
                            // The view is notified first, and then the return message from the
                            // ApiException is shown in a dialog.
                            mView.onFail();
                            DialogUtil.show(mContext, ex.getReturnMsg());
                        }
                    });
        }
    }

}
