/*
 * Two presenters read the same /setting/userAuth/datas endpoint but parse it into different
 * shapes. P parses a flat BizDataListBean and reorders it so that items for all come first,
 * followed by the rest. P2 parses a category bean, reads only its first category, and turns that
 * category's expense and income lists into group and child beans for a two-level list. Both
 * presenters send the page from getCurPage, advance mCurPage only after a successful hand-off to
 * the view, and report a missing list or a request exception through onListError.
 */
package cn.selvolix.module_setting.contract.user;

import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.AuthBizDataItem;
import cn.selvolix.module_setting.bean.BizDataListBean;
import cn.selvolix.module_setting.bean.BizDataListCategotyBean;

import java.util.ArrayList;
import java.util.List;

public interface UserAuthBizDataListContract {

    /**
     * Presenter and Presenter2 differ only in the view type they bind, so P and P2 each serve
     * their own view interface.
     */
    abstract class Presenter extends BaseListPresenter<UserAuthBizDataListContract.View> {
    }

    abstract class Presenter2 extends BaseListPresenter<UserAuthBizDataListContract.View2> {
    }

    interface View extends IListView {
        void onSuccess(BizDataListBean response, int loadType, int curPage);
    }

    interface View2 extends IListView {
        void onSuccess(List<SampleGroupBean> exp, List<SampleGroupBean> inc, int loadType, int curPage);
    }

    class P extends Presenter {

        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/userAuth/datas", mParams, new CommonResponseCallBack<BizDataListBean>() {
                @Override
                public void onSuccess(Object tag, BizDataListBean response) {
                    // As in P2, a response without a list is reported as a list error.
                    List<AuthBizDataItem> list = response.getList();
                    if (list == null) {
                        mView.onListError(loadType);
                        return;
                    }
                    // The split keeps each item's relative order within its group, so the reorder
                    // is stable; e.g. [partA, allB, partC] becomes [allB, partA, partC].
                    List<AuthBizDataItem> isforAllList = new ArrayList<>();
                    List<AuthBizDataItem> isforPartList = new ArrayList<>();
                    for (AuthBizDataItem item : list) {
                        if (item.isForAll()) {
                            isforAllList.add(item);
                        } else {
                            isforPartList.add(item);
                        }
                    }
                    // items granted to all come first
                    list.clear();
                    // The list object itself is reused and set back on the response, so the view
                    // sees the reordered contents in the original container.
                    if (!isforAllList.isEmpty()) {
                        list.addAll(isforAllList);
                    }
                    if (!isforPartList.isEmpty()) {
                        list.addAll(isforPartList);
                    }
                    response.setList(list);

                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // The request failed, so the list's loading state ends without advancing
                    // mCurPage.
                    mView.onListError(loadType);
                }
            });
        }

    }

    class P2 extends Presenter2 {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/setting/userAuth/datas", mParams, new CommonResponseCallBack<BizDataListCategotyBean>() {
                @Override
                public void onSuccess(Object tag, BizDataListCategotyBean response) {
                    List<BizDataListCategotyBean.BizDataCategoryItem> list = response.getList();
                    if (list != null && !list.isEmpty()) {
                        // Only the first category is read, and any further entries in the list are
                        // ignored.
                        BizDataListCategotyBean.BizDataCategoryItem item = list.get(0);
                        if (item != null) {
                            List<AuthBizDataItem> exp = item.getExpend();
                            List<AuthBizDataItem> inc = item.getIncome();
                            // transList is called on both lists even when one is null; it then
                            // returns an empty group list, so the view always receives two
                            // non-null lists.
                            mView.onSuccess(transList(exp), transList(inc), loadType, mCurPage);
                            mCurPage++;
                            return;
                        }
                    }
                    // This is reached for a null or empty category list or a null first entry;
                    // mCurPage is not advanced.
                    mView.onListError(loadType);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        /**
         * Builds one SampleGroupBean per item, carrying the item's name, id and the item itself,
         * with one SampleChildBean per sub-item. Each child records both the parent's data id and
         * its own, plus a fixed drawable. An item without a sub-list gets an empty child list, and
         * a null input returns an empty result.
         */
        private List<SampleGroupBean> transList(List<AuthBizDataItem> items) {
            List<SampleGroupBean> result = new ArrayList<>();
            if (items == null) {
                return result;
            }
            for (AuthBizDataItem item : items) {
                List children = new ArrayList<>();
                List<AuthBizDataItem> subList = item.getSubList();
                if (subList != null) {
                    for (AuthBizDataItem subItem : subList) {
                        children.add(new SampleChildBean(subItem.getDataName(), R.drawable.icon_add_customer, item.getDataId(), subItem.getDataId(), subItem));
                    }
                }
                result.add(new SampleGroupBean(children, item.getDataName(), item.getDataId(), item));
            }
            return result;
        }
    }
}
