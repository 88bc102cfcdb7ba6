/*
 * Posts a new split record. Once the server accepts it, the view is called with the original
 * params map and isSaveMuBan flag; the view hears nothing if the request fails.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface SplitAddContract {

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String,Object> params,boolean isSaveMuBan);
    }

    class P extends Presenter {
        @Override
        public void add(final HashMap<String, Object> params, final boolean isSaveMuBan) {
            NetManager.getInstance().requestPost(mContext, "/scm/split", params, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // The base callback's success handling runs first, then the view receives the
                    // unchanged arguments.
                    super.onSuccess(tag, response);
                    mView.onSuccess(params, isSaveMuBan);
                }
            });
        }
    }


    interface View {
        void onSuccess(HashMap<String, Object> params, boolean isSaveMuBan);
    }
}
