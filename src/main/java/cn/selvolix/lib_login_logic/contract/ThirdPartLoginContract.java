/*
 * Defines the view callbacks and the presenter for QQ and WeChat sign-in. doQQ and doWx each post
 * the caller's map to their own endpoint, copy openId, oldOpenId and nickname from that map into
 * the shared UserInfo singleton, then branch on the response's bind flag. An unbound account gets
 * the op user id cached and the view's doBind. A bound one gets the server profile cached and push
 * alias and client id registered, then checkExtraInfo decides when the view's doOpenBook runs.
 * Request exceptions end in the view's onFail.
 */
package cn.selvolix.lib_login_logic.contract;

import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.PushContract;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.Constants;
import cn.selvolix.customlib.support.Tiger6TransHelper;
import cn.selvolix.customlib.support.push.umengPush.UmengPushUtil;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

public interface ThirdPartLoginContract {
    /**
     * Callbacks the presenter drives: doBind for unbound accounts, doOpenBook once login
     * completes, onFail on request exceptions.
     */
    interface View {
        void doBind();

        void doOpenBook();

        void onFail();
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void doQQ(HashMap<String, Object> paramsMap);

        public abstract void doWx(HashMap<String, Object> paramsMap);
    }

    class P extends Presenter {

        @Override
        public void doQQ(final HashMap<String, Object> paramsMap) {
            NetManager.getInstance().requestPost(mContext, "/main/op/qqLogin", paramsMap, false,
                    new CommonResponseCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginBean response) {
                            // In doQQ the user info and extras are read before branching but used
                            // only in the bound branch, which requires response.getUserInfo() to
                            // be non-null because it is dereferenced unchecked.
                            LoginBean.UserExtraInfo userExtraInfo = response.getUserExtraInfo();
                            UserInfo userInfo = response.getUserInfo();
                            UserInfo instance = UserInfo.getInstance();
                            // UserInfo.getInstance() and instance are the same singleton. The
                            // values are cast to String, so a map entry of another type throws
                            // ClassCastException, while a missing key stores null.
                            UserInfo.getInstance().setQqOpenId((String) paramsMap.get("openId"));
                            instance.setQqOldOpenId((String) paramsMap.get("oldOpenId"));
                            UserInfo.getInstance().setNickname((String) paramsMap.get("nickname"));
                            UserInfo.getInstance().setLoginMethod(Constants.Config.LOGIN_QQ);

                            // "0" means the third-party account is not yet bound
                            if ("0".equals(response.getBind())) {
                                // For an unbound account the uUserId comes from the response's op
                                // user id, and the singleton is saved before doBind runs.
                                instance.setuUserId(response.getOpUUserId());
                                CacheManager.getInstance().saveUserInfo(instance);
                                mView.doBind();
                            } else {
                                // The push alias is registered under the server's user id before
                                // the singleton is updated.
                                UmengPushUtil.setAlias(userInfo.getUUserId());
                                instance.setuUserId(userInfo.getUUserId());
                                instance.setNickname(userInfo.getNickname());
                                // createTime and sPassword are only overwritten when extras are
                                // present; otherwise the singleton keeps its earlier values.
                                if (userExtraInfo != null) {
                                    instance.setCreateTime(userExtraInfo.getCreateTime());
                                    instance.setsPassword(userExtraInfo.getPassword());
                                }
                                instance.setUserInfo(userInfo);
                                CacheManager.getInstance().saveUserInfo(instance);
                                // Here the client id is posted after the profile is saved; doWx
                                // posts it before saving.
                                new PushContract.P().postCid();
                                // Runs last, so any doOpenBook it triggers happens after the new
                                // profile is in the cache.
                                checkExtraInfo(userExtraInfo);
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            // Keeps the base class's exception handling, then tells the view.
                            super.onExceptionCallBack(tag, e);
                            mView.onFail();
                        }
                    });
        }

        @Override
        public void doWx(final HashMap<String, Object> paramsMap) {
            NetManager.getInstance().requestPost(mContext, "/main/op/weixinLogin", paramsMap, false,
                    new CommonResponseCallBack<LoginBean>() {
                        @Override
                        public void onSuccess(Object tag, LoginBean response) {
                            UserInfo instance = UserInfo.getInstance();
                            instance.setWxOpenId((String) paramsMap.get("openId"));
                            instance.setWxOldOpenId((String) paramsMap.get("oldOpenId"));
                            instance.setNickname((String) paramsMap.get("nickname"));
                            instance.setLoginMethod(Constants.Config.LOGIN_WX);

                            // "0" means the third-party account is not yet bound
                            if ("0".equals(response.getBind())) {
                                instance.setuUserId(response.getOpUUserId());
                                CacheManager.getInstance().saveUserInfo(instance);
                                mView.doBind();
                            } else {
                                // Unlike doQQ, the response's user info and extras are read only
                                // once the account is known to be bound; the bound branch still
                                // requires non-null user info.
                                LoginBean.UserExtraInfo userExtraInfo = response.getUserExtraInfo();
                                UserInfo userInfo = response.getUserInfo();
                                UmengPushUtil.setAlias(userInfo.getUUserId());
                                instance.setuUserId(userInfo.getUUserId());
                                instance.setNickname(userInfo.getNickname());
                                if (userExtraInfo != null) {
                                    instance.setCreateTime(userExtraInfo.getCreateTime());
                                    instance.setsPassword(userExtraInfo.getPassword());
                                }
                                new PushContract.P().postCid();
                                // Stores response.getUserInfo() again rather than the local
                                // userInfo; both come from the same getter.
                                instance.setUserInfo(response.getUserInfo());
                                CacheManager.getInstance().saveUserInfo(instance);
                                checkExtraInfo(userExtraInfo);
                            }
                        }

                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            mView.onFail();
                        }
                    });
        }

        /**
         * With extras present, the view's doOpenBook runs from the helper's doEnterSystem
         * callback, so whether and when it happens depends on the helper's check of transferStatus
         * and activeStatus. Without extras the view opens straight away.
         */
        private void checkExtraInfo(LoginBean.UserExtraInfo userExtraInfo){
            if (userExtraInfo != null) {
                String transferStatus = userExtraInfo.getTransferStatus();
                String activeStatus = userExtraInfo.getActiveStatus();
                Tiger6TransHelper.getInstance(mContext).doCheckStatus(transferStatus, activeStatus, new Tiger6TransHelper.CallBack() {
                    @Override
                    public void doEnterSystem() {
                        mView.doOpenBook();
                    }
                });
            } else {
                mView.doOpenBook();
            }
        }
    }
}
