/*
 * Pages through the list at /tally/arap/creditLogs. loadData tells the view that a list load of
 * the given type has started and stores getCurPage(loadType) as curPage in mParams. It then
 * requests the page and, on success, passes the HeXiaoMXListBean with loadType and mCurPage before
 * incrementing mCurPage.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.HeXiaoMXListBean;

public interface HeXiaoMXListContract {
    interface View extends IListView {
        void onSuccess(HeXiaoMXListBean bean, int loadtype, int curlPage);
    }

    abstract class Presenter extends BaseListPresenter<View> {

    }

    class P extends Presenter {
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // mParams persists between calls, so the curPage written here replaces the previous
            // value rather than adding a second key.
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/arap/creditLogs", mParams, new CommonResponseCallBack<HeXiaoMXListBean>() {
                @Override
                public void onSuccess(Object tag, HeXiaoMXListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
