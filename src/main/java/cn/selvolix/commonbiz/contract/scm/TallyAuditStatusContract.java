/*
 * Sends a PUT with the caller's parameters to change a tally entry's audit status, shows a loading
 * message while it runs, and tells the view only on success.
 */
package cn.selvolix.commonbiz.contract.scm;

import cn.selvolix.commonbiz.R;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface TallyAuditStatusContract {

    interface View {
        void onAuditSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void auditStatus(HashMap<String, Object> params);

    }

    class P extends Presenter {
        @Override
        public void auditStatus(HashMap<String, Object> params) {
            NetManager.getInstance().requestPut(mContext, "/tally/auditStatus",
                    params,
                    mContext.getString(R.string.loading),
                    new CommonResponseCallBack<String>() {
                // The String response body is ignored. No failure override is given, so failures
                // get whatever CommonResponseCallBack does by default.
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAuditSuccess();
                }
            });
        }
    }

}
