/*
 * Fetches one page of the account balance report from /report/accountBalance and hands it to the
 * view. The view does not extend IListView, so loadData sends no onListStart signal before the
 * request.
 */
package cn.selvolix.module_report.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_report.bean.AccountYuEBean;

/**
 * 科目余额表
 */
public interface AccountYuEContract {

    interface View {
        void onSuccess(AccountYuEBean accountYuEBean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mParams.put("curPage", getCurPage(loadType));

            NetManager.getInstance().requestGet(mContext, "/report/accountBalance", mParams, new CommonResponseCallBack<AccountYuEBean>() {
                @Override
                public void onSuccess(Object tag, AccountYuEBean response) {
                    // The view receives mCurPage before the increment, and mCurPage is advanced
                    // only after a successful response.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
