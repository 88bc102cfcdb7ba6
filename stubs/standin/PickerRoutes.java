/*
 * Stand-in backend for the app's server, which can't be had here.
 * The lists of the shared pickers (commonbiz pick screens) where the generic store's answer is not
 * the shape the picker reads. Everything is computed from what the store keeps for the open book:
 *  - /setting/category (subjectId, subjectName, subjectCate 3 income / 4 expense, pid "" for a top
 *    category, status "0" disabled): GET /setting/categorys/forSelect {categoryList} - the top
 *    categories of one subjectCate, each with its subList; a category is pickable (isLeaf "1")
 *    when it has no children. keyword matches a top or a sub category's name.
 *  - /setting/customer (customerId, customerName, customerType 1 customer / 2 vendor / 3 both,
 *    customerGroupIds "1,2", isCommon, status, contact, mobile, email, weiXin, remark) and the
 *    book's staff: GET /setting/payees/forSelect {list, customerList} - payeeType 1 customers, 2
 *    vendors, 4 (or only_staff) staff; filtered by keyword/customerName, contact, mobile, email,
 *    weiXin, remark (contained), customerGroupId, isCommon "1"; disabled ones only with showAll "1";
 *    none a member's data permissions keep from the member.
 *  - the book's staff: its members (users of the book) and the records kept under /setting/user:
 *    GET /setting/users/forSelect {userList}, canLogin "1" keeps those who may log in.
 *  - GET /setting/currencys: with scope "all" every currency the server knows (what GET
 *    /global/currencys answers, or the records kept under the global /global/currency); without
 *    it the open book's currencies (its base currency and the ones kept under /setting/exchange).
 *  - /common/account/list: cashAccount/otherAccount by the cashValid/arapValid bits of the
 *    accounts kept under /account/account.
 *  - GET /global/currencys: the records kept under the global /global/currency.
 * Only /setting/payees/forSelect is this file's own; the others are answered here only when the
 * module that keeps those records (setting, tally, start chain) has no handler for them.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class PickerRoutes {

    static final String CATEGORIES = "/setting/category";
    static final String CUSTOMERS = "/setting/customer";
    static final String STAFF = "/setting/user";
    static final String ACCOUNTS = "/account/account";
    static final String EXCHANGES = "/setting/exchange";
    /** Global scope: the currencies the server knows. */
    static final String CURRENCIES = "/global/currency";

    private PickerRoutes() {
    }

    static void install(StandInBackend b) {
        b.store().setIdField(CATEGORIES, "subjectId");
        b.store().setIdField(ACCOUNTS, "subjectId");
        b.on("GET", "/setting/payees/forSelect", PickerRoutes::payeesForSelect);
        fallback(b, "/setting/categorys/forSelect", PickerRoutes::categoriesForSelect);
        fallback(b, "/setting/users/forSelect", PickerRoutes::usersForSelect);
        fallback(b, "/setting/currencys", PickerRoutes::settingCurrencies);
        fallback(b, "/common/account/list", PickerRoutes::accountList);
        fallback(b, "/global/currencys", PickerRoutes::globalCurrencies);
    }

    /**
     * Registers a GET handler only when no module has one yet; a module that registers the path
     * later replaces it, so the module owning the records always answers.
     */
    private static void fallback(StandInBackend b, String path, Handler handler) {
        if (b.handler("GET", path) == null) {
            b.on("GET", path, handler);
        }
    }

    // ---- for tests ----

    /**
     * Adds a currency to the server's reference list (the global /global/currency records), which
     * no screen of the app creates.
     */
    public static void addCurrency(StandInBackend b, String currencyId, String name, String code, String symbol) {
        synchronized (b) {
            JsonObject o = new JsonObject();
            o.addProperty("currencyName", name);
            o.addProperty("code", code);
            o.addProperty("symbol", symbol);
            b.store().put("global", CURRENCIES, currencyId, o);
        }
    }

    // ---- categories ----

    private static Object categoriesForSelect(Call c) {
        String scope = c.scope();
        String cate = c.str("subjectCate");
        String keyword = c.str("keyword").trim();
        List<JsonObject> all = c.store().all(scope, CATEGORIES);
        List<JsonObject> tops = new ArrayList<>();
        for (JsonObject o : all) {
            if (isTop(o) && usable(o) && (cate.isEmpty() || cate.equals(str(o, "subjectCate")))) {
                JsonObject top = o.deepCopy();
                JsonArray subs = new JsonArray();
                boolean topMatches = keyword.isEmpty() || str(o, "subjectName").contains(keyword);
                int children = 0;
                for (JsonObject s : all) {
                    if (str(o, "subjectId").equals(str(s, "pid")) && usable(s)) {
                        children++;
                        if (topMatches || str(s, "subjectName").contains(keyword)) {
                            JsonObject sub = s.deepCopy();
                            sub.addProperty("isLeaf", "1");
                            sub.addProperty("pSubjectName", str(o, "subjectName"));
                            subs.add(sub);
                        }
                    }
                }
                if (!topMatches && subs.size() == 0) {
                    continue;
                }
                top.addProperty("isLeaf", children == 0 ? "1" : "0");
                top.add("subList", subs);
                tops.add(top);
            }
        }
        JsonObject page = Store.page(tops, c.curPage(), Store.PAGE_SIZE, "categoryList", "list");
        return page;
    }

    private static boolean isTop(JsonObject o) {
        String pid = str(o, "pid");
        return pid.isEmpty() || "0".equals(pid);
    }

    // ---- payees ----

    private static Object payeesForSelect(Call c) {
        String type = c.str("payeeType");
        List<JsonObject> result = new ArrayList<>();
        if ("4".equals(type) || "only_staff".equals(type)) {
            for (JsonObject s : staff(c)) {
                if (!matches(c, "keyword", str(s, "userName")) || !showable(c, s)) {
                    continue;
                }
                JsonObject p = new JsonObject();
                p.addProperty("payeeId", str(s, "userId"));
                p.addProperty("payeeName", str(s, "userName"));
                p.addProperty("customerType", "4");
                p.addProperty("mobile", str(s, "mobile"));
                p.addProperty("status", str(s, "status"));
                result.add(p);
            }
        } else {
            Set<String> hidden = SettingRoutes.hiddenFor(c, "2209");
            for (JsonObject o : c.store().all(c.scope(), CUSTOMERS)) {
                String customerType = str(o, "customerType");
                boolean ofType = type.isEmpty() || type.equals(customerType) || "3".equals(customerType);
                if (!ofType || hidden.contains(str(o, "customerId")) || !showable(c, o) || !inGroup(c, o)
                        || !matches(c, "keyword", str(o, "customerName"))
                        || !matches(c, "customerName", str(o, "customerName"))
                        || !matches(c, "contact", str(o, "contact"))
                        || !matches(c, "mobile", str(o, "mobile"))
                        || !matches(c, "email", str(o, "email"))
                        || !matches(c, "weiXin", str(o, "weiXin"))
                        || !matches(c, "remark", str(o, "remark"))) {
                    continue;
                }
                JsonObject p = o.deepCopy();
                p.addProperty("payeeId", str(o, "customerId"));
                p.addProperty("payeeName", str(o, "customerName"));
                result.add(p);
            }
        }
        return Store.page(result, c.curPage(), Store.PAGE_SIZE, "list", "customerList");
    }

    /** A text filter: passes when the param is empty or contained in the value. */
    private static boolean matches(Call c, String param, String value) {
        String want = c.str(param).trim();
        return want.isEmpty() || value.contains(want);
    }

    /** Disabled records (status "0") only when the search asks for all. */
    private static boolean showable(Call c, JsonObject o) {
        return usable(o) || "1".equals(c.str("showAll"));
    }

    private static boolean inGroup(Call c, JsonObject o) {
        if ("1".equals(c.str("isCommon")) && !"1".equals(str(o, "isCommon"))) {
            return false;
        }
        String group = c.str("customerGroupId");
        return group.isEmpty() || Arrays.asList(str(o, "customerGroupIds").split(",")).contains(group);
    }

    // ---- staff ----

    private static Object usersForSelect(Call c) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject s : staff(c)) {
            if (!usable(s) || ("1".equals(c.str("canLogin")) && "0".equals(str(s, "canLogin")))
                    || !matches(c, "keyword", str(s, "userName"))) {
                continue;
            }
            result.add(s);
        }
        return Store.page(result, c.curPage(), Store.PAGE_SIZE, "userList", "list");
    }

    /** The book's members, then the staff records kept for it, once per userId. */
    static List<JsonObject> staff(Call c) {
        Book b = c.book();
        Map<String, JsonObject> byId = new LinkedHashMap<>();
        for (String id : b.memberIds) {
            User u = c.accounts().users.get(id);
            if (u == null) {
                continue;
            }
            JsonObject s = new JsonObject();
            s.addProperty("userId", u.uUserId);
            s.addProperty("uuserId", u.uUserId);
            s.addProperty("userName", u.nickname == null || u.nickname.isEmpty() ? u.loginName() : u.nickname);
            s.addProperty("mobile", u.mobile);
            s.addProperty("email", u.email);
            s.addProperty("bookId", b.bookId);
            s.addProperty("isMaster", u.uUserId.equals(b.masterUUserId) ? "1" : "0");
            s.addProperty("canLogin", "1");
            s.addProperty("status", "1");
            byId.put(u.uUserId, s);
        }
        for (JsonObject o : c.store().all("book:" + b.bookId, STAFF)) {
            String id = str(o, "userId");
            if (!id.isEmpty() && !byId.containsKey(id)) {
                byId.put(id, o.deepCopy());
            }
        }
        return new ArrayList<>(byId.values());
    }

    // ---- accounts ----

    private static Object accountList(Call c) {
        int cashValid = c.intParam("cashValid", 0);
        int arapValid = c.intParam("arapValid", 0);
        JsonArray cash = new JsonArray();
        JsonArray other = new JsonArray();
        for (JsonObject a : c.store().all(c.scope(), ACCOUNTS)) {
            if ("0".equals(str(a, "isUse")) || !usable(a)) {
                continue;
            }
            int type = (int) num(a, "subjectType");
            if ((type & cashValid) != 0) {
                cash.add(a);
            } else if ((type & arapValid) != 0) {
                other.add(a);
            }
        }
        JsonObject result = new JsonObject();
        result.add("cashAccount", cash);
        result.add("otherAccount", other);
        return result;
    }

    // ---- currencies ----

    private static Object globalCurrencies(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject o : c.store().all("global", CURRENCIES)) {
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("currencyList", list);
        o.add("list", list);
        return o;
    }

    private static Object settingCurrencies(Call c) {
        JsonArray all = allCurrencies(c);
        JsonArray list;
        if ("all".equals(c.str("scope"))) {
            list = all;
        } else {
            Book b = c.book();
            List<String> ids = new ArrayList<>();
            JsonElement base = b.fields.get("currencyId");
            ids.add(base == null || base.isJsonNull() ? "1" : base.getAsString());
            for (JsonObject e : c.store().all("book:" + b.bookId, EXCHANGES)) {
                String id = str(e, "currencyId");
                if (!id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
            list = new JsonArray();
            for (String id : ids) {
                for (JsonElement e : all) {
                    if (id.equals(str(e.getAsJsonObject(), "currencyId"))) {
                        list.add(e);
                    }
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("currencyList", list);
        return o;
    }

    /** What GET /global/currencys answers. */
    private static JsonArray allCurrencies(Call c) {
        Handler global = c.backend().handler("GET", "/global/currencys");
        Object answer = global != null ? global.handle(c) : globalCurrencies(c);
        if (answer instanceof JsonObject && ((JsonObject) answer).get("currencyList") instanceof JsonArray) {
            return ((JsonObject) answer).getAsJsonArray("currencyList");
        }
        return new JsonArray();
    }

    // ---- helpers ----

    /** Not disabled (status "0"). */
    private static boolean usable(JsonObject o) {
        return !"0".equals(str(o, "status"));
    }

    static String str(JsonObject o, String field) {
        JsonElement e = o.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String field) {
        try {
            String s = str(o, field);
            return s.isEmpty() ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
