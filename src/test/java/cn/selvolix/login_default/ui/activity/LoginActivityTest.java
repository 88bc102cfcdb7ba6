/*
 * Drives the login screen in Robolectric from the launcher onward. LaunchFlow reaches and moves
 * between screens, TestSession makes fresh mobiles or signs in existing ones, and Backend both
 * plants server state (password hashes, transfer and active status) and reads back what the app
 * caused (users, image and SMS codes). Each test acts on views by id and waits with Wait.until for
 * asynchronous answers. It then judges the outcome three ways: the next started activity, the
 * latest toast, and the user the backend holds. pswPage is the shared probe for whether the
 * password page has replaced the login content.
 */
package cn.selvolix.login_default.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.selvolix.LaunchFlow;
import cn.selvolix.MainActivity;
import cn.selvolix.R;
import cn.selvolix.commonbiz.ui.activity.pick.PickBookActivity;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.Tiger6TransHelper;
import cn.selvolix.customlib.util.MD5;
import cn.selvolix.login_default.ui.fragment.login.LoginPswFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import standin.User;

/** The login screen's ways in, from a fresh install's launcher. */
@RunWith(AppTestRunner.class)
public class LoginActivityTest {

    /** A new mobile logs in with the SMS code the backend sent; with no book yet, the book picker opens. */
    @Test
    public void smsCodeLoginOfNewUserOpensBookPicker() {
        Activity login = LaunchFlow.toLoginScreen();
        String mobile = TestSession.newMobile();
        // The last argument is true here and false in the wrong-code test, so it chooses between
        // the backend's real code and a refused one.
        LaunchFlow.smsLogin(login, mobile, true);
        Activity pick = LaunchFlow.follow(login, PickBookActivity.class);
        // The backend only holds a user for this mobile once the login succeeds; the wrong-code
        // test asserts null for the same lookup.
        assertNotNull(Backend.get().user(mobile));
        // The session keeps the mobile with a "(+86)" prefix, so comparing against the bare number
        // would fail.
        assertEquals("(+86)" + mobile, UserInfo.getInstance().getMobile());
        // The picker's empty-book text shows only after its list has loaded, hence the wait rather
        // than an immediate check.
        Wait.until(() -> LaunchFlow.texts(pick).contains("还没有账套，请先新增账套"));
    }

    /** A wrong SMS code is refused: the server's refusal is shown (as the app's own text for its code), the page stays. */
    @Test
    public void wrongSmsCodeShowsTheRefusal() {
        Activity login = LaunchFlow.toLoginScreen();
        String mobile = TestSession.newMobile();
        LaunchFlow.smsLogin(login, mobile, false);
        // The refusal comes back asynchronously, so the toast is polled until its text matches.
        Wait.until(() -> "请重新输入手机验证码".equals(ShadowToast.getTextOfLatestToast()));
        // A null next intent means the login page started nothing and stays in front.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(Backend.get().user(mobile));
    }

    /** "密码登录" switches to the password page; a wrong password is refused, the right one logs in. */
    @Test
    public void passwordLoginRefusesWrongPasswordAndOpensMain() {
        String mobile = TestSession.signInWithBook();
        // The backend keeps the MD5 of the plain text, so the app's hash of the typed "secret123"
        // must equal this value for the login to pass.
        Backend.get().user(mobile).password = MD5.getMD5("secret123");
        Activity login = LaunchFlow.toLoginScreen();
        LaunchFlow.setText(login, R.id.et_login_account, mobile);
        // The page switch replaces the fragment in fl_content, which pswPage watches for.
        login.findViewById(R.id.tv_login_psw).performClick();
        Wait.until(() -> pswPage(login) != null);
        // The mobile typed on the SMS page must carry over to the password page's account field.
        assertEquals(mobile, ((android.widget.TextView) login.findViewById(R.id.et_login_account)).getText().toString());
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(true);

        // The wrong password is tried first, on the same page, so the right one later proves the
        // page still works after a refusal.
        LaunchFlow.setText(login, R.id.et_psw, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        Wait.until(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());

        LaunchFlow.setText(login, R.id.et_psw, "secret123");
        login.findViewById(R.id.btn_login).performClick();
        // LaunchFlow.next yields the intent the login started, whose target class is checked.
        Intent main = LaunchFlow.next(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** WeChat and QQ are offered among the other ways; with the app not installed the user is told so. */
    @Test
    public void weChatAndQqLoginSayNotInstalled() {
        Activity login = LaunchFlow.toLoginScreen();
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(true);
        // Each way is tried in turn from the same login page.
        for (String way : new String[]{"微信登录", "QQ登录"}) {
            // Without the reset, the second pass could read the first pass's toast and pass
            // without showing one of its own.
            ShadowToast.reset();
            login.findViewById(R.id.tv_other_login).performClick();
            LaunchFlow.pickFromList(way);
            assertEquals("未安装此应用", ShadowToast.getTextOfLatestToast());
            // Robolectric's getNextStartedActivity removes the intent it returns, so each pass
            // checks only what its own click started.
            assertNull(shadowOf(login).getNextStartedActivity());
        }
    }

    /** "注册账号" checks the mobile, validates the SMS code, sets nickname and password, and logs the new user in. */
    @Test
    public void registrationCreatesTheAccountAndLogsIn() {
        Activity login = LaunchFlow.toLoginScreen();
        String mobile = TestSession.newMobile();
        login.findViewById(R.id.tv_reg).performClick();
        Activity reg = LaunchFlow.follow(login, cn.selvolix.base_login.activity.RegActivity.class);
        LaunchFlow.setText(reg, R.id.et_login_account, mobile);
        ((android.widget.CheckBox) reg.findViewById(R.id.checkbox_agree)).setChecked(true);
        reg.findViewById(R.id.btn_next).performClick();

        Activity valid = LaunchFlow.follow(reg, cn.selvolix.base_login.activity.ValidActivity.class);
        // The image code must be known and entered before tv_retry asks the backend for the SMS
        // code.
        Wait.until(() -> Backend.get().lastRandCode() != null);
        LaunchFlow.setText(valid, R.id.et_image_code, Backend.get().lastRandCode());
        valid.findViewById(R.id.tv_retry).performClick();
        Wait.until(() -> Backend.get().lastSmsCode(mobile) != null);
        // code_view is a composite view; firstEditText finds the input inside it.
        android.widget.EditText codeInput = LaunchFlow.firstEditText(valid.findViewById(R.id.code_view));
        // Entering the code is all that moves the flow on; nothing is clicked before following to
        // SetKeyActivity.
        codeInput.setText(Backend.get().lastSmsCode(mobile));

        Activity setKey = LaunchFlow.follow(valid, cn.selvolix.base_login.activity.SetKeyActivity.class);
        LaunchFlow.setText(setKey, R.id.et_nick_name, "小王");
        LaunchFlow.setText(setKey, R.id.et_psw, "secret123");
        setKey.findViewById(R.id.btn_next).performClick();
        // A new user without a book lands on the book picker after setting the key.
        LaunchFlow.follow(setKey, PickBookActivity.class);

        User user = Backend.get().user(mobile);
        assertEquals("小王", user.nickname);
        // The backend stores the MD5 of the chosen password, not the text itself.
        assertEquals(MD5.getMD5("secret123"), user.password);
        // The logged-in session must be the backend user that was just created.
        assertEquals(user.uUserId, UserInfo.getInstance().getUUserId());
    }

    /** "忘记密码" validates an SMS code, sets a new password, and hands the mobile back to log in with it. */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        String mobile = TestSession.signInWithBook();
        // The old hash is planted so the reset can be seen to replace it.
        Backend.get().user(mobile).password = MD5.getMD5("oldSecret1");
        Activity login = LaunchFlow.toLoginScreen();
        login.findViewById(R.id.tv_forget_psw).performClick();
        Activity forget = LaunchFlow.follow(login, cn.selvolix.base_login.activity.ForgetKeyActivity.class);
        // The mobile and code fields live in the fragment tagged "GetKeyWithMobileFragment", so
        // they are looked up in its view and not the activity's.
        android.view.View page = ((androidx.fragment.app.FragmentActivity) forget).getSupportFragmentManager()
                .findFragmentByTag("GetKeyWithMobileFragment").getView();
        ((android.widget.TextView) page.findViewById(R.id.et_login_account)).setText(mobile);
        // As in registration, the image code must be read from the backend before the SMS code can
        // be requested.
        Wait.until(() -> Backend.get().lastRandCode() != null);
        ((android.widget.TextView) page.findViewById(R.id.et_image_code)).setText(Backend.get().lastRandCode());
        page.findViewById(R.id.tv_msg_code).performClick();
        Wait.until(() -> Backend.get().lastSmsCode(mobile) != null);
        ((android.widget.TextView) page.findViewById(R.id.et_msg_code)).setText(Backend.get().lastSmsCode(mobile));
        page.findViewById(R.id.btn_complete).performClick();

        Activity reset = LaunchFlow.follow(forget, cn.selvolix.base_login.activity.ForgetKeyResetActivity.class);
        // Both password boxes share the id et_psw, so each is found inside its own container,
        // l_psw or l_psw_again.
        android.view.View first = reset.findViewById(R.id.l_psw);
        android.view.View again = reset.findViewById(R.id.l_psw_again);
        ((android.widget.TextView) first.findViewById(R.id.et_psw)).setText("newSecret2");
        ((android.widget.TextView) again.findViewById(R.id.et_psw)).setText("newSecret2");
        reset.findViewById(R.id.btn_next).performClick();
        // Saving shows a dialog whose centre button must be pressed before the backend holds the
        // new hash.
        LaunchFlow.dialog(R.id.bw_btn_center).findViewById(R.id.bw_btn_center).performClick();
        assertEquals(MD5.getMD5("newSecret2"), Backend.get().user(mobile).password);

        // Results go back innermost first: reset to forget, then forget to login, so the mobile
        // reaches the login page.
        LaunchFlow.returnResult(forget, reset);
        LaunchFlow.returnResult(login, forget);
        // back on the login page with the mobile filled in: log in with the new password
        login.findViewById(R.id.tv_login_psw).performClick();
        Wait.until(() -> pswPage(login) != null);
        // The account field is filled from the returned result, not typed again.
        assertEquals(mobile, ((android.widget.TextView) login.findViewById(R.id.et_login_account)).getText().toString());
        ((android.widget.CheckBox) login.findViewById(R.id.checkbox_agree)).setChecked(true);
        LaunchFlow.setText(login, R.id.et_psw, "newSecret2");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), LaunchFlow.next(login).getComponent().getClassName());
    }

    /**
     * A login whose answer says the old product's data waits to be moved opens the upgrade screen instead of the
     * app; starting the upgrade there moves it on, so the next login finds it running.
     */
    @Test
    public void loginWithDataToMoveOpensTheUpgradeScreen() {
        String mobile = TestSession.newMobile();
        TestSession.signIn(mobile);
        // The status is set before logging in so that the login answer carries it.
        Backend.get().setTransferStatus(mobile, Tiger6TransHelper.TRANSFER_WAIT);
        Activity login = LaunchFlow.toLoginScreen();
        LaunchFlow.smsLogin(login, mobile, true);
        Activity trans = LaunchFlow.follow(login, Tiger6TransActivity.class);
        // The title and button text come from string resources, so they are checked against the
        // same resources.
        assertEquals(trans.getString(R.string.login_tiger6_trans_title), trans.getTitle().toString());
        assertTrue(LaunchFlow.texts(trans).contains(trans.getString(R.string.login_tiger6_start_trans)));
        // Tiger6TransActivity was the only screen started; the main screen was not opened
        // alongside it.
        assertNull(shadowOf(login).getNextStartedActivity());

        // The centre button starts the move; the backend status then changes to TRANSFER_ING and a
        // new Tiger6TransActivity opens.
        trans.findViewById(R.id.bw_btn_center).performClick();
        Activity running = LaunchFlow.follow(trans, Tiger6TransActivity.class);
        assertTrue(String.join("|", LaunchFlow.texts(running)).contains("系统升级已经开始"));
        assertEquals(Tiger6TransHelper.TRANSFER_ING, Backend.get().user(mobile).transferStatus);
        // back leaves for the login screen, where the next login finds the upgrade running
        running.onBackPressed();
        // Backing out of the running screen starts LoginActivity, which is followed and logged
        // into again.
        Activity again = LaunchFlow.follow(running, LoginActivity.class);
        LaunchFlow.smsLogin(again, mobile, true);
        // With the status still TRANSFER_ING, the second login shows the running screen rather
        // than the start screen.
        Activity still = LaunchFlow.follow(again, Tiger6TransActivity.class);
        assertTrue(String.join("|", LaunchFlow.texts(still)).contains("系统升级已经开始"));
    }

    /** Sealed data: the login opens the activation tip, and starting it there leaves it running on the server. */
    @Test
    public void sealedDataIsActivatedFromTheTip() {
        String mobile = TestSession.newMobile();
        TestSession.signIn(mobile);
        // ACTIVE_WAIT is planted before login, so the tip opens instead of the app.
        Backend.get().setActiveStatus(mobile, Tiger6TransHelper.ACTIVE_WAIT);
        Activity login = LaunchFlow.toLoginScreen();
        LaunchFlow.smsLogin(login, mobile, true);
        Activity tip = LaunchFlow.follow(login, Tiger6TransActivity.class);
        assertEquals(tip.getString(R.string.login_tiger6_active_title), tip.getTitle().toString());
        assertTrue(LaunchFlow.texts(tip).contains("知道了，开始激活"));

        // The centre button starts activation; the backend status then changes to ACTIVE_ING.
        tip.findViewById(R.id.bw_btn_center).performClick();
        Activity activating = LaunchFlow.follow(tip, Tiger6TransActivity.class);
        assertTrue(String.join("|", LaunchFlow.texts(activating)).contains("此过程大概会持续10分钟"));
        assertEquals(Tiger6TransHelper.ACTIVE_ING, Backend.get().user(mobile).activeStatus);
    }

    /**
     * Returns null while fl_content holds no fragment, or one that is not the password page, so
     * Wait.until can poll it.
     */
    private static LoginPswFragment pswPage(Activity login) {
        androidx.fragment.app.Fragment f = ((androidx.fragment.app.FragmentActivity) login)
                .getSupportFragmentManager().findFragmentById(R.id.fl_content);
        return f instanceof LoginPswFragment ? (LoginPswFragment) f : null;
    }
}
