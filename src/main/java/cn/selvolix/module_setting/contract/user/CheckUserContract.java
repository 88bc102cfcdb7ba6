/*
 * Pre-check run before adding a sub-user: preCheck sends the draft params in a POST to
 * checkUserParam and branches on the returned code and message key. Code "-1" ends in a one-button
 * dialog, the upgrade dialog or a toast. Code "1" shows a two-button tip whose listener calls
 * onCheckTipSuccess. Code "0" goes straight to onCheckSuccess. The "-1" and "1" branches and the
 * exception path call onDialogDisMiss before showing anything; code "0" and unknown codes do not.
 */
package cn.selvolix.module_setting.contract.user;

import android.content.DialogInterface;
import android.text.TextUtils;

import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CheckUserBean;

import java.util.HashMap;

public interface CheckUserContract {
    class P extends Presenter {

        /**
         * Keys compared by exact equality against the response's msg. A key not listed here falls
         * to the generic branch of its code.
         */
        private final String BOOK_USERS_LIMIT = "book.users.limit";//子用户已达到最大限制数，请升级新的套餐，以添加更多的用户。
        private final String USER_MOBILE_EXISTS = "user.mobile.exists";//该手机已添加，同一个手机只能添加一个子用户账号！
        private final String USER_NAME_EXISTS = "user.name.exists";//同一个账套只能添加一个工号为XXX的子用户账号！
        private final String USER_CORPEMAIL_EXISTS_EMAIL = "user.corpEmail.exists";//同一个账套只能添加一个邮箱为xxx的子用户账号！
        private final String OTHER_BOOK_EXISTS = "other.book.exists";//手机号为XXXXXXX已是用户，可直接用于本账套操作，不需要新增子用户。
        private final String UUSER_EXISTS = "uUser.exists";//手机号为XXXXXXX已有帐号，无需新建

        @Override
        public void preCheck(final HashMap<String, Object> params) {
            NetManager.getInstance().requestPost(mContext, "/setting/user/checkUserParam", params, false, new CommonResponseCallBack<CheckUserBean>() {
                @Override
                public void onSuccess(Object tag, CheckUserBean response) {
                    String msg = response.getMsg();
                    String code = response.getCode();
                    // TextUtils.equals is null-safe, so a null code or msg just matches no branch.
                    // A code other than "-1", "1" or "0" produces no view call, not even
                    // onDialogDisMiss.
                    if (TextUtils.equals("-1",code)) {
                        if (TextUtils.equals(USER_MOBILE_EXISTS,msg)) {
                            // Each message is formatted with the value the user entered. For
                            // example, msg "user.name.exists" with userName "A01" formats
                            // setting_user_name_exists with "A01". A missing param formats as
                            // null.
                            String failTips = getString(R.string.setting_user_mobile_exists, (String) params.get("mobile"));
                            onCheckFail(failTips);
                        } else if (TextUtils.equals(USER_NAME_EXISTS,msg)) {
                            String failTips = getString(R.string.setting_user_name_exists, (String) params.get("userName"));
                            onCheckFail(failTips);
                        } else if (TextUtils.equals(USER_CORPEMAIL_EXISTS_EMAIL,msg)) {
                            String failTips = getString(R.string.setting_user_corp_email_exists_email, (String) params.get("corpEmail"));
                            onCheckFail(failTips);
                        } else if (TextUtils.equals(BOOK_USERS_LIMIT,msg)) {
                            userLimitExceed();
                        } else {
                            // An unrecognised "-1" key is shown as a raw toast of the server's
                            // msg.
                            ToastUtil.toast(msg);
                            mView.onDialogDisMiss();
                        }
                    } else if (TextUtils.equals("1",code)) {
                        // failTips stays empty if msg matches neither key. The tip dialog then
                        // shows empty text, but its listener still calls onCheckTipSuccess.
                        String failTips = "";
                        if (TextUtils.equals(OTHER_BOOK_EXISTS,msg)) {
                            failTips = getString(R.string.setting_other_book_exists,(String) params.get("mobile"));
                        } else if (TextUtils.equals(UUSER_EXISTS, msg)){
                            failTips = getString(R.string.setting_uUser_exists,(String) params.get("mobile"));
                        }
                        onCheckJustTip(failTips);
                    } else if (TextUtils.equals("0",code)) {
                        mView.onCheckSuccess();
                    }
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                    mView.onDialogDisMiss();
                }
            });
        }

        /**
         * Closes the view's dialog first, then shows two choices. The listener passed to showTwo
         * routes to PackageVersionActivity through ARouterHub.
         */
        private void userLimitExceed() {
            mView.onDialogDisMiss();
            DialogUtil.showTwo(mContext, getString(R.string.tips),
                    "您的子用户数已经达到最大限制数，请升级新的套餐，以添加更多的用户。",
                    "立即升级", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ARouterHub.Utils.toActivity("/pay/PackageVersionActivity");
                        }
                    });
        }

        /**
         * This is the only path to onCheckTipSuccess: the listener given to this showTwo overload
         * calls it.
         */
        private void onCheckJustTip(String failTips) {
            mView.onDialogDisMiss();
            DialogUtil.showTwo(mContext, getString(R.string.tips),
                    failTips, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mView.onCheckTipSuccess();
                        }
                    });
        }
        
        /**
         * One-button dialog with an empty listener, so no view callback follows a "-1" field
         * clash.
         */
        private void onCheckFail(String failTips) {
            mView.onDialogDisMiss();
            DialogUtil.showOne(mContext, getString(R.string.tips),
                    failTips, getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
        }
    }

    abstract class Presenter extends BasePresenter<View> {
        public abstract void preCheck(HashMap<String, Object> params);
    }

    interface View {
        void onCheckSuccess();

        void onDialogDisMiss();//关闭加载弹窗
        void onCheckTipSuccess();
    }

}
