/*
 * Pages through the user's order history with the shared list presenter. Each loadData call
 * signals onListStart, sets curPage in mParams from the load type and requests /my/order/history.
 */
package cn.selvolix.lib_pay_base.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.lib_pay_base.bean.OrderHistoryListBean;

public interface MyOrderHistoryContract {
    interface View extends IListView{
        void onSuccess(OrderHistoryListBean response,int loadType,int listNum);
    }

    abstract class Presenter extends BaseListPresenter<View>{
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/my/order/history", mParams, new CommonResponseCallBack<OrderHistoryListBean>() {
                @Override
                public void onSuccess(Object tag,OrderHistoryListBean response) {
                    // The view gets the page counter before it is bumped; an exception skips the
                    // bump and ends the load with onListError for the same load type.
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
