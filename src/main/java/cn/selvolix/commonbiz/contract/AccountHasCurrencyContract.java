/*
 * Asks the server about account currencies at "/account/currency" and passes the parsed result to
 * the view. The view implements one callback, and P sends the GET with a progress message.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.AccountHasCurrencyBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface AccountHasCurrencyContract {
    interface View{
        void onGetAccountHasCurrencySuccess(AccountHasCurrencyBean bean);
    }

    abstract class Presenter extends BasePresenter<View>{
        public abstract void getAccountHasCurrency(HashMap<String, Object> param);

    }

    class P extends Presenter {

        @Override
        public void getAccountHasCurrency(HashMap<String, Object> param) {
            // The caller builds the query map. Only a successful response reaches the view.
            // Failures go only to the base callback, so the view gets no error call.
            NetManager.getInstance().requestGet(mContext, "/account/currency", param, "校验中...", new CommonResponseCallBack<AccountHasCurrencyBean>(){
                @Override
                public void onSuccess(Object tag, AccountHasCurrencyBean response) {
                    mView.onGetAccountHasCurrencySuccess(response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
