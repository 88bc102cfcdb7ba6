/*
 * Saves an edited opening fixed-asset entry by sending the caller's map as a PUT to
 * "/account/accountBalance". The screen is told through onAddSuccess when it succeeds.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 期初-固定资产-修改
 */
public interface BeginAssetEditContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // Although the method is named add, it sends a PUT, and the view hears back only on
            // success.
            NetManager.getInstance().requestPut(mContext, "/account/accountBalance", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
