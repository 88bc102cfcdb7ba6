package cn.selvolix.testing;

import android.app.Application;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.OkHttpManager;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.module_setting.contract.BookAddContract;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Signs a user in through the app's own presenters (the SMS-code login of the login page, then the book
 * the "add book" screen creates, then the book open), so a test can start any screen of a signed-in user.
 */
public final class TestSession {
    private static final AtomicInteger SEQ = new AtomicInteger();

    private TestSession() {
    }

    /** A mobile number no other test of this run uses. */
    public static String newMobile() {
        // Gives 11 digits: 139 plus 8 digits of microseconds plus a counter. For example,
        // 1234567890123 µs with counter 5 gives 13967890128. The counter keeps two calls in one
        // microsecond apart.
        return String.format("139%08d", (System.nanoTime() / 1000 + SEQ.incrementAndGet()) % 100000000L);
    }

    /** Signs a new user in with a fresh book open; returns the user's mobile. */
    public static String signInWithBook() {
        String mobile = newMobile();
        signIn(mobile);
        createBook("测试账本");
        openBook();
        return mobile;
    }

    /** The SMS-code login of the login page for this mobile (creates the user on first login). */
    public static void signIn(String mobile) {
        // Cookies are cleared first so the previous user's session is not sent with this login.
        OkHttpManager.getInstance().clearCookie();
        Application app = RuntimeEnvironment.getApplication();
        String account = "(+86)" + mobile;
        // The code is issued on the backend and read back from it rather than typed.
        Backend.get().accounts().issueSmsCode(account, "onlyValid");
        // This is a one-element array so the view callbacks and the wait lambda share one flag.
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(app, new LoginView(done));
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", account);
        params.put("smsCode", Backend.get().lastSmsCode(account));
        presenter.doLoginNoPwd(params);
        // Any view callback ends the wait, a failed login included; a failure then shows in the
        // steps after.
        Wait.until(() -> done[0]);
    }

    /** Creates a book the way the "add book" screen does. */
    public static BookInfo createBook(String name) {
        final BookInfo[] created = new BookInfo[1];
        BookAddContract.P presenter = new BookAddContract.P();
        presenter.attachView(RuntimeEnvironment.getApplication(), response -> created[0] = response);
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookName", name);
        params.put("initType", "initByDefault");
        params.put("currencyId", "1");
        // The first period is the current month, written as six digits yyyyMM.
        params.put("initPeriod", new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date()));
        params.put("companyName", name);
        presenter.create(params);
        Wait.until(() -> created[0] != null);
        return created[0];
    }

    /** Opens the user's book (the last one opened or created) as the login flow does. */
    public static void openBook() {
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(RuntimeEnvironment.getApplication(), new LoginView(done));
        presenter.doOpenBook(new HashMap<String, Object>());
        // done alone is not enough, since onOpenFail and onPickBook set it too. Without an open
        // book this wait times out.
        Wait.until(() -> done[0] && UserInfo.getInstance().getBook() != null);
    }

    /** Forgets the signed-in user (cookies and the cached user), as after a fresh install. */
    public static void signOut() {
        OkHttpManager.getInstance().clearCookie();
        CacheManager.getInstance().clearUserInfo();
    }

    /**
     * Every callback marks done, so whichever one arrives releases the waiting loop.
     */
    private static final class LoginView implements ILoginView {
        private final boolean[] mDone;

        LoginView(boolean[] done) {
            mDone = done;
        }

        @Override
        public void onLoginError() {
            mDone[0] = true;
        }

        @Override
        public void onNeedRandCode() {
            mDone[0] = true;
        }

        @Override
        public void onOpenSuccess() {
            mDone[0] = true;
        }

        @Override
        public void onOpenFail() {
            mDone[0] = true;
        }

        @Override
        public void onPickBook() {
            mDone[0] = true;
        }
    }
}
