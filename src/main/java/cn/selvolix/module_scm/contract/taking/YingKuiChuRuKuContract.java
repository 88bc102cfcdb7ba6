/*
 * Posts a new record to the stockTakingPodo endpoint and loads item details. create POSTs to the
 * URL fixed in the constructor and hands the returned YingKuiChuRuKuBean to the View. getProdItems
 * GETs from the same item-details endpoint that PdGzContract and YingKuiDetailContract use. The
 * two calls share no state beyond mUrl.
 */
package cn.selvolix.module_scm.contract.taking;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.YingKuiChuRuKuBean;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public interface YingKuiChuRuKuContract {
    interface View {
        void onSuccess(YingKuiChuRuKuBean bean);

        void onItemsSuccess(YingKuiDetailBean response);
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void create(HashMap<String, Object> params);
        public abstract void getProdItems(HashMap<String, Object> params);
    }

    class P extends Presenter {

        private Disposable mDisposable;
        /**
         * mUrl is set once in the constructor and never changed, so create always posts to the
         * same path.
         */
        private String mUrl;

        public P() {
            mUrl = "/scm/stockTakingPodo";
        }

        @Override
        public void create(HashMap<String, Object> params) {
            // The saving text comes from mContext.getString, and only a success reaches the View.
            NetManager.getInstance().requestPost(mContext, mUrl, params, mContext.getString(R.string.saving), new CommonResponseCallBack<YingKuiChuRuKuBean>() {
                @Override
                public void onSuccess(Object tag, YingKuiChuRuKuBean response) {
                    mView.onSuccess(response);
                }
            });
        }



        @Override
        public void getProdItems(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/scm/stockTaking/itemDetails", params, getString(R.string.loading), new CommonResponseCallBack<YingKuiDetailBean>() {
                @Override
                public void onSuccess(Object tag, YingKuiDetailBean response) {
                    mView.onItemsSuccess(response);
                }

                // This only defers to the base handling, so the View is not told of a failure.
                @Override
                public void onExceptionCallBack(Object tag, Throwable exception) {
                    super.onExceptionCallBack(tag, exception);
                }

            });
        }


    }
}
