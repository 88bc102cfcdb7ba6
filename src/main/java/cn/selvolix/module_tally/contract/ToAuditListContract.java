/*
 * Pages through journal entries from /tally/journals and sets their audit status. loadData follows
 * the list pattern: signal the start, store the page number in mParams, then on success hand over
 * the AccountMXBean with the load type and page and advance mCurPage. On failure it calls
 * onListError instead. setAudit sends a PUT to /tally/auditStatus with the caller's parameters
 * and, on success, calls onAudioSuccess without reading the reply.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AccountMXBean;

import java.util.HashMap;

public interface ToAuditListContract {
    interface View extends IListView {
        void onSuccess(AccountMXBean response, int loadType, int curPage);
        void onAudioSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void setAudit(HashMap<String, Object> params);
    }

    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/journals", mParams, new CommonResponseCallBack<AccountMXBean>() {
                @Override
                public void onSuccess(Object tag, AccountMXBean response) {
                    // The page reported is the one just loaded; mCurPage moves only after a
                    // successful reply.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void setAudit(HashMap<String, Object> params) {
            // Does not reload the list and does not touch mCurPage or mParams.
            NetManager.getInstance().requestPut(mContext, "/tally/auditStatus", params, true, new CommonResponseCallBack<AccountMXBean>() {
                @Override
                public void onSuccess(Object tag, AccountMXBean response) {
                    mView.onAudioSuccess();
                }
            });
        }
    }
}
