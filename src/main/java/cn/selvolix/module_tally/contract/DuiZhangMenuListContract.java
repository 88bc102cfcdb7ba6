/*
 * Pages through statement lists from /tally/arap/statements and fetches a share link from
 * /global/share/statementUrl. setWangLaiType must be called before loadData. The type decides
 * whether any request is made, and switching on a null String throws NullPointerException. The
 * page number lives in the inherited mCurPage: it is written into the shared mParams before each
 * request and advanced after each successful page.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.DuiZhangMenuListBean;
import cn.selvolix.module_tally.bean.DuiZhangMenuListShareBean;

import java.util.HashMap;

public interface DuiZhangMenuListContract {

    abstract class Presenter extends BaseListPresenter<DuiZhangMenuListContract.View> {
        public abstract void getShareUrl(HashMap<String, Object> params);
    }

    interface View extends IListView {
        void onKGSuccess(DuiZhangMenuListBean bean, int loadType, int curPage);
        void onShareUrlSuccess(DuiZhangMenuListShareBean shareBean);
    }

    class P extends Presenter {

        /**
         * Chooses the branch in loadData; only "5" and "6" lead to a network call, and any other
         * value makes loadData send nothing.
         */
        private String mWangLaiType;

        @Override
        public void loadData(final int loadType) {
            // The view is told a load of this type has started before the type is even checked, so
            // it enters that state for every value of mWangLaiType.
            mView.onListStart(loadType);
            // getCurPage picks the page for this loadType, and the value replaces any curPage
            // already in mParams from an earlier load.
            mParams.put("curPage", getCurPage(loadType));
            switch (mWangLaiType) {
                case "5":
                case "6":
                    NetManager.getInstance()
                            .requestGet(mContext, "/tally/arap/statements", mParams, new CommonResponseCallBack<DuiZhangMenuListBean>() {

                                @Override
                                public void onSuccess(Object tag, DuiZhangMenuListBean bean) {
                                    // The view gets the page number just loaded before the counter
                                    // advances. For example, with mCurPage at 1, page 1 is
                                    // reported and mCurPage then holds 2.
                                    mView.onKGSuccess(bean, loadType, mCurPage);
                                    mCurPage++;
                                }
                            });
                    break;
                // Other types end here with no request, so nothing follows the earlier onListStart
                // call.
                default:
                    break;
            }
        }

        @Override
        public void getShareUrl(HashMap<String, Object> params) {
            // Uses the caller's params rather than mParams, so paging state is not sent with this
            // request. Only success is forwarded to the view.
            NetManager.getInstance().requestGet(mContext, "/global/share/statementUrl",
                    params, new CommonResponseCallBack<DuiZhangMenuListShareBean>() {
                        @Override
                        public void onSuccess(Object tag, DuiZhangMenuListShareBean response) {
                            mView.onShareUrlSuccess(response);
                        }
                    });
        }

        /**
         * Must be set before the first loadData call, since the switch there reads it directly.
         */
        public void setWangLaiType(String wangLaiType) {
            mWangLaiType = wangLaiType;
        }
    }
}
