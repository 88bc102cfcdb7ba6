/*
 * Fetches the customer list one page at a time from "/setting/customers". loadData marks the view
 * as loading and writes the page from getCurPage into mParams under "curPage". On success it
 * forwards the bean with the load type and the current page number, then increments mCurPage. On
 * failure it runs the default exception handling and calls onListError. Presenter adds nothing to
 * BaseListPresenter, so all paging state lives in the base class.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.bean.CustomerListBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface CustomerListContract {

    interface View extends IListView {

        /**
         * P passes the load type as the second argument and the page number as the third.
         */
        void onSuccess(CustomerListBean customers, int clear, int type);
    }

    public abstract class Presenter extends BaseListPresenter<View> {

    }

    public static class P extends Presenter {

        //加载真实数据
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/customers",
                    mParams, new CommonResponseCallBack<CustomerListBean>() {
                        @Override
                        public void onSuccess(Object tag, CustomerListBean customers) {
                            mView.onSuccess(customers, loadType, mCurPage);
                            // Runs after the view is told, so the view receives the page that was
                            // just loaded, not the next one.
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
