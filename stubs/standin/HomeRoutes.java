/*
 * Stand-in backend for the app's server, which can't be had here.
 * The Home tab's cards (module_tally HomeFragment), computed on every request from what the store
 * keeps for the open book:
 *  - GET /report/tally/cashflow: money into and out of the money accounts (types 1, 2, 4, 8) this
 *    month (monthTotal {inAmount, outAmount}) and overall (total {intAmount, outAmount}), by the
 *    entries and the money of sales and purchases (TallyRoutes.moneyMoves) as they move accounts
 *    (TallyViewRoutes.movesOf); a move between two money accounts is neither.
 *  - GET /report/tally/profit: this month's income (monthTotal.inAmount) and expense
 *    (monthTotal.outAmount), refunds taken off and write-offs counted, the month's amortization
 *    and depreciation in the expense and a disposal's gain or loss on its side: the dividend
 *    screen's profit items (TallyViewRoutes.profitItems).
 *  - GET /report/arap/recPayTotal: what is still open (dueAmount) of the receivables/payables
 *    kept in /tally/arap (arapType 1 receivable, 2 payable, 3 advance received, 4 advance paid):
 *    receiveTotal/paymentTotal {bookDueMamount, monthAmount, monthDueAmount, monthBackAmount},
 *    preRecDueAmount, prePayDueAmount, and per kind of party (/setting/customer customerType 1
 *    customer, 2 vendor, 3 both) the net still to come in (customerArDueAmount: receivables minus
 *    advances received of customers) and to go out (vendorApDueAmount: payables minus advances
 *    paid of vendors).
 *  - GET /tally/home: accountSummary {accountNum, pureTotalAmount}: the accounts and their net
 *    balance (assets minus liabilities; an account's kept "balance", else its opening balances
 *    plus the entries, read in the account's nature); haveAuditJournal "1" while
 *    an entry waits for approval (auditStatus "0"); recentJournal, the latest entry as one line;
 *    showUnTallyTip "1" when nothing has been recorded this month.
 *
 * Entries are the records of the tally collections below (scope "book:<bookId>"); an entry moves
 * money into its subjectDr account and out of its subjectCr account (accountId when the side is
 * not given), amount × rate in book currency, amount being the sum of exinItems[].amount when not
 * sent. Dates compare on the first 10 characters of tradeTime ("yyyy-MM-dd"). Accounts are
 * /account/account (subjectId, subjectType, accountBegs[].initBalance); an account the store does
 * not know counts as a money account.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeRoutes {

    /** Tally collections whose records move money between accounts, with their names. */
    private static final String[][] ENTRY_COLLECTIONS = {
            {"/tally/income", "收入"}, {"/tally/expense", "支出"}, {"/tally/refundIncome", "退收入"},
            {"/tally/refundExpense", "退支出"}, {"/tally/transfer", "转账"}, {"/tally/exchange", "换汇"},
            {"/tally/receive", "收欠款"}, {"/tally/payment", "还欠款"}, {"/tally/preReceive", "预收"},
            {"/tally/prePayment", "预付"}, {"/tally/borrow", "借入"}, {"/tally/lend", "借出"},
            {"/tally/receive/toExpense", "应收转坏账"}, {"/tally/payment/toIncome", "应付转收入"},
            {"/tally/preReceive/toIncome", "预收转收入"}, {"/tally/prePayment/toExpense", "预付转费用"},
            {"/tally/preReceive/refund", "预收退款"}, {"/tally/prePayment/refund", "预付退款"},
            {"/tally/capitalPlus", "增加股本"}, {"/tally/capitalMinus", "减少股本"}, {"/tally/dividend", "分红"},
            {"/tally/asset/buy", "购买资产"}};

    /** Account types that hold money. */
    private static final List<Integer> MONEY_TYPES = Arrays.asList(1, 2, 4, 8);
    /** Account types on the liability/equity side: a credit raises their balance. */
    private static final List<Integer> CREDIT_TYPES = Arrays.asList(256, 512, 1024, 8192, 16384, 32768);

    private HomeRoutes() {
    }

    static void install(StandInBackend b) {
        b.on("GET", "/report/tally/cashflow", HomeRoutes::cashFlow);
        b.on("GET", "/report/tally/profit", HomeRoutes::profit);
        b.on("GET", "/report/arap/recPayTotal", HomeRoutes::recPayTotal);
        b.on("GET", "/tally/home", HomeRoutes::home);
    }

    // ---- cards ----

    private static Object cashFlow(Call c) {
        String scope = "book:" + c.book().bookId;
        Map<String, JsonObject> accounts = accounts(c, scope);
        String month = thisMonth();
        double monthIn = 0;
        double monthOut = 0;
        double allIn = 0;
        double allOut = 0;
        for (JsonObject e : TallyRoutes.moneyMoves(c)) {
            double net = 0;
            for (TallyViewRoutes.Move m : TallyViewRoutes.movesOf(e)) {
                net += isMoney(accounts, m.accountId) ? m.local * m.sign : 0;
            }
            if (Math.abs(net) < 0.005) {
                continue;
            }
            double amount = Math.abs(net);
            boolean thisMonth = day(e).startsWith(month);
            if (net > 0) {
                allIn += amount;
                monthIn += thisMonth ? amount : 0;
            } else {
                allOut += amount;
                monthOut += thisMonth ? amount : 0;
            }
        }
        JsonObject monthTotal = new JsonObject();
        monthTotal.addProperty("inAmount", round(monthIn));
        monthTotal.addProperty("outAmount", round(monthOut));
        JsonObject total = new JsonObject();
        total.addProperty("intAmount", round(allIn));
        total.addProperty("outAmount", round(allOut));
        JsonObject o = new JsonObject();
        o.add("monthTotal", monthTotal);
        o.add("total", total);
        return o;
    }

    private static Object profit(Call c) {
        String month = thisMonth();
        double income = 0;
        double expense = 0;
        for (Object[] p : TallyViewRoutes.profitItems(c)) {
            if (((String) p[0]).startsWith(month)) {
                if ((Boolean) p[4]) {
                    income += (Double) p[1];
                } else {
                    expense -= (Double) p[1];
                }
            }
        }
        JsonObject monthTotal = new JsonObject();
        monthTotal.addProperty("inAmount", round(income));
        monthTotal.addProperty("outAmount", round(expense));
        JsonObject o = new JsonObject();
        o.add("monthTotal", monthTotal);
        return o;
    }

    private static Object recPayTotal(Call c) {
        String scope = "book:" + c.book().bookId;
        String month = thisMonth();
        Map<String, String> payeeKinds = payeeKinds(c, scope);
        double[][] rp = new double[5][4];
        double customerNet = 0;
        double vendorNet = 0;
        for (JsonObject a : c.store().all(scope, "/tally/arap")) {
            int type = (int) num(a, "arapType");
            if (type < 1 || type > 4) {
                continue;
            }
            double sign = has(a, "sign") ? num(a, "sign") : 1;
            double rate = has(a, "rate") ? num(a, "rate") : 1;
            double due = sign * num(a, "dueAmount") * rate;
            double amount = sign * num(a, "amount") * rate;
            rp[type][0] += due;
            if (day(a).startsWith(month)) {
                rp[type][1] += amount;
                rp[type][2] += due;
            }
            String kind = payeeKinds.get(str(a, "payeeId"));
            boolean customer = "1".equals(kind) || "3".equals(kind);
            boolean vendor = "2".equals(kind) || "3".equals(kind);
            if (customer && (type == 1 || type == 3)) {
                customerNet += type == 1 ? due : -due;
            }
            if (vendor && (type == 2 || type == 4)) {
                vendorNet += type == 2 ? due : -due;
            }
        }
        for (JsonObject log : c.store().all(scope, "/tally/arapLog")) {
            JsonObject arap = c.store().get(scope, "/tally/arap", str(log, "arapId"));
            if (arap != null && day(log).startsWith(month)) {
                int type = (int) num(arap, "arapType");
                if (type == 1 || type == 2) {
                    rp[type][3] += num(log, "amount") * (has(log, "rate") ? num(log, "rate") : 1);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.add("receiveTotal", rpTotal(rp[1]));
        o.add("paymentTotal", rpTotal(rp[2]));
        o.addProperty("preRecDueAmount", round(rp[3][0]));
        o.addProperty("prePayDueAmount", round(rp[4][0]));
        o.addProperty("customerArDueAmount", round(customerNet));
        o.addProperty("vendorApDueAmount", round(vendorNet));
        return o;
    }

    private static Object home(Call c) {
        String scope = "book:" + c.book().bookId;
        Map<String, JsonObject> accounts = accounts(c, scope);
        Map<String, Double> balances = new HashMap<>();
        for (Map.Entry<String, JsonObject> a : accounts.entrySet()) {
            double opening = 0;
            JsonArray begs = a.getValue().has("accountBegs") && a.getValue().get("accountBegs").isJsonArray()
                    ? a.getValue().getAsJsonArray("accountBegs") : null;
            if (begs != null) {
                for (JsonElement b : begs) {
                    if (b.isJsonObject()) {
                        opening += num(b.getAsJsonObject(), "initBalance");
                    }
                }
            }
            balances.put(a.getKey(), opening);
        }
        String month = thisMonth();
        boolean waitingAudit = false;
        boolean tallied = false;
        JsonObject latest = null;
        String latestName = "";
        for (String[] coll : ENTRY_COLLECTIONS) {
            for (JsonObject e : c.store().all(scope, coll[0])) {
                double amount = bookAmount(e);
                move(balances, accounts, debit(e), amount, true);
                move(balances, accounts, credit(e), amount, false);
                waitingAudit |= "0".equals(str(e, "auditStatus"));
                tallied |= day(e).startsWith(month);
                if (latest == null || str(e, "createTime").compareTo(str(latest, "createTime")) >= 0) {
                    latest = e;
                    latestName = coll[1];
                }
            }
        }
        double net = 0;
        for (Map.Entry<String, Double> b : balances.entrySet()) {
            JsonObject a = accounts.get(b.getKey());
            if (a != null) {
                // a balance the tally handlers keep up to date wins over the one summed here
                double balance = has(a, "balance") ? num(a, "balance") : b.getValue();
                net += CREDIT_TYPES.contains((int) num(a, "subjectType")) ? -balance : balance;
            }
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("accountNum", accounts.size());
        summary.addProperty("pureTotalAmount", round(net));
        JsonObject o = new JsonObject();
        o.add("accountSummary", summary);
        o.addProperty("haveAuditJournal", waitingAudit ? "1" : "0");
        o.addProperty("recentJournal", latest == null ? ""
                : "最近记账：" + day(latest) + " " + latestName + " " + fmt(bookAmount(latest)));
        o.addProperty("showUnTallyTip", tallied ? "0" : "1");
        return o;
    }

    // ---- reading the store ----

    /** Accounts by subjectId (or accountId). */
    private static Map<String, JsonObject> accounts(Call c, String scope) {
        Map<String, JsonObject> map = new HashMap<>();
        for (JsonObject a : c.store().all(scope, "/account/account")) {
            map.put(first(str(a, "subjectId"), str(a, "accountId")), a);
        }
        return map;
    }

    /** payeeId -> customerType of the kept parties: "1" customer, "2" vendor, "3" both. */
    private static Map<String, String> payeeKinds(Call c, String scope) {
        Map<String, String> kinds = new HashMap<>();
        for (JsonObject p : c.store().all(scope, "/setting/customer")) {
            kinds.put(first(str(p, "customerId"), str(p, "payeeId")), str(p, "customerType"));
        }
        return kinds;
    }

    private static boolean isMoney(Map<String, JsonObject> accounts, String accountId) {
        if (accountId.isEmpty()) {
            return false;
        }
        JsonObject a = accounts.get(accountId);
        return a == null || MONEY_TYPES.contains((int) num(a, "subjectType"));
    }

    private static void move(Map<String, Double> balances, Map<String, JsonObject> accounts, String accountId,
                             double amount, boolean debit) {
        if (accountId.isEmpty() || !accounts.containsKey(accountId)) {
            return;
        }
        boolean creditNature = CREDIT_TYPES.contains((int) num(accounts.get(accountId), "subjectType"));
        double signed = debit != creditNature ? amount : -amount;
        balances.put(accountId, balances.getOrDefault(accountId, 0d) + signed);
    }

    private static String debit(JsonObject e) {
        return first(str(e, "subjectDr"), str(e, "inAccountId"), str(e, "accountId"));
    }

    private static String credit(JsonObject e) {
        if (has(e, "subjectDr") || has(e, "subjectCr")) {
            return str(e, "subjectCr");
        }
        return str(e, "outAccountId");
    }

    private static double bookAmount(JsonObject e) {
        double amount;
        if (has(e, "amount")) {
            amount = num(e, "amount");
        } else {
            amount = 0;
            if (e.has("exinItems") && e.get("exinItems").isJsonArray()) {
                for (JsonElement it : e.getAsJsonArray("exinItems")) {
                    if (it.isJsonObject()) {
                        amount += num(it.getAsJsonObject(), "amount");
                    }
                }
            }
        }
        return amount * (has(e, "rate") ? num(e, "rate") : 1);
    }

    private static JsonObject rpTotal(double[] v) {
        JsonObject o = new JsonObject();
        o.addProperty("bookDueMamount", round(v[0]));
        o.addProperty("monthAmount", round(v[1]));
        o.addProperty("monthDueAmount", round(v[2]));
        o.addProperty("monthBackAmount", round(v[3]));
        return o;
    }

    // ---- values ----

    private static String thisMonth() {
        return new SimpleDateFormat("yyyy-MM").format(new Date());
    }

    private static String day(JsonObject o) {
        String t = str(o, "tradeTime");
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(JsonObject o, String key) {
        try {
            return has(o, key) ? Double.parseDouble(str(o, key).replace(",", "")) : 0;
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String first(String... values) {
        for (String v : values) {
            if (v != null && !v.isEmpty()) {
                return v;
            }
        }
        return "";
    }

    private static double round(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String fmt(double v) {
        return new BigDecimal(v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
