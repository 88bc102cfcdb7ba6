/*
 * Drives the signed-in user's own profile and account screens: nickname, mobile, password, e-mail
 * binding and WeChat binding. `signIn` keeps the mobile it signs in with, and `user()` uses it to
 * fetch that user's record from the test backend, so tests can both set up state on the record and
 * check what the screens wrote to it. The image, SMS and e-mail codes the screens request are read
 * back from the backend and typed into the forms. `openAccount` is the shared path into the
 * account screen and returns only once the account has loaded.
 */
package cn.selvolix.module_setting.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_setting.MineTab;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.more.MoreSettingActivity;
import cn.selvolix.module_setting.ui.activity.more.account.ChangeMobileActivity;
import cn.selvolix.module_setting.ui.activity.more.account.ChangePswActivity;
import cn.selvolix.module_setting.ui.activity.more.account.EmailBindOrChangeActivity;
import cn.selvolix.module_setting.ui.activity.more.account.UserAccountManagerActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import standin.User;

/** Mine tab → the user's own profile and account (M1–M5). */
@RunWith(AppTestRunner.class)
public class ProfileTest {

    /**
     * The signed-in mobile is the key `user()` looks records up by; after the mobile is changed
     * that key no longer finds a user.
     */
    private String mMobile;

    @Before
    public void signIn() {
        mMobile = MineTab.signIn();
    }

    /** M1: Mine → header → profile: the nickname is changed (an empty one refused) and the header shows it. */
    @Test
    public void editNickname() {
        Activity host = MineTab.open();
        UserInfoActivity profile = MineTab.click(host, R.id.cl_user_info, UserInfoActivity.class);
        // The profile must show the package name `OrderUtil` gives for "0" before the nickname row
        // is tapped.
        MineTab.waitShows(profile, cn.selvolix.commonbiz.util.OrderUtil.getPackageName("0"));

        profile.findViewById(R.id.miv_nick_name).performClick();
        MineTab.idle();
        // The same edit field is reused for the second try, so the dialog stays open after an
        // empty nickname is refused.
        TextView name = MineTab.latestDialog().findViewById(R.id.edit_text);
        name.setText("");
        MineTab.confirmDialog();
        assertEquals(MineTab.notEmpty(profile.getString(R.string.nick_name)), MineTab.toast());
        name.setText("老王");
        MineTab.confirmDialog();
        // The change is checked three ways: on the backend record, on the reloaded screen, and in
        // the shared `UserInfo`.
        MineTab.waitFor(() -> "老王".equals(user().nickname));
        // the screen shows the profile it loads again after the change
        MineTab.waitFor(() -> "老王".equals(((SuperMenuItemView) profile.findViewById(R.id.miv_nick_name)).getCenterRightTextString()));
        assertEquals("老王", UserInfo.getInstance().getNickname());

        // The host header shows the new name only after the profile's result is handed back to it.
        MineTab.returnResult(host, profile);
        assertEquals("老王", ((TextView) host.findViewById(R.id.tv_user_name)).getText().toString());
    }

    /** M2: profile → mobile → change: the new mobile, confirmed by the SMS code sent to it, replaces the old one. */
    @Test
    public void changeMobile() {
        Activity host = MineTab.open();
        UserInfoActivity profile = MineTab.click(host, R.id.cl_user_info, UserInfoActivity.class);
        // the mobile's choices come with the account's answer (/my/profile/uUser), which closes its loading dialog
        Wait.untilLoaded();
        profile.findViewById(R.id.miv_mobile).performClick();
        MineTab.idle();
        // Tapping the mobile row opens a choice dialog; picking the change-mobile entry starts the
        // change screen.
        MineTab.pickInDialog(profile.getString(R.string.setting_change_mobile));
        ChangeMobileActivity change = MineTab.follow(profile, ChangeMobileActivity.class);

        change.findViewById(R.id.tv_area).performClick();
        // The area result carries "+86", which is why the stored mobile is expected as "(+86)"
        // followed by the number.
        MineTab.answer(change, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", new cn.selvolix.commonbiz.widget.cn.Contact("中国", "+86")));
        String newMobile = TestSession.newMobile();
        ((TextView) change.findViewById(R.id.et_login_account)).setText(newMobile);
        // The image code exists in the backend only after the screen has requested it, so the test
        // waits for it before typing it in.
        MineTab.waitFor(() -> Backend.get().lastRandCode() != null);
        ((TextView) change.findViewById(R.id.et_image_code)).setText(Backend.get().lastRandCode());
        change.findViewById(R.id.tv_msg_code).performClick();
        MineTab.waitFor(() -> Backend.get().lastSmsCode(newMobile) != null);
        ((TextView) change.findViewById(R.id.et_msg_code)).setText(Backend.get().lastSmsCode(newMobile));
        MineTab.pressAndFinish(change, R.id.bw_btn_center);

        // Afterwards the account is found under the new mobile and no user is found under the old
        // one.
        assertEquals("(+86)" + newMobile, Backend.get().user(newMobile).mobile);
        assertNull(Backend.get().user(mMobile));
        MineTab.returnResult(profile, change);
        MineTab.waitFor(() -> ((SuperMenuItemView) profile.findViewById(R.id.miv_mobile)).getCenterRightTextString().contains(newMobile));
    }

    /**
     * M3: More settings → account → password: a wrong old password and a confirmation that differs are refused;
     * the right one changes it and ends the saved sign-in.
     */
    @Test
    public void changePassword() {
        // Storing the MD5 of a known old password lets the form's old-password check pass; the
        // current secret is kept so a change to it can be seen later.
        user().password = MD5.getMD5("oldpass1");
        String secret = user().secret;
        UserAccountManagerActivity account = openAccount();
        ChangePswActivity psw = MineTab.click(account, R.id.miv_psw, ChangePswActivity.class);

        MineTab.setText(psw, R.id.l_old_psw, "oldpass1");
        MineTab.setText(psw, R.id.l_new_psw, "newpass2");
        MineTab.setText(psw, R.id.l_new_psw_confirm, "newpass3");
        psw.findViewById(R.id.bw_btn_center).performClick();
        MineTab.idle();
        // A confirmation that differs from the new password is refused with a toast that is
        // readable right after `idle`.
        assertEquals(psw.getString(R.string.setting_psw_is_not_same), MineTab.toast());

        MineTab.setText(psw, R.id.l_old_psw, "wrongpass");
        MineTab.setText(psw, R.id.l_new_psw_confirm, "newpass2");
        psw.findViewById(R.id.bw_btn_center).performClick();
        // The wrong-old-password message is waited for rather than read straight after `idle`.
        MineTab.waitFor(() -> "请输入正确的密码".equals(MineTab.toast()));

        MineTab.setText(psw, R.id.l_old_psw, "oldpass1");
        psw.findViewById(R.id.bw_btn_center).performClick();
        // The backend stores the MD5 of the new password, and the user's secret must differ from
        // the one saved before the change.
        MineTab.waitFor(() -> MD5.getMD5("newpass2").equals(user().password));
        assertNotEquals(secret, user().secret);
        MineTab.waitFor(() -> MineTab.texts(MineTab.latestDialog().getWindow().getDecorView())
                .contains(psw.getString(R.string.setting_change_psw_success)));
    }

    /** M4: account → e-mail → bind: the code sent to the address binds it, and the account screen shows it. */
    @Test
    public void bindEmail() {
        UserAccountManagerActivity account = openAccount();
        account.findViewById(R.id.miv_email).performClick();
        MineTab.idle();
        MineTab.pickInDialog(account.getString(R.string.setting_bind_email));
        EmailBindOrChangeActivity bind = MineTab.follow(account, EmailBindOrChangeActivity.class);

        // Building the address from the mobile gives each test user its own e-mail.
        String email = "boss" + mMobile + "@example.com";
        MineTab.setText(bind, R.id.l_email, email);
        MineTab.waitFor(() -> Backend.get().lastRandCode() != null);
        ((TextView) bind.findViewById(R.id.et_image_code)).setText(Backend.get().lastRandCode());
        bind.findViewById(R.id.tv_msg_code).performClick();
        MineTab.waitFor(() -> Backend.get().lastEmailCode(email) != null);
        ((TextView) bind.findViewById(R.id.et_msg_code)).setText(Backend.get().lastEmailCode(email));
        MineTab.pressAndFinish(bind, R.id.btn_next);

        // The backend record holds the address as soon as the bind form has finished.
        assertEquals(email, user().email);
        MineTab.returnResult(account, bind);
        MineTab.waitShows(account, email);
    }

    /**
     * M5: account → WeChat: binding needs the WeChat app, which isn't installed here (the app says so); a bound
     * WeChat is unbound after the confirmation.
     */
    @Test
    public void weChatBinding() {
        UserAccountManagerActivity first = openAccount();
        first.findViewById(R.id.tv_bind_wx).performClick();
        MineTab.idle();
        // Without the WeChat app, tapping bind only shows this toast.
        assertEquals("未安装此应用", MineTab.toast());

        // A bound WeChat is set straight on the backend record, and the account screen is reopened
        // so it loads the bound state.
        user().wxOpenId = "wx-open-id";
        first.finish();
        UserAccountManagerActivity account = openAccount();
        TextView wx = account.findViewById(R.id.tv_bind_wx);
        // While bound, the WeChat row shows the unbind label; after confirming, the backend clears
        // `wxOpenId` and the row goes back to the bind label.
        MineTab.waitFor(() -> account.getString(R.string.setting_status_unbind).equals(wx.getText().toString()));
        wx.performClick();
        MineTab.idle();
        MineTab.confirmDialog();
        MineTab.waitFor(() -> user().wxOpenId == null);
        MineTab.waitFor(() -> account.getString(R.string.setting_bind).equals(wx.getText().toString()));
    }

    /**
     * Goes Mine, more settings, account, then waits until the mobile row has text, since the
     * e-mail and WeChat rows depend on the same loaded account.
     */
    private UserAccountManagerActivity openAccount() {
        Activity host = MineTab.open();
        MoreSettingActivity more = MineTab.click(host, R.id.miv_more_setting, MoreSettingActivity.class);
        UserAccountManagerActivity account = MineTab.click(more, R.id.miv_user_account, UserAccountManagerActivity.class);
        // the account's answer fills the mobile row, and with it the e-mail choices and the WeChat state
        MineTab.waitFor(() -> ((SuperMenuItemView) account.findViewById(R.id.miv_mobile)).getCenterRightTextString().length() > 0);
        return account;
    }

    /**
     * Looks up the backend record for the signed-in mobile; it returns no user once that mobile
     * has been replaced.
     */
    private User user() {
        return Backend.get().user(mMobile);
    }
}
