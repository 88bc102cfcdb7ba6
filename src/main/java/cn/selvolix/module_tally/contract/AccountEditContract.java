/*
 * Backs an account edit view with three independent requests on the same account path, told apart
 * by HTTP method: GET fetches the record into an AccountEditBean, PUT saves changes and DELETE
 * removes the record. Each success goes to its own view callback, and none of the three handles
 * failure itself.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.AccountCheckBean;
import cn.selvolix.module_tally.bean.AccountEditBean;

import java.util.HashMap;

public interface AccountEditContract {
    interface View {
        void onGetSuccess(AccountEditBean response);
        void onEditSuccess();
        void onDeleteSuccess();
    }

    abstract class Presenter extends BasePresenter<AccountEditContract.View> {
        public abstract void getData(HashMap<String, Object> params);
        public abstract void edit(HashMap<String, Object> params);
        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter{

        @Override
        public void getData(HashMap<String, Object> params) {
            // The GET passes no boolean flag, unlike the PUT and DELETE calls below, which both
            // pass true.
            NetManager.getInstance().requestGet(mContext, "/account/account", params, new CommonResponseCallBack<AccountEditBean>(){
                @Override
                public void onSuccess(Object tag, AccountEditBean response) {
                    mView.onGetSuccess(response);
                }
            });
        }

        @Override
        public void edit(HashMap<String, Object> params) {
            // The response is parsed as an AccountCheckBean but then discarded; the view only
            // learns that the update succeeded.
            NetManager.getInstance().requestPut(mContext, "/account/account", params, true, new CommonResponseCallBack<AccountCheckBean>(){
                @Override
                public void onSuccess(Object tag, AccountCheckBean response) {
                    mView.onEditSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // Follows the same pattern as edit but sends DELETE; the parsed body is not passed on
            // to the view.
            NetManager.getInstance().requestDelete(mContext, "/account/account", params, true, new CommonResponseCallBack<AccountCheckBean>(){
                @Override
                public void onSuccess(Object tag, AccountCheckBean response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
