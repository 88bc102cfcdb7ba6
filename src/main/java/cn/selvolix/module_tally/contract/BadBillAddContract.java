/*
 * Posts the caller's map to "/tally/income" and signals the screen once the request succeeds. P
 * holds no state, and the String reply is not read.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * Describe: 坏账-添加
 */
public interface BadBillAddContract {

    interface View {
        void onAddSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> param);
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> param) {
            // Only onSuccess is overridden, so the view gets no call from this presenter when the
            // post fails.
            NetManager.getInstance().requestPost(mContext, "/tally/income", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    mView.onAddSuccess();
                }
            });
        }
    }
}
