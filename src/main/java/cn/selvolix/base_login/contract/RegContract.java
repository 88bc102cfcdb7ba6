/*
 * Checks whether a mobile number is already registered. The view hands a parameter map to P.doReg,
 * which sends a GET with a loading message and reports the server's flag back through
 * View.onRegSuccess.
 */
package cn.selvolix.base_login.contract;

import android.text.TextUtils;

import cn.selvolix.base_login.R;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface RegContract {
    abstract class Presenter extends BasePresenter<View> {
        public abstract void doReg(HashMap<String, Object> map);
    }

    interface View {
        void onRegSuccess(boolean isRegistry);
    }

    class P extends Presenter {

        @Override
        public void doReg(HashMap<String, Object> map) {
            NetManager.getInstance().requestGet(mContext, "/main/reg/isExistedMobile",
                    map, getString(R.string.loading), new CommonResponseCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(Object o, LoginBean enableBean) {
                            // Only the exact string "1" counts as registered. Any other value,
                            // including null, reports false, since TextUtils.equals accepts null
                            // on either side.
                            if (TextUtils.equals("1", enableBean.getIsExistedMobile())) mView.onRegSuccess(true);
                            else mView.onRegSuccess(false);
                        }
                    }
            );
        }
    }
}
