/*
 * Fetches a cost price for caller-supplied parameters while showing a loading message, and hands
 * the parsed CostPriceBean to the view. A failed API response is handled only by showing the
 * server's return message in a dialog. The view has no failure callback, so it gets no signal when
 * the request fails.
 */
package cn.selvolix.commonbiz.contract.scm;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CostPriceBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface GetCostPriceContract {

    interface View {
        void onSuccess(CostPriceBean costPrice);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void getCostPrice(HashMap<String, Object> params);
    }

    class P extends Presenter {
        @Override
        public void getCostPrice(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/costSettle/getCostPrice", params,
                    getString(R.string.loading), new CommonResponseCallBack<CostPriceBean>() {
                        @Override
                        public void onSuccess(Object tag, CostPriceBean response) {
                            mView.onSuccess(response);
                        }

                        @Override
                        public void onFail(Object tag, ApiException ex,
                                           BaseData<CostPriceBean> baseData) {
                            // No view method runs here, so any view state waiting for the result
                            // is left as it was.
                            DialogUtil.show(mContext, ex.getReturnMsg());
                        }
                    });
        }
    }

}
