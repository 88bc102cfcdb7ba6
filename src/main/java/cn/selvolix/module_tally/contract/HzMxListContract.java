/*
 * Loads a paged list whose source depends on mWangLaiType, which setWangLaiType must set before
 * the first loadData. Types 1 to 4 read /tally/araps into ReceiveMXListBean and answer through
 * onSuccess. Types 5 and 6 read /tally/arap/payee/creditLogs into ReceiveMXKGListBean and answer
 * through onKGSuccess. Both paths write the page into mParams, advance mCurPage after a successful
 * response and report errors through onListError.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.ReceiveMXKGListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;

public interface HzMxListContract {
    interface View extends IListView {
        void onSuccess(ReceiveMXListBean bean, int loadType, int curPage);

        void onKGSuccess(ReceiveMXKGListBean bean, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {

        /**
         * This field selects both the endpoint and the result callback in loadData, and a null
         * value makes the switch throw NullPointerException.
         */
        private String mWangLaiType;

        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            // Any value other than 1 to 6 matches no case, so no request is sent even though
            // onListStart was already called.
            switch (mWangLaiType) {
                case "1":
                case "2":
                case "3":
                case "4":
                    NetManager.getInstance().requestGet(mContext, "/tally/araps", mParams, new CommonResponseCallBack<ReceiveMXListBean>() {
                        @Override
                        public void onSuccess(Object tag, ReceiveMXListBean response) {
                            mView.onSuccess(response, loadType, mCurPage);
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // loadType is passed so the view knows which kind of load failed.
                            mView.onListError(loadType);
                        }
                    });
                    break;
                case "5":
                case "6":
                    NetManager.getInstance().requestGet(mContext, "/tally/arap/payee/creditLogs", mParams, new CommonResponseCallBack<ReceiveMXKGListBean>() {
                        @Override
                        public void onSuccess(Object tag, ReceiveMXKGListBean response) {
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
         * Call this before loadData. Changing it between pages switches the endpoint while
         * mCurPage and mParams carry over.
         */
        public void setWangLaiType(String wangLaiType) {
            mWangLaiType = wangLaiType;
        }
    }
}
