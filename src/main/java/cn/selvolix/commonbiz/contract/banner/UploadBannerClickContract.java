/*
 * Reports a banner click to the server by POSTing the banner id to "/global/countBannerNum". The
 * View declares no methods and the success handler is empty, so the caller gets no result back.
 */
package cn.selvolix.commonbiz.contract.banner;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface UploadBannerClickContract {

    interface View {
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void upload(String bannerId);
    }

    class P extends Presenter {


        @Override
        public void upload(String bannerId) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("bannerId", bannerId);
            // The request uses the application context from BaseApp, not the presenter's mContext.
            NetManager.getInstance().requestPost(BaseApp.getContext(), "/global/countBannerNum", map, false, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {

                }
            });
        }

    }

}
