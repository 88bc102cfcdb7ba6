/*
 * POSTs the caller's parameters to /tally/income and reports success to the view.
 * BianGengAccountAddContract uses the same path and code, so the two differ only in the params
 * their callers supply.
 */
package cn.selvolix.module_tally.contract;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface BianGengDanWeiAddContract {

    abstract class Presenter extends BasePresenter<View> {

        public abstract void add(HashMap<String, Object> params);

    }

    interface View {
        void onAddSuccess();
    }

    class P extends Presenter {

        @Override
        public void add(HashMap<String, Object> params) {
            // No exception callback is overridden, so failure handling stays with
            // CommonResponseCallBack's defaults and the view is not told.
            NetManager.getInstance()
                    .requestPost(mContext, "/tally/income", params, true, new CommonResponseCallBack<String>() {

                        @Override
                        public void onSuccess(Object tag, String bean) {
                            mView.onAddSuccess();
                        }
                    });
        }
    }
}
