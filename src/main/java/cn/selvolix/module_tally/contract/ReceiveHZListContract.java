/*
 * Loads paged totals whose endpoint and result type depend on mWangLaiType, which is set through
 * setWangLaiType. Values "1" to "4" GET "/tally/arap/payeeTotals" and report a ReceiveHZListBean
 * through onSuccess. Values "5" and "6" GET "/tally/arap/payee4Totals" and report a
 * ReceiveHZKGListBean through onKGSuccess. Both paths share mParams, the mCurPage counter and
 * onListError as the failure route.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.ReceiveHZKGListBean;
import cn.selvolix.module_tally.bean.ReceiveHZListBean;

public interface ReceiveHZListContract {
    abstract class Presenter extends BaseListPresenter<View> {

    }

    interface View extends IListView {
        void onKGSuccess(ReceiveHZKGListBean response, int loadType, int curPage);

        void onSuccess(ReceiveHZListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        /**
         * Picks the endpoint in loadData and stays null until setWangLaiType is called.
         */
        private String mWangLaiType;

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // setWangLaiType must run before the first loadData, because a switch on a null String
            // throws NullPointerException. Any value outside "1" to "6" sends no request, even
            // though onListStart and the curPage entry have already been applied by that point.
            switch (mWangLaiType) {
                case "1":
                case "2":
                case "3":
                case "4":
                    NetManager.getInstance().requestGet(mContext, "/tally/arap/payeeTotals", mParams, new CommonResponseCallBack<ReceiveHZListBean>() {
                        @Override
                        public void onSuccess(Object tag, ReceiveHZListBean response) {
                            // mCurPage is read before the increment, so the view gets the number
                            // of the page this reply answers.
                            mView.onSuccess(response, loadType, mCurPage);
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }
                    });

                    break;
                case "5":
                case "6":

                    NetManager.getInstance().requestGet(mContext, "/tally/arap/payee4Totals", mParams, new CommonResponseCallBack<ReceiveHZKGListBean>() {
                        @Override
                        public void onSuccess(Object tag, ReceiveHZKGListBean response) {
                            // Same page handling as the other branch, but the result goes to
                            // onKGSuccess so the view can tell the two result types apart.
                            mView.onKGSuccess(response, loadType, mCurPage);
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }
                    });

                    break;

            }
        }

        /**
         * Can be changed between loads; the next loadData uses the new value, and mCurPage is left
         * as it is.
         */
        public void setWangLaiType(String s) {
            mWangLaiType = s;
        }
    }
}
