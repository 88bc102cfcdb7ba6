/*
 * Loads pages of payroll payments from "/tally/payroll/payments". P.loadData stores the page for
 * the given loadType in the shared mParams under "curPage", sends the GET and passes each reply to
 * View.onSuccess with that loadType and page. No failure callback is overridden.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.PayMXListBean;

public interface PayMXListContract {

    abstract class Presenter extends BaseListPresenter<View> {
    }


    interface View extends IListView {
        void onSuccess(PayMXListBean response, int loadType, int curPage);
    }

    class P extends Presenter {
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            mParams.put("curPage", getCurPage(loadType));
            NetManager.getInstance().requestGet(mContext, "/tally/payroll/payments", mParams, new CommonResponseCallBack<PayMXListBean>() {
                @Override
                public void onSuccess(Object tag, PayMXListBean response) {
                    // mCurPage is read before the increment, so the view gets the number of the
                    // page this reply answers.
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }
    }
}
