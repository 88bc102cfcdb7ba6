/*
 * Loads the account list in one request and passes the parsed AccountMangerBean to the view, or
 * signals a list error on failure. Unlike the other list presenters here, it neither writes
 * curPage into mParams nor advances mCurPage.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AccountMangerBean;

public interface AccountMangerContract {
    interface View extends IListView {
        void onSuccess(AccountMangerBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<AccountMangerContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // mParams is sent as it stands, so any filters have to be placed there before loadData
            // runs.
            NetManager.getInstance().requestGet(mContext, "/account/account/list", mParams, new CommonResponseCallBack<AccountMangerBean>(){
                @Override
                public void onSuccess(Object tag, AccountMangerBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }
    }
}
