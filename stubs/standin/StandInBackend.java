/*
 * Stand-in backend for the app's server, which can't be had here.
 *
 * A small HTTP server on 127.0.0.1 (JDK com.sun.net.httpserver + Gson). The app calls
 * BASE_URL + "/api" + path; GET/DELETE carry the params as the query string, POST/PUT as a JSON
 * body; "/{id}" is appended when the params carry place_holder. Every answer is the envelope
 * {"returnCode":"9999","returnMsg":"...","returnData":...}; a refusal carries another code and a
 * message. The session is the SID cookie set at login.
 *
 * Handlers are registered per method + path with on(...) (see Modules for where module files
 * install theirs); a request no handler takes goes to the generic Store. It answers unpaid: books
 * are on the free edition, and only a test's own Java call (setBookPackage, setBookExpire,
 * setBookLimits, addBookToken, setTokenCode, setTransferStatus, setActiveStatus, setCoursesStatus)
 * changes a book's package, expiry, limits, tokens or the codes they show, a user's upgrade and
 * activation, or the courses switch. A write (not GET) to the inventory paths (/scm/...) of an open
 * book whose package lacks inventory is refused (Packages.checkWrite); other modules are not checked.
 *
 * In a test:
 *   StandInBackend backend = new StandInBackend();
 *   String baseUrl = backend.start(0);          // "http://127.0.0.1:<port>"
 *   ... backend.lastSmsCode("(+86)13800000000") ...
 *   backend.stop();
 * By itself: java standin.StandInBackend [port]   (default 8089)
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class StandInBackend {

    public static final int DEFAULT_PORT = 8089;
    public static final String SUCCESS = "9999";

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final AtomicLong mIds = new AtomicLong(1000);
    private final AtomicLong mServing = new AtomicLong();
    private volatile long mLastServed;
    private final Accounts mAccounts = new Accounts(mIds);
    private final Store mStore = new Store(mIds);
    private final Map<String, Handler> mRoutes = new HashMap<>();
    private HttpServer mServer;
    private String mBaseUrl;

    private Integer mLatestVersionCode;
    private String mLatestVersionName = "";
    private boolean mForcedUpdate;
    private String mCoursesStatus = "0";

    public StandInBackend() {
        Modules.install(this);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        StandInBackend backend = new StandInBackend();
        System.out.println("Stand-in backend at " + backend.start(port));
    }

    // ---- lifecycle ----

    /**
     * Starts listening on the loopback address, 127.0.0.1 (port 0 picks a free one).
     *
     * @return the base URL, "http://127.0.0.1:<port>", to put in CloudApi.BASE_URL
     */
    public synchronized String start(int port) {
        if (mServer != null) {
            return mBaseUrl;
        }
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot listen on port " + port, e);
        }
        mServer.createContext("/", this::serve);
        mServer.start();
        String host = mServer.getAddress().getAddress().getHostAddress();
        mBaseUrl = "http://" + (host.contains(":") ? "[" + host + "]" : host) + ":" + mServer.getAddress().getPort();
        return mBaseUrl;
    }

    public synchronized void stop() {
        if (mServer != null) {
            mServer.stop(0);
            mServer = null;
        }
    }

    public synchronized String baseUrl() {
        return mBaseUrl;
    }

    // ---- handlers ----

    /**
     * Registers the handler of {@code method} (GET/POST/PUT/DELETE) + {@code path} (without
     * "/api", e.g. "/tally/home"). A request for path + "/{id}" reaches the same handler with
     * {@link Call#id()} set. A later registration for the same method + path replaces the earlier.
     */
    public synchronized void on(String method, String path, Handler handler) {
        mRoutes.put(method.toUpperCase() + " " + path, handler);
    }

    /** The handler registered so far for method + path, or null (lets a module extend another's). */
    public synchronized Handler handler(String method, String path) {
        return mRoutes.get(method.toUpperCase() + " " + path);
    }

    public Accounts accounts() {
        return mAccounts;
    }

    public Store store() {
        return mStore;
    }

    // ---- for tests: codes the backend issued (there is no phone or mailbox here) ----

    /** The SMS code last issued to this mobile ("(+86)138..." or bare digits), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return mAccounts.lastSmsCode(mobile);
    }

    public synchronized String lastEmailCode(String email) {
        return mAccounts.lastEmailCode(email);
    }

    /** The image captcha code last drawn for GET /global/randCode, or null. */
    public synchronized String lastRandCode() {
        return mAccounts.lastRandCode();
    }

    /** Issues a captcha code as GET /global/randCode would, without drawing it. */
    public synchronized String issueRandCode() {
        return mAccounts.issueRandCode();
    }

    // ---- for tests: users and books ----

    public synchronized User user(String mobileOrEmail) {
        return mAccounts.userByLoginName(mobileOrEmail);
    }

    /** Ids of the books the user is in, in creation order. */
    public synchronized List<String> bookIds(String mobileOrEmail) {
        List<String> ids = new ArrayList<>();
        User u = mAccounts.userByLoginName(mobileOrEmail);
        if (u != null) {
            for (Book b : mAccounts.booksOf(u)) {
                ids.add(b.bookId);
            }
        }
        return ids;
    }

    public synchronized Book book(String bookId) {
        return mAccounts.books.get(bookId);
    }

    /**
     * Sets what the login answers about the user's data in the old product (userExtraInfo
     * transferStatus): "0" nothing to move, "1" waiting, "2" moving, "3" failed. A started move
     * (POST /main/active/tigerTransfer) runs until this ends it.
     */
    public synchronized void setTransferStatus(String mobileOrEmail, String transferStatus) {
        requireUser(mobileOrEmail).transferStatus = transferStatus;
    }

    /**
     * Sets whether the user's data is sealed (userExtraInfo activeStatus): "1" active, "0" sealed,
     * "2" being woken up. A started activation (POST /main/active/data) runs until this ends it.
     */
    public synchronized void setActiveStatus(String mobileOrEmail, String activeStatus) {
        requireUser(mobileOrEmail).activeStatus = activeStatus;
    }

    private User requireUser(String mobileOrEmail) {
        User u = mAccounts.userByLoginName(mobileOrEmail);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobileOrEmail);
        }
        return u;
    }

    /** Puts the book on an edition (Packages.VIP_*): its vip level, name, missing modules and limits. */
    public synchronized void setBookPackage(String bookId, int bookVip) {
        requireBook(bookId).applyEdition(Packages.edition(bookVip));
    }

    /** Sets the book's expiry, "yyyy-MM-dd". */
    public synchronized void setBookExpire(String bookId, String date) {
        requireBook(bookId).bookExpireTime = date;
    }

    public synchronized void setBookExpire(String bookId, Date date) {
        setBookExpire(bookId, new SimpleDateFormat("yyyy-MM-dd").format(date));
    }

    /**
     * Sets the book's limits: how many enabled books its master may own, how many users it may
     * have, and its tally space in MB.
     */
    public synchronized void setBookLimits(String bookId, int bookNum, int bookUserNum, double bookTallySpace) {
        Book b = requireBook(bookId);
        b.bookNum = bookNum;
        b.bookUserNum = bookUserNum;
        b.bookTallySpace = bookTallySpace;
    }

    /** Adds a token serial number to the book's pool (人员授权 → 账套锁 → 令牌序列号). */
    public synchronized void addBookToken(String bookId, String tokenNo) {
        requireBook(bookId);
        JsonObject o = new JsonObject();
        o.addProperty("tokenNo", tokenNo);
        mStore.put("book:" + bookId, SettingRoutes.TOKENS, tokenNo, o);
    }

    /**
     * Sets the code the token shows now (its dynamic password): a member whose book lock is on with
     * this token enters it to open the book. The token is one addBookToken added.
     */
    public synchronized void setTokenCode(String bookId, String tokenNo, String code) {
        requireBook(bookId);
        JsonObject token = mStore.get("book:" + bookId, SettingRoutes.TOKENS, tokenNo);
        if (token == null) {
            throw new IllegalArgumentException("no token " + tokenNo + " in book " + bookId);
        }
        token.addProperty("code", code);
    }

    private Book requireBook(String bookId) {
        Book b = mAccounts.books.get(bookId);
        if (b == null) {
            throw new IllegalArgumentException("no book " + bookId);
        }
        return b;
    }

    // ---- for tests: content the server publishes ----

    /**
     * Adds a banner shown at {@code position} (e.g. "APP_LAUNCH", "APP_HOME_BOX");
     * {@code fields} as BannerInfoBean.BannerInfo reads them (name, url, pic, fullPic, moduleType,
     * opType). Returns its bannerId.
     */
    public synchronized String addBanner(String position, Map<String, String> fields) {
        JsonObject o = toJson(fields);
        o.addProperty("position", position);
        o.addProperty("clickNum", 0);
        return mStore.create("global", StartChainRoutes.BANNERS, o).get("bannerId").getAsString();
    }

    /** Clicks counted by POST /global/countBannerNum. */
    public synchronized int bannerClicks(String bannerId) {
        JsonObject o = mStore.get("global", StartChainRoutes.BANNERS, bannerId);
        return o == null ? 0 : o.get("clickNum").getAsInt();
    }

    /** Adds a bulletin (GET /setting/getBulletins); returns its bulletinId. */
    public synchronized String addBulletin(String brief) {
        JsonObject o = new JsonObject();
        o.addProperty("brief", brief);
        return mStore.create("global", StartChainRoutes.BULLETINS, o).get("bulletinId").getAsString();
    }

    /** Sends the user a message (message centre, unread count); returns its messageId. */
    public synchronized String addMessage(String mobileOrEmail, String content) {
        User u = mAccounts.userByLoginName(mobileOrEmail);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobileOrEmail);
        }
        JsonObject o = new JsonObject();
        o.addProperty("content", content);
        o.addProperty("readStatus", "0");
        return mStore.create("user:" + u.uUserId, StartChainRoutes.MESSAGES, o).get("messageId").getAsString();
    }

    /** The buried points the app uploaded (POST /global/stateDatas). */
    public synchronized List<JsonObject> stateDatas() {
        return mStore.all("global", StartChainRoutes.STATE_DATAS);
    }

    /**
     * Makes GET /global/version announce a newer version. Until this is called the latest version
     * is the one the client reports, so no update is offered.
     */
    public synchronized void setLatestVersion(int versionCode, String versionName, boolean forced) {
        mLatestVersionCode = versionCode;
        mLatestVersionName = versionName;
        mForcedUpdate = forced;
    }

    /**
     * Sets what GET /global/index/configs answers as chengxieOpenStatus (the service centre's
     * courses): "0" not opened (the 课程 tab is hidden), "1" opened, "2" expired.
     */
    public synchronized void setCoursesStatus(String status) {
        mCoursesStatus = status;
    }

    String coursesStatus() {
        return mCoursesStatus;
    }

    Integer latestVersionCode() {
        return mLatestVersionCode;
    }

    String latestVersionName() {
        return mLatestVersionName;
    }

    boolean forcedUpdate() {
        return mForcedUpdate;
    }

    private static JsonObject toJson(Map<String, String> fields) {
        JsonObject o = new JsonObject();
        if (fields != null) {
            for (Map.Entry<String, String> e : fields.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    // ---- serving ----

    private void serve(HttpExchange exchange) throws IOException {
        mServing.incrementAndGet();
        try {
            String method = exchange.getRequestMethod().toUpperCase();
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path.startsWith("/api/")) {
                path = path.substring(4);
            }
            Map<String, String> query = parseQuery(uri.getRawQuery());
            JsonObject params = new JsonObject();
            if ("POST".equals(method) || "PUT".equals(method)) {
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8).trim();
                if (!body.isEmpty()) {
                    try {
                        JsonElement parsed = JsonParser.parseString(body);
                        if (parsed.isJsonObject()) {
                            params = parsed.getAsJsonObject();
                        }
                    } catch (RuntimeException e) {
                        send(exchange, envelope(Refusal.BAD_REQUEST, "请求格式不正确", new JsonPrimitive("")), null);
                        return;
                    }
                }
            } else {
                for (Map.Entry<String, String> e : query.entrySet()) {
                    if (!"place_holder".equals(e.getKey())) {
                        params.addProperty(e.getKey(), e.getValue());
                    }
                }
            }
            String sid = cookie(exchange, Accounts.SESSION_COOKIE);
            JsonObject answer;
            Call call;
            synchronized (this) {
                String id = null;
                Handler handler = mRoutes.get(method + " " + path);
                if (handler == null) {
                    int slash = path.lastIndexOf('/');
                    String last = path.substring(slash + 1);
                    if (slash > 0 && (last.equals(query.get("place_holder")) || last.matches("-?\\d+"))) {
                        id = last;
                        path = path.substring(0, slash);
                        handler = mRoutes.get(method + " " + path);
                    }
                }
                Accounts.Session session = sid == null ? null : mAccounts.sessions.get(sid);
                call = new Call(this, method, path, id, params, query, session);
                try {
                    Packages.checkWrite(call);
                    Object result = handler != null ? handler.handle(call) : mStore.handle(call);
                    if (result instanceof Call.Raw) {
                        Call.Raw raw = (Call.Raw) result;
                        sendBytes(exchange, raw.body, raw.contentType, call.setCookie());
                        return;
                    }
                    answer = envelope(SUCCESS, "请求数据成功", result == null ? new JsonPrimitive("") : mGson.toJsonTree(result));
                } catch (Refusal r) {
                    answer = envelope(r.getCode(), r.getMessage(), new JsonPrimitive(""));
                }
            }
            send(exchange, answer, call.setCookie());
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, envelope("000006", "服务器内部错误：" + e, new JsonPrimitive("")), null);
        } finally {
            exchange.close();
            mLastServed = System.currentTimeMillis();
            mServing.decrementAndGet();
        }
    }

    /** For tests: whether no request is being served and none was answered in the last quietMs. */
    public boolean isQuiet(long quietMs) {
        return mServing.get() == 0 && System.currentTimeMillis() - mLastServed >= quietMs;
    }

    private static JsonObject envelope(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("returnCode", code);
        o.addProperty("returnMsg", message);
        o.add("returnData", data);
        return o;
    }

    /**
     * Non-ASCII characters are written as \\uXXXX, since the app decodes the body with the
     * platform charset.
     */
    private void send(HttpExchange exchange, JsonObject answer, String setCookie) throws IOException {
        String json = mGson.toJson(answer);
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        sendBytes(exchange, sb.toString().getBytes(StandardCharsets.US_ASCII), "application/json;charset=UTF-8", setCookie);
    }

    private static void sendBytes(HttpExchange exchange, byte[] body, String contentType, String setCookie) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        if (setCookie != null) {
            exchange.getResponseHeaders().add("Set-Cookie", setCookie);
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> map = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return map;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(key), decode(value));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private static String cookie(HttpExchange exchange, String name) {
        List<String> headers = exchange.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String part : header.split(";")) {
                String p = part.trim();
                if (p.startsWith(name + "=")) {
                    return p.substring(name.length() + 1);
                }
            }
        }
        return null;
    }
}
