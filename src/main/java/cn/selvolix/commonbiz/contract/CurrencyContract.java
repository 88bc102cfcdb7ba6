/*
 * Loads the currency settings list from "/setting/currencys" and passes it to the view. On a
 * failed request, a network error dialog is shown. Its click listener starts the same request
 * again with the same parameter map, so the user can retry until it succeeds.
 */
package cn.selvolix.commonbiz.contract;

import android.content.DialogInterface;

import cn.selvolix.commonbiz.bean.CurrencyBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;

import java.util.HashMap;

public interface CurrencyContract {
    interface View{
        void onGetCurrencySuccess(CurrencyBean bean);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getCurrency(HashMap<String, Object> param);

    }

    class P extends Presenter {

        @Override
        public void getCurrency(HashMap<String, Object> param) {
            NetManager.getInstance().requestGet(mContext, "/setting/currencys", param, new CommonResponseCallBack<CurrencyBean>(){
                @Override
                public void onSuccess(Object tag, CurrencyBean response) {
                    mView.onGetCurrencySuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    // The base handling runs first, then the retry dialog is shown.
                    super.onExceptionCallBack(tag, e);
                    DialogUtil.showNetWorkError(mContext, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The listener ignores which button was pressed and always retries. It
                            // reuses the map captured from the original call, so any change the
                            // caller makes to it after the first request is also sent on the
                            // retry.
                            getCurrency(param);
                        }
                    });
                }
            });
        }
    }
}
