/*
 * Stand-in backend for the app's server, which can't be had here.
 * Packages and purchases (lib_pay_base): the plans and their details, the purchase pre-check, the
 * unpaid-order check, amounts, orders and their history, the pay requests, coupons, add-ons
 * (extra users / books / space, extra functions), the extension centre, a book's plan, the
 * expired-book screens (trial again, stopping users, stopping books) and the trial of a higher
 * version.
 *
 * It answers unpaid. Amounts are computed here from the plan prices (PLANS, EXT_*), never taken from
 * the app. An order it creates stays unpaid ("0") and is closed ("9") after ORDER_OPEN_HOURS; no
 * endpoint marks an order paid: the pay endpoints answer with the order info that Alipay's /
 * WeChat's SDK would need, which those SDKs can't complete here, and the "payStatus" the app sends
 * for a zero amount is ignored (no amount here is ever zero). So no request changes a book's
 * package, expiry or limits by paying. A trial is not granted by itself: /my/bookTry/tryAgain
 * only redeems a trial a test offered (offerTryAgain), /my/bookTry/tryHighVersion only one a test
 * offered (offerHighVersionTrial); otherwise both refuse.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PayRoutes {

    /** Orders of a user (plan orders and add-on orders), kept in the user's scope. */
    static final String ORDERS = "/my/order";
    /** Coupons of a user, kept in the user's scope. */
    static final String COUPONS = "/system/coupon";
    /** A higher-version trial a test offered to a book, kept in the book's scope. */
    static final String TRIAL_OFFER = "/my/bookTry/offer";

    /** How long an unpaid order can still be paid before it is closed. */
    public static final int ORDER_OPEN_HOURS = 24;
    /** Days the try-again trial adds. */
    public static final int TRY_AGAIN_DAYS = 3;

    public static final String STATUS_UNPAID = "0";
    public static final String STATUS_PAID = "1";
    public static final String STATUS_CLOSED = "9";

    public static final String ORDER_NEW = "1";
    public static final String ORDER_RENEW = "2";
    public static final String ORDER_CHANGE = "3";
    public static final String ORDER_EXT_SERVICE = "7";
    public static final String ORDER_EXT_FUNCTION = "8";

    /** The plans on sale: vip -> {planId, yearly price}. Limits come from Packages.edition(vip). */
    static final Map<Integer, Object[]> PLANS = new LinkedHashMap<>();
    /** Add-on services: packageCode -> {name, unit, yearly price per unit, comment}. */
    static final Map<String, Object[]> EXT_SERVICES = new LinkedHashMap<>();
    /** Add-on functions (package codes an edition may lack): code -> {name, yearly price, comment, module codes}. */
    static final Map<String, Object[]> EXT_FUNCTIONS = new LinkedHashMap<>();

    static {
        PLANS.put(Packages.VIP_BASIS, new Object[]{"102", 498.0});
        PLANS.put(Packages.VIP_STANDARD, new Object[]{"103", 998.0});
        PLANS.put(Packages.VIP_ULTIMATE, new Object[]{"104", 1998.0});
        EXT_SERVICES.put("EXT_USER", new Object[]{"增加用户", "人", 100.0, "套餐用户数不够时按人购买"});
        EXT_SERVICES.put("EXT_BOOK", new Object[]{"增加账套", "个", 200.0, "套餐账套数不够时按个购买"});
        EXT_SERVICES.put("EXT_SPACE", new Object[]{"增加空间", "GB", 50.0, "套餐空间不够时按GB购买"});
        EXT_FUNCTIONS.put(Packages.PACKAGE_SCM, new Object[]{"库存管理", 600.0, "采购、销售、出入库与库存", String.join(",", Packages.SCM_MODULES)});
        EXT_FUNCTIONS.put(Packages.PACKAGE_ASSET, new Object[]{"固定资产", 300.0, "固定资产登记、折旧与处置", ""});
    }

    private PayRoutes() {
    }

    static void install(StandInBackend b) {
        b.store().setIdField(COUPONS, "couponLogId");

        b.on("GET", "/my/order/plans", PayRoutes::plans);
        b.on("GET", "/global/planDetails", PayRoutes::planDetails);
        b.on("GET", "/my/order/toPayOrder", PayRoutes::toPayOrder);
        b.on("GET", "/my/book/joinList", PayRoutes::joinList);
        b.on("GET", "/my/order/preCheckBuy", PayRoutes::preCheckBuy);
        b.on("POST", "/my/order/amount", PayRoutes::amount);
        b.on("POST", "/my/order", PayRoutes::createOrder);
        b.on("GET", "/my/order/history", PayRoutes::history);
        b.on("GET", "/my/pay/alipay", PayRoutes::alipay);
        b.on("GET", "/my/pay/wxpay/mobile", PayRoutes::wxpay);
        b.on("GET", "/system/myCoupons", PayRoutes::myCoupons);

        b.on("GET", "/my/order/extPlans", PayRoutes::extPlans);
        b.on("POST", "/my/extOrder/amount", PayRoutes::extAmount);
        b.on("POST", "/my/extOrder", PayRoutes::createExtOrder);
        b.on("GET", "/corp/modules", PayRoutes::modules);
        b.on("PUT", "/corp/module/open", PayRoutes::openModule);
        b.on("GET", "/corp/boughtModules", PayRoutes::boughtModules);

        b.on("GET", "/my/bookPlan", PayRoutes::bookPlan);
        b.on("GET", "/my/bookTry/canTryAgain", PayRoutes::canTryAgain);
        b.on("PUT", "/my/bookTry/tryAgain", PayRoutes::tryAgain);
        b.on("PUT", "/my/bookTry/tryHighVersion", PayRoutes::tryHighVersion);
        b.on("GET", "/setting/userLoginDetail", PayRoutes::userLoginDetail);
        b.on("POST", "/setting/beforeBatchStopUsers", PayRoutes::beforeBatchStopUsers);
        b.on("PUT", "/setting/batchStopUsers", PayRoutes::batchStopUsers);
        b.on("GET", "/my/book/list", PayRoutes::bookList);
        b.on("PUT", "/my/book/batchStop", PayRoutes::batchStopBooks);
    }

    // ---- for tests ----

    /**
     * Offers the book's master another trial: /my/bookTry/canTryAgain answers "1" and
     * /my/bookTry/tryAgain then extends the book's expiry by TRY_AGAIN_DAYS, once.
     */
    public static void offerTryAgain(StandInBackend b, String bookId) {
        synchronized (b) {
            requireBook(b, bookId).showTryAgain = "1";
        }
    }

    /**
     * Offers a free book the trial of a higher version: /my/bookTry/tryHighVersion with this vip
     * then puts the book's modules on that edition for {@code days}, once.
     */
    public static void offerHighVersionTrial(StandInBackend b, String bookId, int vip, int days) {
        synchronized (b) {
            requireBook(b, bookId);
            JsonObject o = new JsonObject();
            o.addProperty("vip", vip);
            o.addProperty("days", days);
            b.store().mergeSingle("book:" + bookId, TRIAL_OFFER, o);
        }
    }

    /**
     * Gives the user a coupon worth {@code amount}, usable on an order of at least
     * {@code minAmount} (and always more than the coupon) until {@code validDays} from today.
     * Returns its couponLogId.
     */
    public static String addCoupon(StandInBackend b, String mobileOrEmail, String name, double amount,
                                   double minAmount, int validDays) {
        synchronized (b) {
            User u = requireUser(b, mobileOrEmail);
            JsonObject o = new JsonObject();
            o.addProperty("couponName", name);
            o.addProperty("couponAmount", amount);
            o.addProperty("minAmount", minAmount);
            o.addProperty("getTime", Accounts.dayFromToday(0));
            o.addProperty("endTime", Accounts.dayFromToday(validDays));
            o.addProperty("rule", minAmount > 0 ? "订单满" + fmt(minAmount) + "元可用" : "购买套餐可用");
            o.addProperty("used", "0");
            return b.store().create("user:" + u.uUserId, COUPONS, o).get("couponLogId").getAsString();
        }
    }

    /** The user's orders (plan and add-on), oldest first, as the order history lists them. */
    public static List<JsonObject> orders(StandInBackend b, String mobileOrEmail) {
        synchronized (b) {
            User u = requireUser(b, mobileOrEmail);
            List<JsonObject> list = b.store().all("user:" + u.uUserId, ORDERS);
            closeStale(list);
            return list;
        }
    }

    private static Book requireBook(StandInBackend b, String bookId) {
        Book book = b.book(bookId);
        if (book == null) {
            throw new IllegalArgumentException("no book " + bookId);
        }
        return book;
    }

    private static User requireUser(StandInBackend b, String mobileOrEmail) {
        User u = b.user(mobileOrEmail);
        if (u == null) {
            throw new IllegalArgumentException("no user " + mobileOrEmail);
        }
        return u;
    }

    // ---- helpers ----

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static Date parseDay(String day) {
        if (day == null || day.length() < 10) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(day.substring(0, 10));
        } catch (ParseException e) {
            return null;
        }
    }

    private static String today() {
        return Accounts.dayFromToday(0);
    }

    private static String addYears(String day, int years) {
        Calendar cal = Calendar.getInstance();
        Date d = parseDay(day);
        if (d != null) {
            cal.setTime(d);
        }
        cal.add(Calendar.YEAR, years);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** Whole days from today to {@code day}; negative once it is past. */
    private static int daysLeft(String day) {
        Date d = parseDay(day);
        Date t = parseDay(today());
        if (d == null || t == null) {
            return 0;
        }
        return (int) Math.round((d.getTime() - t.getTime()) / 86400000.0);
    }

    /** The book {@code bookId} names (the app's opCorpId is the bookId), or the open book when empty. */
    private static Book targetBook(Call c, String bookId) {
        User u = c.user();
        if (bookId == null || bookId.isEmpty() || "null".equals(bookId)) {
            return c.book();
        }
        Book b = c.accounts().books.get(bookId);
        if (b == null || !b.memberIds.contains(u.uUserId)) {
            throw new Refusal("008002", "此公司不是您的公司,您无法操作");
        }
        return b;
    }

    private static Book masterBook(Call c, Book b) {
        if (!c.user().uUserId.equals(b.masterUUserId)) {
            throw new Refusal("009020", "只有主管理员可以操作");
        }
        return b;
    }

    /** Unpaid orders older than ORDER_OPEN_HOURS are closed. */
    private static void closeStale(List<JsonObject> orders) {
        long limit = System.currentTimeMillis() - ORDER_OPEN_HOURS * 3600000L;
        for (JsonObject o : orders) {
            if (STATUS_UNPAID.equals(o.get("status").getAsString()) && o.get("createdAt").getAsLong() < limit) {
                o.addProperty("status", STATUS_CLOSED);
            }
        }
    }

    private static List<JsonObject> userOrders(Call c) {
        List<JsonObject> list = c.store().all("user:" + c.user().uUserId, ORDERS);
        closeStale(list);
        return list;
    }

    private static JsonObject userOrder(Call c, String orderId) {
        JsonObject o = c.store().get("user:" + c.user().uUserId, ORDERS, orderId);
        if (o == null) {
            throw new Refusal("009010", "订单不存在");
        }
        closeStale(Collections.singletonList(o));
        return o;
    }

    // ---- plans ----

    private static JsonObject planItem(int vip) {
        Object[] p = PLANS.get(vip);
        Packages.Edition e = Packages.edition(vip);
        JsonObject o = new JsonObject();
        o.addProperty("planId", (String) p[0]);
        o.addProperty("vip", vip);
        o.addProperty("vipName", e.name);
        o.addProperty("amount", (Double) p[1]);
        o.addProperty("monthNum", 12);
        o.addProperty("bookNum", e.bookNum);
        o.addProperty("userNum", e.userNum);
        o.addProperty("space", e.tallySpace / 1000);
        o.addProperty("promoContent", "");
        return o;
    }

    /** OrderPlansBean {plans}: the versions on sale with their yearly price and limits. */
    private static Object plans(Call c) {
        JsonArray plans = new JsonArray();
        for (Integer vip : PLANS.keySet()) {
            plans.add(planItem(vip));
        }
        JsonObject o = new JsonObject();
        o.add("plans", plans);
        return o;
    }

    private static JsonArray strings(String... values) {
        JsonArray a = new JsonArray();
        for (String v : values) {
            a.add(v);
        }
        return a;
    }

    private static JsonObject group(String name, JsonArray features) {
        JsonObject g = new JsonObject();
        g.addProperty("groupName", name);
        g.add("features", features);
        return g;
    }

    /** PlanDetailsBean {planDetailList, pageInfo}: each version's capacity and features. */
    private static Object planDetails(Call c) {
        JsonArray list = new JsonArray();
        for (Integer vip : PLANS.keySet()) {
            Packages.Edition e = Packages.edition(vip);
            JsonObject d = planItem(vip);
            d.remove("space");
            d.remove("promoContent");
            d.addProperty("spaceGb", e.tallySpace / 1000);
            d.addProperty("description", e.bookNum + "个账本 / " + e.userNum + "个用户 / " + fmt(e.tallySpace / 1000) + "GB空间");
            d.addProperty("remark", "");
            d.addProperty("exportNum", -1);
            d.addProperty("exportNumDesc", "不限");
            d.addProperty("service", "在线客服");
            JsonArray groups = new JsonArray();
            groups.add(group("记账", strings("日常收支记账", "往来账款管理", "多账户资金管理")));
            if (!e.notPackages.contains(Packages.PACKAGE_SCM)) {
                groups.add(group("进销存", strings("采购、销售管理", "库存管理")));
            }
            if (!e.notPackages.contains(Packages.PACKAGE_ASSET)) {
                groups.add(group("资产", strings("固定资产管理")));
            }
            groups.add(group("报表", strings("经营报表")));
            d.add("featureGroups", groups);
            list.add(d);
        }
        JsonObject o = new JsonObject();
        o.add("planDetailList", list);
        o.add("pageInfo", Store.pageInfo(1, list.size(), 1, list.size()));
        return o;
    }

    /** OrderBean {showToPayOrder, toPayOrderId, toPayExpireTime}: the user's newest open unpaid order. */
    private static Object toPayOrder(Call c) {
        JsonObject open = null;
        for (JsonObject o : userOrders(c)) {
            if (STATUS_UNPAID.equals(o.get("status").getAsString())) {
                open = o;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("showToPayOrder", open != null ? "1" : "0");
        if (open != null) {
            r.addProperty("toPayOrderId", open.get("orderId").getAsString());
            r.addProperty("toPayExpireTime", open.get("toPayExpireTime").getAsString());
        }
        return r;
    }

    /** OrderBean {joinBookList}: the books the user is in but does not own. */
    private static Object joinList(Call c) {
        User u = c.user();
        JsonArray list = new JsonArray();
        for (Book b : c.accounts().booksOf(u)) {
            if (!u.uUserId.equals(b.masterUUserId) && b.isEnabled()) {
                list.add(StartChainRoutes.bookInfo(c, b, u));
            }
        }
        JsonObject o = new JsonObject();
        o.add("joinBookList", list);
        return o;
    }

    private static int planVip(Call c) {
        int vip = c.intParam("vip", -1);
        if (c.has("planId")) {
            for (Map.Entry<Integer, Object[]> p : PLANS.entrySet()) {
                if (p.getValue()[0].equals(c.str("planId"))) {
                    vip = p.getKey();
                }
            }
        }
        if (!PLANS.containsKey(vip)) {
            throw new Refusal("009001", "请选择要购买的套餐版本");
        }
        return vip;
    }

    /** "1" new (a free book), "2" renew (same version), "3" change (a higher version). */
    private static String orderType(Book b, int vip) {
        if (b.bookVip == Packages.VIP_FREE) {
            return ORDER_NEW;
        }
        if (b.bookVip == vip) {
            return ORDER_RENEW;
        }
        if (b.bookVip < vip) {
            return ORDER_CHANGE;
        }
        throw new Refusal("009002", "当前套餐高于所选套餐，不能降级购买");
    }

    /** CurUserPlan of the book. */
    private static JsonObject curPlan(Book b) {
        JsonObject o = new JsonObject();
        o.addProperty("vip", b.bookVip);
        o.addProperty("expireTime", b.bookExpireTime);
        o.addProperty("planUserNum", b.bookUserNum);
        o.addProperty("planBookNum", b.bookNum);
        o.addProperty("planTallySpace", b.bookTallySpace);
        return o;
    }

    /** OrderBean {orderType, opCorpVip}: whether buying vip for the company is new, a renewal or a change. */
    private static Object preCheckBuy(Call c) {
        Book b = targetBook(c, c.str("forOpCorpId"));
        int vip = planVip(c);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", orderType(b, vip));
        o.add("opCorpVip", curPlan(b));
        return o;
    }

    /**
     * OrderBean.OrderMsg for buying the plan (planId or vip) for the company (forOpCorpId) for
     * buyNum years (1-3) with an optional coupon: amount = yearly price x years; a change deducts
     * what is left of the current paid plan (remainAmount); the coupon must be the user's, unused,
     * not expired and smaller than what is left to pay.
     */
    private static JsonObject price(Call c, Book b) {
        int vip = planVip(c);
        String type = orderType(b, vip);
        int years = c.intParam("buyNum", 1);
        if (years < 1 || years > 3) {
            throw new Refusal("009003", "购买年限为1至3年");
        }
        double amount = round2((Double) PLANS.get(vip)[1] * years);
        double remain = 0;
        String start = today();
        if (ORDER_RENEW.equals(type) && daysLeft(b.bookExpireTime) > 0) {
            start = b.bookExpireTime.substring(0, 10);
        } else if (ORDER_CHANGE.equals(type) && daysLeft(b.bookExpireTime) > 0 && PLANS.containsKey(b.bookVip)) {
            remain = round2((Double) PLANS.get(b.bookVip)[1] * daysLeft(b.bookExpireTime) / 365.0);
            remain = Math.min(remain, round2(amount / 2));
        }
        double couponAmount = 0;
        String couponLogId = "";
        if (c.has("couponLogId")) {
            JsonObject coupon = c.store().get("user:" + c.user().uUserId, COUPONS, c.str("couponLogId"));
            if (coupon == null || !"0".equals(coupon.get("used").getAsString()) || daysLeft(coupon.get("endTime").getAsString()) < 0) {
                throw new Refusal("009004", "优惠券不存在或已失效");
            }
            couponAmount = coupon.get("couponAmount").getAsDouble();
            if (amount - remain < coupon.get("minAmount").getAsDouble() || couponAmount >= amount - remain) {
                throw new Refusal("009005", "订单金额不满足优惠券使用条件");
            }
            couponLogId = c.str("couponLogId");
        }
        JsonObject m = new JsonObject();
        m.addProperty("orderType", type);
        m.addProperty("vip", vip);
        m.addProperty("planId", (String) PLANS.get(vip)[0]);
        m.addProperty("buyNum", years);
        m.addProperty("amount", amount);
        m.addProperty("remainAmount", remain);
        m.addProperty("couponAmount", couponAmount);
        m.addProperty("couponLogId", couponLogId);
        m.addProperty("dueAmount", round2(amount - remain - couponAmount));
        m.addProperty("startTime", start);
        m.addProperty("expireTime", addYears(start, years));
        m.addProperty("spaceAmount", Packages.edition(vip).tallySpace / 1000);
        m.addProperty("planItemId", PLANS.get(vip)[0] + "-" + years);
        m.addProperty("discount", 0);
        m.addProperty("tokenAmount", 0);
        m.addProperty("inviteAmount", 0);
        m.addProperty("orderInviteAmount", 0);
        m.addProperty("fee", 0);
        m.addProperty("present", "");
        return m;
    }

    /** OrderBean {orderMsg}. */
    private static Object amount(Call c) {
        Book b = targetBook(c, c.str("forOpCorpId"));
        JsonObject o = new JsonObject();
        o.add("orderMsg", price(c, b));
        return o;
    }

    private static JsonObject newOrder(Call c, Book b, String type, String desc, double amount, double dueAmount,
                                       String start, String expire) {
        JsonObject o = new JsonObject();
        long now = System.currentTimeMillis();
        o.addProperty("orderType", type);
        o.addProperty("orderDesc", desc);
        o.addProperty("forOpCorpId", b.bookId);
        o.addProperty("forName", b.name());
        o.addProperty("amount", amount);
        o.addProperty("dueAmount", dueAmount);
        o.addProperty("startTime", start);
        o.addProperty("expireTime", expire);
        o.addProperty("status", STATUS_UNPAID);
        o.addProperty("payType", c.str("payType"));
        o.addProperty("tradeTime", Accounts.now());
        o.addProperty("createdAt", now);
        o.addProperty("toPayExpireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(new Date(now + ORDER_OPEN_HOURS * 3600000L)));
        o.addProperty("fapiao", "0");
        o.addProperty("fapiaoStatus", "0");
        o.addProperty("remainAmount", 0);
        return o;
    }

    /** Creates the order, unpaid; OrderBean {orderId}. */
    private static Object createOrder(Call c) {
        Book b = targetBook(c, c.str("forOpCorpId"));
        JsonObject m = price(c, b);
        int vip = m.get("vip").getAsInt();
        int years = m.get("buyNum").getAsInt();
        JsonObject o = newOrder(c, b, m.get("orderType").getAsString(), Packages.edition(vip).name + " " + years + "年",
                m.get("amount").getAsDouble(), m.get("dueAmount").getAsDouble(),
                m.get("startTime").getAsString(), m.get("expireTime").getAsString());
        o.addProperty("vip", vip);
        o.addProperty("planId", m.get("planId").getAsString());
        o.addProperty("monthNum", years * 12);
        o.addProperty("couponLogId", m.get("couponLogId").getAsString());
        o.addProperty("couponAmount", m.get("couponAmount").getAsDouble());
        o.addProperty("deductAmount", m.get("remainAmount").getAsDouble());
        JsonObject kept = c.store().create("user:" + c.user().uUserId, ORDERS, o);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", kept.get("orderId").getAsString());
        return r;
    }

    /** OrderHistoryListBean {orderList, pageInfo}, newest first. */
    private static Object history(Call c) {
        List<JsonObject> list = userOrders(c);
        Collections.reverse(list);
        return Store.page(list, c.curPage(), Store.PAGE_SIZE, "orderList");
    }

    private static JsonObject payableOrder(Call c) {
        JsonObject o = userOrder(c, c.str("orderId"));
        String status = o.get("status").getAsString();
        if (STATUS_PAID.equals(status)) {
            throw new Refusal("009011", "订单已支付");
        }
        if (!STATUS_UNPAID.equals(status)) {
            throw new Refusal("009012", "订单已关闭，请重新下单");
        }
        return o;
    }

    /**
     * OrderBean {orderId, payStatus "0", orderInfo}: the order string the Alipay SDK would be handed.
     * It carries no merchant signature, so no payment can complete; the order stays unpaid.
     */
    private static Object alipay(Call c) {
        JsonObject o = payableOrder(c);
        String orderId = o.get("orderId").getAsString();
        JsonObject r = new JsonObject();
        r.addProperty("orderId", orderId);
        r.addProperty("payStatus", STATUS_UNPAID);
        r.addProperty("orderInfo", "method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + orderId
                + "&total_amount=" + o.get("dueAmount").getAsDouble()
                + "&subject=" + o.get("orderDesc").getAsString());
        return r;
    }

    /** WxOrderBean {orderInfoMap}: the PayReq fields, unsigned, so WeChat can't complete it either. */
    private static Object wxpay(Call c) {
        JsonObject o = payableOrder(c);
        JsonObject map = new JsonObject();
        map.addProperty("partnerid", "");
        map.addProperty("prepayid", "standin-" + o.get("orderId").getAsString());
        map.addProperty("packageValue", "Sign=WXPay");
        map.addProperty("noncestr", c.accounts().newSecret());
        map.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        map.addProperty("sign", "");
        JsonObject r = new JsonObject();
        r.add("orderInfoMap", map);
        return r;
    }

    /** CouponsBean {couponList, pageInfo}: isValid 1 the usable coupons, 0 the expired ones. */
    private static Object myCoupons(Call c) {
        boolean valid = c.intParam("isValid", 1) == 1;
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject o : c.store().all("user:" + c.user().uUserId, COUPONS)) {
            boolean usable = "0".equals(o.get("used").getAsString()) && daysLeft(o.get("endTime").getAsString()) >= 0;
            if (usable == valid) {
                list.add(o);
            }
        }
        return Store.page(list, c.curPage(), Store.PAGE_SIZE, "couponList");
    }

    // ---- add-ons and modules ----

    private static boolean hasPackage(Book b, String code) {
        return !b.notPackages.contains(code);
    }

    private static JsonObject extPlan(String code, String name, String unit, double price, String comment,
                                      String type, String funcs, Book b) {
        JsonObject o = new JsonObject();
        o.addProperty("packageCode", code);
        o.addProperty("packageName", name);
        o.addProperty("unit", unit);
        o.addProperty("price", price);
        o.addProperty("comment", comment);
        o.addProperty("type", type);
        o.addProperty("funcs", funcs);
        o.addProperty("vip", String.valueOf(b.bookVip));
        return o;
    }

    /**
     * ExOrderPlanDetail {expireTime, lastTime, list}: type 1 the services (extra users, books,
     * space), type 2 the functions the book's edition lacks.
     */
    private static Object extPlans(Call c) {
        Book b = targetBook(c, c.str("bookId"));
        JsonArray list = new JsonArray();
        if ("2".equals(c.str("type"))) {
            for (Map.Entry<String, Object[]> f : EXT_FUNCTIONS.entrySet()) {
                if (!hasPackage(b, f.getKey())) {
                    Object[] v = f.getValue();
                    list.add(extPlan(f.getKey(), (String) v[0], "年", (Double) v[1], (String) v[2], "2", (String) v[3], b));
                }
            }
        } else {
            for (Map.Entry<String, Object[]> s : EXT_SERVICES.entrySet()) {
                Object[] v = s.getValue();
                list.add(extPlan(s.getKey(), (String) v[0], (String) v[1], (Double) v[2], (String) v[3], "1", "", b));
            }
        }
        int left = daysLeft(b.bookExpireTime);
        JsonObject o = new JsonObject();
        o.addProperty("expireTime", b.bookExpireTime);
        o.addProperty("lastTime", left >= 0 ? left + "天" : "已过期");
        o.add("list", list);
        return o;
    }

    /**
     * Prices the add-on list [{packageCode, num}] from this stand-in's prices: {amount, type ("7"
     * services, "8" functions only), desc}. Functions the edition already has, or unknown codes,
     * are refused; a function counts once.
     */
    private static JsonObject extPrice(Call c, Book b) {
        JsonElement listEl = c.params().get("list");
        if (listEl == null || !listEl.isJsonArray() || listEl.getAsJsonArray().size() == 0) {
            throw new Refusal("009006", "请选择要购买的增值服务");
        }
        double amount = 0;
        boolean services = false;
        StringBuilder desc = new StringBuilder();
        for (JsonElement e : listEl.getAsJsonArray()) {
            JsonObject item = e.getAsJsonObject();
            String code = item.has("packageCode") ? item.get("packageCode").getAsString() : "";
            int num = item.has("num") ? item.get("num").getAsInt() : 0;
            String name;
            if (EXT_SERVICES.containsKey(code)) {
                if (num < 1) {
                    throw new Refusal("009007", "购买数量至少为1");
                }
                Object[] v = EXT_SERVICES.get(code);
                amount += (Double) v[2] * num;
                name = v[0] + "×" + num + v[1];
                services = true;
            } else if (EXT_FUNCTIONS.containsKey(code) && !hasPackage(b, code)) {
                Object[] v = EXT_FUNCTIONS.get(code);
                amount += (Double) v[1];
                name = (String) v[0];
            } else {
                throw new Refusal("009008", "所选增值服务不存在或无需购买");
            }
            desc.append(desc.length() == 0 ? "" : "、").append(name);
        }
        JsonObject r = new JsonObject();
        r.addProperty("amount", round2(amount));
        r.addProperty("type", services ? ORDER_EXT_SERVICE : ORDER_EXT_FUNCTION);
        r.addProperty("desc", desc.toString());
        return r;
    }

    /** CalculateAmountBean {orderType, amount, originalAmount, activityAmount, couponAmount}. */
    private static Object extAmount(Call c) {
        Book b = targetBook(c, c.str("opCorpId"));
        JsonObject p = extPrice(c, b);
        JsonObject o = new JsonObject();
        o.addProperty("orderType", p.get("type").getAsString());
        o.addProperty("amount", p.get("amount").getAsDouble());
        o.addProperty("originalAmount", p.get("amount").getAsDouble());
        o.addProperty("activityAmount", 0);
        o.addProperty("couponAmount", 0);
        return o;
    }

    /** Creates the add-on order, unpaid, running to the book's expiry; PayOrderBean {orderId}. */
    private static Object createExtOrder(Call c) {
        Book b = targetBook(c, c.str("opCorpId"));
        JsonObject p = extPrice(c, b);
        double amount = p.get("amount").getAsDouble();
        String expire = b.bookExpireTime == null ? today() : b.bookExpireTime;
        JsonObject o = newOrder(c, b, p.get("type").getAsString(), p.get("desc").getAsString(), amount, amount,
                today(), expire);
        o.addProperty("vip", b.bookVip);
        o.add("list", c.params().get("list").deepCopy());
        JsonObject kept = c.store().create("user:" + c.user().uUserId, ORDERS, o);
        JsonObject r = new JsonObject();
        r.addProperty("orderId", kept.get("orderId").getAsString());
        return r;
    }

    /**
     * ExpansionCenterBean {valueAddedServices}: the function packages; one the book's edition has
     * is bought and open, one it lacks is neither.
     */
    private static Object modules(Call c) {
        Book b = c.book();
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Object[]> f : EXT_FUNCTIONS.entrySet()) {
            String has = hasPackage(b, f.getKey()) ? "1" : "0";
            JsonObject o = new JsonObject();
            o.addProperty("icon", "");
            o.addProperty("module", f.getKey());
            o.addProperty("code", f.getKey());
            o.addProperty("packageCode", f.getKey());
            o.addProperty("packageName", (String) f.getValue()[0]);
            o.addProperty("comment", (String) f.getValue()[2]);
            o.addProperty("buy", has);
            o.addProperty("open", has);
            o.addProperty("developing", "0");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("valueAddedServices", list);
        return o;
    }

    /** Opens a bought module (the book's edition has it, so it is open already); others are refused. */
    private static Object openModule(Call c) {
        Book b = masterBook(c, c.writableBook());
        String code = c.str("code");
        if (!EXT_FUNCTIONS.containsKey(code) || !hasPackage(b, code)) {
            throw new Refusal("009009", "该功能尚未购买，请先购买");
        }
        return "";
    }

    /** CorpExtServiceInfo {list}: names of the function packages paid for by add-on orders of the company. */
    private static Object boughtModules(Call c) {
        Book b = targetBook(c, c.str("opCorpId"));
        JsonArray names = new JsonArray();
        for (JsonObject o : userOrders(c)) {
            if (STATUS_PAID.equals(o.get("status").getAsString()) && ORDER_EXT_FUNCTION.equals(o.get("orderType").getAsString())
                    && b.bookId.equals(o.get("forOpCorpId").getAsString())) {
                names.add(o.get("orderDesc").getAsString());
            }
        }
        JsonObject r = new JsonObject();
        r.add("list", names);
        return r;
    }

    // ---- the book's plan, expired books ----

    /** BookOrderInfoBean {bookPlan}: the book's version, limits, use and expiry. */
    private static Object bookPlan(Call c) {
        Book b = targetBook(c, c.str("bookId"));
        Accounts a = c.accounts();
        JsonObject p = new JsonObject();
        p.addProperty("opCorpId", b.bookId);
        p.addProperty("uuserId", b.masterUUserId);
        p.addProperty("updateTime", b.updateTime);
        p.addProperty("vip", b.bookVip);
        p.addProperty("userNum", b.bookUserNum);
        p.addProperty("bookNum", b.bookNum);
        p.addProperty("tallySpace", b.bookTallySpace);
        p.addProperty("realUserNum", b.memberIds.size());
        p.addProperty("realBookNum", a.enabledMastersBookCount(b.masterUUserId));
        p.addProperty("realTallySpace", b.realTallySpace);
        p.addProperty("expireTime", b.bookExpireTime);
        p.addProperty("planMonth", 12);
        p.addProperty("planStartTime", b.createTime);
        p.addProperty("funcs", "");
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
        JsonObject o = new JsonObject();
        o.add("bookPlan", p);
        return o;
    }

    /**
     * TryAgainBean {canTryAgain}: "0" the open book has not expired (enter it), "4" only its master
     * may ask, "1" a trial was offered (offerTryAgain), else "2" (ask the customer adviser).
     */
    private static Object canTryAgain(Call c) {
        Book b = c.book();
        String answer;
        if (!b.isExpired()) {
            answer = "0";
        } else if (!c.user().uUserId.equals(b.masterUUserId)) {
            answer = "4";
        } else if ("1".equals(b.showTryAgain)) {
            answer = "1";
        } else {
            answer = "2";
        }
        JsonObject o = new JsonObject();
        o.addProperty("canTryAgain", answer);
        return o;
    }

    /**
     * Redeems an offered trial: the open book runs TRY_AGAIN_DAYS more from today. Answers
     * {expireTime}, the new expiry (the home popup's BookJudgeBean reads it).
     */
    private static Object tryAgain(Call c) {
        Book b = masterBook(c, c.book());
        if (!"1".equals(b.showTryAgain)) {
            throw new Refusal("009030", "请联系您的客户顾问开通试用");
        }
        b.showTryAgain = "0";
        b.tryNum = String.valueOf(Integer.parseInt(b.tryNum) + 1);
        b.bookExpireTime = Accounts.dayFromToday(TRY_AGAIN_DAYS);
        b.updateTime = Accounts.now();
        JsonObject o = new JsonObject();
        o.addProperty("expireTime", b.bookExpireTime);
        return o;
    }

    /**
     * Redeems an offered higher-version trial for the open free book: its modules become those of
     * the offered edition (bookVip stays free, trialVip the edition) until the offer's days end.
     */
    private static Object tryHighVersion(Call c) {
        Book b = masterBook(c, c.book());
        String scope = "book:" + b.bookId;
        JsonObject offer = c.store().single(scope, TRIAL_OFFER);
        int vip = c.intParam("vip", -1);
        if (b.bookVip != Packages.VIP_FREE || offer == null || !offer.has("vip") || offer.get("vip").getAsInt() != vip) {
            throw new Refusal("009031", "暂不能开通此版本的试用，请联系您的客户顾问");
        }
        Packages.Edition e = Packages.edition(vip);
        b.notModules = new ArrayList<>(e.notModules);
        b.notPackages = new ArrayList<>(e.notPackages);
        b.trialVip = String.valueOf(vip);
        b.bookExpireTime = Accounts.dayFromToday(offer.get("days").getAsInt());
        b.updateTime = Accounts.now();
        // The offer is used up (single() hands out the kept record itself).
        offer.remove("vip");
        return "";
    }

    /**
     * LoginUserListBean {userNum, realUserNum, bookId, opCorpId, userLoginDetailList, pageInfo}:
     * the open book's users other than its master, each with the master's books the user is in.
     */
    private static Object userLoginDetail(Call c) {
        Book b = c.book();
        Accounts a = c.accounts();
        List<JsonObject> users = new ArrayList<>();
        for (String id : b.memberIds) {
            if (id.equals(b.masterUUserId)) {
                continue;
            }
            User u = a.users.get(id);
            if (u == null) {
                continue;
            }
            StringBuilder ids = new StringBuilder();
            StringBuilder names = new StringBuilder();
            for (Book other : a.mastersBooks(b.masterUUserId)) {
                if (other.memberIds.contains(id)) {
                    ids.append(ids.length() == 0 ? "" : ",").append(other.bookId);
                    names.append(names.length() == 0 ? "" : "、").append(other.name());
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", u.uUserId);
            o.addProperty("nickName", u.nickname);
            o.addProperty("mobile", u.mobile != null ? u.mobile : u.email);
            o.addProperty("canLoginCorpIds", ids.toString());
            o.addProperty("canLoginCorpNames", names.toString());
            o.addProperty("checked", false);
            users.add(o);
        }
        JsonObject o = Store.page(users, c.curPage(), Store.PAGE_SIZE, "userLoginDetailList");
        o.addProperty("userNum", b.bookUserNum);
        o.addProperty("realUserNum", b.memberIds.size());
        o.addProperty("bookId", b.bookId);
        o.addProperty("opCorpId", b.bookId);
        return o;
    }

    /** The users to stop [{userId, bookIds}], each a member (not the master) of the master's books named. */
    private static List<String[]> usersToStop(Call c) {
        Book open = masterBook(c, c.book());
        JsonElement el = c.params().get("users");
        if (el == null || !el.isJsonArray() || el.getAsJsonArray().size() == 0) {
            throw new Refusal("009021", "请至少选择一位员工");
        }
        List<String[]> list = new ArrayList<>();
        for (JsonElement e : el.getAsJsonArray()) {
            JsonObject u = e.getAsJsonObject();
            String userId = u.has("userId") ? u.get("userId").getAsString() : "";
            String bookIds = u.has("bookIds") && !u.get("bookIds").isJsonNull() ? u.get("bookIds").getAsString() : "";
            if (userId.equals(open.masterUUserId) || !open.memberIds.contains(userId)) {
                throw new Refusal("009022", "所选员工不在当前账本中");
            }
            for (String id : (bookIds.isEmpty() ? open.bookId : bookIds).split(",")) {
                Book b = c.accounts().books.get(id.trim());
                if (b == null || !open.masterUUserId.equals(b.masterUUserId)) {
                    throw new Refusal("008002", "此公司不是您的公司,您无法操作");
                }
                list.add(new String[]{userId, b.bookId});
            }
        }
        return list;
    }

    private static Object beforeBatchStopUsers(Call c) {
        usersToStop(c);
        return "";
    }

    /** Takes the users out of the books: they can no longer open them. */
    private static Object batchStopUsers(Call c) {
        for (String[] stop : usersToStop(c)) {
            Book b = c.accounts().books.get(stop[1]);
            b.memberIds.remove(stop[0]);
            b.memberDeniedFuncs.remove(stop[0]);
            for (Accounts.Session s : c.accounts().sessions.values()) {
                if (s.uUserId.equals(stop[0]) && b.bookId.equals(s.bookId)) {
                    s.bookId = null;
                }
            }
            User u = c.accounts().users.get(stop[0]);
            if (u != null && b.bookId.equals(u.defaultBookId)) {
                u.defaultBookId = null;
            }
        }
        return "";
    }

    /**
     * OtherBookListBean {bookList, bookNum, realBookNum, pageInfo}: the books the user owns (with
     * status, only those: "1" enabled, "2" stopped), the book limit and the enabled count.
     */
    private static Object bookList(Call c) {
        User u = c.user();
        Accounts a = c.accounts();
        List<JsonObject> list = new ArrayList<>();
        for (Book b : a.mastersBooks(u.uUserId)) {
            if (!c.has("status") || c.str("status").equals(b.status)) {
                list.add(StartChainRoutes.bookInfo(c, b, u));
            }
        }
        JsonObject o = Store.page(list, c.curPage(), Store.PAGE_SIZE, "bookList");
        o.addProperty("bookNum", a.bookLimit(u.uUserId));
        o.addProperty("realBookNum", a.enabledMastersBookCount(u.uUserId));
        return o;
    }

    /** Stops the listed books ("id1,id2") of the user's own. */
    private static Object batchStopBooks(Call c) {
        User u = c.user();
        List<Book> books = new ArrayList<>();
        for (String id : c.str("bookIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Book b = c.accounts().books.get(id.trim());
            if (b == null || !u.uUserId.equals(b.masterUUserId)) {
                throw new Refusal("008002", "此公司不是您的公司,您无法操作");
            }
            books.add(b);
        }
        if (books.isEmpty()) {
            throw new Refusal("009023", "请至少选择一个账套");
        }
        for (Book b : books) {
            b.status = Book.STATUS_STOPPED;
            b.updateTime = Accounts.now();
            c.accounts().closeBookEverywhere(b.bookId);
        }
        return "";
    }
}
