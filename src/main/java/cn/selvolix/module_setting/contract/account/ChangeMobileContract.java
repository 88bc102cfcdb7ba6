/*
 * Mobile-number change contract: P.update sends the params in a PUT to the mobile profile
 * endpoint. On success it writes the new number into the UserInfo singleton and persists it
 * through CacheManager before telling the view. On a server-reported failure it shows a one-button
 * dialog with the server's message in place of the default failure handling.
 */
package cn.selvolix.module_setting.contract.account;

import android.content.DialogInterface;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.module_setting.R;

import java.util.HashMap;

public interface ChangeMobileContract {
    class P extends Presenter {
        @Override
        public void update(final HashMap<String, Object> param) {
            NetManager.getInstance().requestPut(mContext, "/my/profile/mobile", param, true, new CommonResponseCallBack<String>() {
                @Override
                public void onSuccess(Object tag, String response) {
                    // The number is taken from the "mobile" key of the request map, so the cached
                    // value matches what was sent. It is saved before onSuccess, so the view
                    // already sees the updated UserInfo.
                    UserInfo userInfo = UserInfo.getInstance();
                    userInfo.setMobile((String) param.get("mobile"));
                    CacheManager.getInstance().saveUserInfo(userInfo);
                    mView.onSuccess();
                }

                @Override
                public void onFail(Object tag, ApiException apiException, BaseData<String> t) {
                    // super.onFail is not called, so this dialog replaces the default handling.
                    // The button's listener does nothing, and the view gets no failure callback.
                    DialogUtil.showOne(mContext, getString(R.string.tips)
                            , apiException.getReturnMsg(), getString(R.string.know), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                }
            });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void update(HashMap<String, Object> param);
    }

    interface View {
        void onSuccess();
    }

}
