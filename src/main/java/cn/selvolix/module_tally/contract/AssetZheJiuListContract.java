/*
 * Pages through list data from "/tally/asset/depreciate". Before each GET it stores the requested
 * page in the shared mParams map, and it advances mCurPage on every successful reply. A failed
 * request goes to the view as a list error carrying the same loadType that started the load.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AssetZheJiuListBean;

/**
 * Describe: 固定资产-折旧 - 列表
 */
public interface AssetZheJiuListContract {

    interface View extends IListView {
        void onSuccess(AssetZheJiuListBean response, int loadType, int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // put replaces the previous curPage entry, so any other filters already in mParams
            // stay while only the page changes.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/asset/depreciate", mParams, new CommonResponseCallBack<AssetZheJiuListBean>() {
                @Override
                public void onSuccess(Object tag, AssetZheJiuListBean response) {
                    // The page passed to the view is the counter value before the increment on the
                    // next line.
                    mView.onSuccess(response, loadType,mCurPage);
                    mCurPage++;
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    // The view's error callback receives the loadType of the load that failed.
                    mView.onListError(loadType);
                }
            });
        }
    }
}
