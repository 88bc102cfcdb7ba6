/*
 * Stand-in backend for the app's server, which can't be had here.
 * The reports of the Report tab (module_report), computed on every request from what the store
 * keeps for the open book; nothing is cached and no figure is fixed.
 *
 * Sources (the storage of the modules that write them):
 *  - tally entries: every entry of the book as the tally module lists them
 *    (TallyViewRoutes.allEntries: the kinds of TallyRoutes, /tally/income 202, /tally/expense 201,
 *    ..., and dividends, capital, openings, asset disposals and wage payments), with bizType,
 *    amount and rate (book currency = amount x rate), currencyId, subjectDr (the account debited)
 *    and subjectCr (the account credited); exinItems[] {categoryId, amount} or categoryId carry
 *    the category. Accounts move as the tally module moves them (TallyViewRoutes.movesOf, see
 *    accountMoves), and the profit is the dividend screen's (TallyViewRoutes.profitItems: income
 *    and expense entries, amortization, depreciation, disposal gains or losses, sales and their
 *    cost of goods, goods in or out without money, cost adjustments and wage tables). The money
 *    that sales and purchases paid or left open moves the accounts as well (TallyRoutes.moneyMoves,
 *    as the account list counts it).
 *  - fixed assets, spread expenses, stock and wages payable, valued as the tally module's account
 *    list values them.
 *  - receivables/payables (TallyRoutes, derived): /tally/arap {arapId, arapType 1 AR / 2 AP,
 *    accountId, payeeId, amount, dueAmount, sign, rate, journalId, bizType, tradeTime}.
 *  - accounts: /account/account (subjectId, subjectName, subjectType, accountBegs[]
 *    {currencyId, initBalance, rate}).
 *  - SCM documents (ScmRoutes): /scm/sale (302), /scm/saleRefund (303), /scm/purchase (304),
 *    /scm/purchaseRefund (305), /scm/otherStockOut (312), /scm/otherStockIn (313), with their
 *    lines in podoItemList[] {productId, price, quantity, amount, description}, and /scm/combine
 *    (308), /scm/split (309) with podoItemInList[] (into stock) and podoItemOutList[] (out of it);
 *    sales and purchases carry dueAmount (what stays unpaid).
 *  - names from /setting/category (subjectId, pid), /setting/customer (customerId),
 *    /setting/project, /setting/dept, /setting/user and /scm/product, unless the record carries
 *    the name itself.
 *
 * The money reports (balance sheet, account balances, profit, cash flow, project/dept/staff/
 * partner) use the tally module's records and the money of sales and purchases, as its account
 * list does; the business reports (rankings, line details, gross profit, product summaries,
 * stock in/out) use the SCM documents; the aging report uses both (the open receivables/payables
 * and the unpaid part of sales/purchases). Cost of goods is the average purchase price of the
 * product (purchases minus purchase returns).
 * Dates compare on the first 10 characters of tradeTime ("yyyy-MM-dd"); an empty dateFrom/dateTo
 * leaves that side open.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportRoutes {

    /** Account types that hold money; only they count in the cash flow. */
    private static final List<Integer> CASH_TYPES = Arrays.asList(1, 2, 4, 8);

    private static final String[] SALE_DOCS = {"/scm/sale", "/scm/saleRefund"};
    private static final String[] PURCHASE_DOCS = {"/scm/purchase", "/scm/purchaseRefund"};
    /** Where stock comes in: "path" reads podoItemList, "path#list" the named line list. */
    private static final String[] STOCK_IN_DOCS = {"/scm/purchase", "/scm/saleRefund", "/scm/otherStockIn",
            "/scm/combine#podoItemInList", "/scm/split#podoItemInList"};
    private static final String[] STOCK_OUT_DOCS = {"/scm/sale", "/scm/purchaseRefund", "/scm/otherStockOut",
            "/scm/combine#podoItemOutList", "/scm/split#podoItemOutList"};

    private ReportRoutes() {
    }

    static void install(StandInBackend b) {
        b.on("GET", "/report/balanceSheet", ReportRoutes::balanceSheet);
        b.on("GET", "/report/accountBalance", ReportRoutes::accountBalance);
        b.on("GET", "/report/araps", ReportRoutes::araps);

        b.on("GET", "/report/profit", ReportRoutes::profit);
        b.on("GET", "/report/profitByMonth", c -> profitByPeriod(c, false));
        b.on("GET", "/report/profitByQuarter", c -> profitByPeriod(c, true));
        b.on("GET", "/report/cashFlows", ReportRoutes::cashFlows);
        b.on("GET", "/report/cashFlowByMonth", c -> cashFlowByPeriod(c, false));
        b.on("GET", "/report/cashFlowByQuarter", c -> cashFlowByPeriod(c, true));

        for (String dim : new String[]{"project", "dept", "user", "payee"}) {
            b.on("GET", "/report/rp/" + dim + "/profit", c -> byDimension(c, dim, false));
            b.on("GET", "/report/rp/" + dim + "/cashFlow", c -> byDimension(c, dim, true));
        }
        b.on("GET", "/report/profit/details", c -> dimensionDetails(c, false));
        b.on("GET", "/report/cashFlow/details", c -> dimensionDetails(c, true));

        b.on("GET", "/report/analyse/products", c -> analyse(c, "product"));
        b.on("GET", "/report/analyse/customers", c -> analyse(c, "payee"));
        b.on("GET", "/report/analyse/staffs", c -> analyse(c, "staff"));

        b.on("GET", "/report/saleCollect/details", c -> details(c, SALE_DOCS));
        b.on("GET", "/report/purchaseCollect/details", c -> details(c, PURCHASE_DOCS));
        b.on("GET", "/report/stockProduct/summaryDetails", ReportRoutes::stockSummaryDetails);
        b.on("GET", "/report/saleCollect/products", c -> productSummary(c, SALE_DOCS, true));
        b.on("GET", "/report/purchaseCollect/products", c -> productSummary(c, PURCHASE_DOCS, true));
        b.on("GET", "/report/stockProduct/inSummary", c -> productSummary(c, STOCK_IN_DOCS, false));
        b.on("GET", "/report/stockProduct/outSummary", c -> productSummary(c, STOCK_OUT_DOCS, false));
        b.on("GET", "/report/saleCollect/grossProfits", ReportRoutes::grossProfits);
    }

    // =====================================================================================
    // Tally entries
    // =====================================================================================

    /** The names the app gives the tally kinds (LocalModelUtil.bizTypeNameMap). */
    private static final Map<String, String> KIND_NAMES = new HashMap<>();

    static {
        String[] names = {"207", "转账", "208", "收回欠款", "209", "偿还欠款", "212", "预收款", "213", "预付款",
                "214", "借入款", "215", "借出款", "224", "预收退回", "225", "预付收回", "233", "汇兑", "401", "购置固定资产",
                "204", "摊销", "230", "分红", "231", "增股", "232", "减股", "402", "固定资产折旧", "403", "处置资产",
                "405", "工资发放", "302", "销售出货", "303", "销售退货", "304", "采购进货", "305", "采购退货",
                "306", "成本结转", "307", "调整入库成本", "312", "其他出库", "313", "其他入库", "404", "工资计提"};
        for (int i = 0; i < names.length; i += 2) {
            KIND_NAMES.put(names[i], names[i + 1]);
        }
    }

    private static String kindName(String bizType) {
        String name = KIND_NAMES.get(bizType);
        return name == null ? "其他" : name;
    }

    /** Receivables/payables as the tally module derives them, keyed by arapId. */
    private static final String ARAPS = "/tally/arap";

    /** Account types whose balance rises with a credit (as the tally module reads them). */
    private static final List<Integer> CREDIT_NATURE = Arrays.asList(256, 512, 1024, 8192, 16384, 32768);

    /**
     * One tally entry, or one other item of the profit (a month's amortization or depreciation, a
     * disposal), as the reports see it; amounts in book currency (amount x rate).
     */
    private static final class Entry {
        JsonObject record;
        String bizType;
        /** true for income and its refund; false for expense and its refund; null otherwise. */
        Boolean income;
        /** 1, or -1 for a refund. */
        int sign = 1;
        double amount;
        /** Account debited (money going into it, as TallyViewRoutes.movesOf moves it), or "". */
        String dr = "";
        /** Account credited (money coming out of it), or "". */
        String cr = "";
        String day;
        /** (categoryId, amount, categoryName as the entry carries it) per line. */
        List<Object[]> items = new ArrayList<>();
    }

    /** Every entry of the open book with the money of its sales and purchases (TallyRoutes.moneyMoves). */
    private static List<Entry> entries(Call c) {
        List<Entry> list = new ArrayList<>();
        for (JsonObject o : TallyRoutes.moneyMoves(c)) {
            list.add(entry(o));
        }
        return list;
    }

    /**
     * The items of the profit as the dividend screen counts them (TallyViewRoutes.profitItems):
     * income and expense entries, each month's amortization of a spread expense (under its
     * categories) and depreciation of an asset, and what disposals got over or under the net value.
     */
    private static List<Entry> profitEntries(Call c) {
        List<Entry> list = new ArrayList<>();
        for (Object[] p : TallyViewRoutes.profitItems(c)) {
            Entry e = entry((JsonObject) p[2]);
            double profit = (Double) p[1];
            e.day = (String) p[0];
            if ("204".equals(p[3])) {
                // the month's share of the spread expense, under its categories
                for (Object[] it : e.items) {
                    it[1] = -profit * (Double) it[1] / e.amount;
                    it[2] = first((String) it[2], kindName("204"));
                }
            } else if (e.income == null) {
                // a month's depreciation, a disposal: one line of its kind
                e.items.clear();
                e.items.add(new Object[]{"biz" + p[3], Math.abs(profit), kindName((String) p[3])});
            }
            e.bizType = (String) p[3];
            e.income = (Boolean) p[4];
            e.sign = 1;
            e.amount = (e.income ? 1 : -1) * profit;
            if (e.amount < 0) {
                // a refund takes off its side
                e.sign = -1;
                e.amount = -e.amount;
            }
            list.add(e);
        }
        return list;
    }

    private static Entry entry(JsonObject o) {
        Entry e = new Entry();
        e.record = o;
        e.bizType = str(o, "bizType");
        int[] sides = TallyViewRoutes.profitSides(o);
        e.income = sides[0] != 0 ? Boolean.TRUE : sides[1] != 0 ? Boolean.FALSE : null;
        e.sign = sides[0] + sides[1] < 0 ? -1 : 1;
        e.day = day(o);
        double rate = rate(o);
        JsonArray items = array(o, "exinItems");
        double itemSum = 0;
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    JsonObject line = it.getAsJsonObject();
                    double a = num(line, "amount") * rate;
                    itemSum += a;
                    e.items.add(new Object[]{str(line, "categoryId", "subjectId"), a,
                            first(str(line, "categoryName", "subjectName"), str(o, "categoryName"))});
                }
            }
        }
        e.amount = has(o, "amount") ? num(o, "amount") * rate : itemSum;
        if (e.items.isEmpty()) {
            e.items.add(new Object[]{str(o, "categoryId"), e.amount, str(o, "categoryName")});
        }
        for (TallyViewRoutes.Move m : TallyViewRoutes.movesOf(o)) {
            if (m.sign > 0) {
                e.dr = m.accountId;
            } else {
                e.cr = m.accountId;
            }
        }
        return e;
    }

    private static double rate(JsonObject o) {
        double r = num(o, "rate");
        return r > 0 ? r : 1;
    }

    private static boolean inRange(String day, String from, String to) {
        if (!from.isEmpty() && (day.isEmpty() || day.compareTo(from) < 0)) {
            return false;
        }
        return to.isEmpty() || (!day.isEmpty() && day.compareTo(to) <= 0);
    }

    /** The filters the report screens and their search forms send, on an entry or document. */
    private static boolean matches(Call c, JsonObject o) {
        for (String k : new String[]{"payeeId", "projectId", "deptId", "userId", "warehouseId"}) {
            if (c.has(k) && !c.str(k).equals(str(o, k))) {
                return false;
            }
        }
        if (c.has("accountId") && !c.str("accountId").equals(str(o, "accountId"))
                && !c.str("accountId").equals(str(o, "subjectDr")) && !c.str("accountId").equals(str(o, "subjectCr"))) {
            return false;
        }
        if (c.has("remark") && !str(o, "remark").contains(c.str("remark"))) {
            return false;
        }
        if (c.has("journalNo") && !str(o, "journalNo", "podoNo").contains(c.str("journalNo"))) {
            return false;
        }
        return true;
    }

    private static boolean entryMatches(Call c, Entry e) {
        if (!matches(c, e.record)) {
            return false;
        }
        if (c.has("categoryId")) {
            for (Object[] it : e.items) {
                if (c.str("categoryId").equals(it[0])) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    // =====================================================================================
    // Balance sheet, account balances
    // =====================================================================================

    /**
     * Account id -> {opening, debits, credits} up to dateTo, the way the tally module moves
     * accounts (TallyViewRoutes.movesOf: + on subjectDr, - on subjectCr, an exchange between the
     * currencies of its one account, a disposal's proceeds); an entry without money sides moves
     * the accounts of the items it settles, and an account or payee change books the moved item on
     * its new account. With a currency asked for, only that currency's openings and moves count, in
     * that currency; else everything in book currency.
     */
    private static Map<String, double[]> accountMoves(Call c, String scope, Map<String, JsonObject> accounts, String dateTo) {
        String currencyId = c.str("currencyId");
        Map<String, double[]> moves = new LinkedHashMap<>();
        for (Map.Entry<String, JsonObject> a : accounts.entrySet()) {
            double opening = 0;
            JsonArray begs = array(a.getValue(), "accountBegs");
            if (begs != null) {
                for (JsonElement b : begs) {
                    if (!b.isJsonObject()) {
                        continue;
                    }
                    JsonObject beg = b.getAsJsonObject();
                    String cur = first(str(beg, "currencyId"), "1");
                    if (currencyId.isEmpty()) {
                        opening += num(beg, "initBalance") * ("1".equals(cur) ? 1 : rate(beg));
                    } else if (currencyId.equals(cur)) {
                        opening += num(beg, "initBalance");
                    }
                }
            } else {
                opening = num(a.getValue(), "initBalance");
            }
            moves.put(a.getKey(), new double[]{opening, 0, 0});
        }
        Map<String, JsonObject> araps = index(c, scope, ARAPS, "arapId");
        for (Entry e : entries(c)) {
            if (!inRange(e.day, "", dateTo)) {
                continue;
            }
            for (TallyViewRoutes.Move m : TallyViewRoutes.movesOf(e.record)) {
                if (!m.accountId.isEmpty() && (currencyId.isEmpty() || currencyId.equals(m.currencyId))) {
                    slot(moves, m.accountId)[m.sign > 0 ? 1 : 2] += currencyId.isEmpty() ? m.local : m.amount;
                }
            }
            String cur = first(str(e.record, "currencyId"), "1");
            if (!currencyId.isEmpty() && !currencyId.equals(cur)) {
                continue;
            }
            if (e.dr.isEmpty() && e.cr.isEmpty()) {
                for (JsonObject s : settledItems(e.record)) {
                    JsonObject a = araps.get(str(s, "arapId"));
                    if (a != null) {
                        debit(moves, str(a, "accountId"), -num(s, "amount") * (currencyId.isEmpty() ? rate(a) : 1)
                                * nature((int) num(a, "arapType")) * num(a, "sign"));
                    }
                }
            }
            if ("210".equals(e.bizType) || "211".equals(e.bizType)) {
                JsonObject moved = araps.get(str(e.record, "journalId"));
                if (moved != null) {
                    debit(moves, str(moved, "accountId"), num(moved, "amount") * (currencyId.isEmpty() ? rate(moved) : 1)
                            * nature((int) num(moved, "arapType")) * num(moved, "sign"));
                }
            }
        }
        return moves;
    }

    /** The items an entry settles: araps[], arapDrs[] and arapCrs[] {arapId, amount}. */
    private static List<JsonObject> settledItems(JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        for (String key : new String[]{"araps", "arapDrs", "arapCrs"}) {
            JsonArray a = array(r, key);
            if (a != null) {
                for (JsonElement el : a) {
                    if (el.isJsonObject()) {
                        list.add(el.getAsJsonObject());
                    }
                }
            }
        }
        return list;
    }

    /** 1 for receivables and advances paid (debit nature), -1 for payables and advances received. */
    private static int nature(int arapType) {
        return arapType == 1 || arapType == 4 ? 1 : -1;
    }

    private static void debit(Map<String, double[]> moves, String account, double amount) {
        if (account.isEmpty()) {
            return;
        }
        if (amount >= 0) {
            slot(moves, account)[1] += amount;
        } else {
            slot(moves, account)[2] -= amount;
        }
    }

    private static double[] slot(Map<String, double[]> moves, String account) {
        double[] s = moves.get(account);
        if (s == null) {
            s = new double[3];
            moves.put(account, s);
        }
        return s;
    }

    private static int accountType(Map<String, JsonObject> accounts, String accountId) {
        JsonObject a = accounts.get(accountId);
        return a == null ? 1 : (int) num(a, "subjectType");
    }

    /** Into the account and out of it, read in the account's nature (a credit raises a payable). */
    private static double[] inOut(int type, double[] v) {
        return CREDIT_NATURE.contains(type) ? new double[]{v[2], v[1]} : new double[]{v[1], v[2]};
    }

    /**
     * GET /report/balanceSheet {dateTo}: {balanceSheet: {_1 ... _32768}}, each account type's
     * balance in its nature on dateTo (today when absent), with the fixed assets and the expenses
     * left to amortize valued as the account list values them (TallyViewRoutes.assetNetTotal,
     * deferredRemainTotal), the stock at its value (ScmRoutes.stockValue) and the wages payable at
     * what is owed (TallyViewRoutes.payrollDueTotal), all on dateTo; the undistributed profit is
     * the dividend screen's up to dateTo (TallyViewRoutes.profitFigures: opening profit and profit
     * less dividends) and the owner's capital the rest of the net assets: the opening balances and
     * the capital put in or taken out.
     */
    private static Object balanceSheet(Call c) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        String dateTo = c.str("dateTo");
        Map<Integer, Double> byType = new HashMap<>();
        for (Map.Entry<String, double[]> m : accountMoves(c, scope, accounts, dateTo).entrySet()) {
            int type = accountType(accounts, m.getKey());
            double[] v = m.getValue();
            double[] io = inOut(type, v);
            byType.put(type, round(byType.getOrDefault(type, 0d) + v[0] + io[0] - io[1]));
        }
        byType.put(32, round(byType.getOrDefault(32, 0d) + TallyViewRoutes.assetNetTotal(c, dateTo)));
        byType.put(4096, round(byType.getOrDefault(4096, 0d) + TallyViewRoutes.deferredRemainTotal(c, dateTo)));
        byType.put(2048, ScmRoutes.stockValue(c, dateTo));
        byType.put(32768, TallyViewRoutes.payrollDueTotal(c, dateTo));
        double net = 0;
        for (Map.Entry<Integer, Double> t : byType.entrySet()) {
            net += CREDIT_NATURE.contains(t.getKey()) ? -t.getValue() : t.getValue();
        }
        double profit = TallyViewRoutes.profitFigures(c, "", dateTo)[3];
        byType.put(8192, round(net - profit));
        byType.put(16384, profit);
        JsonObject sheet = new JsonObject();
        for (int t = 1; t <= 32768; t *= 2) {
            sheet.addProperty("_" + t, byType.getOrDefault(t, 0d));
        }
        JsonObject result = new JsonObject();
        result.add("balanceSheet", sheet);
        return result;
    }

    /**
     * GET /report/accountBalance {currencyId, dateTo}: {accountBalance: [...]}, every account that
     * holds the currency, with inAmount (opening + what came in) and outAmount in its nature.
     */
    private static Object accountBalance(Call c) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        JsonArray list = new JsonArray();
        String currencyId = c.str("currencyId");
        for (Map.Entry<String, double[]> m : accountMoves(c, scope, accounts, c.str("dateTo")).entrySet()) {
            JsonObject a = accounts.get(m.getKey());
            if (a == null) {
                continue;
            }
            if (!currencyId.isEmpty() && !holdsCurrency(a, currencyId)) {
                continue;
            }
            int type = (int) num(a, "subjectType");
            double[] v = m.getValue();
            double[] io = inOut(type, v);
            JsonObject row = new JsonObject();
            row.addProperty("subjectId", m.getKey());
            row.addProperty("subjectName", str(a, "subjectName", "accountName"));
            row.addProperty("subjectType", type);
            row.addProperty("inAmount", round(v[0] + io[0]));
            row.addProperty("outAmount", round(io[1]));
            list.add(row);
        }
        JsonObject result = new JsonObject();
        result.add("accountBalance", list);
        return result;
    }

    private static boolean holdsCurrency(JsonObject account, String currencyId) {
        JsonArray begs = array(account, "accountBegs");
        if (begs == null || begs.size() == 0) {
            return true;
        }
        for (JsonElement b : begs) {
            if (b.isJsonObject() && currencyId.equals(first(str(b.getAsJsonObject(), "currencyId"), "1"))) {
                return true;
            }
        }
        return false;
    }

    // =====================================================================================
    // Aging
    // =====================================================================================

    /**
     * GET /report/araps {arapType 1 receivable / 2 payable, ageFrom, ageTo, filters}: the open items
     * (the tally module's receivables/payables with something still due, and the unpaid part of
     * sales or purchases) with their age in days, oldest first, and the totals.
     */
    private static Object araps(Call c) {
        String scope = scope(c);
        boolean receivable = !"2".equals(c.str("arapType"));
        String arapType = receivable ? "1" : "2";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : c.store().all(scope, ARAPS)) {
            if (!arapType.equals(str(a, "arapType")) || num(a, "sign") < 0 || !matches(c, a)) {
                continue;
            }
            rows.add(arapRow(c, scope, a, first(str(a, "bizType"), "202"), str(a, "journalId"),
                    str(a, "bizId", "journalId"), num(a, "amount"), num(a, "dueAmount")));
        }
        String collection = receivable ? "/scm/sale" : "/scm/purchase";
        for (JsonObject d : c.store().all(scope, collection)) {
            if (!matches(c, d)) {
                continue;
            }
            double amount = num(d, "amount");
            double due = has(d, "dueAmount") ? num(d, "dueAmount") : amount - num(d, "paidAmount");
            rows.add(arapRow(c, scope, d, receivable ? "302" : "304", str(d, "journalId", "podoId"),
                    str(d, "podoId"), amount, due));
        }
        List<JsonObject> kept = new ArrayList<>();
        double amountTotal = 0;
        double dueTotal = 0;
        for (JsonObject r : rows) {
            int age = (int) num(r, "age");
            if (num(r, "dueAmount") <= 0
                    || (c.has("ageFrom") && age < c.intParam("ageFrom", 0))
                    || (c.has("ageTo") && age > c.intParam("ageTo", Integer.MAX_VALUE))
                    || !inRange(day(r), c.str("dateFrom"), c.str("dateTo"))) {
                continue;
            }
            kept.add(r);
            amountTotal += num(r, "amount");
            dueTotal += num(r, "dueAmount");
        }
        kept.sort(Comparator.comparing(ReportRoutes::day));
        JsonObject result = Store.page(kept, c.curPage(), Store.PAGE_SIZE, "araps");
        JsonObject total = new JsonObject();
        total.addProperty("amount", round(amountTotal));
        total.addProperty("dueAmount", round(dueTotal));
        result.add("total", total);
        return result;
    }

    private static JsonObject arapRow(Call c, String scope, JsonObject o, String bizType, String journalId,
                                      String bizId, double amount, double due) {
        JsonObject r = new JsonObject();
        r.addProperty("journalId", journalId);
        r.addProperty("bizId", bizId);
        r.addProperty("bizType", bizType);
        r.addProperty("tradeTime", dateTime(o));
        r.addProperty("payeeId", str(o, "payeeId"));
        r.addProperty("payeeName", payeeName(c, scope, o));
        r.addProperty("remark", str(o, "remark"));
        r.addProperty("amount", round(amount));
        r.addProperty("dueAmount", round(due));
        r.addProperty("age", ageDays(day(o)));
        return r;
    }

    private static int ageDays(String day) {
        if (day.isEmpty()) {
            return 0;
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            Date d = f.parse(day);
            Date today = f.parse(f.format(new Date()));
            return (int) Math.max(0, (today.getTime() - d.getTime()) / (24L * 3600 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    // =====================================================================================
    // Profit, cash flow
    // =====================================================================================

    /** GET /report/profit {dateFrom, dateTo, filters}: income and expense by category. */
    private static Object profit(Call c) {
        String scope = scope(c);
        CategoryTree income = new CategoryTree(c, scope);
        CategoryTree expense = new CategoryTree(c, scope);
        for (Entry e : profitEntries(c)) {
            if (e.income == null || !inRange(e.day, c.str("dateFrom"), c.str("dateTo")) || !entryMatches(c, e)) {
                continue;
            }
            for (Object[] it : e.items) {
                (e.income ? income : expense).add((String) it[0], (String) it[2], e.sign * (Double) it[1]);
            }
        }
        JsonObject result = new JsonObject();
        result.add("incomeList", income.toJson("categoryName", "categoryId", null));
        result.add("expenseList", expense.toJson("categoryName", "categoryId", null));
        result.addProperty("incomeTotal", round(income.total));
        result.addProperty("expenseTotal", round(expense.total));
        result.addProperty("profit", round(income.total - expense.total));
        result.add("pageInfo", Store.pageInfo(1, 0, 1, 0));
        return result;
    }

    /** GET /report/profitByMonth|ByQuarter {year}: {incomeTotal, expenseTotal} per period. */
    private static Object profitByPeriod(Call c, boolean quarter) {
        String year = c.str("year");
        double[] in = new double[13];
        double[] out = new double[13];
        for (Entry e : profitEntries(c)) {
            int p = period(e.day, year, quarter);
            if (e.income == null || p == 0 || !entryMatches(c, e)) {
                continue;
            }
            (e.income ? in : out)[p] += e.sign * e.amount;
        }
        JsonObject result = new JsonObject();
        result.add("incomeTotal", periods(in));
        result.add("expenseTotal", periods(out));
        return result;
    }

    /**
     * Money in (true) or out (false) of the money accounts by this entry; null when it moves none,
     * or moves money between two of them (a transfer is no flow).
     */
    private static Boolean cashDirection(Entry e, Map<String, JsonObject> accounts) {
        boolean in = isCash(accounts, e.dr);
        boolean out = isCash(accounts, e.cr);
        return in == out ? null : in;
    }

    private static boolean isCash(Map<String, JsonObject> accounts, String accountId) {
        JsonObject a = accounts.get(accountId);
        return a != null && CASH_TYPES.contains((int) num(a, "subjectType"));
    }

    /** GET /report/cashFlows {dateFrom, dateTo}: cash in and out of the money accounts by category. */
    private static Object cashFlows(Call c) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        CategoryTree in = new CategoryTree(c, scope);
        CategoryTree out = new CategoryTree(c, scope);
        for (Entry e : entries(c)) {
            Boolean dir = cashDirection(e, accounts);
            if (dir == null || !inRange(e.day, c.str("dateFrom"), c.str("dateTo")) || !entryMatches(c, e)) {
                continue;
            }
            if (e.income == null) {
                (dir ? in : out).addNamed(e.bizType, kindName(e.bizType), e.amount);
                continue;
            }
            for (Object[] it : e.items) {
                (dir ? in : out).add((String) it[0], (String) it[2], (Double) it[1]);
            }
        }
        JsonObject result = new JsonObject();
        result.add("inList", in.toJson("name", null, 1));
        result.add("outList", out.toJson("name", null, 2));
        result.addProperty("inTotal", round(in.total));
        result.addProperty("outTotal", round(out.total));
        result.add("pageInfo", Store.pageInfo(1, 0, 1, 0));
        return result;
    }

    /** GET /report/cashFlowByMonth|ByQuarter {year}: {inTotal, outTotal, balance} per period. */
    private static Object cashFlowByPeriod(Call c, boolean quarter) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        String year = c.str("year");
        double[] in = new double[13];
        double[] out = new double[13];
        for (Entry e : entries(c)) {
            Boolean dir = cashDirection(e, accounts);
            int p = period(e.day, year, quarter);
            if (dir == null || p == 0 || !entryMatches(c, e)) {
                continue;
            }
            (dir ? in : out)[p] += e.amount;
        }
        JsonObject result = new JsonObject();
        result.add("inTotal", periods(in));
        result.add("outTotal", periods(out));
        double cash = 0;
        for (Map.Entry<String, double[]> m : accountMoves(c, scope, accounts, year.isEmpty() ? "" : year + "-12-31").entrySet()) {
            if (CASH_TYPES.contains(accountType(accounts, m.getKey()))) {
                cash += m.getValue()[0] + m.getValue()[1] - m.getValue()[2];
            }
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("total", round(cash));
        result.add("balance", balance);
        return result;
    }

    /** 1..12 for a month, 1..4 for a quarter of {@code year}; 0 when the day is outside it. */
    private static int period(String day, String year, boolean quarter) {
        if (day.length() < 7 || !day.startsWith(year + "-")) {
            return 0;
        }
        int month;
        try {
            month = Integer.parseInt(day.substring(5, 7));
        } catch (NumberFormatException e) {
            return 0;
        }
        return quarter ? (month + 2) / 3 : month;
    }

    private static JsonObject periods(double[] values) {
        JsonObject o = new JsonObject();
        double total = 0;
        for (int i = 1; i <= 12; i++) {
            o.addProperty("_" + i, round(values[i]));
            total += values[i];
        }
        o.addProperty("total", round(total));
        return o;
    }

    /** Sums by category, children (pid set) under their parent. */
    private static final class CategoryTree {
        final Call call;
        final String scope;
        final Map<String, JsonObject> categories;
        final LinkedHashMap<String, double[]> top = new LinkedHashMap<>();
        final Map<String, LinkedHashMap<String, double[]>> subs = new HashMap<>();
        final Map<String, String> names = new HashMap<>();
        double total;

        CategoryTree(Call c, String scope) {
            this.call = c;
            this.scope = scope;
            this.categories = index(c, scope, "/setting/category", "subjectId", "categoryId");
        }

        /** {@code carriedName}: the name the entry itself gives, used when the category is unknown. */
        void add(String categoryId, String carriedName, double amount) {
            String id = categoryId == null ? "" : categoryId;
            JsonObject cat = categories.get(id);
            String parent = cat == null ? "" : str(cat, "pid", "parentId");
            String name = cat == null ? "" : str(cat, "subjectName", "categoryName");
            if (name.isEmpty()) {
                name = carriedName == null || carriedName.isEmpty() ? "未分类" : carriedName;
            }
            names.put(id, name);
            if (!parent.isEmpty() && categories.containsKey(parent)) {
                names.put(parent, str(categories.get(parent), "subjectName", "categoryName"));
                sum(top, parent, amount);
                LinkedHashMap<String, double[]> s = subs.get(parent);
                if (s == null) {
                    s = new LinkedHashMap<>();
                    subs.put(parent, s);
                }
                sum(s, id, amount);
            } else {
                sum(top, id, amount);
            }
            total += amount;
        }

        void addNamed(String key, String name, double amount) {
            names.put(key, name);
            sum(top, key, amount);
            total += amount;
        }

        private static void sum(Map<String, double[]> m, String key, double amount) {
            double[] v = m.get(key);
            if (v == null) {
                v = new double[1];
                m.put(key, v);
            }
            v[0] += amount;
        }

        JsonArray toJson(String nameField, String idField, Integer rpType) {
            JsonArray list = new JsonArray();
            for (Map.Entry<String, double[]> t : top.entrySet()) {
                JsonObject row = row(t.getKey(), t.getValue()[0], nameField, idField, rpType);
                LinkedHashMap<String, double[]> s = subs.get(t.getKey());
                if (s != null) {
                    JsonArray children = new JsonArray();
                    for (Map.Entry<String, double[]> sub : s.entrySet()) {
                        children.add(row(sub.getKey(), sub.getValue()[0], nameField, idField, rpType));
                    }
                    row.add("subs", children);
                }
                list.add(row);
            }
            return list;
        }

        private JsonObject row(String id, double amount, String nameField, String idField, Integer rpType) {
            JsonObject row = new JsonObject();
            row.addProperty(nameField, names.get(id));
            if (idField != null) {
                row.addProperty(idField, id);
            }
            JsonObject cat = categories.get(id);
            if (cat != null) {
                row.addProperty("subjectCate", str(cat, "subjectCate"));
            }
            if (rpType != null) {
                row.addProperty("rpType", rpType);
            }
            row.addProperty("amount", round(amount));
            return row;
        }
    }

    // =====================================================================================
    // Project / department / staff / partner
    // =====================================================================================

    private static String dimensionKey(String dim) {
        return "payee".equals(dim) ? "payeeId" : dim + "Id";
    }

    /**
     * GET /report/rp/{project,dept,user,payee}/{profit,cashFlow} {dateFrom, dateTo, filters}: per
     * value of the dimension, income/expense (profit) or cash in/out (cashFlow), and the totals.
     */
    private static Object byDimension(Call c, String dim, boolean cash) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        String key = dimensionKey(dim);
        LinkedHashMap<String, double[]> sums = new LinkedHashMap<>();
        Map<String, JsonObject> sample = new HashMap<>();
        for (Entry e : cash ? entries(c) : profitEntries(c)) {
            String id = str(e.record, key);
            Boolean side = cash ? cashDirection(e, accounts) : e.income;
            // "-11" is what the add screens send for a pick the user cleared
            if (id.isEmpty() || "-11".equals(id) || side == null
                    || !inRange(e.day, c.str("dateFrom"), c.str("dateTo")) || !entryMatches(c, e)) {
                continue;
            }
            double[] v = sums.get(id);
            if (v == null) {
                v = new double[2];
                sums.put(id, v);
                sample.put(id, e.record);
            }
            v[side ? 0 : 1] += cash ? e.amount : e.sign * e.amount;
        }
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (Map.Entry<String, double[]> s : sums.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty(key, s.getKey());
            row.addProperty(("payee".equals(dim) ? "payee" : dim) + "Name", dimensionName(c, scope, dim, sample.get(s.getKey())));
            row.addProperty("inAmount", round(s.getValue()[0]));
            row.addProperty("outAmount", round(s.getValue()[1]));
            rows.add(row);
            in += s.getValue()[0];
            out += s.getValue()[1];
        }
        JsonObject result = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        JsonObject total = new JsonObject();
        total.addProperty("inAmount", round(in));
        total.addProperty("outAmount", round(out));
        result.add("total", total);
        return result;
    }

    /**
     * GET /report/profit/details and /report/cashFlow/details {projectId|deptId|userId|payeeId,
     * rpType 1 income-or-in / 2 expense-or-out, dateFrom, dateTo}: the entries, newest first.
     */
    private static Object dimensionDetails(Call c, boolean cash) {
        String scope = scope(c);
        Map<String, JsonObject> accounts = accounts(c, scope);
        boolean wantIn = !"2".equals(c.str("rpType"));
        List<JsonObject> rows = new ArrayList<>();
        double sum = 0;
        for (Entry e : cash ? entries(c) : profitEntries(c)) {
            Boolean side = cash ? cashDirection(e, accounts) : e.income;
            if (side == null || side != wantIn
                    || !inRange(e.day, c.str("dateFrom"), c.str("dateTo")) || !entryMatches(c, e)) {
                continue;
            }
            int sign = cash ? 1 : e.sign;
            JsonObject row = new JsonObject();
            row.addProperty("journalId", str(e.record, "journalId"));
            row.addProperty("journalNo", str(e.record, "journalNo"));
            row.addProperty("bizType", e.bizType);
            row.addProperty("bizId", str(e.record, "bizId", "journalId"));
            row.addProperty("tradeTime", dateTime(e.record));
            row.addProperty("amount", round(e.amount));
            row.addProperty("sign", sign);
            row.addProperty("remark", str(e.record, "remark"));
            rows.add(row);
            sum += sign * e.amount;
        }
        rows.sort(Comparator.comparing(ReportRoutes::day).reversed());
        JsonObject result = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        JsonObject total = new JsonObject();
        total.addProperty("income", cash || !wantIn ? 0 : round(sum));
        total.addProperty("expense", cash || wantIn ? 0 : round(sum));
        total.addProperty("inAmount", cash && wantIn ? round(sum) : 0);
        total.addProperty("outAmount", cash && !wantIn ? round(sum) : 0);
        result.add("total", total);
        return result;
    }

    private static String dimensionName(Call c, String scope, String dim, JsonObject record) {
        switch (dim) {
            case "project":
                return name(record, "projectName", "projectId", index(c, scope, "/setting/project", "projectId"), "projectName");
            case "dept":
                return name(record, "deptName", "deptId", index(c, scope, "/setting/dept", "deptId"), "deptName");
            case "user":
                return staffName(c, scope, record);
            default:
                return payeeName(c, scope, record);
        }
    }

    // =====================================================================================
    // SCM documents
    // =====================================================================================

    /** One document line as the business reports see it. */
    private static final class Line {
        JsonObject doc;
        JsonObject item;
        String bizType;
        String day;
        /** -1 for a return (303, 305). */
        int sign;
        String productId;
        double price;
        double quantity;
        double amount;
    }

    private static String bizTypeOf(String collection) {
        switch (collection) {
            case "/scm/sale":
                return "302";
            case "/scm/saleRefund":
                return "303";
            case "/scm/purchase":
                return "304";
            case "/scm/purchaseRefund":
                return "305";
            case "/scm/otherStockOut":
                return "312";
            case "/scm/combine":
                return "308";
            case "/scm/split":
                return "309";
            default:
                return "313";
        }
    }

    private static JsonArray docItems(JsonObject doc) {
        return docItems(doc, "podoItemList");
    }

    private static JsonArray docItems(JsonObject doc, String listKey) {
        JsonArray a = array(doc, listKey);
        return a != null ? a : new JsonArray();
    }

    /** The lines of the documents of these collections that pass the date range and filters. */
    private static List<Line> lines(Call c, String scope, String[] collections, Map<String, JsonObject> products) {
        List<Line> list = new ArrayList<>();
        for (String source : collections) {
            String collection = source.contains("#") ? source.substring(0, source.indexOf('#')) : source;
            String listKey = source.contains("#") ? source.substring(source.indexOf('#') + 1) : "podoItemList";
            String bizType = bizTypeOf(collection);
            for (JsonObject doc : c.store().all(scope, collection)) {
                String day = day(doc);
                if (!inRange(day, c.str("dateFrom"), c.str("dateTo")) || !matches(c, doc)) {
                    continue;
                }
                for (JsonElement el : docItems(doc, listKey)) {
                    if (!el.isJsonObject()) {
                        continue;
                    }
                    JsonObject item = el.getAsJsonObject();
                    Line l = new Line();
                    l.doc = doc;
                    l.item = item;
                    l.bizType = bizType;
                    l.day = day;
                    l.sign = "303".equals(bizType) || "305".equals(bizType) ? -1 : 1;
                    l.productId = str(item, "productId");
                    l.quantity = num(item, "quantity");
                    l.price = num(item, "price");
                    l.amount = has(item, "amount") ? num(item, "amount") : l.price * l.quantity;
                    if (lineMatches(c, l, products.get(l.productId))) {
                        list.add(l);
                    }
                }
            }
        }
        return list;
    }

    private static boolean lineMatches(Call c, Line l, JsonObject product) {
        if (c.has("productId") && !c.str("productId").equals(l.productId)) {
            return false;
        }
        String name = product == null ? str(l.item, "productName") : str(product, "productName");
        String code = product == null ? str(l.item, "productCode") : str(product, "productCode");
        String spec = product == null ? str(l.item, "spec") : str(product, "spec");
        if ((c.has("productName") && !name.contains(c.str("productName")))
                || (c.has("productCode") && !code.contains(c.str("productCode")))
                || (c.has("spec") && !spec.contains(c.str("spec")))) {
            return false;
        }
        if (c.has("productGroupId") && (product == null || !c.str("productGroupId").equals(str(product, "productGroupId")))) {
            return false;
        }
        if (c.has("amount") && Math.abs(num(c.params(), "amount") - l.amount) > 0.005) {
            return false;
        }
        if (c.has("minAmount") && l.amount < num(c.params(), "minAmount")) {
            return false;
        }
        return !c.has("maxAmount") || l.amount <= num(c.params(), "maxAmount");
    }

    /** Average purchase price per product over every purchase (returns taken off). */
    private static Map<String, Double> averageCosts(Call c, String scope) {
        Map<String, double[]> sums = new HashMap<>();
        for (String collection : PURCHASE_DOCS) {
            int sign = "/scm/purchase".equals(collection) ? 1 : -1;
            for (JsonObject doc : c.store().all(scope, collection)) {
                for (JsonElement el : docItems(doc)) {
                    if (!el.isJsonObject()) {
                        continue;
                    }
                    JsonObject item = el.getAsJsonObject();
                    double q = num(item, "quantity");
                    double a = has(item, "amount") ? num(item, "amount") : num(item, "price") * q;
                    double[] s = sums.get(str(item, "productId"));
                    if (s == null) {
                        s = new double[2];
                        sums.put(str(item, "productId"), s);
                    }
                    s[0] += sign * a;
                    s[1] += sign * q;
                }
            }
        }
        Map<String, Double> costs = new HashMap<>();
        for (Map.Entry<String, double[]> s : sums.entrySet()) {
            costs.put(s.getKey(), s.getValue()[1] > 0 ? s.getValue()[0] / s.getValue()[1] : 0d);
        }
        return costs;
    }

    private static double unitCost(Map<String, Double> costs, JsonObject product, String productId) {
        Double avg = costs.get(productId);
        if (avg != null && avg > 0) {
            return avg;
        }
        return product == null ? 0 : num(product, "purchasePrice");
    }

    private static JsonObject lineRow(Call c, String scope, Line l, Map<String, JsonObject> products) {
        JsonObject product = products.get(l.productId);
        JsonObject r = new JsonObject();
        r.addProperty("journalId", str(l.doc, "journalId", "podoId"));
        r.addProperty("bizId", str(l.doc, "podoId"));
        r.addProperty("bizType", l.bizType);
        r.addProperty("podoNo", str(l.doc, "podoNo", "journalNo"));
        r.addProperty("tradeTime", dateTime(l.doc));
        r.addProperty("payeeId", str(l.doc, "payeeId"));
        r.addProperty("payeeName", payeeName(c, scope, l.doc));
        r.addProperty("currencyId", str(l.doc, "currencyId"));
        r.addProperty("productId", l.productId);
        r.addProperty("productName", product == null ? str(l.item, "productName") : str(product, "productName"));
        r.addProperty("productCode", product == null ? str(l.item, "productCode") : str(product, "productCode"));
        r.addProperty("spec", product == null ? str(l.item, "spec") : str(product, "spec"));
        r.addProperty("unit", unitOf(l.item, product));
        r.addProperty("price", round(l.price));
        r.addProperty("quantity", l.quantity);
        r.addProperty("amount", round(l.amount));
        r.addProperty("sign", l.sign);
        r.addProperty("remark", first(str(l.item, "description"), str(l.doc, "remark")));
        return r;
    }

    /**
     * GET /report/saleCollect/details and /report/purchaseCollect/details {dateFrom, dateTo,
     * productId, filters}: the lines, newest first, with signed totals.
     */
    private static Object details(Call c, String[] collections) {
        String scope = scope(c);
        Map<String, JsonObject> products = products(c, scope);
        return detailPage(c, scope, lines(c, scope, collections, products), products, true);
    }

    /**
     * GET /report/stockProduct/summaryDetails {inOutType 1 in / 2 out, productId, dateFrom,
     * dateTo}: the stock lines of the product; both directions when inOutType is absent.
     */
    private static Object stockSummaryDetails(Call c) {
        String scope = scope(c);
        Map<String, JsonObject> products = products(c, scope);
        List<Line> list = new ArrayList<>();
        if (!"2".equals(c.str("inOutType"))) {
            list.addAll(lines(c, scope, STOCK_IN_DOCS, products));
        }
        if (!"1".equals(c.str("inOutType"))) {
            list.addAll(lines(c, scope, STOCK_OUT_DOCS, products));
        }
        return detailPage(c, scope, list, products, false);
    }

    private static Object detailPage(Call c, String scope, List<Line> list, Map<String, JsonObject> products, boolean signed) {
        list.sort(Comparator.comparing((Line l) -> l.day).thenComparing(l -> str(l.doc, "createTime")).reversed());
        List<JsonObject> rows = new ArrayList<>();
        double amount = 0;
        double quantity = 0;
        for (Line l : list) {
            JsonObject r = lineRow(c, scope, l, products);
            if (!signed) {
                r.addProperty("sign", 1);
            }
            rows.add(r);
            int s = signed ? l.sign : 1;
            amount += s * l.amount;
            quantity += s * l.quantity;
        }
        JsonObject result = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "detailList");
        JsonObject total = new JsonObject();
        total.addProperty("amount", round(amount));
        total.addProperty("quantity", quantity);
        result.add("detailTotal", total);
        return result;
    }

    /**
     * GET /report/saleCollect/products, /purchaseCollect/products (returns count negative) and
     * /stockProduct/inSummary, /outSummary (every movement counts positive) {dateFrom, dateTo,
     * filters}: per product, quantity and amount, with the totals.
     */
    private static Object productSummary(Call c, String[] collections, boolean signed) {
        String scope = scope(c);
        Map<String, JsonObject> products = products(c, scope);
        LinkedHashMap<String, double[]> sums = new LinkedHashMap<>();
        Map<String, Line> sample = new HashMap<>();
        double amount = 0;
        double quantity = 0;
        List<Line> list = lines(c, scope, collections, products);
        list.sort(Comparator.comparing((Line l) -> l.day));
        for (Line l : list) {
            int s = signed ? l.sign : 1;
            double[] v = sums.get(l.productId);
            if (v == null) {
                v = new double[2];
                sums.put(l.productId, v);
                sample.put(l.productId, l);
            }
            v[0] += s * l.quantity;
            v[1] += s * l.amount;
            quantity += s * l.quantity;
            amount += s * l.amount;
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> v : sums.entrySet()) {
            Line l = sample.get(v.getKey());
            JsonObject product = products.get(v.getKey());
            JsonObject r = new JsonObject();
            r.addProperty("productId", v.getKey());
            r.addProperty("productName", product == null ? str(l.item, "productName") : str(product, "productName"));
            r.addProperty("productCode", product == null ? str(l.item, "productCode") : str(product, "productCode"));
            r.addProperty("spec", product == null ? str(l.item, "spec") : str(product, "spec"));
            r.addProperty("unit", unitOf(l.item, product));
            r.addProperty("quantity", v.getValue()[0]);
            r.addProperty("amount", round(v.getValue()[1]));
            rows.add(r);
        }
        JsonObject result = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "productList");
        JsonObject total = new JsonObject();
        if (signed) {
            // SaleBillProductHZListBean reads the totals as text
            total.addProperty("amount", String.valueOf(round(amount)));
            total.addProperty("quantity", String.valueOf(quantity));
        } else {
            total.addProperty("amount", round(amount));
            total.addProperty("quantity", quantity);
        }
        result.add("productTotal", total);
        return result;
    }

    /**
     * GET /report/saleCollect/grossProfits {dateFrom, dateTo, filters}: per sales document (302)
     * its amount, quantity, cost (quantity x average purchase price), gross profit and rate, newest
     * first, with the totals.
     */
    private static Object grossProfits(Call c) {
        String scope = scope(c);
        Map<String, JsonObject> products = products(c, scope);
        Map<String, Double> costs = averageCosts(c, scope);
        LinkedHashMap<JsonObject, double[]> docs = new LinkedHashMap<>();
        for (Line l : lines(c, scope, new String[]{"/scm/sale"}, products)) {
            double[] v = docs.get(l.doc);
            if (v == null) {
                v = new double[3];
                docs.put(l.doc, v);
            }
            v[0] += l.amount;
            v[1] += l.quantity;
            v[2] += l.quantity * unitCost(costs, products.get(l.productId), l.productId);
        }
        List<JsonObject> rows = new ArrayList<>();
        double amount = 0;
        double quantity = 0;
        double cost = 0;
        Map<String, JsonObject> projects = index(c, scope, "/setting/project", "projectId");
        for (Map.Entry<JsonObject, double[]> d : docs.entrySet()) {
            JsonObject doc = d.getKey();
            double[] v = d.getValue();
            JsonObject r = new JsonObject();
            r.addProperty("journalId", str(doc, "journalId", "podoId"));
            r.addProperty("bizId", str(doc, "podoId"));
            r.addProperty("bizType", "302");
            r.addProperty("journalNo", str(doc, "podoNo", "journalNo"));
            r.addProperty("tradeTime", dateTime(doc));
            r.addProperty("payeeName", payeeName(c, scope, doc));
            r.addProperty("projectName", name(doc, "projectName", "projectId", projects, "projectName"));
            r.addProperty("amount", round(v[0]));
            r.addProperty("quantity", v[1]);
            r.addProperty("cost", round(v[2]));
            r.addProperty("gossProfit", round(v[0] - v[2]));
            r.addProperty("gossProfitRate", v[0] == 0 ? "0.00%"
                    : BigDecimal.valueOf((v[0] - v[2]) * 100 / v[0]).setScale(2, RoundingMode.HALF_UP).toPlainString() + "%");
            r.addProperty("remark", str(doc, "remark"));
            rows.add(r);
            amount += v[0];
            quantity += v[1];
            cost += v[2];
        }
        rows.sort(Comparator.comparing(ReportRoutes::day).reversed());
        JsonObject result = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "gossProfitList");
        JsonObject total = new JsonObject();
        total.addProperty("amount", round(amount));
        total.addProperty("quantity", quantity);
        total.addProperty("cost", round(cost));
        total.addProperty("gossProfit", round(amount - cost));
        result.add("gossProfitTotal", total);
        return result;
    }

    /**
     * GET /report/analyse/{products,customers,staffs} {dateFrom, dateTo, sortType 1 quantity /
     * 2 amount / 3 profit, onlyTen}: sales minus returns per product, customer or staff member,
     * ranked by the measure (the first ten when onlyTen is 1).
     */
    private static Object analyse(Call c, String by) {
        String scope = scope(c);
        Map<String, JsonObject> products = products(c, scope);
        Map<String, Double> costs = averageCosts(c, scope);
        LinkedHashMap<String, double[]> sums = new LinkedHashMap<>();
        Map<String, Line> sample = new HashMap<>();
        for (Line l : lines(c, scope, SALE_DOCS, products)) {
            String key;
            if ("product".equals(by)) {
                key = l.productId;
            } else if ("payee".equals(by)) {
                key = str(l.doc, "payeeId");
            } else {
                key = str(l.doc, "userId", "staffId");
            }
            if (key.isEmpty()) {
                continue;
            }
            double[] v = sums.get(key);
            if (v == null) {
                v = new double[3];
                sums.put(key, v);
                sample.put(key, l);
            }
            double cost = l.quantity * unitCost(costs, products.get(l.productId), l.productId);
            v[0] += l.sign * l.quantity;
            v[1] += l.sign * l.amount;
            v[2] += l.sign * (l.amount - cost);
        }
        final int measure = Math.max(0, Math.min(2, c.intParam("sortType", 2) - 1));
        List<Map.Entry<String, double[]>> ranked = new ArrayList<>(sums.entrySet());
        ranked.sort((a, b) -> Double.compare(b.getValue()[measure], a.getValue()[measure]));
        if (c.intParam("onlyTen", 0) == 1 && ranked.size() > 10) {
            ranked = ranked.subList(0, 10);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> e : ranked) {
            Line l = sample.get(e.getKey());
            JsonObject r = new JsonObject();
            if ("product".equals(by)) {
                JsonObject product = products.get(e.getKey());
                r.addProperty("productId", e.getKey());
                r.addProperty("productName", product == null ? str(l.item, "productName") : str(product, "productName"));
            } else if ("payee".equals(by)) {
                r.addProperty("payeeId", e.getKey());
                r.addProperty("payeeName", payeeName(c, scope, l.doc));
            } else {
                r.addProperty("staffId", e.getKey());
                r.addProperty("staffName", staffName(c, scope, l.doc));
            }
            r.addProperty("quantity", e.getValue()[0]);
            r.addProperty("amount", round(e.getValue()[1]));
            r.addProperty("profit", round(e.getValue()[2]));
            rows.add(r);
        }
        return Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
    }

    // =====================================================================================
    // names and lookups
    // =====================================================================================

    private static String scope(Call c) {
        return "book:" + c.book().bookId;
    }

    /** Records of a collection by each of their id fields. */
    private static Map<String, JsonObject> index(Call c, String scope, String collection, String... idKeys) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject o : c.store().all(scope, collection)) {
            for (String k : idKeys) {
                String id = str(o, k);
                if (!id.isEmpty() && !m.containsKey(id)) {
                    m.put(id, o);
                }
            }
        }
        return m;
    }

    /** The book's accounts by id (subjectId, else accountId), each once. */
    private static Map<String, JsonObject> accounts(Call c, String scope) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject o : c.store().all(scope, "/account/account")) {
            String id = str(o, "subjectId", "accountId");
            if (!id.isEmpty()) {
                m.put(id, o);
            }
        }
        return m;
    }

    private static Map<String, JsonObject> products(Call c, String scope) {
        return index(c, scope, "/scm/product", "productId");
    }

    private static String unitOf(JsonObject item, JsonObject product) {
        String unit = str(item, "unit", "unitName");
        if (unit.isEmpty() && product != null) {
            unit = str(product, "unit", "unitName", "bookUnitName");
        }
        return unit;
    }

    /** The name the record carries, else the name of the record its id points to. */
    private static String name(JsonObject record, String nameKey, String idKey, Map<String, JsonObject> lookup,
                               String... lookupNameKeys) {
        if (record == null) {
            return "";
        }
        String own = str(record, nameKey);
        if (!own.isEmpty()) {
            return own;
        }
        JsonObject target = lookup.get(str(record, idKey));
        return target == null ? "" : str(target, lookupNameKeys);
    }

    private static String payeeName(Call c, String scope, JsonObject record) {
        return name(record, "payeeName", "payeeId",
                index(c, scope, "/setting/customer", "payeeId", "customerId"), "payeeName", "customerName");
    }

    private static String staffName(Call c, String scope, JsonObject record) {
        if (record == null) {
            return "";
        }
        String own = str(record, "userName", "staffName");
        if (!own.isEmpty()) {
            return own;
        }
        JsonObject u = index(c, scope, "/setting/user", "userId").get(str(record, "userId", "staffId"));
        return u == null ? "" : str(u, "userName", "name", "realName", "staffName");
    }

    // =====================================================================================
    // JSON helpers
    // =====================================================================================

    private static boolean has(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().trim().isEmpty());
    }

    /** The first non-empty of the keys as text, "" when none. */
    private static String str(JsonObject o, String... keys) {
        for (String k : keys) {
            JsonElement e = o.get(k);
            if (e != null && !e.isJsonNull() && e.isJsonPrimitive() && !e.getAsString().isEmpty()) {
                return e.getAsString();
            }
        }
        return "";
    }

    private static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull() || !e.isJsonPrimitive()) {
            return 0;
        }
        try {
            return Double.parseDouble(e.getAsString().replace(",", "").trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    private static String day(JsonObject o) {
        String t = str(o, "tradeTime");
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    /**
     * tradeTime as the report rows carry it, "yyyy-MM-dd HH:mm:ss" (the line lists read the day
     * with DateUtil.getDay, which parses that form).
     */
    private static String dateTime(JsonObject o) {
        String t = str(o, "tradeTime");
        return t.length() == 10 ? t + " 00:00:00" : t;
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }
}
