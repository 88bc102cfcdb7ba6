/*
 * Fetches the exchange rate for one currency: getCurrentRate sends a GET to /setting/exchange with
 * currencyId as its only parameter and passes the CurrentRateBean to onCurrentRateSuccess.
 */
package cn.selvolix.commonbiz.contract.common;

import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CurrentRateContract {

    interface View{
        void onCurrentRateSuccess(CurrentRateBean response);
    }

    abstract class Presenter extends BasePresenter<View>{

        public abstract void getCurrentRate(String currencyId);
    }

    class P extends Presenter{
        @Override
        public void getCurrentRate(String currencyId) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("currencyId", currencyId);
            // Unlike the other requests here, no loading string is passed. onFail is not
            // overridden, so failures get the callback's default handling and the view hears
            // nothing.
            NetManager.getInstance().requestGet(mContext, "/setting/exchange", map, new CommonResponseCallBack<CurrentRateBean>() {
                @Override
                public void onSuccess(Object tag, CurrentRateBean response) {
                    mView.onCurrentRateSuccess(response);
                }
            });
        }
    }
}
