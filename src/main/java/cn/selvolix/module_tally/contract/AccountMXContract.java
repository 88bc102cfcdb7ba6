/*
 * Pages through journal entries from a fixed endpoint. Each load marks the list as starting and
 * stamps mParams with the page for the load type. On success it hands the AccountMXBean, the load
 * type and the page counter to the view, then advances the counter. Errors end in onListError with
 * the same load type.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AccountMXBean;

public interface AccountMXContract {
    interface View extends IListView {
        void onSuccess(AccountMXBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<AccountMXContract.View> {
    }

    class P extends Presenter{

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/journals", mParams, new CommonResponseCallBack<AccountMXBean>(){
                @Override
                public void onSuccess(Object tag, AccountMXBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // The counter advances after the view callback, so the view sees the value it
                    // had for this request.
                    mCurPage++;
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
