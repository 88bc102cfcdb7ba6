/*
 * Backs a list of per-currency balances. loadData GETs "/account/currency/balances" with the
 * shared mParams and passes each reply to View.onSuccess with its loadType and page. refresh PUTs
 * the caller's map to "/account/balance" and signals onRefreshSuccess.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_tally.bean.MultiCurrencyListBean;

import java.util.HashMap;

public interface MultiCurrencyListContract {

    abstract class Presenter extends BaseListPresenter<View> {

        /**
         * Declared without public, so only code in this package can call refresh through a
         * Presenter-typed reference.
         */
        abstract void refresh(HashMap<String, Object> params);
    }


    interface View extends IListView {
        void onSuccess(MultiCurrencyListBean response, int loadType, int curPage);

        void onRefreshSuccess();
    }

    class P extends Presenter {
        @Override
        public void loadData(int loadType) {
            mView.onListStart(loadType);
            // Unlike the paged contracts, no "curPage" entry is written into mParams here, so the
            // query changes only when the caller changes mParams.
            NetManager.getInstance().requestGet(mContext, "/account/currency/balances", mParams, new CommonResponseCallBack<MultiCurrencyListBean>() {
                @Override
                public void onSuccess(Object tag, MultiCurrencyListBean response) {
                    mView.onSuccess(response, loadType, mCurPage);
                    mCurPage++;
                }
            });
        }

        @Override
        public void refresh(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/account/balance", params, "", new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onRefreshSuccess();
                    // After this line both a successful load and a successful refresh advance
                    // mCurPage by one.
                    mCurPage++;
                }
            });
        }
    }
}
