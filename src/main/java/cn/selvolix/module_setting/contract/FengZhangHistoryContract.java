/*
 * Pages through records from "/setting/accountCloses" and deletes single records at
 * "/setting/accountClose". loadData follows the list pattern: onListStart, "curPage" written into
 * mParams, then onSuccess with the bean, load type and page before mCurPage is incremented, or
 * onListError on failure. delete reports through the no-argument onSuccess, which carries no
 * position or data, so the view chooses what to refresh afterwards.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.bean.FengZhangHistoryBean;

import java.util.HashMap;

public interface FengZhangHistoryContract {

    interface View extends IListView {
        /**
         * List results arrive through this overload; the no-argument onSuccess is used only for
         * delete.
         */
        void onSuccess(FengZhangHistoryBean historyBean, int loadType, int curPage);

        void onSuccess();
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void delete(HashMap<String, Object> map);
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/accountCloses", mParams, new CommonResponseCallBack<FengZhangHistoryBean>() {
                @Override
                public void onSuccess(Object tag, FengZhangHistoryBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    // Runs after the view call, so the view receives the page that was fetched.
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
        public void delete(HashMap<String, Object> map) {
            // Unlike the other deletes in this module, it passes the boolean true where they pass
            // a message string, so a different requestDelete overload is used.
            NetManager.getInstance().requestDelete(mContext, "/setting/accountClose", map, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
