/*
 * Posts the caller's map to "/setting/accountClose" with a saving message and, once the server
 * replies with success, calls the view's onSuccess with no data. Failures are not forwarded to the
 * view.
 */
package cn.selvolix.module_setting.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface FengZhangContract {

    interface View {
        void onSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void add(HashMap<String, Object> map);
    }

    class P extends Presenter {
        @Override
        public void add(HashMap<String, Object> map) {
            // The reply string is discarded; the view only learns that the request went through.
            NetManager.getInstance().requestPost(mContext, "/setting/accountClose", map, mContext.getString(R.string.saving), new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onSuccess();
                }
            });
        }
    }
}
