/*
 * Presenter contract for a paged list of other-stock documents: setBizType picks the out or in
 * list endpoint, and loadData fetches one page from it. Paging state (mParams, mCurPage) lives in
 * BaseListPresenter. The view is told when loading starts, then gets either the page with its page
 * number or an error for that loadType.
 */
package cn.selvolix.module_scm.contract.otherstock;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_scm.bean.OtherStockListBean;

public interface OtherStockListContract {

    interface View extends IListView {

        void onSuccess(OtherStockListBean bean, int loadType, int curPage);

    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void setBizType(String bizType);

    }

    class P extends Presenter {

        private String mBizType = "";
        private String mUrl= "";

        @Override
        public void setBizType(String bizType) {
            mBizType = bizType;
            // 312: other stock out, 313: other stock in
            switch (bizType) {
                case "312":
                    mUrl = "/scm/otherStockOuts";
                    break;
                case "313":
                    mUrl = "/scm/otherStockIns";
                    break;
            }
        }

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Overwrites curPage in the shared mParams, so any other entries already in that map
            // are sent with every page request.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, mUrl, mParams, new CommonResponseCallBack<OtherStockListBean>() {
                @Override
                public void onSuccess(Object tag, OtherStockListBean response) {
                    // The view gets mCurPage before the increment; it advances only on success, so
                    // a failed load leaves it unchanged.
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
    }

}
