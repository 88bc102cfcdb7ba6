/*
 * Pages through the fixed-asset list at "/tally/asset/list", keeping the filter map and page
 * counter in the base list presenter between calls. Each loadData writes the page to request into
 * mParams, fetches it, and hands the result to the view along with a page number.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.AssetListBean;

/**
 * Describe: 固定资产 - 列表
 */
public interface AssetListContract {

    interface View extends IListView {
        void onSuccess(AssetListBean response, int loadType,int curPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            // The view is told which kind of load began before the request goes out.
            mView.onListStart(loadType);
            mParams.put("curPage",getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/asset/list", mParams, new CommonResponseCallBack<AssetListBean>() {
                @Override
                public void onSuccess(Object tag, AssetListBean response) {
                    // The view receives mCurPage before the increment. For example, if it is 1
                    // when the reply arrives, the view sees 1 and the counter then becomes 2.
                    mView.onSuccess(response,loadType,mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
