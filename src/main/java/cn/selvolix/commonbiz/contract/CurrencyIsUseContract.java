/*
 * Asks "/account/currency/useJudge" whether a currency is in use and passes the result to the
 * view.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.CurrencyIsUseBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface CurrencyIsUseContract {
    interface View {
        void onSuccess(CurrencyIsUseBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void currencyIsUsed(HashMap<String, Object> params);

    }

    class P extends Presenter {
        @Override
        public void currencyIsUsed(HashMap<String, Object> params) {
            // Only success reaches the view. Errors are left to the base callback, so the view is
            // not told about a failed check.
            NetManager.getInstance().requestGet(mContext, "/account/currency/useJudge", params, new CommonResponseCallBack<CurrencyIsUseBean>(){
                @Override
                public void onSuccess(Object tag, CurrencyIsUseBean response) {
                    mView.onSuccess(response);
                }
            });
        }

    }
}
