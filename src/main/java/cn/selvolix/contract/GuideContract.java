/*
 * Defines the guide screen's view and presenter for one-tap quick login. P.initQuickLogin shows
 * loading and starts YxConfig quick login. A token from it is posted to /main/quickLogin, and the
 * posted params go back to the view together with the LoginBean. A failure, or a choice of another
 * login method, sends the view to the normal login page, and quitLogin tears down the YxConfig
 * instance afterwards.
 */
package cn.selvolix.contract;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.yx.YxConfig;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import java.util.HashMap;

/**
 * description: 引导页服务类
 */
public interface GuideContract {

    interface View{
        void intoLoginPage();

        void showLoading();
        void hideLoading();

        void doQuickLoginSuccess(HashMap<String, Object> params, LoginBean loginBean);
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void quitLogin();
    }



    class P extends GuideContract.Presenter{
        /**
         * Set by initYx and cleared by quitLogin; null means quick login was not started or has
         * already been torn down.
         */
        private YxConfig mYxConfig;

        /**
         * The permission helper argument is not passed on; quick login starts straight away.
         */
        public void initQuickLogin(PermissionHelper mPermissionHelper) {
            initYx();
        }

        protected void initYx() {
            mView.showLoading();
            mYxConfig = YxConfig.getInstance();
            mYxConfig.init(BaseApp.getContext()).doQuickLogin(new YxConfig.LoginCallBack() {
                @Override
                public void success(String token) {
                    doQuickLogin(token);
                }
                @Override
                public void fail(String authTypeDes) {
                    mView.intoLoginPage();
                }
                @Override
                public void otherLogin() {
                    mView.intoLoginPage();
                }
            });
        }

        private void doQuickLogin(String token) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", token);
            NetManager.getInstance().requestPost(BaseApp.getContext(), "/main/quickLogin", params, false, new CommonResponseCallBack<LoginBean>() {
                @Override
                public void onSuccess(Object tag, LoginBean response) {
                    // Loading is hidden before the result reaches the view; the exception path
                    // below goes to the login page instead.
                    mView.hideLoading();
                    mView.doQuickLoginSuccess(params,response);
                }
                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    mView.intoLoginPage();
                }
            });
        }

        @Override
        public void quitLogin() {
            // The guard makes a second call, or a call before initYx, do nothing. The context
            // reference is cleared before the YxConfig instance is destroyed.
            if(mYxConfig != null){
                mContext = null;
                mYxConfig.destory();
                mYxConfig = null;
            }
        }
    }

}
