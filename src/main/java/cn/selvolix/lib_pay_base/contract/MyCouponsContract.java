/*
 * Loads the user's coupons one page at a time through the shared list presenter. loadData marks
 * the list start, puts the page for this load type into the shared mParams map and issues a GET to
 * /system/myCoupons.
 */
package cn.selvolix.lib_pay_base.contract;

import cn.selvolix.commonbiz.bean.CouponsBean;
import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;

public interface MyCouponsContract{
    interface View extends IListView{
        void onSuccess(CouponsBean response, int loadType, int listNum);
    }

    abstract class Presenter extends BaseListPresenter<MyCouponsContract.View>{
    }

    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/system/myCoupons", mParams, new CommonResponseCallBack<CouponsBean>() {
                @Override
                public void onSuccess(Object tag,CouponsBean response) {
                    // listNum is mCurPage as it stands before the increment, and mCurPage advances
                    // only after a successful page; errors leave it as it is and report
                    // onListError.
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
