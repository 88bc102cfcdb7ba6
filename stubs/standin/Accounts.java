/*
 * Stand-in backend for the app's server, which can't be had here.
 * Users, books, sessions and the codes the backend issues (SMS, e-mail, image captcha). There is
 * no phone or mailbox here, so a test reads an issued code through StandInBackend.
 */
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Accounts {

    /** How long an SMS, e-mail or image code stays valid. */
    public static final long CODE_LIFE_MS = 10 * 60 * 1000L;

    public static final String SESSION_COOKIE = "SID";

    private final SecureRandom mRandom = new SecureRandom();
    private final AtomicLong mIds;

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, Book> books = new LinkedHashMap<>();
    public final Map<String, Session> sessions = new HashMap<>();

    private final Map<String, IssuedCode> mSmsCodes = new HashMap<>();
    private final Map<String, IssuedCode> mEmailCodes = new HashMap<>();
    private final Map<String, Long> mRandCodes = new LinkedHashMap<>();
    private volatile String mLastRandCode;

    /** Third-party sign-ins not yet bound to an account, by the opUUserId handed out for them. */
    public final Map<String, String[]> pendingBinds = new HashMap<>();

    public Accounts(AtomicLong ids) {
        mIds = ids;
    }

    /** One logged-in client, identified by the SID cookie. */
    public static class Session {
        public final String sid;
        public final String uUserId;
        public String bookId;
        public String webToken;

        Session(String sid, String uUserId) {
            this.sid = sid;
            this.uUserId = uUserId;
        }
    }

    private static class IssuedCode {
        final String code;
        final String type;
        final long expiresAt;

        IssuedCode(String code, String type) {
            this.code = code;
            this.type = type;
            this.expiresAt = System.currentTimeMillis() + CODE_LIFE_MS;
        }
    }

    // ---- ids, secrets, times ----

    public String newId() {
        return String.valueOf(mIds.incrementAndGet());
    }

    public String newSecret() {
        byte[] bytes = new byte[16];
        mRandom.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(mRandom.nextInt(10));
        }
        return sb.toString();
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String dayFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---- users ----

    /**
     * "(+86)13800000000" stays as it is; bare digits get the "(+86)" prefix the app's account
     * field writes.
     */
    public static String normaliseMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        String m = mobile.replaceAll("\\s", "");
        if (m.isEmpty()) {
            return null;
        }
        if (!m.startsWith("(") && m.matches("\\d+")) {
            m = "(+86)" + m;
        }
        return m;
    }

    public User userByMobile(String mobile) {
        String m = normaliseMobile(mobile);
        if (m == null) {
            return null;
        }
        for (User u : users.values()) {
            if (m.equals(u.mobile)) {
                return u;
            }
        }
        return null;
    }

    public User userByEmail(String email) {
        if (email == null || email.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    /** By mobile or e-mail, as the login name field allows either. */
    public User userByLoginName(String loginName) {
        User u = userByMobile(loginName);
        return u != null ? u : userByEmail(loginName);
    }

    public User userByOpenId(String type, String openId) {
        if (openId == null || openId.isEmpty()) {
            return null;
        }
        for (User u : users.values()) {
            if (openId.equals("qq".equals(type) ? u.qqOpenId : u.wxOpenId)) {
                return u;
            }
        }
        return null;
    }

    public User createUser(String mobile, String nickname) {
        User u = new User(newId());
        u.mobile = normaliseMobile(mobile);
        u.nickname = nickname != null && !nickname.isEmpty() ? nickname : defaultNickname(u.mobile);
        u.secret = newSecret();
        u.createTime = now();
        users.put(u.uUserId, u);
        return u;
    }

    private static String defaultNickname(String mobile) {
        if (mobile == null || mobile.length() < 4) {
            return "用户";
        }
        return "用户" + mobile.substring(mobile.length() - 4);
    }

    // ---- sessions ----

    public Session startSession(User u) {
        Session s = new Session(newSecret(), u.uUserId);
        sessions.put(s.sid, s);
        return s;
    }

    /** Sessions that have this book open lose it (book deleted or stopped). */
    public void closeBookEverywhere(String bookId) {
        for (Session s : sessions.values()) {
            if (bookId.equals(s.bookId)) {
                s.bookId = null;
            }
        }
        for (User u : users.values()) {
            if (bookId.equals(u.defaultBookId)) {
                u.defaultBookId = null;
            }
        }
    }

    // ---- books ----

    public List<Book> booksOf(User u) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (b.memberIds.contains(u.uUserId)) {
                list.add(b);
            }
        }
        return list;
    }

    public List<Book> mastersBooks(String uUserId) {
        List<Book> list = new ArrayList<>();
        for (Book b : books.values()) {
            if (uUserId.equals(b.masterUUserId)) {
                list.add(b);
            }
        }
        return list;
    }

    public int enabledMastersBookCount(String uUserId) {
        int n = 0;
        for (Book b : mastersBooks(uUserId)) {
            if (b.isEnabled()) {
                n++;
            }
        }
        return n;
    }

    /**
     * How many enabled books the user may own: the highest bookNum among the user's own books, or
     * the free edition's when the user owns none.
     */
    public int bookLimit(String uUserId) {
        int limit = Packages.edition(Packages.VIP_FREE).bookNum;
        for (Book b : mastersBooks(uUserId)) {
            limit = Math.max(limit, b.bookNum);
        }
        return limit;
    }

    // ---- codes ----

    public String issueSmsCode(String mobile, String type) {
        String code = digits(6);
        mSmsCodes.put(normaliseMobile(mobile), new IssuedCode(code, type));
        return code;
    }

    public String lastSmsCode(String mobile) {
        IssuedCode c = mSmsCodes.get(normaliseMobile(mobile));
        return c == null ? null : c.code;
    }

    /**
     * Checks a code sent to this mobile; null when it is right, else the refusal to answer with.
     *
     * @param consume drop the code when it is right (it was used for the final step)
     */
    public Refusal checkSmsCode(String mobile, String code, boolean consume) {
        return check(mSmsCodes, normaliseMobile(mobile), code, consume);
    }

    public String issueEmailCode(String email, String type) {
        String code = digits(6);
        mEmailCodes.put(email.toLowerCase(), new IssuedCode(code, type));
        return code;
    }

    public String lastEmailCode(String email) {
        IssuedCode c = email == null ? null : mEmailCodes.get(email.toLowerCase());
        return c == null ? null : c.code;
    }

    public Refusal checkEmailCode(String email, String code, boolean consume) {
        return check(mEmailCodes, email == null ? null : email.toLowerCase(), code, consume);
    }

    private static Refusal check(Map<String, IssuedCode> codes, String key, String code, boolean consume) {
        IssuedCode c = key == null ? null : codes.get(key);
        if (c == null || code == null || !c.code.equals(code.trim())) {
            return new Refusal("000019", "验证码不正确，请重新输入");
        }
        if (System.currentTimeMillis() > c.expiresAt) {
            codes.remove(key);
            return new Refusal("000020", "验证码已超时,请重新获取");
        }
        if (consume) {
            codes.remove(key);
        }
        return null;
    }

    /** A new image captcha code; the image is drawn by {@link Captcha}. */
    public String issueRandCode() {
        String code = digits(4);
        long now = System.currentTimeMillis();
        for (Iterator<Map.Entry<String, Long>> it = mRandCodes.entrySet().iterator(); it.hasNext(); ) {
            if (it.next().getValue() < now) {
                it.remove();
            }
        }
        mRandCodes.put(code, now + CODE_LIFE_MS);
        mLastRandCode = code;
        return code;
    }

    public String lastRandCode() {
        return mLastRandCode;
    }

    /**
     * The image is fetched by the image loader, which carries no session cookie, so any captcha
     * issued and not yet used or expired is accepted; a right one is used up (and is no longer the last one).
     */
    public boolean useRandCode(String code) {
        if (code == null) {
            return false;
        }
        Long expiresAt = mRandCodes.get(code.trim());
        if (expiresAt == null) {
            return false;
        }
        mRandCodes.remove(code.trim());
        if (code.trim().equals(mLastRandCode)) {
            mLastRandCode = null;
        }
        return expiresAt >= System.currentTimeMillis();
    }
}
