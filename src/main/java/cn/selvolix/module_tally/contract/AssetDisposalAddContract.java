/*
 * Records a fixed-asset disposal by posting the caller's map to "/tally/asset/disposal" and
 * notifies the screen when the server accepts it. The reply body is received as a String and
 * ignored.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe:固定资产-处置 - 添加
 */
public interface AssetDisposalAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // The presenter adds no fields of its own, so the map must arrive complete from the
            // screen.
            NetManager.getInstance().requestPost(mContext, "/tally/asset/disposal", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
