/*
 * Drives a fixed-asset edit screen against the one path "/tally/asset" and picks the HTTP verb per
 * action. getData reads the current record with GET, add saves changes with PUT and delete removes
 * the record with DELETE. Each call is independent and reports only success, through its own View
 * method.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.AssetCheckBean;

import java.util.HashMap;

/**
 * Describe: 固定资产-修改
 */
public interface AssetEditContract {

    interface View {
        void onSuccess(AssetCheckBean response);

        void onAddSuccess();

        void onDeleteSuccess();
    }

    /**
     * Extends the plain BasePresenter rather than the loading variant, so fetching the record
     * drives no loading or failure states.
     */
    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);

        public abstract void delete(HashMap<String, Object> params);
    }

    class P extends Presenter {

        /**
         * getData is not declared on Presenter. It passes the bean straight to the view, and a
         * failed fetch gets no callback from this code.
         */
        public void getData(HashMap<String, Object> params) {
            NetManager.getInstance().requestGet(mContext, "/tally/asset", params, new CommonResponseCallBack<AssetCheckBean>() {
                @Override
                public void onSuccess(Object tag, AssetCheckBean response) {
                    mView.onSuccess(response);
                }
            });
        }

        @Override
        public void add(HashMap<String, Object> param) {
            // Although the method is named add, it sends a PUT to the same path that getData reads
            // from.
            NetManager.getInstance().requestPut(mContext, "/tally/asset", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }

        @Override
        public void delete(HashMap<String, Object> params) {
            // The view learns of a removal only on success, through onDeleteSuccess.
            NetManager.getInstance().requestDelete(mContext, "/tally/asset", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onDeleteSuccess();
                }
            });
        }
    }
}
