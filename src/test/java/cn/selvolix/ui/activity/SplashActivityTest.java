/*
 * Walks the launch path from a fresh install: the privacy dialog, its two policy links, agreeing
 * or declining, the guide, and its login button. A last case then shows a later start skipping all
 * of that. The helpers below find the WebView inside the policy page and count a user's server
 * sessions, so the tests can assert what was loaded and that exactly one new session was opened.
 */
package cn.selvolix.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import cn.selvolix.LaunchFlow;
import cn.selvolix.MainActivity;
import cn.selvolix.R;
import cn.selvolix.base_login.activity.ProtocolActivity;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.login_default.ui.activity.LoginActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

import standin.Accounts;
import standin.User;

/** The launcher's privacy gate, the guide with its one-tap login, and the silent login of a later start. */
@RunWith(AppTestRunner.class)
public class SplashActivityTest {

    /** The first start asks for the privacy policy; its links open the policy pages; agreeing opens the guide. */
    @Test
    public void firstStartAsksForPrivacyAndAgreeingOpensGuide() {
        // Starts from a state with no saved agreement, so the splash must show the privacy dialog.
        LaunchFlow.freshInstall();
        SplashActivity splash = LaunchFlow.startSplash();
        Dialog dialog = LaunchFlow.dialog();
        assertEquals("隐私协议", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("同意", ((TextView) dialog.findViewById(R.id.bw_btn_right)).getText().toString());
        assertEquals("不同意", ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());

        // 《隐私政策》 and 《用户服务协议》 open their pages
        TextView links = dialog.findViewById(R.id.tv_protocol);
        // The policy text carries exactly two clickable spans: the first is the privacy policy and
        // the second the service agreement, and both are checked in that order below.
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.getText().length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        spans[0].onClick(links);
        assertEquals(CloudApi.BASE_URL + "/policy.html", loadedUrl(LaunchFlow.next(splash)));
        spans[1].onClick(links);
        assertEquals(CloudApi.BASE_URL + "/tiger/licence.html", loadedUrl(LaunchFlow.next(splash)));

        // Agreeing closes the dialog, saves "1" under the protocol key, and finishes the splash
        // once the guide is started.
        dialog.findViewById(R.id.bw_btn_right).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SpUtil.getValue("protocol"));
        Activity guide = LaunchFlow.follow(splash, GuideActivity.class);
        assertTrue(LaunchFlow.texts(guide).contains("立即体验"));
        assertTrue(splash.isFinishing());
    }

    /** Declining the privacy policy closes the app without starting anything or saving the answer. */
    @Test
    public void decliningPrivacyClosesTheApp() {
        LaunchFlow.freshInstall();
        SplashActivity splash = LaunchFlow.startSplash();
        // Waits for the dialog that has a cancel button, then presses that button.
        LaunchFlow.dialog(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();
        Wait.until(splash::isFinishing);
        // No next activity means declining neither opened the guide nor the policy page.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertEquals("", SpUtil.getValue("protocol"));
    }

    /** The guide's button tries the carrier one-tap login; with no SIM the SMS-code login page opens. */
    @Test
    public void guideOneTapLoginWithoutSimOpensSmsLogin() {
        // Goes from a fresh start through agreement and the guide's button; with no SIM, one-tap
        // login falls back to the SMS-code page.
        Activity login = LaunchFlow.toLoginScreen();
        assertEquals(LoginActivity.PAGE_MSG_CODE, login.getIntent().getStringExtra("loginPage"));
        assertTrue(LaunchFlow.texts(login).contains("验证码登录"));
    }

    /** A later start skips privacy and guide and signs in silently with the saved secret, then opens the book. */
    @Test
    public void laterStartSignsInSilentlyAndOpensMain() {
        LaunchFlow.toLoginScreen();
        // Signs in and opens a book, so a secret and a book are saved for the next start.
        String mobile = TestSession.signInWithBook();
        User user = Backend.get().user(mobile);
        // The session count is taken before restarting, so the assertion below can check for
        // exactly one more.
        int sessions = sessionsOf(user);
        // the process ends: what is kept in memory is gone, what was saved stays
        UserInfo.clearUserInfo();

        // The restarted splash must lead straight to the main screen, with no privacy dialog and
        // no guide.
        SplashActivity splash = LaunchFlow.startSplash();
        Intent next = LaunchFlow.next(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // One new server session proves that the silent sign-in ran with the saved secret.
        assertEquals(sessions + 1, sessionsOf(user));
        // The book in memory after the restart is the user's first book on the server.
        assertEquals(Backend.get().bookIds(mobile).get(0), UserInfo.getInstance().getBook().getBookId());
    }

    /**
     * Counts every server session, across all accounts, whose user id matches this user's.
     */
    private static int sessionsOf(User user) {
        int n = 0;
        for (Accounts.Session s : Backend.get().accounts().sessions.values()) {
            if (s.uUserId.equals(user.uUserId)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth-first search that returns the first WebView found at or under the view, or null when
     * none is there.
     */
    private static WebView systemWebView(android.view.View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = systemWebView(g.getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        return null;
    }

    /**
     * Checks that the intent targets the policy page, starts that page, and returns the URL its
     * web view last loaded.
     */
    private static String loadedUrl(Intent intent) {
        assertEquals(ProtocolActivity.class.getName(), intent.getComponent().getClassName());
        ProtocolActivity page = LaunchFlow.start(intent);
        // the page's web view shows the system WebView inside it when no X5 core is installed
        WebView webView = systemWebView(page.findViewById(R.id.web_view));
        return shadowOf(webView).getLastLoadedUrl();
    }
}
