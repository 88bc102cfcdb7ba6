/*
 * Adds an opening fixed-asset entry by posting the caller's map to "/tally/assetBegin". The screen
 * is notified through onAddSuccess when the server accepts it.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 期初-固定资产-添加
 */
public interface BeginAssetAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // No fields are added here, so the screen must supply the whole entry in the map.
            NetManager.getInstance().requestPost(mContext, "/tally/assetBegin", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
