/*
 * Stand-in backend for the app's server, which can't be had here.
 * The start chain: version, banners, codes (SMS, e-mail, captcha), registration and every way of
 * logging in, the old data's upgrade and activation, push ids, books (create, list, open, judge,
 * enable, edit, delete, lock password), currencies, home configs, unread messages, bulletins and
 * buried points.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StartChainRoutes {

    static final String BANNERS = "/global/banner";
    static final String BULLETINS = "/setting/bulletin";
    static final String UNFOLLOWED = "/setting/unfollow";
    static final String MESSAGES = "/my/message";
    static final String STATE_DATAS = "/global/stateDatas";
    static final String FREE_CIDS = "/global/freeUser/cid";
    static final String INDEX_CONFIGS = "/global/index/configs";

    /** Wrong passwords after which a login also needs the image captcha. */
    static final int FAILURES_BEFORE_CAPTCHA = 3;

    private StartChainRoutes() {
    }

    static void install(StandInBackend b) {
        b.on("GET", "/global/version", StartChainRoutes::version);
        b.on("GET", "/global/banner", StartChainRoutes::banner);
        b.on("POST", "/global/countBannerNum", StartChainRoutes::countBannerNum);
        b.on("GET", "/global/randCode", StartChainRoutes::randCode);
        b.on("GET", "/global/smsCode", StartChainRoutes::smsCode);
        b.on("GET", "/global/smsCode/validInfo", StartChainRoutes::smsCodeValidInfo);
        b.on("GET", "/global/emailCode", StartChainRoutes::emailCode);
        b.on("GET", "/global/emailCode/validInfo", StartChainRoutes::emailCodeValidInfo);

        b.on("POST", "/main/login/noPwdSessions", StartChainRoutes::noPwdSessions);
        b.on("POST", "/main/login/sessions", StartChainRoutes::sessions);
        b.on("POST", "/main/login/signIn", StartChainRoutes::signIn);
        b.on("POST", "/main/quickLogin", StartChainRoutes::quickLogin);
        b.on("POST", "/main/op/qqLogin", c -> thirdPartyLogin(c, "qq"));
        b.on("POST", "/main/op/weixinLogin", c -> thirdPartyLogin(c, "wx"));
        b.on("POST", "/main/op/userBind", StartChainRoutes::userBind);
        b.on("GET", "/main/reg/isExistedMobile", StartChainRoutes::isExistedMobile);
        b.on("POST", "/main/reg/users", StartChainRoutes::register);
        b.on("PUT", "/main/login/password", StartChainRoutes::resetPassword);
        b.on("GET", "/main/login/token", StartChainRoutes::webToken);
        b.on("POST", "/main/active/tigerTransfer", StartChainRoutes::startTransfer);
        b.on("POST", "/main/active/data", StartChainRoutes::startActivation);
        b.on("POST", "/global/cid", StartChainRoutes::cid);
        b.on("POST", "/global/freeUser/cid", StartChainRoutes::freeUserCid);

        b.on("GET", "/my/book/openList", StartChainRoutes::openList);
        b.on("POST", "/my/book", StartChainRoutes::createBook);
        b.on("GET", "/my/book", StartChainRoutes::getBook);
        b.on("PUT", "/my/book", StartChainRoutes::editBook);
        b.on("DELETE", "/my/book", StartChainRoutes::deleteBook);
        b.on("GET", "/my/book/open", StartChainRoutes::openBook);
        b.on("PUT", "/my/book/open", StartChainRoutes::enableBook);
        b.on("GET", "/my/book/judge", StartChainRoutes::judge);
        b.on("GET", "/my/book/checkBookPwd", StartChainRoutes::checkBookPwd);

        b.on("GET", "/global/currencys", StartChainRoutes::currencies);
        b.on("GET", "/global/index/configs", StartChainRoutes::indexConfigs);
        b.on("GET", "/my/message/unReadNum", StartChainRoutes::unReadNum);
        b.on("GET", "/my/message/list", StartChainRoutes::messageList);
        b.on("GET", "/setting/getBulletins", StartChainRoutes::bulletins);
        b.on("POST", "/setting/unfollow", StartChainRoutes::unfollow);
        b.on("POST", "/global/stateDatas", StartChainRoutes::stateDatas);
    }

    // ---- global ----

    /**
     * AppVersion: lastVersion {versionCode, versionName, required, downloadUrl, fileName} and
     * modelVer. The latest version is the one the client reports (query versionCode) unless a test
     * set another, so no update, and never a forced one, is offered by default.
     */
    private static Object version(Call c) {
        StandInBackend b = c.backend();
        int clientCode = 0;
        try {
            String v = c.query("versionCode");
            clientCode = v == null || v.isEmpty() ? 0 : Integer.parseInt(v);
        } catch (NumberFormatException ignored) {
            // stays 0
        }
        JsonObject last = new JsonObject();
        Integer latest = b.latestVersionCode();
        last.addProperty("versionCode", latest != null ? latest : clientCode);
        last.addProperty("versionName", latest != null ? b.latestVersionName() : "");
        last.addProperty("required", latest != null && b.forcedUpdate() ? "1" : "0");
        last.addProperty("downloadUrl", "");
        last.addProperty("fileName", "");
        JsonObject modelVer = new JsonObject();
        modelVer.addProperty("versionCode", 1);
        modelVer.addProperty("countryCodeVer", 1);
        modelVer.addProperty("currencyVer", 1);
        JsonObject o = new JsonObject();
        o.add("lastVersion", last);
        o.add("modelVer", modelVer);
        return o;
    }

    /** BannerInfoBean: the kept banners of the asked positions (bannerInfos) and the first (bannerInfo). */
    private static Object banner(Call c) {
        List<String> positions = new ArrayList<>();
        for (String p : c.str("positions").split(",")) {
            if (!p.trim().isEmpty()) {
                positions.add(p.trim());
            }
        }
        List<JsonObject> kept = c.store().all("global", BANNERS);
        JsonArray infos = new JsonArray();
        for (String p : positions) {
            for (JsonObject banner : kept) {
                if (p.equals(banner.get("position").getAsString())) {
                    infos.add(banner);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("bannerInfos", infos);
        if (infos.size() > 0) {
            o.add("bannerInfo", infos.get(0));
        }
        return o;
    }

    private static Object countBannerNum(Call c) {
        JsonObject banner = c.store().get("global", BANNERS, c.str("bannerId"));
        if (banner == null) {
            throw new Refusal(Refusal.NOT_FOUND, "广告不存在");
        }
        banner.addProperty("clickNum", banner.get("clickNum").getAsInt() + 1);
        return "";
    }

    private static Object randCode(Call c) {
        return Call.raw(Captcha.png(c.accounts().issueRandCode()), "image/png");
    }

    /** Checks randCode when the request carries one (the app sends the captcha with every code request). */
    private static void checkCaptchaIfSent(Call c) {
        if (c.has("randCode") && !c.accounts().useRandCode(c.str("randCode"))) {
            throw new Refusal("000016", "请输入正确的图形验证码");
        }
    }

    /** Issues an SMS code (smsType: onlyValid, regUUser, forgetPwd, ...); a test reads it with lastSmsCode. */
    private static Object smsCode(Call c) {
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null) {
            throw new Refusal("000014", "请输入正确的手机号");
        }
        checkCaptchaIfSent(c);
        String type = c.str("smsType");
        User existing = c.accounts().userByMobile(mobile);
        if ("regUUser".equals(type) && existing != null) {
            throw new Refusal("002003", "您输入的手机号已存在，请重新输入");
        }
        if ("forgetPwd".equals(type) && existing == null) {
            throw new Refusal("002007", "手机号不存在");
        }
        c.accounts().issueSmsCode(mobile, type);
        return "";
    }

    private static Object smsCodeValidInfo(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("isValid", c.accounts().checkSmsCode(c.str("mobile"), c.str("smsCode"), false) == null ? 1 : 0);
        return o;
    }

    private static Object emailCode(Call c) {
        String email = c.str("email").trim();
        if (!email.contains("@")) {
            throw new Refusal("000017", "请输入正确格式的邮箱");
        }
        checkCaptchaIfSent(c);
        if ("forgetPwd".equals(c.str("emailType")) && c.accounts().userByEmail(email) == null) {
            throw new Refusal("002009", "邮箱不存在");
        }
        c.accounts().issueEmailCode(email, c.str("emailType"));
        return "";
    }

    private static Object emailCodeValidInfo(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("isValid", c.accounts().checkEmailCode(c.str("email"), c.str("validCode"), false) == null ? 1 : 0);
        return o;
    }

    // ---- login and registration ----

    /** LoginBean with a code other than 1 (loginCode -1 no user, -2 wrong password, -3 stopped). */
    private static JsonObject loginCode(int code, boolean needRandCode) {
        JsonObject o = new JsonObject();
        o.addProperty("loginCode", code);
        o.addProperty("isNeedRandCode", needRandCode ? 1 : 0);
        return o;
    }

    /** Logs the client in as {@code u}: session cookie and LoginBean {loginCode 1, userInfo, userExtraInfo}. */
    private static JsonObject loggedIn(Call c, User u) {
        c.startSession(u);
        JsonObject o = loginCode(1, false);
        o.addProperty("uUserId", u.uUserId);
        o.addProperty("bind", "1");
        o.add("userInfo", u.toUserInfo());
        o.add("userExtraInfo", u.toExtraInfo());
        return o;
    }

    /**
     * Starts moving the user's old data (transferStatus "1", or "3" to try again, becomes "2"); the
     * move runs until a test's own call (StandInBackend.setTransferStatus) ends it.
     */
    private static Object startTransfer(Call c) {
        User u = c.user();
        if (!"1".equals(u.transferStatus) && !"3".equals(u.transferStatus)) {
            throw new Refusal("001031", "2".equals(u.transferStatus) ? "数据正在升级中，请勿重复操作" : "没有需要升级的数据");
        }
        u.transferStatus = "2";
        return "";
    }

    /**
     * Starts waking up the user's sealed data (activeStatus "0" becomes "2"); it runs until a
     * test's own call (StandInBackend.setActiveStatus) ends it.
     */
    private static Object startActivation(Call c) {
        User u = c.user();
        if (!"0".equals(u.activeStatus)) {
            throw new Refusal("001032", "2".equals(u.activeStatus) ? "数据正在激活中，请勿重复操作" : "数据无需激活");
        }
        u.activeStatus = "2";
        return "";
    }

    /** SMS login; the first login of a mobile creates its account. */
    private static Object noPwdSessions(Call c) {
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null) {
            throw new Refusal("000014", "请输入正确的手机号");
        }
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        User u = c.accounts().userByMobile(mobile);
        if (u == null) {
            u = c.accounts().createUser(mobile, null);
        }
        if (u.stopped) {
            return loginCode(-3, false);
        }
        return loggedIn(c, u);
    }

    /** Password login by mobile or e-mail; after FAILURES_BEFORE_CAPTCHA wrong passwords the captcha is required too. */
    private static Object sessions(Call c) {
        User u = c.accounts().userByLoginName(c.str("loginName"));
        if (u == null) {
            return loginCode(-1, false);
        }
        if (u.stopped) {
            return loginCode(-3, false);
        }
        if (u.loginFailures >= FAILURES_BEFORE_CAPTCHA) {
            if (!c.has("randCode")) {
                return loginCode(0, true);
            }
            if (!c.accounts().useRandCode(c.str("randCode"))) {
                throw new Refusal("000016", "请输入正确的图形验证码");
            }
        }
        if (u.password == null || !u.password.equals(c.str("password"))) {
            u.loginFailures++;
            return loginCode(-2, u.loginFailures >= FAILURES_BEFORE_CAPTCHA);
        }
        u.loginFailures = 0;
        return loggedIn(c, u);
    }

    /** Silent re-login with uUserId and the secret the server issued (userExtraInfo.password); the token is accepted. */
    private static Object signIn(Call c) {
        User u = c.accounts().users.get(c.str("uUserId"));
        if (u == null || !u.secret.equals(c.str("password"))) {
            throw new Refusal("001007", "密码不正确,可能服务端改了密码");
        }
        if (u.stopped) {
            throw new Refusal("001024", "用户为停止状态，请联系客服");
        }
        return loggedIn(c, u);
    }

    /** One-tap login needs a carrier, which there is none of here. */
    private static Object quickLogin(Call c) {
        throw new Refusal("001030", "本机号码一键登录不可用，请使用短信验证码登录");
    }

    /** QQ / WeChat login: a bound openId logs in; an unknown one answers bind "0" with an opUUserId to bind. */
    private static Object thirdPartyLogin(Call c, String type) {
        User u = c.accounts().userByOpenId(type, c.str("openId"));
        if (u == null) {
            u = c.accounts().userByOpenId(type, c.str("oldOpenId"));
        }
        if (u != null) {
            if (u.stopped) {
                return loginCode(-3, false);
            }
            return loggedIn(c, u);
        }
        String opUUserId = c.accounts().newId();
        c.accounts().pendingBinds.put(opUUserId, new String[]{type, c.str("openId"), c.str("nickname")});
        JsonObject o = loginCode(0, false);
        o.addProperty("bind", "0");
        o.addProperty("opUUserId", opUUserId);
        return o;
    }

    /** Binds a pending QQ/WeChat sign-in to a mobile (creating its account if new) and logs in. */
    private static Object userBind(Call c) {
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        String[] pending = c.accounts().pendingBinds.remove(c.str("opUUserId"));
        if (pending == null) {
            throw new Refusal(Refusal.BAD_REQUEST, "绑定信息已失效，请重新登录");
        }
        User u = c.accounts().userByMobile(mobile);
        if (u == null) {
            u = c.accounts().createUser(mobile, c.has("nickname") ? c.str("nickname") : pending[2]);
        }
        if ("qq".equals(pending[0])) {
            u.qqOpenId = pending[1];
        } else {
            u.wxOpenId = pending[1];
        }
        if (c.has("avatar")) {
            u.avatar = c.str("avatar");
        }
        return loggedIn(c, u);
    }

    private static Object isExistedMobile(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("isExistedMobile", c.accounts().userByMobile(c.str("mobile")) != null ? "1" : "0");
        return o;
    }

    private static Object register(Call c) {
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null) {
            throw new Refusal("000014", "请输入正确的手机号");
        }
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        if (c.accounts().userByMobile(mobile) != null) {
            throw new Refusal("001011", "手机号已经用过，请换个新的手机号");
        }
        if (!c.has("password")) {
            throw new Refusal("001021", "密码不能为空,请重新输入");
        }
        User u = c.accounts().createUser(mobile, c.str("nickname"));
        u.password = c.str("password");
        u.cid = c.str("cid");
        u.deviceToken = c.str("deviceToken");
        return "";
    }

    /** Forgotten password: validCode sent to the mobile or e-mail; a new secret is issued, so saved sign-ins end. */
    private static Object resetPassword(Call c) {
        String target = c.str("mobileOrEmail").trim();
        boolean email = target.contains("@");
        User u = email ? c.accounts().userByEmail(target) : c.accounts().userByMobile(target);
        Refusal wrong = email ? c.accounts().checkEmailCode(target, c.str("validCode"), true)
                : c.accounts().checkSmsCode(target, c.str("validCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        if (u == null) {
            throw email ? new Refusal("002009", "邮箱不存在") : new Refusal("002007", "手机号不存在");
        }
        if (!c.has("password")) {
            throw new Refusal("001021", "密码不能为空,请重新输入");
        }
        u.password = c.str("password");
        u.secret = c.accounts().newSecret();
        u.loginFailures = 0;
        return "";
    }

    /** TokenBean for web pages, tied to this session. */
    private static Object webToken(Call c) {
        c.user();
        c.session().webToken = c.accounts().newSecret();
        JsonObject o = new JsonObject();
        o.addProperty("token", c.session().webToken);
        return o;
    }

    private static Object cid(Call c) {
        User u = c.optUser();
        if (u != null) {
            u.cid = c.str("cid");
            u.deviceToken = c.str("deviceToken");
            return "";
        }
        return freeUserCid(c);
    }

    private static Object freeUserCid(Call c) {
        c.store().create("global", FREE_CIDS, c.params());
        return "";
    }

    // ---- books ----

    static JsonObject bookInfo(Call c, Book b, User viewer) {
        Accounts a = c.accounts();
        return b.toBookInfo(viewer, a.users.get(b.masterUUserId), a.enabledMastersBookCount(b.masterUUserId),
                SettingRoutes.lockedFor(c.store(), b, viewer));
    }

    /** A book the user is in, or a refusal. */
    private static Book memberBook(Call c, User u, String bookId) {
        Book b = bookId == null ? null : c.accounts().books.get(bookId);
        if (b == null || !b.memberIds.contains(u.uUserId)) {
            throw new Refusal("008002", "此公司不是您的公司,您无法操作");
        }
        return b;
    }

    /** BookListBean: list, createNum, maxNum, joinNum, pageInfo (all books on one page). */
    private static Object openList(Call c) {
        User u = c.user();
        List<JsonObject> items = new ArrayList<>();
        int joinNum = 0;
        for (Book b : c.accounts().booksOf(u)) {
            items.add(bookInfo(c, b, u));
            if (!u.uUserId.equals(b.masterUUserId)) {
                joinNum++;
            }
        }
        JsonObject o = Store.page(items, c.curPage(), Math.max(1, items.size()), "list");
        o.addProperty("createNum", c.accounts().enabledMastersBookCount(u.uUserId));
        o.addProperty("maxNum", c.accounts().bookLimit(u.uUserId));
        o.addProperty("joinNum", joinNum);
        return o;
    }

    private static void checkBookName(Call c, User u, String name, Book self) {
        if (name.isEmpty()) {
            throw new Refusal("008016", "公司名不可为空");
        }
        for (Book other : c.accounts().mastersBooks(u.uUserId)) {
            if (other != self && name.equals(other.name())) {
                throw new Refusal("008018", "公司名已存在,请更换后再试");
            }
        }
    }

    /**
     * Creates a book on the free edition, expiring Packages.FREE_DAYS from today; it becomes the
     * book an open without bookId opens. initType "initByCopy" copies everything kept for
     * oldBookId into it.
     */
    private static Object createBook(Call c) {
        Accounts a = c.accounts();
        User u = c.user();
        String name = c.str("bookName").trim();
        checkBookName(c, u, name, null);
        if (a.enabledMastersBookCount(u.uUserId) >= a.bookLimit(u.uUserId)) {
            throw new Refusal("008015", "公司数已超出,您可以升级套餐再创建");
        }
        Book copyFrom = null;
        if ("initByCopy".equals(c.str("initType"))) {
            copyFrom = memberBook(c, u, c.str("oldBookId"));
        }
        Book b = new Book(a.newId());
        b.masterUUserId = u.uUserId;
        b.memberIds.add(u.uUserId);
        b.firstBook = a.booksOf(u).isEmpty();
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            if (!"initType".equals(e.getKey()) && !"oldBookId".equals(e.getKey())) {
                b.fields.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        b.fields.addProperty("bookName", name);
        if (!c.has("initPeriod")) {
            b.fields.addProperty("initPeriod", new SimpleDateFormat("yyyyMM").format(new Date()));
        }
        b.createTime = Accounts.now();
        b.updateTime = b.createTime;
        b.applyEdition(Packages.edition(Packages.VIP_FREE));
        b.bookExpireTime = Accounts.dayFromToday(Packages.FREE_DAYS);
        b.memberDeniedFuncs.put(u.uUserId, new JsonArray());
        a.books.put(b.bookId, b);
        // the book a later open without bookId opens: the one opened or created last
        u.defaultBookId = b.bookId;
        if (copyFrom != null) {
            c.store().copyScope("book:" + copyFrom.bookId, "book:" + b.bookId);
        }
        return bookInfo(c, b, u);
    }

    /** BookInfoBean {bookInfo}. */
    private static Object getBook(Call c) {
        User u = c.user();
        Book b = c.id() != null ? memberBook(c, u, c.id()) : c.book();
        JsonObject o = new JsonObject();
        o.add("bookInfo", bookInfo(c, b, u));
        return o;
    }

    private static Object editBook(Call c) {
        User u = c.user();
        Book b = c.id() != null ? memberBook(c, u, c.id()) : c.book();
        if (c.params().has("bookName")) {
            String name = c.str("bookName").trim();
            checkBookName(c, c.accounts().users.get(b.masterUUserId), name, b);
        }
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            b.fields.add(e.getKey(), e.getValue().deepCopy());
        }
        b.updateTime = Accounts.now();
        return "";
    }

    /** Only the master deletes, confirmed by an SMS code sent to the master's own mobile. */
    private static Object deleteBook(Call c) {
        User u = c.user();
        Book b = memberBook(c, u, c.id() != null ? c.id() : c.str("bookId"));
        if (!u.uUserId.equals(b.masterUUserId)) {
            throw new Refusal("008004", "只有主管理员可以删除公司");
        }
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null || !mobile.equals(u.mobile)) {
            throw new Refusal("002004", "手机号与当前登录手机号不一致");
        }
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        c.accounts().books.remove(b.bookId);
        c.accounts().closeBookEverywhere(b.bookId);
        c.store().dropScope("book:" + b.bookId);
        return "";
    }

    /**
     * showExpireType for a book being opened: 1002 package expired, 1004 more users than the
     * package allows, 1003 more space used than allowed, 1007 the master owns more enabled books
     * than allowed, else 0.
     */
    private static String expireType(Call c, Book b) {
        if (b.isExpired()) {
            return "1002";
        }
        if (b.memberIds.size() > b.bookUserNum) {
            return "1004";
        }
        if (b.realTallySpace > b.bookTallySpace) {
            return "1003";
        }
        Accounts a = c.accounts();
        if (a.enabledMastersBookCount(b.masterUUserId) > a.bookLimit(b.masterUUserId)) {
            return "1007";
        }
        return "0";
    }

    /** A member opening a book whose master's data is sealed (or being woken up) gets openBook "needActive". */
    private static JsonObject openAnswer(Call c, String showExpireType, Book b, User u) {
        User master = c.accounts().users.get(b.masterUUserId);
        String active = master == null ? "1" : master.activeStatus;
        boolean sealed = "0".equals(active) || "2".equals(active);
        JsonObject o = new JsonObject();
        o.addProperty("openBook", sealed && !u.uUserId.equals(b.masterUUserId) && !"1001".equals(showExpireType) ? "needActive" : "default");
        o.addProperty("showExpireType", showExpireType);
        o.addProperty("showTryAgain", b.showTryAgain);
        o.addProperty("activeStatus", active);
        o.add("userInfo", bookInfo(c, b, u));
        JsonObject extra = new JsonObject();
        extra.addProperty("transferStatus", master == null ? "0" : master.transferStatus);
        extra.addProperty("activeStatus", active);
        o.add("bookUUserExtraInfo", extra);
        return o;
    }

    private static boolean canOpenUnasked(Call c, Book b, User u) {
        return b != null && b.memberIds.contains(u.uUserId) && b.isEnabled() && !SettingRoutes.lockedFor(c.store(), b, u);
    }

    /**
     * OpenDefaultBean. With bookId (and bookPwd for a book the user's lock is on) that book is opened;
     * without, the book opened or created last. A user in no book gets openBook "noBook"; one whose last
     * book can't be opened unasked gets showExpireType "1001" (choose a book). An opened book
     * becomes the session's book even when expired, so the expiry screens can work on it.
     */
    private static Object openBook(Call c) {
        Accounts a = c.accounts();
        User u = c.user();
        Book b;
        if (c.has("bookId")) {
            b = memberBook(c, u, c.str("bookId"));
            if (!b.isEnabled()) {
                throw new Refusal("008031", "公司不存在或停用");
            }
            if (!SettingRoutes.unlocks(c.store(), b, u, c.str("bookPwd"))) {
                throw new Refusal("002008", "账套密码不正确");
            }
        } else {
            b = u.defaultBookId == null ? null : a.books.get(u.defaultBookId);
            if (!canOpenUnasked(c, b, u)) {
                List<Book> mine = a.booksOf(u);
                if (mine.isEmpty()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("openBook", "noBook");
                    return o;
                }
                return openAnswer(c, "1001", mine.get(0), u);
            }
        }
        c.session().bookId = b.bookId;
        u.defaultBookId = b.bookId;
        return openAnswer(c, expireType(c, b), b, u);
    }

    /** Re-enables a stopped book of the master's, within the master's book limit. */
    private static Object enableBook(Call c) {
        Accounts a = c.accounts();
        User u = c.user();
        Book b = memberBook(c, u, c.id() != null ? c.id() : c.str("bookId"));
        if (!u.uUserId.equals(b.masterUUserId)) {
            throw new Refusal("008002", "此公司不是您的公司,您无法操作");
        }
        if (b.isEnabled()) {
            return "";
        }
        if (a.enabledMastersBookCount(u.uUserId) >= a.bookLimit(u.uUserId)) {
            throw new Refusal("008015", "公司数已超出,您可以升级套餐再创建");
        }
        b.status = Book.STATUS_ENABLED;
        return "";
    }

    /**
     * BookJudgeBean: numExceeded "1" when the user owns as many enabled books as allowed,
     * planNum the limit, createNum the enabled books owned, jobId/jobStatus of a running copy
     * (copies run at once here, so none).
     */
    private static Object judge(Call c) {
        Accounts a = c.accounts();
        User u = c.user();
        int created = a.enabledMastersBookCount(u.uUserId);
        int limit = a.bookLimit(u.uUserId);
        JsonObject o = new JsonObject();
        o.addProperty("numExceeded", created >= limit ? "1" : "0");
        o.addProperty("planNum", limit);
        o.addProperty("createNum", created);
        o.addProperty("jobId", "");
        o.addProperty("jobStatus", "0");
        return o;
    }

    /** Checks the code typed for a book the member's book lock is on (bookPwd, MD5) against the member's token. */
    private static Object checkBookPwd(Call c) {
        User u = c.user();
        Book b = memberBook(c, u, c.str("bookId"));
        if (!SettingRoutes.unlocks(c.store(), b, u, c.str("bookPwd"))) {
            throw new Refusal("002008", "账套密码不正确");
        }
        return "";
    }

    // ---- currencies ----

    /** The currencies the server knows (id, name, ISO code, symbol); id "1" is the one a new book defaults to. */
    private static final String[][] CURRENCIES = {
            {"1", "人民币", "CNY", "¥"}, {"2", "美元", "USD", "$"}, {"3", "欧元", "EUR", "€"},
            {"4", "港币", "HKD", "HK$"}, {"5", "日元", "JPY", "¥"}, {"6", "英镑", "GBP", "£"},
            {"7", "新台币", "TWD", "NT$"}, {"8", "澳门元", "MOP", "MOP$"}};

    /** PickCurrencyBean: every currency, under currencyList and list. */
    private static Object currencies(Call c) {
        JsonArray list = new JsonArray();
        for (String[] cur : CURRENCIES) {
            JsonObject o = new JsonObject();
            o.addProperty("currencyId", cur[0]);
            o.addProperty("currencyName", cur[1]);
            o.addProperty("code", cur[2]);
            o.addProperty("symbol", cur[3]);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("currencyList", list);
        o.add("list", list);
        return o;
    }

    // ---- home ----

    /** GlobalConfig, kept per user; chengxieOpenStatus is the stand-in's setting (StandInBackend.setCoursesStatus). */
    private static Object indexConfigs(Call c) {
        User u = c.optUser();
        JsonObject kept = u == null ? null : c.store().single("user:" + u.uUserId, INDEX_CONFIGS);
        JsonObject o = new JsonObject();
        o.addProperty("chengxieOpenStatus", c.backend().coursesStatus());
        if (kept != null) {
            for (Map.Entry<String, JsonElement> e : kept.entrySet()) {
                o.add(e.getKey(), e.getValue());
            }
        }
        return o;
    }

    /** UnReadMsgBean: messages not yet listed. */
    private static Object unReadNum(Call c) {
        User u = c.user();
        int n = 0;
        for (JsonObject m : c.store().all("user:" + u.uUserId, MESSAGES)) {
            if (!"1".equals(m.get("readStatus").getAsString())) {
                n++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("unReadNum", String.valueOf(n));
        return o;
    }

    /** The user's messages, newest first; listing them marks them read. */
    private static Object messageList(Call c) {
        User u = c.user();
        List<JsonObject> all = c.store().all("user:" + u.uUserId, MESSAGES);
        Collections.reverse(all);
        for (JsonObject m : all) {
            m.addProperty("readStatus", "1");
        }
        return Store.page(all, c.curPage(), Store.PAGE_SIZE, "list");
    }

    /** BulletinsBean {list}: kept bulletins the user has not unfollowed. */
    private static Object bulletins(Call c) {
        User u = c.user();
        Set<String> unfollowed = new HashSet<>();
        for (JsonObject o : c.store().all("user:" + u.uUserId, UNFOLLOWED)) {
            unfollowed.add(o.get("bulletinId").getAsString());
        }
        JsonArray list = new JsonArray();
        for (JsonObject bulletin : c.store().all("global", BULLETINS)) {
            if (!unfollowed.contains(bulletin.get("bulletinId").getAsString())) {
                list.add(bulletin);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static Object unfollow(Call c) {
        User u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("bulletinId", c.str("bulletinId"));
        c.store().create("user:" + u.uUserId, UNFOLLOWED, o);
        return new JsonObject();
    }

    /** Buried points: each entry of statDataList is kept. */
    private static Object stateDatas(Call c) {
        JsonElement list = c.params().get("statDataList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject()) {
                    c.store().create("global", STATE_DATAS, e.getAsJsonObject());
                }
            }
        }
        return "";
    }
}
