/*
 * Presenter contract for the paged product-group list, with row deletion. loadData fetches
 * /scm/productGroup/list one page at a time using the inherited mParams and mCurPage, and delete
 * sends DELETE to /scm/productGroup. The list position passed to delete comes back through the
 * success callback, so the view learns which row was removed.
 */
package cn.selvolix.module_scm.contract.prod;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ProdGroupBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

import java.util.HashMap;

public interface ProdGroupListContract {

    interface View extends IListView {

        void onSuccess(ProdGroupBean bean, int loadType, int curPage);

        void onDeleteSuccess(int position);

    }

    abstract class Presenter extends BaseListPresenter<View> {

        public abstract void delete(int position, HashMap<String, Object> params);

    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/scm/productGroup/list", mParams, new CommonResponseCallBack<ProdGroupBean>() {
                @Override
                public void onSuccess(Object tag, ProdGroupBean response) {
                    // The view gets mCurPage as it was for this request, and it is incremented
                    // afterwards; a failed load leaves it unchanged.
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
        public void delete(final int position, HashMap<String, Object> params) {
            NetManager.getInstance().requestDelete(mContext, "/scm/productGroup", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {

                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess(position);
                }
            });
        }

    }
}
