/*
 * Stand-in backend for the app's server, which can't be had here.
 * The "Mine" tab (module_setting): the user's profile (nickname, avatar, mobile, password, e-mail,
 * QQ / WeChat bindings, own plan), master data that needs more than the generic store (customers
 * with their group names, projects by progress, notes, categories as a two-level tree), the
 * book's staff, their permissions and lock tokens, closings (封账), currencies and exchange rates,
 * stored preferences (/setting/memory, decimal places go into the book), background jobs, the
 * customer-service contacts and the operation log.
 *
 * Records stay in the generic store, under the paths other handlers index them by
 * ("/setting/customer" customerId, "/setting/user" userId, "/setting/category" subjectId, ...).
 * Every write taken here is written to the book's operation log (GET /setting/operLogs).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SettingRoutes {

    static final String PROFILE = "/my/profile";
    static final String CUSTOMERS = "/setting/customer";
    static final String GROUPS = "/setting/customerGroup";
    static final String PROJECTS = "/setting/project";
    static final String NOTES = "/setting/note";
    static final String DEPTS = "/setting/dept";
    static final String STAFF = "/setting/user";
    static final String CATEGORIES = "/setting/category";
    static final String CLOSINGS = "/setting/accountClose";
    static final String EXCHANGES = "/setting/exchange";
    static final String MEMORY = "/setting/memory";
    static final String OPER_LOGS = "/setting/operLog";
    static final String JOBS = "/global/job";
    static final String CALL_CENTER = "/my/callCenter";

    /**
     * The currencies the server knows: currencyId, name, ISO code, symbol; "1" is the one a new
     * book defaults to. The same table as GET /global/currencys answers from.
     */
    static final String[][] CURRENCIES = {
            {"1", "人民币", "CNY", "¥"}, {"2", "美元", "USD", "$"}, {"3", "欧元", "EUR", "€"},
            {"4", "港币", "HKD", "HK$"}, {"5", "日元", "JPY", "¥"}, {"6", "英镑", "GBP", "£"},
            {"7", "新台币", "TWD", "NT$"}, {"8", "澳门元", "MOP", "MOP$"}};

    /**
     * The operation permissions of the "设置" (6) and "管理权限" (8) parent modules: module code, name,
     * parent code, parent name, then the function suffixes and their action names. A function code
     * is module + "_" + suffix, e.g. "601_2" (查看往来单位).
     */
    static final Object[][] MODULES = {
            {"601", "往来单位", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}}},
            {"603", "项目", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}, {"6", "停用"}}},
            {"605", "备忘录", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}}},
            {"607", "部门", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}}},
            {"609", "封账", "6", "设置", new String[][]{{"3", "封账"}, {"4", "撤销封账"}}},
            {"611", "收支类别", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}, {"6", "停用"}}},
            {"613", "汇率", "6", "设置", new String[][]{{"2", "查看"}, {"3", "新增"}, {"4", "修改"}, {"5", "删除"}}},
            {"617", "个性化设置", "6", "设置", new String[][]{{"4", "修改"}}},
            {"619", "业务日志", "6", "设置", new String[][]{{"2", "查看"}}},
            {"801", "账套管理", "8", "管理权限", new String[][]{{"1", "管理"}}},
            {"803", "人员权限", "8", "管理权限", new String[][]{{"1", "管理"}}},
    };

    /**
     * The data permissions (type 2, under "基础数据" 22): module code, name, the collection of its
     * records and their name field. What a member may not use is kept in the member's staff record
     * (hiddenData: module code → ids); a record added later is open to everyone.
     */
    static final String[][] DATA_MODULES = {
            {"2205", "项目", PROJECTS, "projectName"},
            {"2209", "往来单位", CUSTOMERS, "customerName"},
    };

    /**
     * A book's token serial numbers (账套锁): only those a test's own call added, each with the code
     * the token shows now ("code", set by StandInBackend.setTokenCode).
     */
    static final String TOKENS = "/setting/token";

    /** Provinces with their capital (and, for a few, other large cities), as the book forms pick them. */
    static final String[][] PROVINCES = {
            {"北京市", "北京市"}, {"天津市", "天津市"}, {"上海市", "上海市"}, {"重庆市", "重庆市"},
            {"河北省", "石家庄市", "唐山市", "保定市"}, {"山西省", "太原市"}, {"辽宁省", "沈阳市", "大连市"},
            {"吉林省", "长春市"}, {"黑龙江省", "哈尔滨市"}, {"江苏省", "南京市", "苏州市", "无锡市"},
            {"浙江省", "杭州市", "宁波市", "温州市"}, {"安徽省", "合肥市"}, {"福建省", "福州市", "厦门市"},
            {"江西省", "南昌市"}, {"山东省", "济南市", "青岛市"}, {"河南省", "郑州市"}, {"湖北省", "武汉市"},
            {"湖南省", "长沙市"}, {"广东省", "广州市", "深圳市", "佛山市", "东莞市"}, {"海南省", "海口市"},
            {"四川省", "成都市"}, {"贵州省", "贵阳市"}, {"云南省", "昆明市"}, {"陕西省", "西安市"},
            {"甘肃省", "兰州市"}, {"青海省", "西宁市"}, {"台湾省", "台北市"}, {"内蒙古自治区", "呼和浩特市"},
            {"广西壮族自治区", "南宁市"}, {"西藏自治区", "拉萨市"}, {"宁夏回族自治区", "银川市"},
            {"新疆维吾尔自治区", "乌鲁木齐市"}, {"香港特别行政区", "香港"}, {"澳门特别行政区", "澳门"},
    };

    private SettingRoutes() {
    }

    static void install(StandInBackend b) {
        Store s = b.store();
        s.setIdField(STAFF, "userId");
        s.setIdField(CATEGORIES, "subjectId");
        s.setIdField(CLOSINGS, "accountCloseId");
        s.setIdField(EXCHANGES, "exchangeId");
        s.setIdField(OPER_LOGS, "operLogId");
        s.setIdField(JOBS, "jobId");

        b.on("GET", "/my/profile/uUser", SettingRoutes::profile);
        b.on("PUT", "/my/profile/uUser", SettingRoutes::updateProfile);
        b.on("PUT", "/my/profile/mobile", SettingRoutes::changeMobile);
        b.on("PUT", "/my/profile/mobileValid", SettingRoutes::validMobile);
        b.on("PUT", "/my/profile/password", SettingRoutes::changePassword);
        b.on("POST", "/my/profile/password/check", SettingRoutes::checkPassword);
        b.on("PUT", "/my/profile/email", SettingRoutes::changeEmail);
        b.on("PUT", "/my/profile/emailValid", SettingRoutes::changeEmail);
        b.on("PUT", "/my/op/bind", SettingRoutes::bind);
        b.on("PUT", "/my/op/unbind", SettingRoutes::unbind);
        b.on("GET", "/my/selfPlan", SettingRoutes::selfPlan);
        b.on("GET", "/my/callCenter", SettingRoutes::callCenter);

        b.on("GET", "/setting/customers", SettingRoutes::customers);
        b.on("GET", "/setting/customer", SettingRoutes::customer);
        logged(b, CUSTOMERS, "往来单位", "customerName");
        logged(b, GROUPS, "往来单位组", "groupName");
        b.on("GET", "/setting/projects", SettingRoutes::projects);
        b.on("GET", "/setting/projects/forSelect", SettingRoutes::projects);
        logged(b, PROJECTS, "项目", "projectName");
        b.on("GET", "/setting/notes", SettingRoutes::notes);
        b.on("GET", "/setting/note", SettingRoutes::note);
        logged(b, NOTES, "备忘录", "content");
        logged(b, DEPTS, "部门", "deptName");

        b.on("GET", "/setting/categorys", c -> categories(c, false));
        b.on("GET", "/setting/categorys/forSelect", c -> categories(c, true));
        b.on("GET", "/setting/category", SettingRoutes::category);
        b.on("POST", "/setting/category", SettingRoutes::saveCategory);
        b.on("PUT", "/setting/category", SettingRoutes::saveCategory);
        b.on("DELETE", "/setting/category", SettingRoutes::deleteCategory);

        b.on("GET", "/setting/users", SettingRoutes::staffList);
        b.on("GET", "/setting/users/forSelect", SettingRoutes::staffList);
        b.on("POST", "/setting/user/checkUserParam", SettingRoutes::checkUserParam);
        b.on("POST", "/setting/user", SettingRoutes::addStaff);
        b.on("PUT", "/setting/user", SettingRoutes::editStaff);
        b.on("DELETE", "/setting/user", SettingRoutes::deleteStaff);
        b.on("GET", "/setting/userAuth", SettingRoutes::userAuth);
        b.on("POST", "/setting/userAuth/func", SettingRoutes::grantFuncs);
        b.on("POST", "/setting/userAuth/data", SettingRoutes::grantData);
        b.on("GET", "/setting/userAuth/datas", SettingRoutes::dataAuthList);
        b.on("GET", "/setting/user/bookLockState", SettingRoutes::bookLockState);
        b.on("PUT", "/setting/user/bookLockState", SettingRoutes::setBookLockState);
        b.on("GET", "/setting/user/tokens", SettingRoutes::tokens);
        b.on("GET", "/setting/mergeUser/check", SettingRoutes::mergeCheck);
        b.on("PUT", "/setting/mergeUser", SettingRoutes::mergeUser);
        b.on("GET", "/global/job/check", SettingRoutes::jobCheck);
        b.on("PUT", "/global/job/cancel", SettingRoutes::jobCancel);

        b.on("POST", "/setting/accountClose", SettingRoutes::close);
        b.on("GET", "/setting/accountCloses", SettingRoutes::closings);
        b.on("DELETE", "/setting/accountClose", SettingRoutes::undoClose);

        b.on("GET", "/global/currencys", c -> currencies(c, false));
        b.on("GET", "/global/provinceCitys", SettingRoutes::provinceCitys);
        b.on("GET", "/setting/currencys", c -> currencies(c, true));
        b.on("GET", "/setting/exchanges", SettingRoutes::exchanges);
        b.on("GET", "/setting/exchange", SettingRoutes::currentRate);
        b.on("POST", "/setting/exchange", SettingRoutes::addExchange);
        b.on("DELETE", "/setting/exchange", SettingRoutes::deleteExchange);

        b.on("GET", "/setting/memory", SettingRoutes::memory);
        b.on("POST", "/setting/memory", SettingRoutes::saveMemory);
        b.on("GET", "/setting/memoryList", SettingRoutes::memoryList);

        b.on("GET", "/setting/operLogs", SettingRoutes::operLogs);
    }

    // ---- for tests ----

    /**
     * Keeps a record in the book's store as the app would have saved it ({@code fields} by name,
     * e.g. groupName); returns its id.
     */
    public static String keep(StandInBackend b, String bookId, String collection, Map<String, String> fields) {
        synchronized (b) {
            JsonObject o = new JsonObject();
            for (Map.Entry<String, String> e : fields.entrySet()) {
                o.addProperty(e.getKey(), e.getValue());
            }
            JsonObject kept = b.store().create("book:" + bookId, collection, o);
            return kept.get(b.store().idField(collection)).getAsString();
        }
    }

    /** Keeps a global job (a merge or copy still running, say) at {@code status} and {@code progress}; returns its id. */
    public static String keepJob(StandInBackend b, String status, int progress) {
        synchronized (b) {
            JsonObject job = new JsonObject();
            job.addProperty("status", status);
            job.addProperty("progress", progress);
            return b.store().create("global", JOBS, job).get("jobId").getAsString();
        }
    }

    /** Sets the status of a kept global job. */
    public static void setJobStatus(StandInBackend b, String jobId, String status) {
        synchronized (b) {
            b.store().get("global", JOBS, jobId).addProperty("status", status);
        }
    }

    /** A field of each record the book keeps under {@code collection}, in creation order. */
    public static List<String> values(StandInBackend b, String bookId, String collection, String field) {
        synchronized (b) {
            List<String> out = new ArrayList<>();
            for (JsonObject o : b.store().all("book:" + bookId, collection)) {
                out.add(str(o, field));
            }
            return out;
        }
    }

    /** A field of the record kept under {@code id}, or null when there is none. */
    public static String value(StandInBackend b, String bookId, String collection, String id, String field) {
        synchronized (b) {
            JsonObject o = b.store().get("book:" + bookId, collection, id);
            return o == null ? null : str(o, field);
        }
    }

    /** A descriptive field of the book (bookName, province, city, ...), or null. */
    public static String bookField(StandInBackend b, String bookId, String field) {
        synchronized (b) {
            Book book = b.accounts().books.get(bookId);
            return book == null || !book.fields.has(field) ? null : str(book.fields, field);
        }
    }

    /** The funcCodes the member with this mobile is denied in the book (BookInfo.funcs when it opens it). */
    public static List<String> deniedFuncs(StandInBackend b, String bookId, String mobileOrEmail) {
        synchronized (b) {
            User u = b.accounts().userByLoginName(mobileOrEmail);
            Book book = b.accounts().books.get(bookId);
            return u == null || book == null ? new ArrayList<>() : new ArrayList<>(deniedCodes(book, u.uUserId));
        }
    }

    /** Sends the user a message of the message centre: messageType "0"/"1" notice, "3" web page. */
    public static String sendMessage(StandInBackend b, String mobileOrEmail, String content, String messageType, String url) {
        synchronized (b) {
            User u = b.accounts().userByLoginName(mobileOrEmail);
            if (u == null) {
                throw new IllegalArgumentException("no user " + mobileOrEmail);
            }
            JsonObject o = new JsonObject();
            o.addProperty("content", content);
            o.addProperty("messageType", messageType);
            o.addProperty("url", url == null ? "" : url);
            o.addProperty("readStatus", "0");
            return b.store().create("user:" + u.uUserId, StartChainRoutes.MESSAGES, o).get("messageId").getAsString();
        }
    }

    /** Publishes the customer-service contacts (/my/callCenter commonCS): phone, QQ, e-mail, official account. */
    public static void setCallCenter(StandInBackend b, String phone, String qq, String email, String officialAccount) {
        synchronized (b) {
            JsonObject o = new JsonObject();
            o.addProperty("value1", phone);
            o.addProperty("value2", qq);
            o.addProperty("value3", email);
            o.addProperty("value6", officialAccount);
            b.store().mergeSingle("global", CALL_CENTER, o);
        }
    }

    // ---- profile ----

    private static JsonObject flags(Call c, User u) {
        JsonObject f = c.store().single("user:" + u.uUserId, PROFILE);
        if (f == null) {
            JsonObject init = new JsonObject();
            init.addProperty("mobileValid", u.mobile != null ? "1" : "0");
            init.addProperty("emailValid", u.email != null ? "1" : "0");
            f = c.store().mergeSingle("user:" + u.uUserId, PROFILE, init);
        }
        return f;
    }

    private static void setFlag(Call c, User u, String name, String value) {
        flags(c, u).addProperty(name, value);
    }

    private static JsonObject opUser(String opId, String opName, String openId, String nickname) {
        JsonObject o = new JsonObject();
        o.addProperty("opId", opId);
        o.addProperty("opName", opName);
        boolean bound = openId != null && !openId.isEmpty();
        o.addProperty("nickname", bound ? nickname : "");
        o.addProperty("bind", bound ? "1" : "0");
        return o;
    }

    /** UserAccountInfo: mobile, e-mail and whether each is verified, and the QQ / WeChat bindings. */
    private static Object profile(Call c) {
        User u = c.user();
        JsonObject f = flags(c, u);
        JsonObject o = u.toUserInfo();
        o.addProperty("avatar", u.avatar);
        o.addProperty("mobileValid", str(f, "mobileValid"));
        o.addProperty("emailValid", str(f, "emailValid"));
        JsonArray ops = new JsonArray();
        ops.add(opUser("qq", "QQ", u.qqOpenId, str(f, "qqNickname")));
        ops.add(opUser("wx", "微信", u.wxOpenId, str(f, "wxNickname")));
        o.add("opUserList", ops);
        return o;
    }

    /** Nickname or avatar (updateField says which); UserBean {nickname, avatar}. */
    private static Object updateProfile(Call c) {
        User u = c.user();
        if (c.params().has("nickname")) {
            String nickname = c.str("nickname").trim();
            if (nickname.isEmpty()) {
                throw new Refusal("001040", "昵称不能为空");
            }
            u.nickname = nickname;
        }
        if (c.params().has("avatar")) {
            u.avatar = c.str("avatar");
        }
        JsonObject o = new JsonObject();
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        return o;
    }

    /** A new mobile, confirmed by the SMS code sent to it; no other account may have it. */
    private static Object changeMobile(Call c) {
        User u = c.user();
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null) {
            throw new Refusal("000014", "请输入正确的手机号");
        }
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        User other = c.accounts().userByMobile(mobile);
        if (other != null && other != u) {
            throw new Refusal("002006", "手机号已被使用");
        }
        u.mobile = mobile;
        setFlag(c, u, "mobileValid", "1");
        return "";
    }

    /** ValidBean: the user's own mobile verified by the SMS code sent to it. */
    private static Object validMobile(Call c) {
        User u = c.user();
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        if (mobile == null || !mobile.equals(u.mobile)) {
            throw new Refusal("002004", "手机号与当前登录手机号不一致");
        }
        Refusal wrong = c.accounts().checkSmsCode(mobile, c.str("smsCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        setFlag(c, u, "mobileValid", "1");
        JsonObject o = new JsonObject();
        o.addProperty("isValid", 1);
        return o;
    }

    /** The old password must match; a new secret is issued, so saved sign-ins end. */
    private static Object changePassword(Call c) {
        User u = c.user();
        if (u.password == null || !u.password.equals(c.str("oldPassword"))) {
            throw new Refusal("001008", "请输入正确的密码");
        }
        if (!c.has("password")) {
            throw new Refusal("001021", "密码不能为空,请重新输入");
        }
        u.password = c.str("password");
        u.secret = c.accounts().newSecret();
        return "";
    }

    /** ValidBean {isValid}: 1 when the password is the login password. */
    private static Object checkPassword(Call c) {
        User u = c.user();
        JsonObject o = new JsonObject();
        o.addProperty("isValid", u.password != null && u.password.equals(c.str("password")) ? 1 : 0);
        return o;
    }

    /** Binds or changes the e-mail, confirmed by the code sent to it; no other account may have it. */
    private static Object changeEmail(Call c) {
        User u = c.user();
        String email = c.str("email").trim();
        if (!email.contains("@")) {
            throw new Refusal("000017", "请输入正确格式的邮箱");
        }
        Refusal wrong = c.accounts().checkEmailCode(email, c.str("validCode"), true);
        if (wrong != null) {
            throw wrong;
        }
        User other = c.accounts().userByEmail(email);
        if (other != null && other != u) {
            throw new Refusal("002011", "该邮箱已被其他账号使用");
        }
        u.email = email;
        setFlag(c, u, "emailValid", "1");
        return "";
    }

    private static Object bind(Call c) {
        User u = c.user();
        String opId = c.str("opId");
        String openId = c.str("openId");
        if (openId.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "授权信息不完整，请重试");
        }
        User other = c.accounts().userByOpenId(opId, openId);
        if (other != null && other != u) {
            throw new Refusal("001031", "该账号已绑定其他用户");
        }
        if ("qq".equals(opId)) {
            u.qqOpenId = openId;
        } else {
            u.wxOpenId = openId;
        }
        setFlag(c, u, opId + "Nickname", c.str("nickname"));
        return "";
    }

    private static Object unbind(Call c) {
        User u = c.user();
        if ("qq".equals(c.str("opId"))) {
            u.qqOpenId = null;
        } else {
            u.wxOpenId = null;
        }
        return "";
    }

    /** SelfOrderInfoBean {selfPlan}: the open book's edition, limits, use and expiry. */
    private static Object selfPlan(Call c) {
        Book b = c.book();
        JsonObject p = new JsonObject();
        p.addProperty("uuserId", b.masterUUserId);
        p.addProperty("vip", b.bookVip);
        p.addProperty("expireTime", b.bookExpireTime);
        int trialVip = 0;
        try {
            trialVip = Integer.parseInt(b.trialVip);
        } catch (NumberFormatException ignored) {
            // stays 0
        }
        p.addProperty("trialVip", trialVip);
        if (trialVip > 0) {
            p.addProperty("trialExpireTime", b.bookExpireTime);
        }
        p.addProperty("updateTime", b.updateTime);
        p.addProperty("planUserNum", b.bookUserNum);
        p.addProperty("planBookNum", b.bookNum);
        p.addProperty("planTallySpace", (int) b.bookTallySpace);
        p.addProperty("realUserNum", b.memberIds.size());
        p.addProperty("realBookNum", c.accounts().enabledMastersBookCount(b.masterUUserId));
        p.addProperty("realTallySpace", (int) b.realTallySpace);
        p.addProperty("planStartTime", b.createTime);
        JsonObject o = new JsonObject();
        o.add("selfPlan", p);
        return o;
    }

    /** CustomerServiceBean: the contacts the server publishes (setCallCenter); none until then. */
    private static Object callCenter(Call c) {
        c.user();
        JsonObject o = new JsonObject();
        JsonObject common = c.store().single("global", CALL_CENTER);
        if (common != null) {
            o.add("commonCS", common.deepCopy());
        }
        return o;
    }

    // ---- master data ----

    /** POST/PUT/DELETE of a master-data path go to the generic store and into the operation log. */
    private static void logged(StandInBackend b, String path, String what, String nameField) {
        b.on("POST", path, c -> {
            c.writableBook();
            JsonObject kept = (JsonObject) c.store().handle(c);
            log(c, "新增" + what, str(kept, nameField));
            return kept;
        });
        b.on("PUT", path, c -> {
            c.writableBook();
            JsonObject kept = (JsonObject) c.store().handle(c);
            log(c, "修改" + what, str(kept, nameField));
            return kept;
        });
        b.on("DELETE", path, c -> {
            c.writableBook();
            String id = c.id() != null ? c.id() : c.str(c.store().idField(path));
            JsonObject record = c.store().get(c.scope(), path, id);
            Object answer = c.store().handle(c);
            log(c, "删除" + what, record == null ? "" : str(record, nameField));
            return answer;
        });
    }

    /** A customer with the names of its groups and users, as Customer reads it. */
    private static JsonObject customerView(Call c, JsonObject record) {
        String scope = c.scope();
        JsonObject o = record.deepCopy();
        List<String> names = new ArrayList<>();
        for (String id : split(str(record, "customerGroupIds"))) {
            JsonObject g = c.store().get(scope, GROUPS, id);
            if (g != null) {
                names.add(str(g, "groupName"));
            }
        }
        o.addProperty("groupNames", String.join(",", names));
        o.addProperty("payeeId", str(record, "customerId"));
        o.addProperty("payeeName", str(record, "customerName"));
        o.addProperty("authScopeNames", staffNames(c, str(record, "authScope")));
        if (!o.has("status")) {
            o.addProperty("status", "1");
        }
        return o;
    }

    /**
     * CustomerListBean: customerType "1" lists customers, "2" vendors (both include type "3"),
     * narrowed by customerGroupId, isCommon "1" and keyword (name, contact or mobile).
     */
    private static Object customers(Call c) {
        String type = c.str("customerType");
        String groupId = c.str("customerGroupId");
        String keyword = c.str("keyword");
        List<JsonObject> items = new ArrayList<>();
        Set<String> hidden = hiddenFor(c, "2209");
        for (JsonObject r : c.store().all(c.scope(), CUSTOMERS)) {
            String t = str(r, "customerType");
            if (hidden.contains(str(r, "customerId")) || !type.isEmpty() && !type.equals(t) && !"3".equals(t)) {
                continue;
            }
            if (!groupId.isEmpty() && !split(str(r, "customerGroupIds")).contains(groupId)) {
                continue;
            }
            if ("1".equals(c.str("isCommon")) && !"1".equals(str(r, "isCommon"))) {
                continue;
            }
            if (!keyword.isEmpty() && !(str(r, "customerName").contains(keyword)
                    || str(r, "contact").contains(keyword) || str(r, "mobile").contains(keyword))) {
                continue;
            }
            items.add(customerView(c, r));
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list", "customerList");
    }

    private static Object customer(Call c) {
        String id = c.id() != null ? c.id() : c.str("customerId");
        JsonObject r = c.store().get(c.scope(), CUSTOMERS, id);
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        JsonObject o = new JsonObject();
        o.add("customer", customerView(c, r));
        return o;
    }

    /**
     * ProjectListBean of the project list and of the forms' project picker (forSelect): progressing
     * "1" lists projects not yet ended (end date today or later), "0" ended ones, "" all; keyword
     * narrows by name; none the member's data permissions keep from the member. ownerNames are the
     * owners' staff names.
     */
    private static Object projects(Call c) {
        String progressing = c.str("progressing");
        String keyword = c.str("keyword");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        List<JsonObject> items = new ArrayList<>();
        Set<String> hidden = hiddenFor(c, "2205");
        for (JsonObject r : c.store().all(c.scope(), PROJECTS)) {
            String end = day(str(r, "endTime"));
            boolean ended = !end.isEmpty() && end.compareTo(today) < 0;
            if (hidden.contains(str(r, "projectId")) || ("1".equals(progressing) && ended) || ("0".equals(progressing) && !ended)) {
                continue;
            }
            if (!keyword.isEmpty() && !str(r, "projectName").contains(keyword)) {
                continue;
            }
            JsonObject o = r.deepCopy();
            o.addProperty("ownerNames", staffNames(c, str(r, "ownerIds")));
            if (!o.has("status")) {
                o.addProperty("status", "1");
            }
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list", "projectList");
    }

    /** NotesListBean: newest happenTime first; keyword narrows by content. */
    private static Object notes(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : c.store().all(c.scope(), NOTES)) {
            if (keyword.isEmpty() || str(r, "content").contains(keyword)) {
                items.add(r);
            }
        }
        items.sort((a, b) -> str(b, "happenTime").compareTo(str(a, "happenTime")));
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list", "noteList");
    }

    /** NotesBean {note}. */
    private static Object note(Call c) {
        JsonObject r = c.store().get(c.scope(), NOTES, c.id() != null ? c.id() : c.str("noteId"));
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        JsonObject o = new JsonObject();
        o.add("note", r);
        return o;
    }

    // ---- categories ----

    private static String pid(JsonObject r) {
        String p = str(r, "pid");
        return "0".equals(p) ? "" : p;
    }

    /**
     * CategoryListBean {categoryList}: the first-level categories of subjectCate (3 income,
     * 4 expense), each with its children in subList. forSelect leaves out disabled ones (status
     * "0"); keyword keeps a parent whose name or one of whose children's names contains it.
     */
    private static Object categories(Call c, boolean forSelect) {
        String cate = c.str("subjectCate");
        String keyword = c.str("keyword");
        List<JsonObject> all = c.store().all(c.scope(), CATEGORIES);
        JsonArray tree = new JsonArray();
        for (JsonObject r : all) {
            if (!pid(r).isEmpty() || (!cate.isEmpty() && !cate.equals(str(r, "subjectCate")))
                    || (forSelect && "0".equals(str(r, "status")))) {
                continue;
            }
            JsonObject parent = categoryView(r, null);
            JsonArray subs = new JsonArray();
            boolean match = keyword.isEmpty() || str(r, "subjectName").contains(keyword);
            for (JsonObject child : all) {
                if (!str(r, "subjectId").equals(pid(child)) || (forSelect && "0".equals(str(child, "status")))) {
                    continue;
                }
                if (keyword.isEmpty() || match || str(child, "subjectName").contains(keyword)) {
                    subs.add(categoryView(child, r));
                }
            }
            if (match || subs.size() > 0) {
                parent.add("subList", subs);
                parent.addProperty("isLeaf", subs.size() == 0 ? "1" : "0");
                tree.add(parent);
            }
        }
        JsonObject o = new JsonObject();
        o.add("categoryList", tree);
        o.add("list", tree);
        o.add("pageInfo", Store.pageInfo(1, Math.max(1, tree.size()), 1, tree.size()));
        return o;
    }

    private static JsonObject categoryView(JsonObject r, JsonObject parent) {
        JsonObject o = r.deepCopy();
        o.addProperty("categoryId", str(r, "subjectId"));
        if (!o.has("status")) {
            o.addProperty("status", "1");
        }
        if (parent != null) {
            o.addProperty("pSubjectName", str(parent, "subjectName"));
            o.addProperty("isLeaf", "1");
        }
        return o;
    }

    /** CategoryBean {category}. */
    private static Object category(Call c) {
        JsonObject r = c.store().get(c.scope(), CATEGORIES, c.id() != null ? c.id() : c.str("subjectId"));
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        JsonObject parent = pid(r).isEmpty() ? null : c.store().get(c.scope(), CATEGORIES, pid(r));
        JsonObject o = new JsonObject();
        o.add("category", categoryView(r, parent));
        return o;
    }

    /**
     * Creates (POST) or updates (PUT, subjectId) a category. A parent must be a first-level
     * category of the same type, and a category that has children can't become a child itself.
     * A name may be used once per parent and type.
     */
    private static Object saveCategory(Call c) {
        c.writableBook();
        String scope = c.scope();
        String id = "PUT".equals(c.method()) ? (c.id() != null ? c.id() : c.str("subjectId")) : null;
        JsonObject self = id == null ? null : c.store().get(scope, CATEGORIES, id);
        if (id != null && self == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        String name = c.str("subjectName").trim();
        if (name.isEmpty()) {
            throw new Refusal("007301", "收支类别名称不能为空");
        }
        String cate = c.has("subjectCate") ? c.str("subjectCate") : str(self, "subjectCate");
        String pid = c.str("pid");
        if ("0".equals(pid)) {
            pid = "";
        }
        if (!pid.isEmpty()) {
            JsonObject parent = c.store().get(scope, CATEGORIES, pid);
            if (parent == null || !pid(parent).isEmpty() || !cate.equals(str(parent, "subjectCate")) || pid.equals(id)) {
                throw new Refusal("007305", "父类别不存在");
            }
            if (id != null) {
                for (JsonObject r : c.store().all(scope, CATEGORIES)) {
                    if (id.equals(pid(r))) {
                        throw new Refusal("007317", "子类别不能当做父类别");
                    }
                }
            }
        }
        for (JsonObject r : c.store().all(scope, CATEGORIES)) {
            if (!str(r, "subjectId").equals(id) && name.equals(str(r, "subjectName"))
                    && cate.equals(str(r, "subjectCate")) && pid.equals(pid(r))) {
                throw new Refusal("007306", "同一级类别名字不能重复");
            }
        }
        JsonObject fields = new JsonObject();
        fields.addProperty("subjectName", name);
        fields.addProperty("subjectCate", cate);
        fields.addProperty("pid", pid);
        JsonObject kept;
        if (id == null) {
            fields.addProperty("status", "1");
            kept = c.store().create(scope, CATEGORIES, fields);
            log(c, "新增收支类别", name);
        } else {
            kept = c.store().update(scope, CATEGORIES, id, fields);
            log(c, "修改收支类别", name);
        }
        return kept;
    }

    /** A category with children can't be deleted. */
    private static Object deleteCategory(Call c) {
        c.writableBook();
        String scope = c.scope();
        String id = c.id() != null ? c.id() : c.str("subjectId");
        JsonObject r = c.store().get(scope, CATEGORIES, id);
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        for (JsonObject other : c.store().all(scope, CATEGORIES)) {
            if (id.equals(pid(other))) {
                throw new Refusal("007309", "类别下存在子类别,不能修改删除");
            }
        }
        c.store().delete(scope, CATEGORIES, id);
        log(c, "删除收支类别", str(r, "subjectName"));
        return "";
    }

    // ---- staff ----

    /** The master's own staff record, made on first use: userId is the master's uUserId. */
    private static void ensureMaster(Call c, Book b) {
        String scope = "book:" + b.bookId;
        if (c.store().get(scope, STAFF, b.masterUUserId) != null) {
            return;
        }
        User master = c.accounts().users.get(b.masterUUserId);
        JsonObject o = new JsonObject();
        o.addProperty("userName", master == null ? "" : master.nickname);
        o.addProperty("mobile", master == null ? "" : master.mobile);
        o.addProperty("email", master == null ? "" : master.email);
        o.addProperty("isMaster", "1");
        o.addProperty("canLogin", "1");
        o.addProperty("status", "1");
        o.addProperty("uuserId", b.masterUUserId);
        o.addProperty("bookId", b.bookId);
        o.addProperty("openToken", "0");
        c.store().put(scope, STAFF, b.masterUUserId, o);
    }

    private static List<JsonObject> staff(Call c) {
        Book b = c.book();
        ensureMaster(c, b);
        return c.store().all("book:" + b.bookId, STAFF);
    }

    /** The staff names of a comma list of userIds; authScope "0" (or empty) is everyone. */
    private static String staffNames(Call c, String ids) {
        if (ids.isEmpty() || "0".equals(ids)) {
            return "全部人员";
        }
        List<String> names = new ArrayList<>();
        for (String id : split(ids)) {
            JsonObject s = c.store().get(c.scope(), STAFF, id);
            if (s == null && c.optBook() != null && id.equals(c.optBook().masterUUserId)) {
                ensureMaster(c, c.optBook());
                s = c.store().get(c.scope(), STAFF, id);
            }
            if (s != null) {
                names.add(str(s, "userName"));
            }
        }
        return String.join(",", names);
    }

    /** StaffListBean {userList}: the master first, then in the order added; keyword narrows by name or mobile. */
    private static Object staffList(Call c) {
        String keyword = c.str("keyword");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject s : staff(c)) {
            if (keyword.isEmpty() || str(s, "userName").contains(keyword) || str(s, "mobile").contains(keyword)) {
                items.add(s);
            }
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list", "userList");
    }

    private static int loginStaffCount(Call c) {
        int n = 0;
        for (JsonObject s : staff(c)) {
            if ("1".equals(str(s, "canLogin")) && !"0".equals(str(s, "status"))) {
                n++;
            }
        }
        return n;
    }

    private static JsonObject checkAnswer(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    /**
     * CheckUserBean {code, msg}: "-1" refuses (book.users.limit when another user who signs in
     * would pass the book's user limit; user.mobile.exists / user.name.exists /
     * user.corpEmail.exists when another member has it), "1" only tells (uUser.exists: the mobile
     * already has an account, which joins the book), "0" lets it be added.
     */
    private static Object checkUserParam(Call c) {
        Book b = c.book();
        boolean canLogin = "1".equals(c.str("canLogin"));
        String mobile = Accounts.normaliseMobile(c.str("mobile"));
        String email = c.str("corpEmail").trim();
        for (JsonObject s : staff(c)) {
            if (mobile != null && mobile.equals(Accounts.normaliseMobile(str(s, "mobile")))) {
                return checkAnswer("-1", "user.mobile.exists");
            }
            if (c.str("userName").trim().equals(str(s, "userName"))) {
                return checkAnswer("-1", "user.name.exists");
            }
            if (!email.isEmpty() && email.equalsIgnoreCase(str(s, "corpEmail"))) {
                return checkAnswer("-1", "user.corpEmail.exists");
            }
        }
        if (canLogin && loginStaffCount(c) >= b.bookUserNum) {
            return checkAnswer("-1", "book.users.limit");
        }
        if (canLogin && mobile != null && c.accounts().userByMobile(mobile) != null) {
            return checkAnswer("1", "uUser.exists");
        }
        return checkAnswer("0", "");
    }

    /** Lets the staff member's account into the book, or out of it, as canLogin and status say. */
    private static void syncMember(Call c, Book b, JsonObject s) {
        String uUserId = str(s, "uuserId");
        boolean in = "1".equals(str(s, "canLogin")) && !"0".equals(str(s, "status"));
        if (uUserId.isEmpty() || "-1".equals(uUserId)) {
            if (!in) {
                return;
            }
            String mobile = Accounts.normaliseMobile(str(s, "mobile"));
            if (mobile == null) {
                throw new Refusal("007504", "员工手机号不能为空");
            }
            User u = c.accounts().userByMobile(mobile);
            if (u == null) {
                u = c.accounts().createUser(mobile, str(s, "userName"));
            }
            uUserId = u.uUserId;
            s.addProperty("uuserId", uUserId);
        }
        if (in) {
            b.memberIds.add(uUserId);
            if (!b.memberDeniedFuncs.containsKey(uUserId)) {
                b.memberDeniedFuncs.put(uUserId, new JsonArray());
            }
        } else if (!uUserId.equals(b.masterUUserId)) {
            b.memberIds.remove(uUserId);
        }
    }

    /** UserAddBean {user}: a staff member who signs in gets (or joins with) the account of the mobile. */
    private static Object addStaff(Call c) {
        Book b = c.writableBook();
        String name = c.str("userName").trim();
        if (name.isEmpty()) {
            throw new Refusal("007501", "员工姓名不能为空");
        }
        JsonObject check = (JsonObject) checkUserParam(c);
        if ("-1".equals(str(check, "code"))) {
            String msg = str(check, "msg");
            if ("book.users.limit".equals(msg)) {
                throw new Refusal("007510", "员工数已达公司套餐最大人数,请升级套餐后再次尝试");
            }
            throw "user.name.exists".equals(msg) ? new Refusal("007502", "员工姓名重复")
                    : "user.corpEmail.exists".equals(msg) ? new Refusal("007503", "员工邮箱重复")
                    : new Refusal("007508", "员工手机号重复");
        }
        JsonObject s = new JsonObject();
        for (String f : new String[]{"userName", "mobile", "corpEmail", "remark", "canLogin"}) {
            s.addProperty(f, c.str(f).trim());
        }
        s.addProperty("userName", name);
        s.addProperty("status", "1");
        s.addProperty("isMaster", "0");
        s.addProperty("uuserId", "-1");
        s.addProperty("bookId", b.bookId);
        s.addProperty("openToken", "0");
        syncMember(c, b, s);
        String uUserId = str(s, "uuserId");
        String scope = "book:" + b.bookId;
        JsonObject kept = "-1".equals(uUserId) ? c.store().create(scope, STAFF, s) : c.store().put(scope, STAFF, uUserId, s);
        log(c, "新增成员", name);
        JsonObject o = new JsonObject();
        o.add("user", kept);
        return o;
    }

    private static JsonObject staffRecord(Call c, String userId) {
        staff(c);
        JsonObject s = c.store().get(c.scope(), STAFF, userId);
        if (s == null) {
            throw new Refusal("007509", "该员工不存在");
        }
        return s;
    }

    private static Object editStaff(Call c) {
        Book b = c.writableBook();
        JsonObject s = staffRecord(c, c.id() != null ? c.id() : c.str("userId"));
        boolean master = "1".equals(str(s, "isMaster"));
        for (String f : new String[]{"userName", "mobile", "corpEmail", "remark", "canLogin", "status"}) {
            if (c.params().has(f) && !(master && ("canLogin".equals(f) || "status".equals(f)))) {
                s.addProperty(f, c.str(f).trim());
            }
        }
        boolean wasIn = b.memberIds.contains(str(s, "uuserId"));
        if (!wasIn && "1".equals(str(s, "canLogin")) && !"0".equals(str(s, "status")) && loginStaffCount(c) > b.bookUserNum) {
            s.addProperty("canLogin", "0");
            throw new Refusal("007510", "员工数已达公司套餐最大人数,请升级套餐后再次尝试");
        }
        syncMember(c, b, s);
        log(c, "修改成员", str(s, "userName"));
        return "";
    }

    private static Object deleteStaff(Call c) {
        Book b = c.writableBook();
        JsonObject s = staffRecord(c, c.id() != null ? c.id() : c.str("userId"));
        if ("1".equals(str(s, "isMaster"))) {
            throw new Refusal("007512", "公司管理员不能删除");
        }
        String uUserId = str(s, "uuserId");
        if (!uUserId.isEmpty() && !"-1".equals(uUserId)) {
            b.memberIds.remove(uUserId);
            b.memberDeniedFuncs.remove(uUserId);
        }
        c.store().delete("book:" + b.bookId, STAFF, str(s, "userId"));
        log(c, "删除成员", str(s, "userName"));
        return "";
    }

    private static String funcCode(Object[] module, String[] func) {
        return module[0] + "_" + func[0];
    }

    private static String funcName(Object[] module, String[] func) {
        return func[1] + module[1];
    }

    private static Set<String> deniedCodes(Book b, String uUserId) {
        Set<String> denied = new LinkedHashSet<>();
        JsonArray funcs = b.memberDeniedFuncs.get(uUserId);
        if (funcs != null) {
            for (JsonElement e : funcs) {
                denied.add(str(e.getAsJsonObject(), "funcCode"));
            }
        }
        return denied;
    }

    /**
     * UserAuthListBean {userAuth}: for type 1, each module of MODULES with its funcs
     * {code: name}, the codes the member has (own) and ownStatus all / some / none; for type 2,
     * each of DATA_MODULES with the number of its records the member may use. The master has
     * everything.
     */
    private static Object userAuth(Call c) {
        Book b = c.book();
        JsonArray list = new JsonArray();
        if ("2".equals(c.str("type"))) {
            JsonObject s = staffRecord(c, c.str("userId"));
            int sort = 0;
            for (String[] m : DATA_MODULES) {
                JsonObject item = new JsonObject();
                item.addProperty("moduleCode", m[0]);
                item.addProperty("moduleName", m[1]);
                item.addProperty("pModule", "22");
                item.addProperty("pModuleName", "基础数据");
                item.addProperty("sort", sort++);
                item.addProperty("type", "2");
                Set<String> hidden = hiddenIds(s, m[0]);
                int n = 0;
                for (JsonObject r : dataRecords(c, m, "")) {
                    n += hidden.contains(str(r, c.store().idField(m[2]))) ? 0 : 1;
                }
                item.addProperty("number", String.valueOf(n));
                list.add(item);
            }
        }
        if ("1".equals(c.str("type"))) {
            JsonObject s = staffRecord(c, c.str("userId"));
            String uUserId = str(s, "uuserId");
            Set<String> denied = "1".equals(str(s, "isMaster")) ? new LinkedHashSet<>() : deniedCodes(b, uUserId);
            int sort = 0;
            for (Object[] m : MODULES) {
                JsonObject item = new JsonObject();
                item.addProperty("moduleCode", (String) m[0]);
                item.addProperty("moduleName", (String) m[1]);
                item.addProperty("pModule", (String) m[2]);
                item.addProperty("pModuleName", (String) m[3]);
                item.addProperty("sort", sort++);
                item.addProperty("type", "1");
                JsonObject funcs = new JsonObject();
                List<String> codes = new ArrayList<>();
                List<String> own = new ArrayList<>();
                for (String[] f : (String[][]) m[4]) {
                    String code = funcCode(m, f);
                    funcs.addProperty(code, f[1]);
                    codes.add(code);
                    if (!denied.contains(code)) {
                        own.add(code);
                    }
                }
                item.add("funcs", funcs);
                item.addProperty("codes", String.join(",", codes));
                item.addProperty("own", String.join(",", own));
                item.addProperty("ownStatus", own.isEmpty() ? "none" : own.size() == codes.size() ? "all" : "some");
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("userAuth", list);
        return o;
    }

    /**
     * Grants a member the funcs of one module (codes: a comma list, "none") or, with module "0",
     * of every module (codes "all" / "none"); whatever is not granted is denied (BookInfo.funcs
     * of that member when the book is next opened). The master's permissions can't be changed.
     */
    private static Object grantFuncs(Call c) {
        Book b = c.writableBook();
        JsonObject s = staffRecord(c, c.str("userId"));
        if ("1".equals(str(s, "isMaster"))) {
            throw new Refusal("007515", "主管理员权限不能修改");
        }
        String uUserId = str(s, "uuserId");
        if (uUserId.isEmpty() || "-1".equals(uUserId)) {
            throw new Refusal("007025", "该成员不允许登录，无需设置权限");
        }
        String module = c.str("module");
        String codes = c.str("codes");
        Set<String> denied = deniedCodes(b, uUserId);
        Set<String> granted = new LinkedHashSet<>(split(codes));
        for (Object[] m : MODULES) {
            if (!"0".equals(module) && !module.equals(m[0])) {
                continue;
            }
            for (String[] f : (String[][]) m[4]) {
                String code = funcCode(m, f);
                if ("all".equals(codes) || granted.contains(code)) {
                    denied.remove(code);
                } else {
                    denied.add(code);
                }
            }
        }
        JsonArray funcs = new JsonArray();
        int sort = 0;
        for (Object[] m : MODULES) {
            for (String[] f : (String[][]) m[4]) {
                if (denied.contains(funcCode(m, f))) {
                    JsonObject func = new JsonObject();
                    func.addProperty("funcCode", funcCode(m, f));
                    func.addProperty("funcName", funcName(m, f));
                    func.addProperty("sort", sort);
                    funcs.add(func);
                }
                sort++;
            }
        }
        b.memberDeniedFuncs.put(uUserId, funcs);
        log(c, "设置权限", str(s, "userName"));
        return "";
    }

    private static String[] dataModule(String code) {
        for (String[] m : DATA_MODULES) {
            if (m[0].equals(code)) {
                return m;
            }
        }
        throw new Refusal(Refusal.BAD_REQUEST, "数据权限不存在");
    }

    /** The records of a data module; customers narrowed by customerType ("3" is both). */
    private static List<JsonObject> dataRecords(Call c, String[] m, String customerType) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : c.store().all(c.scope(), m[2])) {
            String t = str(r, "customerType");
            if (customerType.isEmpty() || customerType.equals(t) || "3".equals(t)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The ids of a data module the staff member may not use (none for the master). */
    private static Set<String> hiddenIds(JsonObject staff, String module) {
        Set<String> ids = new LinkedHashSet<>();
        JsonObject hidden = staff == null || "1".equals(str(staff, "isMaster")) ? null : staff.getAsJsonObject("hiddenData");
        if (hidden != null && hidden.has(module)) {
            for (JsonElement e : hidden.getAsJsonArray(module)) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    /** The ids of a data module the signed-in user may not see in the open book (lists and pickers). */
    static Set<String> hiddenFor(Call c, String module) {
        Book b = c.optBook();
        return b == null ? new LinkedHashSet<>() : hiddenIds(c.store().get(c.scope(), STAFF, c.user().uUserId), module);
    }

    /** BizDataListBean {list, pageInfo}: a data module's records, ownStatus "1" for those the member may use. */
    private static Object dataAuthList(Call c) {
        JsonObject s = staffRecord(c, c.str("userId"));
        String[] m = dataModule(c.str("moduleCode"));
        Set<String> hidden = hiddenIds(s, m[0]);
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject r : dataRecords(c, m, c.str("customerType"))) {
            String id = str(r, c.store().idField(m[2]));
            JsonObject o = new JsonObject();
            o.addProperty("dataId", id);
            o.addProperty("dataName", str(r, m[3]));
            o.addProperty("isLeaf", "1");
            o.addProperty("ownStatus", hidden.contains(id) ? "0" : "1");
            items.add(o);
        }
        return Store.page(items, c.curPage(), Store.PAGE_SIZE, "list");
    }

    /**
     * Sets what a member may use of a data module: of the records the screen listed (allIds),
     * those in ids are open to the member, the rest hidden. The master's can't be changed.
     */
    private static Object grantData(Call c) {
        c.writableBook();
        JsonObject s = staffRecord(c, c.str("userId"));
        if ("1".equals(str(s, "isMaster"))) {
            throw new Refusal("007515", "主管理员权限不能修改");
        }
        if (str(s, "uuserId").isEmpty() || "-1".equals(str(s, "uuserId"))) {
            throw new Refusal("007025", "该成员不允许登录，无需设置权限");
        }
        String module = dataModule(c.str("module"))[0];
        Set<String> ids = hiddenIds(s, module);
        List<String> open = split(c.str("ids"));
        for (String id : split(c.str("allIds"))) {
            if (open.contains(id)) {
                ids.remove(id);
            } else {
                ids.add(id);
            }
        }
        JsonArray array = new JsonArray();
        for (String id : ids) {
            array.add(id);
        }
        JsonObject hidden = s.has("hiddenData") ? s.getAsJsonObject("hiddenData") : new JsonObject();
        hidden.add(module, array);
        s.add("hiddenData", hidden);
        log(c, "设置数据权限", str(s, "userName"));
        return "";
    }

    /** BookLockState {lockState {openToken, tokenNo}} of a member. */
    private static Object bookLockState(Call c) {
        JsonObject s = staffRecord(c, c.str("userId"));
        JsonObject lock = new JsonObject();
        lock.addProperty("openToken", str(s, "openToken").isEmpty() ? "0" : str(s, "openToken"));
        lock.addProperty("tokenNo", str(s, "tokenNo"));
        JsonObject o = new JsonObject();
        o.add("lockState", lock);
        return o;
    }

    /** Locks a member's use of the book to a token of the book's pool that no other member holds. */
    private static Object setBookLockState(Call c) {
        Book b = c.writableBook();
        JsonObject s = staffRecord(c, c.str("userId"));
        String tokenNo = c.str("tokenNo");
        if (!tokenNo.isEmpty() && !tokenPool(c, b).contains(tokenNo)) {
            throw new Refusal("007031", "令牌序列号不存在");
        }
        if (!tokenNo.isEmpty() && !freeTokens(c, b, str(s, "uuserId")).contains(tokenNo)) {
            throw new Refusal("007032", "该令牌已被其他成员使用");
        }
        s.addProperty("openToken", "1".equals(c.str("openToken")) ? "1" : "0");
        s.addProperty("tokenNo", c.str("tokenNo"));
        log(c, "1".equals(c.str("openToken")) ? "开启账套锁" : "关闭账套锁", str(s, "userName"));
        return "";
    }

    /** The book's token numbers: those a test's own call added (StandInBackend.addBookToken). */
    private static List<String> tokenPool(Call c, Book b) {
        List<String> pool = new ArrayList<>();
        for (JsonObject t : c.store().all("book:" + b.bookId, TOKENS)) {
            pool.add(str(t, "tokenNo"));
        }
        return pool;
    }

    /** Whether the user's own book lock is on in the book (人员授权 → 账套锁); the master has none. */
    static boolean lockedFor(Store store, Book b, User u) {
        JsonObject s = u == null ? null : store.get("book:" + b.bookId, STAFF, u.uUserId);
        return s != null && !"1".equals(str(s, "isMaster")) && "1".equals(str(s, "openToken"));
    }

    /**
     * Whether bookPwd (the app sends the MD5 of the code typed) opens the book for the user: the
     * user's lock is off, or it is the code the user's token shows now.
     */
    static boolean unlocks(Store store, Book b, User u, String bookPwd) {
        if (!lockedFor(store, b, u)) {
            return true;
        }
        String scope = "book:" + b.bookId;
        JsonObject token = store.get(scope, TOKENS, str(store.get(scope, STAFF, u.uUserId), "tokenNo"));
        return token != null && token.has("code") && md5(str(token, "code")).equals(bookPwd);
    }

    private static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The pool's numbers no member but {@code uUserId} holds. */
    private static List<String> freeTokens(Call c, Book b, String uUserId) {
        List<String> free = tokenPool(c, b);
        for (JsonObject s : staff(c)) {
            if (!str(s, "uuserId").equals(uUserId)) {
                free.remove(str(s, "tokenNo"));
            }
        }
        return free;
    }

    /** UserTokenBean {tokenList}: the book's token numbers the member (uUserId) may take. */
    private static Object tokens(Call c) {
        JsonArray list = new JsonArray();
        for (String tokenNo : freeTokens(c, c.book(), c.str("uUserId"))) {
            JsonObject t = new JsonObject();
            t.addProperty("tokenNo", tokenNo);
            list.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("tokenList", list);
        return o;
    }

    /** CheckUserMergeBean: merges run at once here, so none is ever running (no jobId). */
    private static Object mergeCheck(Call c) {
        c.book();
        return new JsonObject();
    }

    /**
     * Merges one staff record into another (sourceUserId into targetUserId): the source's
     * references in the book's records point at the target, and the source is gone. Answers the
     * job that did it, already done.
     */
    private static Object mergeUser(Call c) {
        Book b = c.writableBook();
        String from = c.str("sourceUserId");
        String to = c.str("targetUserId");
        JsonObject source = staffRecord(c, from);
        JsonObject target = staffRecord(c, to);
        if (from.equals(to)) {
            throw new Refusal("007026", "合并用户ID不能相同");
        }
        if ("1".equals(str(source, "isMaster"))) {
            throw new Refusal("007027", "主账号不能被合并");
        }
        String scope = "book:" + b.bookId;
        for (String path : new String[]{"/tally/journal", CUSTOMERS, PROJECTS, DEPTS}) {
            for (JsonObject r : c.store().all(scope, path)) {
                for (String f : new String[]{"userId", "staffId", "authScope", "ownerIds"}) {
                    List<String> ids = split(str(r, f));
                    if (ids.remove(from)) {
                        if (!ids.contains(to)) {
                            ids.add(to);
                        }
                        r.addProperty(f, String.join(",", ids));
                    }
                }
            }
        }
        String uUserId = str(source, "uuserId");
        if (!uUserId.isEmpty() && !"-1".equals(uUserId)) {
            b.memberIds.remove(uUserId);
            b.memberDeniedFuncs.remove(uUserId);
        }
        c.store().delete(scope, STAFF, from);
        log(c, "合并成员", str(source, "userName") + " → " + str(target, "userName"));
        JsonObject job = new JsonObject();
        job.addProperty("status", "2");
        job.addProperty("progress", 100);
        String jobId = c.store().create("global", JOBS, job).get("jobId").getAsString();
        JsonObject o = new JsonObject();
        o.addProperty("jobId", jobId);
        o.addProperty("userName", str(source, "userName"));
        return o;
    }

    /** JobCheckGroup {job}. */
    private static Object jobCheck(Call c) {
        JsonObject job = c.store().get("global", JOBS, c.str("jobId"));
        if (job == null) {
            throw new Refusal(Refusal.NOT_FOUND, "任务不存在");
        }
        JsonObject o = new JsonObject();
        o.add("job", job);
        return o;
    }

    /** A job not yet done is cancelled ("4"); a finished one stays as it is. */
    private static Object jobCancel(Call c) {
        JsonObject job = c.store().get("global", JOBS, c.str("jobId"));
        if (job == null) {
            throw new Refusal(Refusal.NOT_FOUND, "任务不存在");
        }
        if (!"2".equals(str(job, "status"))) {
            job.addProperty("status", "4");
        }
        return job;
    }

    // ---- closings ----

    private static List<JsonObject> closingsNewestFirst(Call c) {
        List<JsonObject> list = c.store().all(c.scope(), CLOSINGS);
        list.sort((a, b) -> day(str(b, "endTime")).compareTo(day(str(a, "endTime"))));
        return list;
    }

    /**
     * Closes the books up to endTime (yyyy-MM-dd): it must be later than the latest closing. The
     * records dated up to it are the ones the closing locks.
     */
    private static Object close(Call c) {
        c.writableBook();
        String end = day(c.str("endTime"));
        if (end.isEmpty()) {
            throw new Refusal("007031", "封账截止日期不能为空");
        }
        List<JsonObject> existing = closingsNewestFirst(c);
        if (!existing.isEmpty() && end.compareTo(day(str(existing.get(0), "endTime"))) <= 0) {
            throw new Refusal("007032", "封账截止日期必须晚于上次封账日期 " + day(str(existing.get(0), "endTime")));
        }
        JsonObject o = new JsonObject();
        o.addProperty("endTime", end);
        o.addProperty("remark", c.str("remark"));
        o.addProperty("writerName", writerName(c));
        c.store().create(c.scope(), CLOSINGS, o);
        log(c, "封账", end);
        return "";
    }

    /** FengZhangHistoryBean {list}: the latest closing first. */
    private static Object closings(Call c) {
        return Store.page(closingsNewestFirst(c), c.curPage(), Store.PAGE_SIZE, "list");
    }

    /** Only the latest closing can be undone. */
    private static Object undoClose(Call c) {
        c.writableBook();
        String id = c.id() != null ? c.id() : c.str("accountCloseId");
        JsonObject r = c.store().get(c.scope(), CLOSINGS, id);
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        if (!closingsNewestFirst(c).get(0).equals(r)) {
            throw new Refusal("007033", "只能撤销最近一次封账");
        }
        c.store().delete(c.scope(), CLOSINGS, id);
        log(c, "撤销封账", day(str(r, "endTime")));
        return "";
    }

    // ---- currencies and rates ----

    private static JsonObject currency(String[] cur) {
        JsonObject o = new JsonObject();
        o.addProperty("currencyId", cur[0]);
        o.addProperty("currencyName", cur[1]);
        o.addProperty("code", cur[2]);
        o.addProperty("symbol", cur[3]);
        return o;
    }

    static String[] currencyById(String id) {
        for (String[] cur : CURRENCIES) {
            if (cur[0].equals(id)) {
                return cur;
            }
        }
        return null;
    }

    private static String bookCurrency(Book b) {
        String id = b.fields.has("currencyId") ? b.fields.get("currencyId").getAsString() : "";
        return id.isEmpty() ? "1" : id;
    }

    /**
     * PickCurrencyBean / RateManageCurrencyBean {currencyList, list}: every currency, or with
     * scope "book" (on /setting/currencys) the book's own: its currency and those it has rates for.
     */
    private static Object currencies(Call c, boolean setting) {
        Set<String> ids = null;
        if (setting && "book".equals(c.str("scope"))) {
            Book b = c.book();
            ids = new LinkedHashSet<>();
            ids.add(bookCurrency(b));
            for (JsonObject r : c.store().all(c.scope(), EXCHANGES)) {
                ids.add(str(r, "currencyId"));
            }
        }
        JsonArray list = new JsonArray();
        for (String[] cur : CURRENCIES) {
            if (ids == null || ids.contains(cur[0])) {
                list.add(currency(cur));
            }
        }
        JsonObject o = new JsonObject();
        o.add("currencyList", list);
        o.add("list", list);
        return o;
    }

    /** ProvinceCityBean {provinceCityList: [{name, cityList: [{name}]}]}. */
    private static Object provinceCitys(Call c) {
        JsonArray provinces = new JsonArray();
        for (String[] p : PROVINCES) {
            JsonObject province = new JsonObject();
            province.addProperty("name", p[0]);
            JsonArray cities = new JsonArray();
            for (int i = 1; i < p.length; i++) {
                JsonObject city = new JsonObject();
                city.addProperty("name", p[i]);
                cities.add(city);
            }
            province.add("cityList", cities);
            provinces.add(province);
        }
        JsonObject o = new JsonObject();
        o.add("provinceCityList", provinces);
        return o;
    }

    /** RateManageRateBean {list}: the book's rates, newest first, optionally of one currencyId. */
    private static Object exchanges(Call c) {
        String currencyId = c.str("currencyId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : c.store().all(c.scope(), EXCHANGES)) {
            if (currencyId.isEmpty() || currencyId.equals(str(r, "currencyId"))) {
                JsonObject o = r.deepCopy();
                String[] cur = currencyById(str(r, "currencyId"));
                if (cur != null) {
                    o.addProperty("currencyName", cur[1]);
                    o.addProperty("code", cur[2]);
                }
                list.add(o);
            }
        }
        Collections.reverse(list);
        list.sort((a, b) -> day(str(b, "updateTime")).compareTo(day(str(a, "updateTime"))));
        return Store.page(list, 1, Math.max(1, list.size()), "list");
    }

    /**
     * CurrentRateBean {rate}: the latest stored rate of currencyId on or before today (1 for the
     * book's currency, 0 when none is stored).
     */
    private static Object currentRate(Call c) {
        String currencyId = c.str("currencyId");
        String today = day(Accounts.now());
        JsonObject latest = null;
        for (JsonObject r : c.store().all(c.scope(), EXCHANGES)) {
            String from = day(str(r, "updateTime"));
            if (currencyId.equals(str(r, "currencyId")) && from.compareTo(today) <= 0
                    && (latest == null || from.compareTo(day(str(latest, "updateTime"))) >= 0)) {
                latest = r;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("rate", currencyId.equals(bookCurrency(c.book())) ? 1
                : latest == null ? 0 : Double.parseDouble(str(latest, "rate")));
        return o;
    }

    /** A rate (> 0) of a foreign currency against the book's, valid from updateTime. */
    private static Object addExchange(Call c) {
        Book b = c.writableBook();
        String currencyId = c.str("currencyId");
        String[] cur = currencyById(currencyId);
        if (cur == null) {
            throw new Refusal("007701", "该币种不存在");
        }
        if (currencyId.equals(bookCurrency(b))) {
            throw new Refusal("007705", "该币种是公司本币");
        }
        double rate;
        try {
            rate = Double.parseDouble(c.str("rate"));
        } catch (NumberFormatException e) {
            rate = 0;
        }
        if (rate <= 0) {
            throw new Refusal("007043", "汇率必须大于0");
        }
        JsonObject o = new JsonObject();
        o.addProperty("currencyId", currencyId);
        o.addProperty("rate", c.str("rate"));
        o.addProperty("updateTime", c.has("updateTime") ? c.str("updateTime") : Accounts.now());
        JsonObject kept = c.store().create(c.scope(), EXCHANGES, o);
        // the store stamps updateTime; the rate's own date is what the app sent
        kept.addProperty("updateTime", str(o, "updateTime"));
        log(c, "新增汇率", cur[1] + " " + c.str("rate"));
        return new JsonObject();
    }

    private static Object deleteExchange(Call c) {
        c.writableBook();
        String id = c.id() != null ? c.id() : c.str("exchangeId");
        JsonObject r = c.store().get(c.scope(), EXCHANGES, id);
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "记录不存在或已删除");
        }
        c.store().delete(c.scope(), EXCHANGES, id);
        String[] cur = currencyById(str(r, "currencyId"));
        log(c, "删除汇率", (cur == null ? "" : cur[1]) + " " + str(r, "rate"));
        return new JsonObject();
    }

    // ---- preferences ----

    /** Decimal places of the book, as module "scale" codes quantity / price / amount read them. */
    private static JsonObject scale(Book b, String code) {
        JsonObject m = new JsonObject();
        m.addProperty("module", "scale");
        m.addProperty("code", code);
        int places = "quantity".equals(code) ? b.quantityPlaces : "price".equals(code) ? b.pricePlaces : b.amountPlaces;
        m.addProperty("value2", String.valueOf(places));
        return m;
    }

    private static String memoryKey(String module, String code) {
        return module + ":" + code;
    }

    private static JsonObject kept(Call c, String module, String code) {
        Book b = c.book();
        if ("scale".equals(module)) {
            return scale(b, code);
        }
        JsonObject all = c.store().single(c.scope(), MEMORY);
        JsonElement m = all == null ? null : all.get(memoryKey(module, code));
        if (m == null) {
            JsonObject empty = new JsonObject();
            empty.addProperty("module", module);
            empty.addProperty("code", code);
            return empty;
        }
        return m.getAsJsonObject().deepCopy();
    }

    /** SelfdomSettingBean {memory}: the setting kept for module + code (empty values when none). */
    private static Object memory(Call c) {
        JsonObject o = new JsonObject();
        o.add("memory", kept(c, c.str("module"), c.str("code")));
        return o;
    }

    /**
     * Keeps value / value1 / value2 of module + code. Module "scale" sets the book's decimal
     * places (value2: 0-4 for quantity, 2-4 for price and amount).
     */
    private static Object saveMemory(Call c) {
        Book b = c.writableBook();
        String module = c.str("module");
        String code = c.str("code");
        if (code.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "设置项不能为空");
        }
        if ("scale".equals(module)) {
            int places = c.intParam("value2", -1);
            int min = "quantity".equals(code) ? 0 : 2;
            if (places < min || places > 4) {
                throw new Refusal("007051", "小数位数只能是" + min + "到4位");
            }
            if ("quantity".equals(code)) {
                b.quantityPlaces = places;
            } else if ("price".equals(code)) {
                b.pricePlaces = places;
            } else if ("amount".equals(code)) {
                b.amountPlaces = places;
            } else {
                throw new Refusal(Refusal.BAD_REQUEST, "设置项不存在");
            }
            log(c, "修改小数位数", code + " " + places);
        } else {
            JsonObject m = kept(c, module, code);
            for (String f : new String[]{"value", "value1", "value2"}) {
                if (c.params().has(f)) {
                    m.add(f, c.params().get(f).deepCopy());
                }
            }
            JsonObject wrap = new JsonObject();
            wrap.add(memoryKey(module, code), m);
            c.store().mergeSingle(c.scope(), MEMORY, wrap);
            log(c, "修改个性化设置", module + "." + code);
        }
        JsonObject o = new JsonObject();
        o.add("memory", kept(c, module, code));
        return o;
    }

    /** The print-template settings each book has (module "template"), for WiFi and ("-bt") Bluetooth printers. */
    static final String[] TEMPLATE_CODES = {"inExStyle", "salePurStyle", "otherSalePurStyle", "stockTakingStyle",
            "inExStyle-bt", "salePurStyle-bt", "otherSalePurStyle-bt", "stockTakingStyle-bt"};

    /**
     * SelfdomSettingListBean {memoryList}: the settings of module (all kept ones when empty); for
     * "template" every print-template code, with an empty value until one is chosen.
     */
    private static Object memoryList(Call c) {
        c.book();
        String module = c.str("module");
        JsonArray list = new JsonArray();
        if ("template".equals(module)) {
            for (String code : TEMPLATE_CODES) {
                list.add(kept(c, module, code));
            }
        } else {
            JsonObject all = c.store().single(c.scope(), MEMORY);
            if (all != null) {
                for (Map.Entry<String, JsonElement> e : all.entrySet()) {
                    if (e.getValue().isJsonObject() && (module.isEmpty() || e.getKey().startsWith(module + ":"))) {
                        list.add(e.getValue());
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("memoryList", list);
        o.add("list", list);
        return o;
    }

    // ---- operation log ----

    /** The staff name of the signed-in user in the open book, else the nickname. */
    private static String writerName(Call c) {
        User u = c.user();
        Book b = c.optBook();
        if (b != null) {
            ensureMaster(c, b);
            for (JsonObject s : c.store().all("book:" + b.bookId, STAFF)) {
                if (u.uUserId.equals(str(s, "uuserId"))) {
                    return str(s, "userName");
                }
            }
        }
        return u.nickname;
    }

    private static void log(Call c, String operName, String description) {
        Book b = c.optBook();
        if (b == null) {
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("operName", operName);
        o.addProperty("description", description);
        o.addProperty("writerName", writerName(c));
        c.store().create("book:" + b.bookId, OPER_LOGS, o);
    }

    /** BizLogListBean {list, pageInfo}: newest first; operName / keyword narrow it. */
    private static Object operLogs(Call c) {
        String operName = c.str("operName");
        String keyword = c.str("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : c.store().all(c.scope(), OPER_LOGS)) {
            if ((operName.isEmpty() || str(r, "operName").contains(operName))
                    && (keyword.isEmpty() || str(r, "description").contains(keyword) || str(r, "writerName").contains(keyword))) {
                list.add(r);
            }
        }
        Collections.reverse(list);
        return Store.page(list, c.curPage(), Store.PAGE_SIZE, "list");
    }

    // ---- helpers ----

    private static String str(JsonObject o, String field) {
        if (o == null) {
            return "";
        }
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static List<String> split(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** The yyyy-MM-dd part of a date or time. */
    private static String day(String s) {
        return s.length() > 10 ? s.substring(0, 10) : s;
    }
}
