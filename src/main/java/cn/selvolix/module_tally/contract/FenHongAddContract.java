/*
 * Posts new dividend entries and fetches a profit-count result for the same view. get requests
 * /tally/dividend/profitCount and returns a FenHongLiRunTjBean through onGetSuccess. add posts the
 * entered fields to /tally/dividend and signals onAddSuccess. The two calls are independent, and
 * nothing here requires get to run before add.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_tally.bean.FenHongLiRunTjBean;

import java.util.HashMap;

public interface FenHongAddContract {
    interface View {
        void onAddSuccess();

        void onGetSuccess(FenHongLiRunTjBean bean);
    }

    abstract class Presenter extends BasePresenter<View> {
        abstract public void add(HashMap<String, Object> param);

        public abstract void get(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            NetManager.getInstance().requestPost(mContext, "/tally/dividend", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }

        @Override
        public void get(HashMap<String, Object> param) {
            // This is a plain GET without the loading callbacks the check contracts use, and a
            // failure reaches the view through no method of this code.
            NetManager.getInstance().requestGet(mContext, "/tally/dividend/profitCount", param, new CommonResponseCallBack<FenHongLiRunTjBean>() {
                @Override
                public void onSuccess(Object tag, FenHongLiRunTjBean response) {
                    mView.onGetSuccess(response);
                }
            });
        }
    }
}
