/*
 * Stand-in backend for the app's server, which can't be had here.
 * One request as a handler sees it: method, path, the id the app appended ("/{place_holder}"),
 * the params (JSON body for POST/PUT, query for GET/DELETE) and the session of the SID cookie.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class Call {

    private final StandInBackend mBackend;
    private final String mMethod;
    private final String mPath;
    private final String mId;
    private final JsonObject mParams;
    private final Map<String, String> mQuery;
    private Accounts.Session mSession;
    private String mSetCookie;

    Call(StandInBackend backend, String method, String path, String id, JsonObject params,
         Map<String, String> query, Accounts.Session session) {
        mBackend = backend;
        mMethod = method;
        mPath = path;
        mId = id;
        mParams = params;
        mQuery = query;
        mSession = session;
    }

    /** A non-JSON answer (e.g. the captcha image), sent as it is, without the envelope. */
    public static final class Raw {
        public final byte[] body;
        public final String contentType;

        Raw(byte[] body, String contentType) {
            this.body = body;
            this.contentType = contentType;
        }
    }

    public static Raw raw(byte[] body, String contentType) {
        return new Raw(body, contentType);
    }

    public StandInBackend backend() {
        return mBackend;
    }

    public Accounts accounts() {
        return mBackend.accounts();
    }

    public Store store() {
        return mBackend.store();
    }

    public String method() {
        return mMethod;
    }

    /** Without "/api" and without the appended id, e.g. "/my/book". */
    public String path() {
        return mPath;
    }

    /** The "/{id}" the app appended from place_holder, or null. */
    public String id() {
        return mId;
    }

    public JsonObject params() {
        return mParams;
    }

    /** Raw query parameter (the app adds appType, versionCode and channel to every request). */
    public String query(String name) {
        return mQuery.get(name);
    }

    public boolean has(String name) {
        JsonElement e = mParams.get(name);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    /** The param as text, "" when absent. */
    public String str(String name) {
        JsonElement e = mParams.get(name);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public int intParam(String name, int def) {
        try {
            String s = str(name);
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** curPage, 1-based. */
    public int curPage() {
        return Math.max(1, intParam("curPage", 1));
    }

    public Refusal refuse(String code, String message) {
        throw new Refusal(code, message);
    }

    // ---- session, user, book ----

    public Accounts.Session session() {
        return mSession;
    }

    public User optUser() {
        return mSession == null ? null : accounts().users.get(mSession.uUserId);
    }

    /** The logged-in user; refuses with 1001 when the request carries no live session. */
    public User user() {
        User u = optUser();
        if (u == null) {
            throw new Refusal(Refusal.NO_SESSION, "请重新登录");
        }
        return u;
    }

    public Book optBook() {
        if (mSession == null || mSession.bookId == null) {
            return null;
        }
        Book b = accounts().books.get(mSession.bookId);
        User u = optUser();
        return b != null && u != null && b.memberIds.contains(u.uUserId) ? b : null;
    }

    /** The book this session opened; refuses with 2002 when none is open. */
    public Book book() {
        user();
        Book b = optBook();
        if (b == null) {
            throw new Refusal(Refusal.BOOK_NOT_OPEN, "账套未打开，请重新选择账套");
        }
        return b;
    }

    /** The open book, for a write: refuses with 3001 once the book's package has expired. */
    public Book writableBook() {
        Book b = book();
        if (b.isExpired()) {
            throw new Refusal(Refusal.VIP_EXPIRE, "您的套餐已经到期，目前只能看账不能记账");
        }
        return b;
    }

    /**
     * Where the generic store keeps data for this path: "/global" and "/system" are shared,
     * "/my" and "/main" belong to the user, everything else to the open book.
     */
    public String scope() {
        String first = mPath.length() > 1 ? mPath.substring(1).split("/", 2)[0] : "";
        if ("global".equals(first) || "system".equals(first)) {
            return "global";
        }
        if ("my".equals(first) || "main".equals(first)) {
            return "user:" + user().uUserId;
        }
        return "book:" + book().bookId;
    }

    /** Logs this client in as {@code u}: a new session whose id goes back as the SID cookie. */
    public Accounts.Session startSession(User u) {
        mSession = accounts().startSession(u);
        mSetCookie = Accounts.SESSION_COOKIE + "=" + mSession.sid + "; Path=/; Max-Age=2592000; HttpOnly";
        return mSession;
    }

    String setCookie() {
        return mSetCookie;
    }
}
