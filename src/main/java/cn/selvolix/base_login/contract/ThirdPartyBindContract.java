/*
 * Binds a third-party account and uploads a bound avatar. doBind POSTs the map, and checkExtraInfo
 * copies the returned extra info into the shared UserInfo instance, sets the push alias, caches
 * the user and asks Tiger6TransHelper to check transfer and active status. The view's
 * onBindSuccess fires once that helper calls doEnterSystem, or straight away when no extra info
 * came back. bindAvatar is independent and passes the returned avatar string straight to the view.
 */
package cn.selvolix.base_login.contract;

import cn.selvolix.commonbiz.bean.ValidBean;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.Tiger6TransHelper;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ThirdPartyBindContract {
    abstract class Presenter extends BasePresenter<View> {

        public abstract void doBind(HashMap<String, Object> map);

        public abstract void bindAvatar(HashMap<String, Object> map);
    }

    interface View {
        void onBindSuccess();

        void onBindAvatarSuccess(String avatar);
    }

    class P extends Presenter {

        @Override
        public void doBind(HashMap<String, Object> map) {
            NetManager.getInstance().requestPost(mContext, "/main/op/userBind",
                    map, true, new CommonResponseCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(Object o, LoginBean enableBean) {
                            LoginBean.UserExtraInfo userExtraInfo = enableBean.getUserExtraInfo();
                            checkExtraInfo(userExtraInfo);
                        }
                    });
        }

        @Override
        public void bindAvatar(HashMap<String, Object> map) {
            NetManager.getInstance().requestPost(mContext, "/main/op/userBind/avatar",
                    map, true, new CommonResponseCallBack<ValidBean>() {
                        @Override
                        public void onSuccess(Object o, ValidBean enableBean) {
                            mView.onBindAvatarSuccess(enableBean.getAvatar());
                        }
                    });
        }

        /**
         * When extra info is present, success waits on the helper's callback, so the view is told
         * only if the helper calls doEnterSystem. When it is null, the view is told at once and no
         * user data is updated.
         */
        private void checkExtraInfo(LoginBean.UserExtraInfo userExtraInfo) {
            if (userExtraInfo != null) {
                UserInfo userInfo = UserInfo.getInstance();
                userInfo.setCreateTime(userExtraInfo.getCreateTime());
                UmengPushUtil.setAlias(userExtraInfo.getuUserId());
                // The create time is set on the singleton before saving, so the cached user
                // carries the value just returned by the bind.
                CacheManager.getInstance().saveUserInfo(userInfo);
                //检测老虎迁移与激活状态
                String transferStatus = userExtraInfo.getTransferStatus();
                String activeStatus = userExtraInfo.getActiveStatus();
                Tiger6TransHelper.getInstance(mContext).doCheckStatus(transferStatus, activeStatus, new Tiger6TransHelper.CallBack() {
                    @Override
                    public void doEnterSystem() {
                        mView.onBindSuccess();
                    }
                });
            } else mView.onBindSuccess();
        }
    }
}
