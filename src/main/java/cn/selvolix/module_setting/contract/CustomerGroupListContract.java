/*
 * Loads customer groups page by page from "/setting/customerGroups" and deletes one group by its
 * list position. loadData tells the view a load is starting and writes the page to fetch into the
 * shared mParams under "curPage". On success it hands the bean, the load type and the page number
 * to the view, then advances mCurPage. On failure it runs the default exception handling and
 * reports onListError with the same load type. delete sends the caller's map to
 * "/setting/customerGroup" and echoes back the position so the view can drop that row.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CustomerGroupBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.HashMap;

public interface CustomerGroupListContract {

    interface View extends IListView {

        /**
         * Despite the parameter names, P passes the load type second and the page number just
         * fetched third.
         */
        void onSuccess(CustomerGroupBean customerGroupBean, int clear, int type);

        void onDeleteSuccess(int position);
    }

    public abstract class Presenter extends BaseListPresenter<View> {
        public abstract void delete(int position, HashMap<String, Object> map);
    }

    public static class P extends Presenter {

        //加载真实数据
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // Overwrites any earlier "curPage" in mParams, so other filters already in the map are
            // kept and sent with each page.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/customerGroups",
                    mParams, new CommonResponseCallBack<CustomerGroupBean>() {
                        @Override
                        public void onSuccess(Object tag, CustomerGroupBean customerGroupBean) {
                            mView.onSuccess(customerGroupBean, loadType, mCurPage);
                            // Incremented after the view call, so the view sees the page that was
                            // requested; with mCurPage at 2 the view gets 2, then mCurPage becomes
                            // 3.
                            mCurPage++;
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // super runs first so the callback's default error handling still
                            // happens, then the view ends the loading state for this loadType.
                            super.onExceptionCallBack(tag, e);
                            mView.onListError(loadType);
                        }
                    });
        }

        @Override
        public void delete(final int position, HashMap<String, Object> map) {
            NetManager.getInstance().requestDelete(mContext, "/setting/customerGroup",
                    map, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                        @Override
                        public void onSuccess(Object tag, String response) {
                            // The position comes from the caller, not the reply, so it must still
                            // name the same row when the reply arrives.
                            mView.onDeleteSuccess(position);
                        }
                    });
        }
    }
}
