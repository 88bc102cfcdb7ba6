/*
 * Loads a paged list from an endpoint chosen by the caller. Each GET carries the page for the load
 * type, the parsed AccountCheckBean reaches the view together with the load type and page, and the
 * counter advances on success. Failures become a list error for the same load type. setUrl must be
 * called before loadData.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AccountCheckBean;

public interface AccountCheckContract {
    interface View extends IListView {
        void onSuccess(AccountCheckBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<AccountCheckContract.View> {
    }

    class P extends Presenter{
        private String url;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page is recomputed from the load type on every request, overwriting any curPage
            // left in mParams.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, url, mParams, new CommonResponseCallBack<AccountCheckBean>(){
                @Override
                public void onSuccess(Object tag, AccountCheckBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // The counter moves only after a successful response, so a failed request
                    // leaves it unchanged.
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
