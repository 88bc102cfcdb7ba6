/*
 * Fetches one payee-change record. loadData signals that loading has started and issues a GET with
 * the caller's params. On success it delivers the parsed bean and then marks loading finished; on
 * error it marks loading failed after the base callback runs.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseLoadingPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.module_tally.bean.AccountsResellerCheckBean;

import java.util.HashMap;

public interface AccountsResellerCheckContract {
    interface View extends ILoadingView{
        void onSuccess(AccountsResellerCheckBean response);
    }

    abstract class Presenter extends BaseLoadingPresenter<AccountsResellerCheckContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(HashMap<String, Object> params) {
            mView.onLoadStart();
            NetManager.getInstance().requestGet(mContext, "/tally/payeeChange", params, new CommonResponseCallBack<AccountsResellerCheckBean>(){
                @Override
                public void onSuccess(Object tag, AccountsResellerCheckBean response) {
                    // The data is delivered before onLoadSuccess, so a view that reacts to
                    // onLoadSuccess already has the bean.
                    mView.onSuccess(response);
                    mView.onLoadSuccess();
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onLoadFail();
                }
            });
        }
    }
}
