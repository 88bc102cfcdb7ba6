/*
 * Sends requests through the app's NetManager and LoginPresenter to the test backend and checks
 * what reaches the callbacks. It covers parsed beans, refused calls, the recovery of a lost
 * session or closed book, the path id of CloudApi.PLACE_HOLDER, and the persisted session cookie.
 * Callbacks arrive asynchronously, so each call stores its result in a one-element array or a
 * volatile field that Wait.until polls. The tests reach into Backend's sessions under a lock on
 * Backend.get(), and sessionOf expects exactly one session per user.
 */
package cn.selvolix.customlib.tool.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.selvolix.customlib.bean.AppVersion;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.BookInfoBean;
import cn.selvolix.customlib.bean.LoginBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.manager.cookie.PersistentCookieJar;
import cn.selvolix.customlib.tool.web.manager.cookie.cache.SetCookieCache;
import cn.selvolix.customlib.tool.web.manager.cookie.persistence.SharedPrefsCookiePersistor;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.module_tally.bean.home.UnReadMsgBean;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import standin.Accounts;
import standin.Book;

/**
 * The network layer as the app's contracts use it against the stand-in backend: request, envelope,
 * bean; refusals; the re-login and book re-open of TokenErrorFunc1; the place_holder path rule;
 * the persistent session cookie.
 */
@RunWith(AppTestRunner.class)
public class NetworkLayerTest {

    /** A GET answers with the parsed bean; the SMS-code login then opens the book with GET /my/book/open. */
    @Test
    public void requestsReachTheBackendAndTheBeanArrives() {
        Application app = RuntimeEnvironment.getApplication();
        // One-element arrays let the anonymous callback write a result that the enclosing method
        // can read, since captured locals must be effectively final.
        final AppVersion[] version = new AppVersion[1];
        NetManager.getInstance().requestGet(app, "/global/version", new HashMap<String, Object>(), new CommonResponseCallBack<AppVersion>() {
            @Override
            public void onSuccess(Object tag, AppVersion response) {
                version[0] = response;
            }
        });
        Wait.until(() -> version[0] != null);
        // the backend read the versionCode the interceptor adds to every request
        assertEquals(AppUtil.getVersionCode(app), version[0].getLastVersion().getVersionCode());

        // The test first signs out, so the login below starts with no saved session.
        TestSession.signOut();
        String mobile = TestSession.newMobile();
        Backend.get().accounts().issueSmsCode("(+86)" + mobile, "onlyValid");
        RecordingLoginView view = new RecordingLoginView();
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(app, view);
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", "(+86)" + mobile);
        // The code is read back from the backend rather than assumed, so the login is sent with a
        // valid code.
        params.put("smsCode", Backend.get().lastSmsCode("(+86)" + mobile));
        presenter.doLoginNoPwd(params);
        Wait.until(() -> view.result != null);
        // a new user has no book: the open answers "noBook" and the view is sent to the picker
        assertEquals("pickBook", view.result);
        assertEquals(Backend.get().user(mobile).uUserId, UserInfo.getInstance().getUUserId());
        // Both the user id and the secret the server issued are stored in UserInfo. The secret is
        // what a later silent re-login uses.
        assertEquals(Backend.get().user(mobile).secret, UserInfo.getInstance().getsPassword());
    }

    /** A refused login reaches onFail with the server's code and message; the app shows its own text for the code. */
    @Test
    public void refusedLoginReachesTheFailPathWithTheServersMessage() {
        TestSession.signOut();
        String mobile = "(+86)" + TestSession.newMobile();
        String code = Backend.get().accounts().issueSmsCode(mobile, "onlyValid");
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", mobile);
        // The code sent is always wrong. If the issued code is "000000" it sends "111111", and for
        // any other issued code it sends "000000".
        params.put("smsCode", code.equals("000000") ? "111111" : "000000");
        final ApiException[] refused = new ApiException[1];
        final boolean[] succeeded = new boolean[1];
        NetManager.getInstance().requestPost(RuntimeEnvironment.getApplication(), "/main/login/noPwdSessions", params, false,
                new CommonResponseCallBack<LoginBean>() {
                    @Override
                    public void onSuccess(Object tag, LoginBean response) {
                        succeeded[0] = true;
                    }

                    @Override
                    public void onFail(Object tag, ApiException apiException, BaseData<LoginBean> baseData) {
                        refused[0] = apiException;
                    }
                });
        // Only onFail sets this value, so a success would leave it null, and the succeeded flag
        // records that case.
        Wait.until(() -> refused[0] != null);
        assertFalse(succeeded[0]);
        assertEquals("000019", refused[0].getReturnCode());
        // getMessage carries the app's text for code 000019, while getReturnMsg keeps the server's
        // own text.
        assertEquals("验证码不正确，请重新输入", refused[0].getMessage());
        assertEquals("请重新输入手机验证码", refused[0].getReturnMsg());
    }

    /**
     * A lost session (1001) is signed in again with the saved secret and the book reopened before the
     * request is retried; a closed book (2002) is reopened.
     */
    @Test
    public void lostSessionAndClosedBookAreRecoveredBeforeTheRequestIsRetried() {
        String mobile = TestSession.signInWithBook();
        String uUserId = Backend.get().user(mobile).uUserId;
        String bookId = Backend.get().bookIds(mobile).get(0);

        // the server forgets the session (restart, expiry)
        synchronized (Backend.get()) {
            Iterator<Accounts.Session> it = Backend.get().accounts().sessions.values().iterator();
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            while (it.hasNext()) {
                if (it.next().uUserId.equals(uUserId)) {
                    it.remove();
                }
            }
        }
        // An answer of "0" can only come after the re-login and retry, because the session that
        // served the first attempt is gone.
        assertEquals("0", unReadNum());
        Accounts.Session session = sessionOf(uUserId);
        // The new session also has the book reopened, not just the user signed in.
        assertEquals(bookId, session.bookId);

        // the session's book was closed
        session.bookId = null;
        // The cash-flow call needs an open book. "answered" means the closed book was reopened and
        // the call retried rather than failed.
        assertEquals("answered", homeCashFlow());
        assertEquals(bookId, sessionOf(uUserId).bookId);
    }

    /** A book closed again is reopened as soon as the first time: nothing of the first reopening is waited for. */
    @Test
    public void bookClosedAgainIsReopenedWithoutWaiting() {
        String mobile = TestSession.signInWithBook();
        String uUserId = Backend.get().user(mobile).uUserId;
        // The first closing and recovery run to completion before the second closing.
        sessionOf(uUserId).bookId = null;
        assertEquals("answered", homeCashFlow());

        sessionOf(uUserId).bookId = null;
        long start = System.currentTimeMillis();
        assertEquals("answered", homeCashFlow());
        // The second recovery must finish within 8000 ms of the call, so it cannot wait on
        // anything left from the first one.
        assertTrue(System.currentTimeMillis() - start < 8000);
        assertEquals(Backend.get().bookIds(mobile).get(0), sessionOf(uUserId).bookId);
    }

    /** place_holder goes into the path as "/{id}"; a PUT leaves it out of the body. */
    @Test
    public void placeHolderBecomesThePathId() throws Exception {
        String mobile = TestSession.signInWithBook();
        // The limit is raised on the first book before a second one can be created.
        Backend.get().setBookLimits(Backend.get().bookIds(mobile).get(0), 2, 1, 100);
        // the session keeps the book it opened; the new one is addressed by its id alone
        String otherId = TestSession.createBook("分店").getBookId();
        // The new book is not the open one, so reaching it depends on the id in the path.
        assertNotEquals(otherId, UserInfo.getInstance().getBook().getBookId());

        HashMap<String, Object> get = new HashMap<>();
        // PLACE_HOLDER is not sent as a query parameter. It becomes "/{id}" after /my/book.
        get.put(CloudApi.PLACE_HOLDER, otherId);
        final BookInfoBean[] got = new BookInfoBean[1];
        NetManager.getInstance().requestGet(RuntimeEnvironment.getApplication(), "/my/book", get, new CommonResponseCallBack<BookInfoBean>() {
            @Override
            public void onSuccess(Object tag, BookInfoBean response) {
                got[0] = response;
            }
        });
        Wait.until(() -> got[0] != null);
        // Getting the other book's name back proves the id went into the path and not the open
        // book.
        assertEquals("分店", got[0].bookInfo.getBookName());

        HashMap<String, Object> put = new HashMap<>();
        put.put(CloudApi.PLACE_HOLDER, otherId);
        put.put("bookName", "东店");
        final boolean[] done = new boolean[1];
        // The same key on a PUT also goes into the path, and the assertions below check the name
        // change and the stored body.
        NetManager.getInstance().requestPut(RuntimeEnvironment.getApplication(), "/my/book", put, false, new CommonResponseCallBack<String>() {
            @Override
            public void onSuccess(Object tag, String response) {
                done[0] = true;
            }
        });
        Wait.until(() -> done[0]);
        Book other = Backend.get().book(otherId);
        assertEquals("东店", other.name());
        // what the backend kept of the body (read reflectively: its Gson is of another class loader)
        assertFalse(Book.class.getField("fields").get(other).toString().contains(CloudApi.PLACE_HOLDER));
    }

    /** The session cookie the login sets is kept by the persistent jar: a new jar on the same storage still sends it. */
    @Test
    public void sessionCookieOutlivesTheJarThatReceivedIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The jar is cleared first so that cookies from earlier tests in the same
        // SharedPreferences do not count.
        PersistentCookieJar first = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
        first.clear();
        String mobile = "(+86)" + TestSession.newMobile();
        String code = Backend.get().accounts().issueSmsCode(mobile, "onlyValid");
        JSONObject login = call(first, "POST", "/main/login/noPwdSessions",
                new JSONObject().put("mobile", mobile).put("smsCode", code).toString());
        // 9999 is the success code, so the login set a session cookie in the first jar.
        assertEquals("9999", login.getString("returnCode"));

        // the process ends: a new jar reads what the first one stored
        PersistentCookieJar second = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
        // The second jar was built on the same storage and never saw the login response, yet the
        // session is still recognized.
        assertEquals("9999", call(second, "GET", "/my/message/unReadNum", null).getString("returnCode"));
        // Clearing the second jar also empties the shared storage, so a third jar built on it has
        // no cookie and gets 1001.
        second.clear();
        PersistentCookieJar third = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(app));
        assertEquals("1001", call(third, "GET", "/my/message/unReadNum", null).getString("returnCode"));
    }

    /**
     * Makes a raw OkHttp call whose only app piece is the given cookie jar, with no NetManager
     * interceptors or envelope handling, and returns the parsed JSON body.
     */
    private static JSONObject call(PersistentCookieJar jar, String method, String path, String json) throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().cookieJar(jar).build();
        Request.Builder request = new Request.Builder().url(CloudApi.BASE_URL + CloudApi.BASE_URL_SEGMENT + path);
        // A body is attached only when JSON is given. With null the builder keeps its default GET,
        // whatever method was passed.
        if (json != null) {
            request.method(method, RequestBody.create(MediaType.parse("application/json"), json));
        }
        // try-with-resources closes the response after the body is read into a string.
        try (Response response = client.newCall(request.build()).execute()) {
            return new JSONObject(response.body().string());
        }
    }

    private static String unReadNum() {
        return get("/my/message/unReadNum");
    }

    /** A request that needs the open book (the Home card's cash flow). */
    private static String homeCashFlow() {
        // The result is a marker and not the body, so only success or failure matters to the
        // callers.
        final String[] answer = new String[1];
        NetManager.getInstance().requestGet(RuntimeEnvironment.getApplication(), "/report/tally/cashflow", new HashMap<String, Object>(),
                new CommonResponseCallBack<String>() {
                    @Override
                    public void onSuccess(Object tag, String response) {
                        answer[0] = "answered";
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        // Failure is recorded as text so the wait ends and the assertion shows the
                        // exception instead of "answered".
                        answer[0] = "failed: " + e;
                    }
                });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    /**
     * Runs a GET, parsed as UnReadMsgBean, and returns its unread count, or "failed: " and the
     * exception.
     */
    private static String get(String path) {
        final String[] answer = new String[1];
        NetManager.getInstance().requestGet(RuntimeEnvironment.getApplication(), path, new HashMap<String, Object>(),
                new CommonResponseCallBack<UnReadMsgBean>() {
                    @Override
                    public void onSuccess(Object tag, UnReadMsgBean response) {
                        answer[0] = response.getUnReadNum();
                    }

                    @Override
                    public void onExceptionCallBack(Object tag, Throwable e) {
                        answer[0] = "failed: " + e;
                    }
                });
        Wait.until(() -> answer[0] != null);
        return answer[0];
    }

    private static Accounts.Session sessionOf(String uUserId) {
        // The lock matches the one held while sessions were removed, so the map is not read while
        // it changes.
        synchronized (Backend.get()) {
            List<Accounts.Session> mine = new java.util.ArrayList<>();
            for (Accounts.Session s : Backend.get().accounts().sessions.values()) {
                if (s.uUserId.equals(uUserId)) {
                    mine.add(s);
                }
            }
            // Exactly one session is allowed, so recovery must replace the lost session and not
            // add a second one for the user.
            assertEquals(1, mine.size());
            return mine.get(0);
        }
    }

    /**
     * A login view that keeps only the last callback as a word, for tests to compare against.
     */
    private static final class RecordingLoginView implements ILoginView {
        /**
         * volatile, so a value set by a callback is seen by the thread that polls it in
         * Wait.until.
         */
        volatile String result;

        @Override
        public void onLoginError() {
            result = "loginError";
        }

        @Override
        public void onNeedRandCode() {
            result = "needRandCode";
        }

        @Override
        public void onOpenSuccess() {
            result = "openSuccess";
        }

        @Override
        public void onOpenFail() {
            result = "openFail";
        }

        @Override
        public void onPickBook() {
            result = "pickBook";
        }
    }
}
