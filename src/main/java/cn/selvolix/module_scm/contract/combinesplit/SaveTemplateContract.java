/*
 * Saves a template by POST. After a successful response it gives the view both the parsed result
 * bean and the same map that was sent.
 */
package cn.selvolix.module_scm.contract.combinesplit;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.module_scm.bean.SaveTemplateBean;

import java.util.HashMap;

public interface SaveTemplateContract {
    abstract class Presenter extends BasePresenter<View>{

        public abstract void addMuBan(HashMap<String,Object> map);
    }

    class P extends Presenter{
        @Override
        public void addMuBan(final HashMap<String, Object> params) {
            // The final params map is captured by the callback, so the view receives it alongside
            // the result of the request it produced.
            NetManager.getInstance().requestPost(mContext, "/scm/saveTemplate", params, true, new CommonResponseCallBack<SaveTemplateBean>() {
                @Override
                public void onSuccess(Object tag, SaveTemplateBean response) {
                    // The base success handling runs before the view is notified.
                    super.onSuccess(tag, response);
                    mView.onSuccess(response,params);
                }
            });

        }
    }

    interface View{
        void onSuccess(SaveTemplateBean response,HashMap<String,Object> params);
    }
}
