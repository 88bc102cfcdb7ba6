/*
 * Paged contact-book list built on BaseListPresenter. loadData puts the page from
 * getCurPage(loadType) into the inherited mParams map, sends a GET, and reports start, success or
 * error through the IListView callbacks. delete removes a single contact book by id. Paging state
 * lives in the inherited mCurPage, which is advanced only after a successful page load.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.ContactBooksBean;

import java.util.HashMap;

public interface PickUserContactsContract {
    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            // onListStart runs before the request, so the view is told a load began even if it
            // later fails.
            mView.onListStart(loadType);
            // curPage overwrites its previous value in the shared mParams, while other keys put
            // there earlier are sent again unchanged.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/contactBooks", mParams, new CommonResponseCallBack<ContactBooksBean>() {
                @Override
                public void onSuccess(Object tag, ContactBooksBean response) {
                    // The view receives mCurPage as it was for this load; the increment follows
                    // and runs only on success, so a failed load leaves mCurPage unchanged.
                    mView.onSuccess(response,loadType,mCurPage);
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
        public void delete(final String contactBookId) {
            HashMap<String,Object> params = new HashMap<>();
            // The id is stored under CloudApi.PLACE_HOLDER, not a named key. Only success is
            // overridden, so a failed delete gives the view no callback.
            params.put(CloudApi.PLACE_HOLDER,contactBookId);
            NetManager.getInstance().requestDelete(mContext, "/setting/contactBook", params, mContext.getString(R.string.deleting), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void delete(String contactBookId);
    }

    interface View extends IListView{
        void onSuccess(ContactBooksBean data, int loadType, int curPage);

        void onDeleteSuccess();
    }

}
