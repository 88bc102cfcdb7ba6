/*
 * Contract for submitting a new entry. P.add posts the caller's map to /my/topic and calls
 * View.onAddSuccess once the request succeeds.
 */
package cn.selvolix.zhangyouquan.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface LiuYanContract {
    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // The response body is ignored; only success matters to the View. The true argument is
            // passed through to NetManager unchanged.
            NetManager.getInstance().requestPost(mContext, "/my/topic", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
