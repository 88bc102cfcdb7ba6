/*
 * Pages through a list whose source depends on a type code set with setWangLaiType. loadData first
 * tells the view a load is starting, then stores the page number in the shared mParams, then picks
 * an endpoint by the code. Codes 1 to 4 read /tally/araps into ReceiveMXListBean and report
 * through onSuccess. Codes 5 and 6 read /tally/arap/payee/creditLogs into ReceiveMXKGListBean and
 * report through onKGSuccess. Both branches advance mCurPage only after a successful reply, and
 * both report failures through onListError.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.ReceiveMXKGListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;

public interface ReceiveMXListContract {

    /**
     * Has one success callback for each response shape, so the screen must handle both.
     * onListStart and onListError are inherited rather than declared here.
     */
    interface View extends IListView {
        void onSuccess(ReceiveMXListBean response, int loadType, int curPage);
        void onKGSuccess(ReceiveMXKGListBean response, int loadType, int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {
    }

    class P extends Presenter {


        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // The page number is written before the branch, so both endpoints get the same page
            // entry along with anything else the caller put in mParams.
            mParams.put("curPage", getCurPage(loadType));
            // The code must be set first, because switching on a null String throws
            // NullPointerException. A code outside 1 to 6 sends no request, even though
            // onListStart has already fired.
            switch (mWangLaiType){
                case "1":
                case "2":
                case "3":
                case "4":
                    NetManager.getInstance().requestGet(mContext, "/tally/araps", mParams, new CommonResponseCallBack<ReceiveMXListBean>() {
                        @Override
                        public void onSuccess(Object tag, ReceiveMXListBean response) {
                            // The view gets mCurPage as it was before the increment, which is the
                            // page just loaded. A failed request leaves mCurPage unchanged.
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
         * Chooses both the endpoint and the response type in loadData. It stays as set for every
         * later load until it is set again.
         */
        private String mWangLaiType;
        public void setWangLaiType(String wangLaiType){
            this.mWangLaiType=wangLaiType;
        }
    }
}
