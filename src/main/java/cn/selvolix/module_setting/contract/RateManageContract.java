/*
 * Manages exchange rates: it lists them, fetches currencies, and adds or deletes a rate, each
 * through its own endpoint under /setting. The list load follows the BaseListPresenter pattern of
 * onListStart, then onGetRateSuccess or onListError. The other three calls report to the view only
 * on success, and their errors go only to the base callback.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BaseListPresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.ui.view.IListView;
import cn.selvolix.module_setting.bean.RateManageCurrencyBean;
import cn.selvolix.module_setting.bean.RateManageRateBean;

import java.util.HashMap;

public interface RateManageContract {

    abstract class Presenter extends BaseListPresenter<View> {
        public abstract void getCurrency(HashMap<String, Object> param);
        public abstract void deleteRate(HashMap<String, Object> param);
        public abstract void addRate(HashMap<String, Object> param);
    }


    class P extends Presenter {
        @Override
        public void loadData(final int loadType) {
            mView.onListStart(loadType);
            // No curPage is added here, so mParams is sent as it stands and loadType is only
            // passed back; every load type sends the same query.
            NetManager.getInstance().requestGet(mContext, "/setting/exchanges", mParams, new CommonResponseCallBack<RateManageRateBean>() {
                @Override
                public void onSuccess(Object tag, RateManageRateBean response) {
                    mView.onGetRateSuccess(response, loadType);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onListError(loadType);
                }
            });
        }

        @Override
        public void getCurrency(final HashMap<String, Object> param) {
            NetManager.getInstance().requestGet(mContext, "/setting/currencys", param, new CommonResponseCallBack<RateManageCurrencyBean>() {
                @Override
                public void onSuccess(Object tag, RateManageCurrencyBean response) {
                    // The request map is handed back with the result so the view can tell which
                    // query this answer belongs to. It is the same object the caller passed, so
                    // any later change the caller makes to it shows up here.
                    mView.onGetCurrencySuccess(response, param);
                }
            });
        }

        @Override
        public void deleteRate(final HashMap<String, Object> param) {
            // Delete and add both pass true to NetManager and notify the view with no data. The
            // response body is not passed on, so an updated list has to come from another loadData
            // call.
            NetManager.getInstance().requestDelete(mContext, "/setting/exchange", param, true, new CommonResponseCallBack<RateManageCurrencyBean>() {
                @Override
                public void onSuccess(Object tag, RateManageCurrencyBean response) {
                    mView.onDeleteRateSuccess();
                }
            });
        }

        @Override
        public void addRate(final HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/setting/exchange", param, true, new CommonResponseCallBack<RateManageCurrencyBean>() {
                @Override
                public void onSuccess(Object tag, RateManageCurrencyBean response) {
                    mView.onAddRateSuccess();
                }
            });
        }
    }

    interface View extends IListView {
        void onGetRateSuccess(RateManageRateBean rate, int loadType);
        void onGetCurrencySuccess(RateManageCurrencyBean currency, HashMap<String, Object> params);
        void onDeleteRateSuccess();
        void onAddRateSuccess();
    }
}
