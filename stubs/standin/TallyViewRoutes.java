/*
 * Stand-in backend for the app's server, which can't be had here.
 * The views of module_tally: money accounts and their balances, opening balances,
 * dividends and capital, fixed assets and depreciation, deferred expenses, payroll, the account
 * journal, income/expense detail, receivables/payables by party and statements, and the
 * getting-started reward. Every figure is computed on each request from what the store keeps for
 * the open book; nothing is cached and nothing is fixed.
 *
 * Storage (scope "book:<bookId>"), shared with TallyRoutes (the entries of "记一笔"):
 *  - Their entries: the collections of TallyRoutes.KINDS (/tally/income 202, /tally/expense 201,
 *    …), keyed by journalId, with bizType, amount, rate, currencyId, tradeTime, auditStatus,
 *    subjectDr (account the money goes into), subjectCr (account it comes out of), payeeId, …
 *    Their receivables/payables are derived into /tally/arap (arapId, arapType 1 AR / 2 AP /
 *    3 advance received / 4 advance paid, sign, accountId, payeeId, amount, dueAmount,
 *    creditAmount, …) and the settled amounts into /tally/arapLog; this file only reads them.
 *  - Entries of these views, kept the same way (journalId, bizType, journalNo, auditStatus, …):
 *    /tally/dividend 230 (subjectCr), /tally/capitalPlus 231 (subjectDr), /tally/capitalMinus 232
 *    (subjectCr), /account/accountBalance 101 (opening balances of a money account: subjectId,
 *    accountBegs[]), /tally/capitalBegin 102, /tally/profitBegin 103, /tally/beginRp 104 (opening
 *    receivables/payables: accountId, payeeId, amount), /tally/deferredBegin 105 (months,
 *    startTime), /tally/assetBegin 107, /tally/asset/disposal 403 (assetId, accountId, amount),
 *    /tally/payroll/payment 405 (payrollId, subjectCr, amount).
 *  - Accounts: /account/account keyed by subjectId: subjectName, subjectType (1 cash … 1024 other
 *    liability), accountBegs[] {currencyId, initBalance, rate}, currencyIds, isUse, authScope,
 *    remark. An account's balance, per currency = opening balance + what the entries and the paid
 *    part of the sales and purchases moved (TallyRoutes.moneyMoves: + subjectDr, - subjectCr, an
 *    exchange in and out of its currencies, a disposal's proceeds);
 *    for receivable/payable accounts it is what is still open of their items in /tally/arap.
 *    The book's own accounts (fixed assets 32, stock 2048 at the value ScmRoutes.Stock gives it,
 *    deferred 4096, paid-in capital 8192, retained profit 16384, wages payable 32768) are not
 *    kept; they are shown with their figures.
 *  - Fixed assets: /tally/asset keyed by assetId (assetName, assetNo, tradeTime, initPeriod
 *    yyyyMM, originalValue, salvageRate %, depreciateMonths, totalDepreciate before initPeriod,
 *    monthDepreciate). From initPeriod on, each month up to the current one (or the disposal
 *    month) depreciates monthDepreciate until the depreciable amount is used up. A purchase
 *    (/tally/asset/buy 401) is a card to complete (status "0", no depreciation) under its journalId
 *    until its first edit keeps it there.
 *  - Deferred expenses: expenses posted with deferred "1", months and startTime, and the opening
 *    ones of /tally/deferredBegin; each month from startTime up to the current one amortizes
 *    amount / months (the last month takes the rest).
 *  - Payroll (wage tables are made on the web): /tally/payroll keyed by payrollId (period yyyyMM,
 *    remark, auditStatus) with its lines in /tally/payrollItem (payrollId, userId, salary, bonus,
 *    subsidy, other, security, funds, tax, withholding).
 * Profit (retained profit, dividends screen) = income - expense of the entries (refunds and
 * write-offs included), less amortization and depreciation to date, plus what disposals got over
 * the net value, plus sales less sale returns and the cost of their goods, plus goods in or out
 * without money and cost adjustments at their value, less the wage tables, plus the opening profit.
 * The account journal lists the sales, purchases and their returns beside the entries.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class TallyViewRoutes {

    static final String ACCOUNTS = "/account/account";
    static final String ARAPS = "/tally/arap";
    static final String ARAP_LOGS = "/tally/arapLog";
    static final String ACCOUNT_BALANCE = "/account/accountBalance";
    static final String ASSETS = "/tally/asset";
    static final String ASSET_BEGIN = "/tally/assetBegin";
    static final String DISPOSALS = "/tally/asset/disposal";
    private static final String BUYS = "/tally/asset/buy";
    static final String DEFERRED_BEGIN = "/tally/deferredBegin";
    static final String PAYROLLS = "/tally/payroll";
    static final String PAYROLL_ITEMS = "/tally/payrollItem";
    static final String PAYROLL_PAYMENTS = "/tally/payroll/payment";
    static final String STATEMENT_SHARES = "/global/share/statement";
    static final String REWARDS = "/setting/user/reward";

    /**
     * The code of the server's own refusals: the app shows its message as it is (codes it knows
     * it shows its own text for, which here would be a different one).
     */
    private static final String REFUSED = "003100";

    /** Account types a user adds, and what they hold. */
    private static final int[] MONEY_TYPES = {1, 2, 4, 8};
    private static final Set<Integer> ARAP_TYPES = new HashSet<>(Arrays.asList(64, 128, 256, 512));
    private static final Set<Integer> USER_TYPES = new HashSet<>(Arrays.asList(1, 2, 4, 8, 16, 64, 128, 256, 512, 1024));
    /** Types whose balance rises with a credit. */
    private static final Set<Integer> CREDIT_NATURE = new HashSet<>(Arrays.asList(256, 512, 1024, 8192, 16384, 32768));
    private static final Set<Integer> LIABILITY_TYPES = new HashSet<>(Arrays.asList(256, 512, 1024, 32768));
    private static final Set<Integer> EQUITY_TYPES = new HashSet<>(Arrays.asList(8192, 16384));

    /** One kind of entry: where it is kept, its business type and the key its check bean reads. */
    static final class Kind {
        final String path;
        final String bizType;
        final String key;

        Kind(String path, String bizType, String key) {
            this.path = path;
            this.bizType = bizType;
            this.key = key;
        }
    }

    /** The entries TallyRoutes keeps: its KINDS. */
    static final List<Kind> TALLY_KINDS = TallyRoutes.KINDS.stream()
            .map(k -> new Kind(k.path, k.bizType, k.key)).collect(java.util.stream.Collectors.toList());

    /** The entries of these views, posted, read and edited here. */
    static final List<Kind> VIEW_KINDS = Arrays.asList(
            new Kind("/tally/dividend", "230", "dividend"),
            new Kind("/tally/capitalPlus", "231", "capitalPlus"),
            new Kind("/tally/capitalMinus", "232", "capitalMinus"),
            new Kind("/tally/capitalBegin", "102", "capitalBegin"),
            new Kind("/tally/profitBegin", "103", "profitBegin"),
            new Kind("/tally/beginRp", "104", "beginRp"),
            new Kind(DEFERRED_BEGIN, "105", "deferredBegin"),
            new Kind(ASSET_BEGIN, "107", "assetBegin"));

    /** Entries kept elsewhere in this file that the journal lists too. */
    private static final List<Kind> OTHER_KINDS = Arrays.asList(
            new Kind(ACCOUNT_BALANCE, "101", "accountBalance"),
            new Kind(DISPOSALS, "403", "assetDisposalInfo"),
            new Kind(PAYROLL_PAYMENTS, "405", "info"));

    private TallyViewRoutes() {
    }

    static void install(StandInBackend b) {
        b.store().setIdField(ACCOUNTS, "subjectId");
        b.store().setIdField(ACCOUNT_BALANCE, "journalId");
        b.store().setIdField(PAYROLLS, "payrollId");
        b.store().setIdField(PAYROLL_ITEMS, "payrollItemId");
        b.store().setIdField(PAYROLL_PAYMENTS, "journalId");
        b.store().setIdField(DISPOSALS, "assetDisposalId");
        b.store().setIdField(STATEMENT_SHARES, "token");
        for (Kind k : VIEW_KINDS) {
            b.store().setIdField(k.path, "journalId");
        }

        // accounts
        b.on("GET", "/account/type/list", TallyViewRoutes::accountTypes);
        b.on("GET", "/account/account/list", TallyViewRoutes::accountList);
        b.on("POST", ACCOUNTS, TallyViewRoutes::addAccount);
        b.on("GET", ACCOUNTS, TallyViewRoutes::getAccount);
        b.on("PUT", ACCOUNTS, TallyViewRoutes::editAccount);
        b.on("DELETE", ACCOUNTS, TallyViewRoutes::deleteAccount);
        b.on("GET", "/account/account/detail", TallyViewRoutes::accountDetail);
        b.on("GET", "/account/currency/balances", TallyViewRoutes::currencyBalances);
        b.on("PUT", "/account/balance", TallyViewRoutes::recalculate);
        b.on("GET", "/account/currency/useJudge", TallyViewRoutes::currencyUsed);

        // opening balances of money accounts
        b.on("GET", "/account/accountBegs", TallyViewRoutes::accountBegs);
        b.on("PUT", ACCOUNT_BALANCE, TallyViewRoutes::setAccountBalance);
        b.on("GET", ACCOUNT_BALANCE, TallyViewRoutes::getAccountBalance);

        // entries of these views
        for (Kind k : VIEW_KINDS) {
            b.on("POST", k.path, c -> post(c, k));
            b.on("GET", k.path, c -> check(c, k));
            b.on("PUT", k.path, c -> edit(c, k));
        }
        b.on("GET", "/tally/dividend/profitCount", TallyViewRoutes::profitCount);
        b.on("GET", "/tally/dividendList", TallyViewRoutes::dividendList);
        b.on("GET", "/tally/dividend/detail/list", TallyViewRoutes::dividendDetails);
        b.on("GET", "/tally/capital/list", TallyViewRoutes::capitalList);
        b.on("GET", "/tally/capital/detail/list", TallyViewRoutes::capitalDetails);

        // fixed assets
        b.on("GET", "/tally/asset/list", TallyViewRoutes::assetList);
        b.on("POST", ASSETS, TallyViewRoutes::addAsset);
        b.on("GET", ASSETS, TallyViewRoutes::getAsset);
        b.on("PUT", ASSETS, TallyViewRoutes::editAsset);
        b.on("DELETE", ASSETS, TallyViewRoutes::deleteAsset);
        b.on("PUT", "/tally/asset/reDepreciate", TallyViewRoutes::reDepreciate);
        b.on("GET", "/tally/asset/depreciate", TallyViewRoutes::depreciations);
        b.on("GET", "/tally/asset/depreciation", TallyViewRoutes::depreciation);
        b.on("GET", "/tally/asset/detail/list", TallyViewRoutes::assetDetails);
        b.on("GET", "/tally/asset/print", TallyViewRoutes::printAsset);
        b.on("POST", DISPOSALS, TallyViewRoutes::addDisposal);
        b.on("GET", DISPOSALS, TallyViewRoutes::getDisposal);
        b.on("DELETE", DISPOSALS, TallyViewRoutes::deleteDisposal);

        // deferred expenses
        b.on("GET", "/tally/deferred/list", TallyViewRoutes::deferredList);
        b.on("GET", "/tally/deferred", TallyViewRoutes::getDeferred);
        b.on("PUT", "/tally/deferred", TallyViewRoutes::editDeferred);
        b.on("GET", "/tally/deferred/detail/list", TallyViewRoutes::deferredDetails);

        // payroll
        b.on("POST", PAYROLLS, c -> webRecord(c, PAYROLLS));
        b.on("POST", PAYROLL_ITEMS, c -> webRecord(c, PAYROLL_ITEMS));
        b.on("POST", PAYROLL_PAYMENTS, c -> webRecord(c, PAYROLL_PAYMENTS));
        b.on("GET", PAYROLLS, TallyViewRoutes::payroll);
        b.on("GET", "/tally/payrollItems", TallyViewRoutes::payrollItems);
        b.on("GET", "/tally/payroll/payments", TallyViewRoutes::payrollPayments);
        b.on("GET", PAYROLL_PAYMENTS, TallyViewRoutes::payrollPayment);
        b.on("GET", "/tally/payroll/details", TallyViewRoutes::payrollDetails);

        // journals and detail lists
        b.on("GET", "/tally/journals", TallyViewRoutes::journals);
        b.on("GET", "/tally/exinItems", TallyViewRoutes::exinItems);

        // receivables and payables
        b.on("GET", "/tally/araps", TallyViewRoutes::araps);
        b.on("GET", "/tally/arap/payeeTotals", TallyViewRoutes::payeeTotals);
        b.on("GET", "/tally/arap/payee4Totals", TallyViewRoutes::payee4Totals);
        b.on("GET", "/tally/arap/payee/creditLogs", TallyViewRoutes::payeeMovements);
        b.on("GET", "/tally/arap/creditLogs", TallyViewRoutes::creditLogs);
        b.on("GET", "/tally/arap/statements", TallyViewRoutes::statements);
        b.on("GET", "/global/share/statementUrl", TallyViewRoutes::statementUrl);
        b.on("GET", "/tally/arap/statement/page", TallyViewRoutes::statementPage);

        // getting started
        b.on("GET", REWARDS, TallyViewRoutes::reward);

        // the check screens' actions on the entries of these views; other entries go on to the
        // handler registered before (TallyRoutes)
        wrap(b, "DELETE", "/tally/journal", TallyViewRoutes::deleteEntry);
        wrap(b, "PUT", "/tally/auditStatus", TallyViewRoutes::audit);
        wrap(b, "GET", "/tally/updateBtns", TallyViewRoutes::updateBtns);
        for (String field : FIELDS) {
            wrap(b, "PUT", "/tally/" + field, (c, next) -> editField(c, next, field));
        }
        wrap(b, "GET", "/global/share", TallyViewRoutes::share);
        wrap(b, "GET", "/tally/journal/print", TallyViewRoutes::print);
    }

    // =====================================================================================
    // Check screen actions on the entries of these views
    // =====================================================================================

    /** The fields a one-field edit may change (U /tally/{field}). */
    private static final String[] FIELDS = {"tradeTime", "amount", "deptId", "userId", "projectId",
            "attachments", "remark", "tags", "payeeId", "rate"};

    /** A handler that may pass the request on to the one registered before it. */
    interface Chained {
        Object handle(Call c, Handler next);
    }

    private static void wrap(StandInBackend b, String method, String path, Chained own) {
        Handler next = b.handler(method, path);
        b.on(method, path, c -> own.handle(c, next));
    }

    private static Object next(Call c, Handler next) {
        if (next == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        return next.handle(c);
    }

    /** [collection, record] of an entry of these views, or null. */
    private static Object[] ownEntry(Call c, String journalId) {
        if (journalId == null || journalId.isEmpty()) {
            return null;
        }
        for (List<Kind> kinds : Arrays.asList(VIEW_KINDS, OTHER_KINDS)) {
            for (Kind k : kinds) {
                JsonObject r = c.store().get(scope(c), k.path, journalId);
                if (r != null) {
                    return new Object[]{k.path, r};
                }
            }
        }
        return null;
    }

    private static Object deleteEntry(Call c, Handler next) {
        Object[] own = ownEntry(c, c.str("journalId"));
        if (own == null) {
            return next(c, next);
        }
        c.writableBook();
        JsonObject r = (JsonObject) own[1];
        if ("1".equals(str(r, "auditStatus"))) {
            throw new Refusal(REFUSED, "该单据因为已审核通过，无法删除");
        }
        JsonObject arap = c.store().get(scope(c), ARAPS, c.str("journalId"));
        if (arap != null && num(arap, "creditAmount") > 0) {
            throw new Refusal(REFUSED, "该单据因为有核销记录，无法删除");
        }
        if (ACCOUNT_BALANCE.equals(own[0])) {
            // the account's opening balances go back to zero
            JsonObject a = c.store().get(scope(c), ACCOUNTS, str(r, "subjectId"));
            JsonArray begs = a == null ? null : array(a, "accountBegs");
            if (begs != null) {
                for (JsonElement b : begs) {
                    b.getAsJsonObject().addProperty("initBalance", 0);
                }
            }
        }
        c.store().delete(scope(c), (String) own[0], c.str("journalId"));
        tallyRefresh(c);
        return "";
    }

    private static Object audit(Call c, Handler next) {
        String status = c.str("auditStatus");
        List<String> ids = new ArrayList<>();
        if (c.has("journalId")) {
            ids.add(c.str("journalId"));
        }
        JsonElement list = c.params().get("journalIds");
        if (list != null && list.isJsonArray()) {
            for (JsonElement id : list.getAsJsonArray()) {
                ids.add(id.getAsString());
            }
        } else if (c.has("journalIds")) {
            String text = c.str("journalIds");
            if (text.trim().startsWith("[")) {
                for (JsonElement id : JsonParser.parseString(text).getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            } else {
                ids.addAll(Arrays.asList(text.split(",")));
            }
        }
        List<JsonObject> mine = new ArrayList<>();
        JsonArray others = new JsonArray();
        for (String id : ids) {
            Object[] own = ownEntry(c, id.trim());
            if (own != null) {
                mine.add((JsonObject) own[1]);
            } else if (!id.trim().isEmpty()) {
                others.add(id.trim());
            }
        }
        if (mine.isEmpty()) {
            return next(c, next);
        }
        c.writableBook();
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            throw new Refusal(REFUSED, "审核状态不正确");
        }
        if (others.size() > 0) {
            c.params().remove("journalId");
            c.params().add("journalIds", others);
            next(c, next);
        }
        for (JsonObject r : mine) {
            r.addProperty("auditStatus", status);
            r.addProperty("auditRemark", "0".equals(status) ? "" : c.str("auditRemark"));
            r.addProperty("auditorName", userName(c));
            r.addProperty("updateTime", Accounts.now());
        }
        return "";
    }

    /** Which fields of an entry may still change: all (empty reason) until it is approved. */
    private static Object updateBtns(Call c, Handler next) {
        Object[] own = ownEntry(c, c.str("journalId"));
        if (own == null) {
            return next(c, next);
        }
        JsonObject r = (JsonObject) own[1];
        boolean audited = "1".equals(str(r, "auditStatus"));
        JsonObject o = new JsonObject();
        o.addProperty("reason", audited ? "单据已审核通过，只能修改以下内容" : "");
        for (String f : FIELDS) {
            boolean open = !audited || "attachments".equals(f) || "remark".equals(f) || "tags".equals(f);
            o.addProperty(f, open ? "1" : "0");
        }
        o.addProperty("rateData", rate(r));
        return o;
    }

    private static Object editField(Call c, Handler next, String field) {
        Object[] own = ownEntry(c, c.str("journalId"));
        if (own == null) {
            return next(c, next);
        }
        c.writableBook();
        JsonObject r = (JsonObject) own[1];
        if ("1".equals(str(r, "auditStatus")) && !"attachments".equals(field) && !"remark".equals(field)
                && !"tags".equals(field)) {
            throw new Refusal(REFUSED, "单据已审核通过，不能修改");
        }
        String value = c.str(field);
        if ("amount".equals(field) || "rate".equals(field)) {
            double v;
            try {
                v = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Refusal(REFUSED, "amount".equals(field) ? "请输入正确的金额" : "请输入正确的汇率");
            }
            if (v <= 0) {
                throw new Refusal(REFUSED, "amount".equals(field) ? "金额必须大于0" : "汇率必须大于0");
            }
            r.addProperty(field, "amount".equals(field) ? round(v) : v);
        } else if ("tradeTime".equals(field)) {
            if (value.length() < 10) {
                throw new Refusal(REFUSED, "请选择日期");
            }
            r.addProperty("tradeTime", value.substring(0, 10));
        } else {
            r.addProperty(field, value);
        }
        r.addProperty("modifierName", userName(c));
        r.addProperty("updateTime", Accounts.now());
        return "";
    }

    /** GET /global/share: a link that opens the entry's printed form. */
    private static Object share(Call c, Handler next) {
        Object[] own = ownEntry(c, c.str("journalId"));
        if (own == null) {
            return next(c, next);
        }
        JsonObject o = new JsonObject();
        o.addProperty("shareUrl", c.backend().baseUrl() + "/api/tally/journal/print?journalId=" + c.str("journalId")
                + "&bookId=" + c.book().bookId);
        return o;
    }

    /** GET /tally/journal/print: the entry as a one-page PDF (ASCII numbers and ids). */
    private static Object print(Call c, Handler next) {
        JsonObject r = null;
        if (c.optBook() == null && c.has("bookId")) {
            // a shared link opened without the app's session
            String scope = "book:" + c.str("bookId");
            for (List<Kind> kinds : Arrays.asList(VIEW_KINDS, OTHER_KINDS)) {
                for (Kind k : kinds) {
                    JsonObject found = c.store().get(scope, k.path, c.str("journalId"));
                    if (found != null) {
                        r = found;
                    }
                }
            }
        } else {
            Object[] own = ownEntry(c, c.str("journalId"));
            r = own == null ? null : (JsonObject) own[1];
        }
        if (r == null) {
            return next(c, next);
        }
        List<String> lines = new ArrayList<>();
        for (String f : new String[]{"journalNo", "bizType", "tradeTime", "amount", "currencyId", "rate",
                "subjectDr", "subjectCr", "accountId", "payeeId", "remark", "auditStatus"}) {
            if (has(r, f)) {
                lines.add(f + ": " + str(r, f));
            }
        }
        return Call.raw(pdf(lines), "application/pdf");
    }

    /**
     * Lets TallyRoutes re-derive the receivables/payables (/tally/arap, opening ones included) and
     * the balances it keeps on the accounts after a write here. It is looked up by name, since
     * it is installed beside this file; without it there is nothing to re-derive.
     */
    private static void tallyRefresh(Call c) {
        try {
            java.lang.reflect.Method m = Class.forName("standin.TallyRoutes").getDeclaredMethod("refresh", Call.class);
            m.setAccessible(true);
            m.invoke(null, c);
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException e) {
            // not installed
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        }
    }

    // =====================================================================================
    // Accounts
    // =====================================================================================

    private static String scope(Call c) {
        return "book:" + c.book().bookId;
    }

    private static Object accountTypes(Call c) {
        JsonArray groups = new JsonArray();
        groups.add(typeGroup("资金账户", new int[]{1, 2, 4, 8}));
        groups.add(typeGroup("往来账户", new int[]{64, 128, 256, 512}));
        groups.add(typeGroup("其他账户", new int[]{16, 1024}));
        JsonObject o = new JsonObject();
        o.add("accountTypeList", groups);
        return o;
    }

    private static JsonObject typeGroup(String name, int[] types) {
        JsonObject g = new JsonObject();
        g.addProperty("categoryName", name);
        JsonArray list = new JsonArray();
        for (int t : types) {
            JsonObject o = new JsonObject();
            o.addProperty("value4", t);
            o.addProperty("remark", typeName(t));
            list.add(o);
        }
        g.add("list", list);
        return g;
    }

    static String typeName(int type) {
        switch (type) {
            case 1: return "现金";
            case 2: return "银行";
            case 4: return "支付宝";
            case 8: return "微信";
            case 16: return "其他资产";
            case 32: return "固定资产";
            case 64: return "应收款";
            case 128: return "预付款";
            case 256: return "应付款";
            case 512: return "预收款";
            case 1024: return "其他负债";
            case 2048: return "库存商品";
            case 4096: return "待摊费用";
            case 8192: return "实收资本";
            case 16384: return "未分配利润";
            case 32768: return "应付工资";
            default: return "";
        }
    }

    private static String groupName(int type) {
        switch (type) {
            case 1: case 2: case 4: case 8:
                return "资金账户";
            case 64: case 128: case 256: case 512:
                return "往来账户";
            case 16: case 32: case 2048: case 4096:
                return "其他资产";
            case 1024: case 32768:
                return "其他负债";
            default:
                return "所有者权益";
        }
    }

    private static JsonObject requireAccount(Call c, String id) {
        JsonObject a = id == null || id.isEmpty() ? null : c.store().get(scope(c), ACCOUNTS, id);
        if (a == null) {
            throw new Refusal(Refusal.NOT_FOUND, "账户不存在或已删除");
        }
        return a;
    }

    /** The form of the add and edit screens, checked; accountBegs as a JSON array. */
    private static JsonObject accountFields(Call c, String exceptId) {
        String name = c.str("subjectName").trim();
        if (name.isEmpty()) {
            throw new Refusal("004001", "请输入账户名称");
        }
        for (JsonObject a : c.store().all(scope(c), ACCOUNTS)) {
            if (name.equals(str(a, "subjectName")) && !str(a, "subjectId").equals(exceptId)) {
                throw new Refusal("004006", "账户名称已存在");
            }
        }
        JsonArray begs = array(c.params(), "accountBegs");
        if (begs == null || begs.size() == 0) {
            throw new Refusal(REFUSED, "请添加币别");
        }
        JsonObject o = new JsonObject();
        o.addProperty("subjectName", name);
        o.addProperty("remark", c.str("remark"));
        o.addProperty("isUse", "0".equals(c.str("isUse")) ? "0" : "1");
        o.addProperty("authScope", c.has("authScope") ? c.str("authScope") : "0");
        o.add("accountBegs", normalizeBegs(begs));
        o.addProperty("currencyIds", currencyIdsOf(o));
        return o;
    }

    private static JsonArray normalizeBegs(JsonArray begs) {
        JsonArray out = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonElement e : begs) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject b = e.getAsJsonObject();
            String currencyId = first(str(b, "currencyId"), "1");
            if (!seen.add(currencyId)) {
                throw new Refusal(REFUSED, "币别重复");
            }
            JsonObject o = new JsonObject();
            o.addProperty("currencyId", currencyId);
            o.addProperty("initBalance", round(num(b, "initBalance")));
            if (!"1".equals(currencyId) && num(b, "rate") <= 0 && num(b, "initBalance") != 0) {
                // a foreign balance counts at its rate, never at 1
                String[] cur = SettingRoutes.currencyById(currencyId);
                throw new Refusal(REFUSED, "请先在汇率管理中设置" + (cur == null ? currencyId : cur[1]) + "的汇率");
            }
            o.addProperty("rate", "1".equals(currencyId) ? 1 : Math.max(0, num(b, "rate")));
            out.add(o);
        }
        return out;
    }

    private static String currencyIdsOf(JsonObject account) {
        StringBuilder sb = new StringBuilder();
        JsonArray begs = array(account, "accountBegs");
        if (begs != null) {
            for (JsonElement b : begs) {
                if (b.isJsonObject()) {
                    sb.append(sb.length() == 0 ? "" : ",").append(first(str(b.getAsJsonObject(), "currencyId"), "1"));
                }
            }
        }
        return sb.length() == 0 ? "1" : sb.toString();
    }

    private static Object addAccount(Call c) {
        c.writableBook();
        int type = c.intParam("subjectType", -1);
        if (!USER_TYPES.contains(type)) {
            throw new Refusal("004003", "账户类型不正确");
        }
        JsonObject o = accountFields(c, null);
        o.addProperty("subjectType", type);
        o.addProperty("status", "1");
        o.addProperty("sort", c.store().all(scope(c), ACCOUNTS).size() + 1);
        JsonObject saved = c.store().create(scope(c), ACCOUNTS, o);
        saved.addProperty("accountId", str(saved, "subjectId"));
        tallyRefresh(c);
        JsonObject result = new JsonObject();
        result.addProperty("subjectId", str(saved, "subjectId"));
        return result;
    }

    private static Object getAccount(Call c) {
        JsonObject a = requireAccount(c, first(c.str("subjectId"), c.id()));
        JsonObject o = a.deepCopy();
        JsonArray begs = array(o, "accountBegs");
        if (begs != null) {
            for (JsonElement b : begs) {
                JsonObject beg = b.getAsJsonObject();
                beg.addProperty("subjectId", str(a, "subjectId"));
                beg.addProperty("isHasUsed", isCurrencyUsed(c, str(a, "subjectId"), str(beg, "currencyId")) ? "1" : "0");
            }
        }
        o.addProperty("authScopeName", authScopeName(c, str(a, "authScope")));
        return o;
    }

    private static String authScopeName(Call c, String authScope) {
        if (authScope.isEmpty() || "0".equals(authScope)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String id : authScope.split(",")) {
            String n = staffName(c, id.trim());
            if (!n.isEmpty()) {
                sb.append(sb.length() == 0 ? "" : ",").append(n);
            }
        }
        return sb.toString();
    }

    private static Object editAccount(Call c) {
        c.writableBook();
        JsonObject a = requireAccount(c, first(c.str("subjectId"), c.id()));
        JsonObject fields = accountFields(c, str(a, "subjectId"));
        // a currency the entries use stays
        Set<String> kept = new HashSet<>(Arrays.asList(str(fields, "currencyIds").split(",")));
        for (String cur : currencyIdsOf(a).split(",")) {
            if (!kept.contains(cur) && isCurrencyUsed(c, str(a, "subjectId"), cur)) {
                throw new Refusal(REFUSED, "该币种已经用过，不能删除该币种。");
            }
        }
        c.store().update(scope(c), ACCOUNTS, str(a, "subjectId"), fields);
        tallyRefresh(c);
        return "";
    }

    private static Object deleteAccount(Call c) {
        c.writableBook();
        JsonObject a = requireAccount(c, first(c.str("subjectId"), c.id()));
        String id = str(a, "subjectId");
        for (JsonObject e : TallyRoutes.moneyMoves(c)) {
            if (touches(e, id)) {
                throw new Refusal("004017", "该账户已有记账数据，不能删除，可以停用");
            }
        }
        for (JsonObject arap : c.store().all(scope(c), ARAPS)) {
            if (id.equals(str(arap, "accountId"))) {
                throw new Refusal("004017", "该账户已有记账数据，不能删除，可以停用");
            }
        }
        c.store().delete(scope(c), ACCOUNTS, id);
        tallyRefresh(c);
        return "";
    }

    private static boolean touches(JsonObject e, String accountId) {
        for (String f : new String[]{"subjectDr", "subjectCr", "accountId", "subjectId"}) {
            if (accountId.equals(str(e, f))) {
                return true;
            }
        }
        return false;
    }

    private static boolean isCurrencyUsed(Call c, String accountId, String currencyId) {
        for (Move m : moves(c)) {
            if (accountId.equals(m.accountId) && currencyId.equals(m.currencyId)) {
                return true;
            }
        }
        return false;
    }

    private static Object currencyUsed(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("useJudge", isCurrencyUsed(c, c.str("subjectId"), c.str("currencyId")));
        return o;
    }

    /** GET /account/currency: whether the account holds the currency an entry is about to use. */
    private static Object recalculate(Call c) {
        c.writableBook();
        requireAccount(c, c.str("subjectId"));
        return "";
    }

    // ---- balances ----

    /** One movement of an account, in the entry's currency; local is in the book currency. */
    static final class Move {
        String accountId;
        String currencyId;
        double amount;
        double local;
        int sign;
        JsonObject entry;
    }

    /**
     * What the entries and the sales and purchases moved on the money (non receivable/payable)
     * accounts, in the order TallyRoutes.refresh takes them.
     */
    private static List<Move> moves(Call c) {
        List<Move> list = new ArrayList<>();
        Map<String, JsonObject> accounts = accountsById(c);
        for (JsonObject e : TallyRoutes.moneyMoves(c)) {
            for (Move m : movesOf(e)) {
                JsonObject a = accounts.get(m.accountId);
                if (a != null && !ARAP_TYPES.contains((int) num(a, "subjectType"))) {
                    list.add(m);
                }
            }
        }
        return list;
    }

    /**
     * The accounts an entry moves (TallyRoutes.refresh keeps the accounts' balance from the same).
     * An exchange (233) moves its account between two currencies: amount is the foreign side and
     * lAmount the book-currency side, as the app sends them.
     */
    static List<Move> movesOf(JsonObject e) {
        List<Move> list = new ArrayList<>();
        String bizType = str(e, "bizType");
        double amount = num(e, "amount");
        double rate = rate(e);
        String cur = first(str(e, "currencyId"), "1");
        if ("233".equals(bizType)) {
            boolean inIsForeign = !"1".equals(str(e, "currencyIdDr"));
            double book = num(e, "lAmount");
            addMove(list, str(e, "accountId"), first(str(e, "currencyIdDr"), cur), inIsForeign ? amount : book,
                    inIsForeign ? amount * rate : book, 1, e);
            addMove(list, str(e, "accountId"), first(str(e, "currencyIdCr"), "1"), inIsForeign ? book : amount,
                    inIsForeign ? book : amount * rate, -1, e);
        } else if ("403".equals(bizType)) {
            addMove(list, str(e, "accountId"), "1", amount, amount, 1, e);
        } else if (!"210".equals(bizType) && !"101".equals(bizType)) {
            addMove(list, str(e, "subjectDr"), cur, amount, amount * rate, 1, e);
            addMove(list, str(e, "subjectCr"), cur, amount, amount * rate, -1, e);
        }
        return list;
    }

    private static void addMove(List<Move> list, String accountId, String currencyId, double amount, double local,
                                int sign, JsonObject e) {
        Move m = new Move();
        m.accountId = accountId;
        m.currencyId = currencyId;
        m.amount = amount;
        m.local = local;
        m.sign = sign;
        m.entry = e;
        list.add(m);
    }

    private static Map<String, JsonObject> accountsById(Call c) {
        Map<String, JsonObject> m = new LinkedHashMap<>();
        for (JsonObject a : c.store().all(scope(c), ACCOUNTS)) {
            m.put(str(a, "subjectId"), a);
        }
        return m;
    }

    /** An account's balance per currency: [original, book currency], in the account's nature. */
    private static Map<String, double[]> balances(Call c, JsonObject a, List<Move> moves, List<JsonObject> araps) {
        Map<String, double[]> m = new LinkedHashMap<>();
        String id = str(a, "subjectId");
        int type = (int) num(a, "subjectType");
        for (String cur : currencyIdsOf(a).split(",")) {
            m.put(cur, new double[2]);
        }
        if (ARAP_TYPES.contains(type)) {
            for (JsonObject arap : araps) {
                if (id.equals(str(arap, "accountId"))) {
                    double[] v = slot(m, first(str(arap, "currencyId"), "1"));
                    double due = num(arap, "dueAmount") * sign(arap);
                    v[0] += due;
                    v[1] += due * rateOf(arap);
                }
            }
        } else {
            JsonArray begs = array(a, "accountBegs");
            if (begs != null) {
                for (JsonElement b : begs) {
                    JsonObject beg = b.getAsJsonObject();
                    String cur = first(str(beg, "currencyId"), "1");
                    double[] v = slot(m, cur);
                    v[0] += num(beg, "initBalance");
                    v[1] += num(beg, "initBalance") * ("1".equals(cur) ? 1 : rateOf(beg));
                }
            }
            int nature = CREDIT_NATURE.contains(type) ? -1 : 1;
            for (Move mv : moves) {
                if (id.equals(mv.accountId)) {
                    double[] v = slot(m, mv.currencyId);
                    v[0] += mv.amount * mv.sign * nature;
                    v[1] += mv.local * mv.sign * nature;
                }
            }
        }
        for (double[] v : m.values()) {
            v[0] = round(v[0]);
            v[1] = round(v[1]);
        }
        return m;
    }

    private static double[] slot(Map<String, double[]> m, String cur) {
        double[] v = m.get(cur);
        if (v == null) {
            v = new double[2];
            m.put(cur, v);
        }
        return v;
    }

    private static double localBalance(Map<String, double[]> balances) {
        double sum = 0;
        for (double[] v : balances.values()) {
            sum += v[1];
        }
        return round(sum);
    }

    /** The rows of the book's own accounts: type, name and balance (库存商品: the stock's value). */
    private static List<Object[]> bookAccounts(Call c) {
        List<Object[]> rows = new ArrayList<>();
        rows.add(new Object[]{32, "固定资产", assetNetTotal(c, "")});
        rows.add(new Object[]{2048, "库存商品", ScmRoutes.stockValue(c, "")});
        rows.add(new Object[]{4096, "待摊费用", deferredRemainTotal(c, "")});
        rows.add(new Object[]{32768, "应付工资", payrollDueTotal(c, "")});
        double[] capital = capitalFigures(c, "", "");
        rows.add(new Object[]{8192, "实收资本", capital[0] + capital[1] - capital[2]});
        double[] profit = profitFigures(c, "", "");
        rows.add(new Object[]{16384, "未分配利润", profit[3]});
        return rows;
    }

    private static Object accountList(Call c) {
        List<Move> moves = moves(c);
        List<JsonObject> araps = c.store().all(scope(c), ARAPS);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (String g : new String[]{"资金账户", "往来账户", "其他资产", "其他负债", "所有者权益"}) {
            JsonObject group = new JsonObject();
            group.addProperty("categoryName", g);
            group.addProperty("amount", 0);
            group.add("list", new JsonArray());
            groups.put(g, group);
        }
        double totalAsset = 0;
        double liabilities = 0;
        double money = 0;
        List<JsonObject> accounts = c.store().all(scope(c), ACCOUNTS);
        accounts.sort(Comparator.comparingInt(a -> (int) num(a, "sort")));
        for (JsonObject a : accounts) {
            int type = (int) num(a, "subjectType");
            double balance = localBalance(balances(c, a, moves, araps));
            JsonObject row = new JsonObject();
            row.addProperty("subjectId", str(a, "subjectId"));
            row.addProperty("subjectName", str(a, "subjectName"));
            row.addProperty("subjectType", String.valueOf(type));
            row.addProperty("balance", balance);
            row.addProperty("amount", balance);
            row.addProperty("currencyIds", currencyIdsOf(a));
            row.addProperty("remark", str(a, "remark"));
            row.addProperty("isUse", first(str(a, "isUse"), "1"));
            addRow(groups, type, row, balance);
            if (LIABILITY_TYPES.contains(type)) {
                liabilities += balance;
            } else {
                totalAsset += balance;
            }
            if (isMoney(type)) {
                money += balance;
            }
        }
        for (Object[] r : bookAccounts(c)) {
            int type = (Integer) r[0];
            double balance = round((Double) r[2]);
            JsonObject row = new JsonObject();
            row.addProperty("subjectId", "book" + type);
            row.addProperty("subjectName", (String) r[1]);
            row.addProperty("subjectType", String.valueOf(type));
            row.addProperty("balance", balance);
            row.addProperty("amount", balance);
            row.addProperty("currencyIds", "1");
            row.addProperty("isUse", "1");
            addRow(groups, type, row, balance);
            if (LIABILITY_TYPES.contains(type)) {
                liabilities += balance;
            } else if (!EQUITY_TYPES.contains(type)) {
                totalAsset += balance;
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : groups.values()) {
            if (g.getAsJsonArray("list").size() > 0) {
                list.add(g);
            }
        }
        JsonObject amount = new JsonObject();
        amount.addProperty("totalAsset", round(totalAsset));
        amount.addProperty("pureTotalAsset", round(totalAsset - liabilities));
        amount.addProperty("pureTotalAmount", round(money));
        JsonObject result = new JsonObject();
        result.add("amount", amount);
        result.add("accountList", list);
        JsonObject o = new JsonObject();
        o.add("result", result);
        return o;
    }

    private static void addRow(Map<String, JsonObject> groups, int type, JsonObject row, double balance) {
        // only a group's header row carries a categoryName; the list draws such rows as headers
        JsonObject g = groups.get(groupName(type));
        g.getAsJsonArray("list").add(row);
        g.addProperty("amount", round(num(g, "amount") + balance));
    }

    private static boolean isMoney(int type) {
        for (int t : MONEY_TYPES) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    /** GET /account/currency/balances: the account's balance in each of its currencies. */
    private static Object currencyBalances(Call c) {
        JsonObject a = requireAccount(c, c.str("subjectId"));
        JsonArray list = new JsonArray();
        for (Map.Entry<String, double[]> e : balances(c, a, moves(c), c.store().all(scope(c), ARAPS)).entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("currencyId", e.getKey());
            o.addProperty("balance", e.getValue()[0]);
            o.addProperty("isTitle", "0");
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    /**
     * GET /account/account/detail: the account's movements, newest first, with its totals; for the
     * 库存商品 row ("book2048") the stock moves (opening stock too) at their value, in as 增加 and
     * out as 减少, and the stock's value.
     */
    private static Object accountDetail(Call c) {
        if ("book2048".equals(c.str("subjectId"))) {
            return stockDetail(c);
        }
        JsonObject a = requireAccount(c, c.str("subjectId"));
        String id = str(a, "subjectId");
        int type = (int) num(a, "subjectType");
        String cur = c.str("currencyId");
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        if (ARAP_TYPES.contains(type)) {
            for (JsonObject r : arapMovements(c, null, id)) {
                if (!cur.isEmpty() && !cur.equals(str(r, "currencyId"))) {
                    continue;
                }
                rows.add(r);
                double local = num(r, "amount") * rateOf(r);
                if ((int) num(r, "sign") > 0) {
                    in += local;
                } else {
                    out += local;
                }
            }
        } else {
            int nature = CREDIT_NATURE.contains(type) ? -1 : 1;
            for (Move m : moves(c)) {
                if (!id.equals(m.accountId) || (!cur.isEmpty() && !cur.equals(m.currencyId))) {
                    continue;
                }
                JsonObject r = journalRow(c, m.entry);
                r.addProperty("currencyId", m.currencyId);
                r.addProperty("amount", round(m.amount));
                r.addProperty("sign", m.sign * nature);
                r.addProperty("subjectName", otherSide(c, m.entry, id));
                rows.add(r);
                if (m.sign * nature > 0) {
                    in += m.local;
                } else {
                    out += m.local;
                }
            }
        }
        Map<String, double[]> bal = balances(c, a, moves(c), c.store().all(scope(c), ARAPS));
        double total = cur.isEmpty() ? localBalance(bal) : (bal.containsKey(cur) ? bal.get(cur)[0] : 0);
        return detailAnswer(c, rows, total, in, out);
    }

    /** The 库存商品 row's detail: each stock move of a document at its value (ScmRoutes.valuedMoves). */
    private static Object stockDetail(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (ScmRoutes.Move m : ScmRoutes.valuedMoves(c)) {
            // a cost adjustment that lowers the value takes off
            int sign = m.cost < 0 ? -m.sign : m.sign;
            JsonObject r = new JsonObject();
            r.addProperty("journalId", m.podoId);
            r.addProperty("bizId", m.podoId);
            r.addProperty("bizType", m.bizType);
            r.addProperty("journalNo", m.podoNo);
            r.addProperty("tradeTime", m.tradeTime);
            r.addProperty("createTime", m.createTime);
            r.addProperty("currencyId", "1");
            r.addProperty("amount", round(Math.abs(m.cost)));
            r.addProperty("sign", sign);
            r.addProperty("remark", m.remark);
            rows.add(r);
            if (sign > 0) {
                in += Math.abs(m.cost);
            } else {
                out += Math.abs(m.cost);
            }
        }
        return detailAnswer(c, rows, round(in - out), in, out);
    }

    /** The answer of /account/account/detail: the rows newest first, paged, with the totals. */
    private static Object detailAnswer(Call c, List<JsonObject> rows, double total, double in, double out) {
        for (JsonObject r : rows) {
            // the full form, as the report rows carry it: the list reads the day with DateUtil.getDay
            if (str(r, "tradeTime").length() == 10) {
                r.addProperty("tradeTime", str(r, "tradeTime") + " 00:00:00");
            }
        }
        sortNewestFirst(rows);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        JsonObject amountMap = new JsonObject();
        amountMap.addProperty("totalAmount", total);
        amountMap.addProperty("totalInAmount", round(in));
        amountMap.addProperty("totalOutAmount", round(out));
        JsonObject detail = new JsonObject();
        detail.add("amountMap", amountMap);
        detail.add("list", page.get("list"));
        JsonObject o = new JsonObject();
        o.add("accountDetail", detail);
        o.add("pageInfo", page.get("pageInfo"));
        return o;
    }

    /** The name on the other side of an entry: the other account, else the categories. */
    private static String otherSide(Call c, JsonObject e, String accountId) {
        String other = accountId.equals(str(e, "subjectDr")) ? str(e, "subjectCr") : str(e, "subjectDr");
        JsonObject a = other.isEmpty() ? null : c.store().get(scope(c), ACCOUNTS, other);
        if (a != null) {
            return str(a, "subjectName");
        }
        String names = categoryNames(c, e);
        return names.isEmpty() ? typeNameOfBiz(str(e, "bizType")) : names;
    }

    private static String typeNameOfBiz(String bizType) {
        switch (bizType) {
            case "230": return "分红";
            case "231": return "增资";
            case "232": return "减资";
            case "403": return "资产处置";
            case "405": return "发工资";
            default: return "";
        }
    }

    // ---- opening balances of money accounts (101) ----

    /** GET /account/accountBegs: the account's currencies with their opening balances. */
    private static Object accountBegs(Call c) {
        JsonObject a = requireAccount(c, c.str("subjectId"));
        JsonArray begs = new JsonArray();
        JsonArray own = array(a, "accountBegs");
        if (own != null) {
            for (JsonElement b : own) {
                JsonObject beg = b.getAsJsonObject().deepCopy();
                beg.addProperty("subjectId", str(a, "subjectId"));
                beg.addProperty("accountId", str(a, "subjectId"));
                beg.addProperty("isHasUsed", isCurrencyUsed(c, str(a, "subjectId"), str(beg, "currencyId")) ? "1" : "0");
                begs.add(beg);
            }
        }
        JsonObject o = new JsonObject();
        o.add("accountBegs", begs);
        JsonObject entry = openingEntryOf(c, str(a, "subjectId"));
        o.add("attachmentList", entry == null ? new JsonArray() : TallyRoutes.attachments(str(entry, "attachments")));
        return o;
    }

    private static JsonObject openingEntryOf(Call c, String subjectId) {
        for (JsonObject e : c.store().all(scope(c), ACCOUNT_BALANCE)) {
            if (subjectId.equals(str(e, "subjectId"))) {
                return e;
            }
        }
        return null;
    }

    /**
     * PUT /account/accountBalance: sets the account's opening balances (accountBegs) and keeps
     * them as one opening entry (101) of the account, made on the first save.
     */
    private static Object setAccountBalance(Call c) {
        c.writableBook();
        if (c.has("journalId") && c.store().get(scope(c), ASSET_BEGIN, c.str("journalId")) != null) {
            // the opening fixed-asset screen saves its edits here too
            return edit(c, VIEW_KINDS.get(VIEW_KINDS.size() - 1));
        }
        JsonObject a = requireAccount(c, c.str("subjectId"));
        int type = (int) num(a, "subjectType");
        if (ARAP_TYPES.contains(type)) {
            throw new Refusal(REFUSED, "往来账户的期初请按往来单位录入");
        }
        JsonArray begs = array(c.params(), "accountBegs");
        if (begs == null || begs.size() == 0) {
            throw new Refusal(REFUSED, "请添加币别");
        }
        JsonArray normalized = normalizeBegs(begs);
        Set<String> kept = new HashSet<>();
        for (JsonElement b : normalized) {
            kept.add(str(b.getAsJsonObject(), "currencyId"));
        }
        for (String cur : currencyIdsOf(a).split(",")) {
            if (!kept.contains(cur) && isCurrencyUsed(c, str(a, "subjectId"), cur)) {
                throw new Refusal(REFUSED, "该币种已经用过，不能删除该币种。");
            }
        }
        a.add("accountBegs", normalized);
        a.addProperty("currencyIds", currencyIdsOf(a));
        a.addProperty("updateTime", Accounts.now());
        double local = 0;
        for (JsonElement b : normalized) {
            JsonObject beg = b.getAsJsonObject();
            local += num(beg, "initBalance") * ("1".equals(str(beg, "currencyId")) ? 1 : rateOf(beg));
        }
        JsonObject entry = c.has("journalId") ? c.store().get(scope(c), ACCOUNT_BALANCE, c.str("journalId"))
                : openingEntryOf(c, str(a, "subjectId"));
        JsonObject fields = new JsonObject();
        fields.addProperty("bizType", "101");
        fields.addProperty("subjectId", str(a, "subjectId"));
        fields.add("accountBegs", normalized.deepCopy());
        fields.addProperty("amount", round(local));
        fields.addProperty("currencyId", "1");
        fields.addProperty("rate", 1);
        fields.addProperty("tradeTime", bookStartDay(c));
        fields.addProperty("remark", c.str("remark"));
        fields.addProperty("attachments", c.str("attachments"));
        fields.addProperty("isBegin", "1");
        fields.addProperty("modifierName", userName(c));
        if (entry == null) {
            fields.addProperty("auditStatus", "0");
            fields.addProperty("writerName", userName(c));
            fields.addProperty("journalNo", nextJournalNo(c));
            c.store().create(scope(c), ACCOUNT_BALANCE, fields);
        } else {
            checkNotAudited(entry);
            c.store().update(scope(c), ACCOUNT_BALANCE, str(entry, "journalId"), fields);
        }
        tallyRefresh(c);
        return "";
    }

    private static Object getAccountBalance(Call c) {
        String journalId = first(c.str("journalId"), c.id());
        JsonObject e = journalId == null || journalId.isEmpty() ? openingEntryOf(c, c.str("subjectId"))
                : c.store().get(scope(c), ACCOUNT_BALANCE, journalId);
        if (e == null) {
            // the opening fixed-asset check screen reads its entry here too
            e = c.store().get(scope(c), ASSET_BEGIN, journalId);
        }
        if (e == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject v = view(c, e);
        JsonObject a = c.store().get(scope(c), ACCOUNTS, str(e, "subjectId"));
        if (a != null) {
            v.addProperty("subjectName", str(a, "subjectName"));
            v.addProperty("accountName", str(a, "subjectName"));
            v.addProperty("accountId", str(a, "subjectId"));
            v.addProperty("subjectDr", str(a, "subjectId"));
            v.addProperty("subjectDrName", str(a, "subjectName"));
            v.addProperty("subjectDrType", (int) num(a, "subjectType"));
            v.addProperty("subjectDrCurrencyIds", currencyIdsOf(a));
            // the balances as the account holds them now
            v.add("accountBegs", array(a, "accountBegs") == null ? new JsonArray() : array(a, "accountBegs").deepCopy());
        }
        JsonObject o = new JsonObject();
        o.add("accountBalance", v);
        return o;
    }

    // =====================================================================================
    // Entries of these views: post, check, edit
    // =====================================================================================

    private static Object post(Call c, Kind k) {
        c.writableBook();
        JsonObject r = c.params().deepCopy();
        r.remove("journalId");
        r.remove("schedule");
        r.addProperty("bizType", k.bizType);
        r.addProperty("auditStatus", "0");
        r.addProperty("auditRemark", "");
        r.addProperty("writerName", userName(c));
        r.addProperty("modifierName", userName(c));
        normalize(c, r);
        validate(c, k, r);
        if (str(r, "journalNo").isEmpty()) {
            r.addProperty("journalNo", nextJournalNo(c));
        }
        JsonObject saved = c.store().create(scope(c), k.path, r);
        tallyRefresh(c);
        JsonObject o = new JsonObject();
        o.addProperty("journalId", str(saved, "journalId"));
        return o;
    }

    private static Object edit(Call c, Kind k) {
        c.writableBook();
        String journalId = first(c.str("journalId"), c.id());
        JsonObject old = c.store().get(scope(c), k.path, journalId);
        if (old == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        checkNotAudited(old);
        JsonObject r = old.deepCopy();
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            r.add(e.getKey(), e.getValue().deepCopy());
        }
        r.remove("schedule");
        if (!c.has("amount") && c.params().has("exinItems")) {
            r.remove("amount");
        }
        r.addProperty("modifierName", userName(c));
        normalize(c, r);
        validate(c, k, r);
        if (str(r, "journalNo").isEmpty()) {
            r.addProperty("journalNo", str(old, "journalNo"));
        }
        c.store().put(scope(c), k.path, journalId, r);
        tallyRefresh(c);
        return "";
    }

    private static Object check(Call c, Kind k) {
        String journalId = first(c.str("journalId"), c.id());
        JsonObject r = c.store().get(scope(c), k.path, journalId);
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject v = view(c, r);
        if ("105".equals(k.bizType)) {
            deferredFigures(c, v, r);
        }
        JsonObject o = new JsonObject();
        o.add(k.key, v);
        if ("230".equals(k.bizType)) {
            o.add("profitCount", profitCountJson(profitFigures(c, "", "")));
        }
        return o;
    }

    private static void normalize(Call c, JsonObject r) {
        JsonArray items = array(r, "exinItems");
        if (!has(r, "amount") && items != null) {
            double sum = 0;
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    sum += num(it.getAsJsonObject(), "amount");
                }
            }
            r.addProperty("amount", round(sum));
        } else {
            r.addProperty("amount", round(num(r, "amount")));
        }
        r.addProperty("rate", num(r, "rate") > 0 ? num(r, "rate") : 1);
        if (str(r, "currencyId").isEmpty()) {
            r.addProperty("currencyId", "1");
        }
        String day = str(r, "tradeTime");
        r.addProperty("tradeTime", day.length() >= 10 ? day.substring(0, 10) : today());
    }

    /** The server's own checks of these kinds. */
    private static void validate(Call c, Kind k, JsonObject r) {
        if (num(r, "amount") <= 0) {
            throw new Refusal("000032", "金额必须大于0");
        }
        switch (k.bizType) {
            case "230":
            case "232":
                requireMoneySide(c, r, "subjectCr");
                break;
            case "231":
                requireMoneySide(c, r, "subjectDr");
                break;
            case "104": {
                JsonObject a = c.store().get(scope(c), ACCOUNTS, first(str(r, "accountId"), str(r, "subjectId")));
                if (a == null || !ARAP_TYPES.contains((int) num(a, "subjectType"))) {
                    throw new Refusal("000033", "请选择往来账户");
                }
                if (str(r, "payeeId").isEmpty()) {
                    throw new Refusal(REFUSED, "请选择往来单位");
                }
                r.addProperty("accountId", str(a, "subjectId"));
                break;
            }
            case "105":
                if ((int) num(r, "months") <= 0) {
                    throw new Refusal(REFUSED, "请输入摊销月数");
                }
                break;
            default:
                break;
        }
        if (("231".equals(k.bizType) || "232".equals(k.bizType) || "102".equals(k.bizType))
                && str(r, "payeeId").isEmpty()) {
            throw new Refusal(REFUSED, "请选择股东");
        }
        if ("232".equals(k.bizType)) {
            String payee = str(r, "payeeId");
            double held = 0;
            for (JsonObject e : c.store().all(scope(c), "/tally/capitalBegin")) {
                if (payee.equals(str(e, "payeeId"))) {
                    held += local(e);
                }
            }
            for (JsonObject e : c.store().all(scope(c), "/tally/capitalPlus")) {
                if (payee.equals(str(e, "payeeId"))) {
                    held += local(e);
                }
            }
            for (JsonObject e : c.store().all(scope(c), "/tally/capitalMinus")) {
                if (payee.equals(str(e, "payeeId")) && !str(e, "journalId").equals(str(r, "journalId"))) {
                    held -= local(e);
                }
            }
            if (local(r) > held + 0.000001) {
                throw new Refusal(REFUSED, "减资金额不能大于该股东的股本" + fmt(held));
            }
        }
    }

    private static void requireMoneySide(Call c, JsonObject r, String side) {
        JsonObject a = c.store().get(scope(c), ACCOUNTS, str(r, side));
        if (a == null) {
            throw new Refusal("000033", "请选择账户");
        }
    }

    private static void checkNotAudited(JsonObject r) {
        if ("1".equals(str(r, "auditStatus"))) {
            throw new Refusal(REFUSED, "单据已审核通过，不能修改");
        }
    }

    private static String nextJournalNo(Call c) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int max = 0;
        for (JsonObject e : allEntries(c)) {
            String no = str(e, "journalNo");
            if (no.startsWith("JZ" + day + "-")) {
                try {
                    max = Math.max(max, Integer.parseInt(no.substring(no.indexOf('-') + 1)));
                } catch (NumberFormatException ignored) {
                    // a number the user typed
                }
            }
        }
        return String.format("JZ%s-%03d", day, max + 1);
    }

    /** The entry with the names the check screens show. */
    private static JsonObject view(Call c, JsonObject r) {
        JsonObject v = r.deepCopy();
        for (String side : new String[]{"subjectDr", "subjectCr", "account"}) {
            String id = "account".equals(side) ? str(v, "accountId") : str(v, side);
            JsonObject a = id.isEmpty() ? null : c.store().get(scope(c), ACCOUNTS, id);
            if (a != null) {
                v.addProperty(side + "Name", str(a, "subjectName"));
                v.addProperty(side + "Type", (int) num(a, "subjectType"));
                v.addProperty(side + "CurrencyIds", currencyIdsOf(a));
            }
        }
        v.addProperty("payeeName", payeeName(c, str(v, "payeeId")));
        v.addProperty("projectName", lookup(c, str(v, "projectId"), "/setting/project", "projectId", "projectName"));
        v.addProperty("deptName", lookup(c, str(v, "deptId"), "/setting/dept", "deptId", "deptName"));
        v.addProperty("userName", staffName(c, str(v, "userId")));
        JsonArray items = array(v, "exinItems");
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    JsonObject line = it.getAsJsonObject();
                    line.addProperty("categoryName", categoryName(c, str(line, "categoryId")));
                }
            }
        }
        if (has(v, "categoryId")) {
            v.addProperty("categoryName", categoryName(c, str(v, "categoryId")));
        }
        v.addProperty("categoryNames", categoryNames(c, r));
        v.addProperty("tags", TallyRoutes.tagsJson(c, str(v, "tags")));
        v.add("attachmentList", TallyRoutes.attachments(str(v, "attachments")));
        v.addProperty("lAmount", round(num(v, "amount") * rate(v)));
        v.addProperty("bizId", str(v, "journalId"));
        // these entries open no receivable or payable: nothing is left to settle
        JsonObject arap = c.store().get(scope(c), ARAPS, str(v, "journalId"));
        v.addProperty("arapStatus", arap == null ? "0" : num(arap, "dueAmount") <= 0 ? "2" : "1");
        return v;
    }

    // =====================================================================================
    // Dividends, capital, profit
    // =====================================================================================

    /**
     * [opening profit + profit before dateFrom - dividends before dateFrom, profit in the period,
     * dividends in the period, what is left undistributed at the end].
     */
    static double[] profitFigures(Call c, String from, String to) {
        double begin = 0;
        double period = 0;
        double allot = 0;
        for (JsonObject e : c.store().all(scope(c), "/tally/profitBegin")) {
            begin += local(e);
        }
        for (Object[] p : profitItems(c)) {
            String day = (String) p[0];
            double amount = (Double) p[1];
            if (!from.isEmpty() && day.compareTo(from) < 0) {
                begin += amount;
            } else if (to.isEmpty() || day.compareTo(to) <= 0) {
                period += amount;
            }
        }
        for (JsonObject e : c.store().all(scope(c), "/tally/dividend")) {
            String day = day(e);
            if (!from.isEmpty() && day.compareTo(from) < 0) {
                begin -= local(e);
            } else if (to.isEmpty() || day.compareTo(to) <= 0) {
                allot += local(e);
            }
        }
        return new double[]{round(begin), round(period), round(allot), round(begin + period - allot)};
    }

    /**
     * (day, signed profit, record, bizType, on the income side) of every entry and accrual that
     * moves profit: the entries (income and its refunds on the income side), each month's
     * amortization (204) of a spread expense and depreciation (402) of an asset, and disposals
     * (403, on the income side when they got more than the net value); a sale's (302) amount as
     * income and a sale return's (303) off it, the value of their goods out and back as the cost of
     * goods (306, expense), goods in (313) or out (312) without money and cost adjustments (307) by
     * their value, as ScmRoutes.Stock gives it; and a wage table (404) in its month, at what it makes
     * owed. The reports and Home's profit card count by these.
     */
    static List<Object[]> profitItems(Call c) {
        List<Object[]> list = new ArrayList<>();
        for (JsonObject e : allEntries(c)) {
            int sign = profitSign(c, e);
            if (sign != 0) {
                list.add(new Object[]{day(e), sign * local(e), e, str(e, "bizType"), profitSides(e)[0] != 0});
            }
        }
        String now = currentPeriod();
        for (JsonObject d : deferredItems(c)) {
            for (Object[] m : amortization(d, now)) {
                list.add(new Object[]{(String) m[0], -(Double) m[1], d, "204", false});
            }
        }
        for (JsonObject a : assets(c)) {
            for (Object[] m : depreciation(c, a)) {
                list.add(new Object[]{(String) m[0], -(Double) m[1], a, "402", false});
            }
            JsonObject d = disposalOf(c, str(a, "assetId"));
            if (d != null) {
                // a disposal gains or loses what it got over the net value
                double gain = round(num(d, "amount") - num(a, "originalValue") + depreciatedTotal(c, a, ""));
                list.add(new Object[]{day(d), gain, d, "403", gain > 0});
            }
        }
        Map<String, Double> values = ScmRoutes.stockValues(c);
        for (ScmRoutes.Kind k : ScmRoutes.KINDS) {
            boolean sale = k == ScmRoutes.SALE || k == ScmRoutes.SALE_REFUND;
            boolean income = k == ScmRoutes.OTHER_IN || k == ScmRoutes.ADJUST;
            for (JsonObject d : c.store().all(scope(c), k.path)) {
                double value = round(values.getOrDefault(str(d, "podoId"), 0.0));
                if (sale) {
                    list.add(new Object[]{day(d), (k == ScmRoutes.SALE ? 1 : -1) * local(d), d, k.bizType, true});
                }
                // the goods a sale takes out or brings back (306), and goods in or out without money
                if (value != 0 && (sale || income || k == ScmRoutes.OTHER_OUT)) {
                    list.add(new Object[]{day(d), value, d, sale ? "306" : k.bizType, income});
                }
            }
        }
        for (JsonObject p : c.store().all(scope(c), PAYROLLS)) {
            list.add(new Object[]{lastDay(str(p, "period")), -payrollOwed(c, p), p, "404", false});
        }
        return list;
    }

    /** +1 income, -1 expense, 0 for entries that do not move profit (a deferred expense amortizes). */
    private static int profitSign(Call c, JsonObject e) {
        int[] sides = profitSides(e);
        return "1".equals(str(e, "deferred")) ? 0 : sides[0] - sides[1];
    }

    /**
     * {income, expense}: +1 where an entry adds to that side, -1 where it takes off (refunds), 0 on
     * the other; write-offs (advance or payable to income, advance to expense, bad debt) count as
     * income or expense. Home's income/expense card counts by the same.
     */
    static int[] profitSides(JsonObject e) {
        switch (str(e, "bizType")) {
            case "202":
            case "219":
            case "222":
                return new int[]{1, 0};
            case "206":
                return new int[]{-1, 0};
            case "201":
            case "218":
            case "223":
                return new int[]{0, 1};
            case "205":
                return new int[]{0, -1};
            default:
                return new int[]{0, 0};
        }
    }

    private static JsonObject profitCountJson(double[] p) {
        JsonObject o = new JsonObject();
        o.addProperty("beginProfit", p[0]);
        o.addProperty("totalProfit", p[1]);
        o.addProperty("allotProfit", p[2]);
        o.addProperty("unAllotProfit", p[3]);
        return o;
    }

    private static Object profitCount(Call c) {
        double[] p = profitFigures(c, "", "");
        JsonObject o = new JsonObject();
        o.add("profitCount", profitCountJson(p));
        return o;
    }

    /** GET /tally/dividendList: the dividends of the period with the period's profit figures. */
    private static Object dividendList(Call c) {
        String from = c.str("dateFrom");
        String to = c.str("dateTo");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : c.store().all(scope(c), "/tally/dividend")) {
            if (inRange(day(e), from, to)) {
                JsonObject r = journalRow(c, e);
                r.addProperty("subjectCr", str(e, "subjectCr"));
                rows.add(r);
            }
        }
        sortNewestFirst(rows);
        double[] p = profitFigures(c, from, to);
        JsonObject count = profitCountJson(p);
        count.addProperty("periodBeginProfit", p[0]);
        count.addProperty("curUnAllotProfit", p[3]);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "dividendList");
        page.add("profitCount", count);
        return page;
    }

    /** GET /tally/dividend/detail/list: the retained-profit account: profits in, dividends out. */
    private static Object dividendDetails(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : allEntries(c)) {
            int sign = profitSign(c, e);
            String bizType = str(e, "bizType");
            if (sign != 0 || "230".equals(bizType) || "103".equals(bizType)) {
                JsonObject r = journalRow(c, e);
                r.addProperty("sign", "230".equals(bizType) ? -1 : sign == 0 ? 1 : sign);
                r.addProperty("subjectName", categoryNames(c, e));
                rows.add(r);
            }
        }
        sortNewestFirst(rows);
        double[] p = profitFigures(c, "", "");
        double begin = 0;
        for (JsonObject e : c.store().all(scope(c), "/tally/profitBegin")) {
            begin += local(e);
        }
        JsonObject all = new JsonObject();
        all.addProperty("beginProfit", round(begin));
        all.addProperty("totalProfit", round(p[0] - begin + p[1]));
        all.addProperty("allotProfit", p[2]);
        all.addProperty("unAllotProfit", p[3]);
        JsonObject summary = new JsonObject();
        summary.addProperty("subjectName", "未分配利润");
        summary.addProperty("subjectType", 16384);
        summary.add("amountAll", all);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "dividendList");
        page.add("profitSummary", summary);
        return page;
    }

    /** [opening capital, increases, decreases] of the period (all when from and to are empty). */
    private static double[] capitalFigures(Call c, String from, String to) {
        double begin = 0;
        double plus = 0;
        double minus = 0;
        for (JsonObject e : c.store().all(scope(c), "/tally/capitalBegin")) {
            begin += local(e);
        }
        for (JsonObject e : c.store().all(scope(c), "/tally/capitalPlus")) {
            if (!from.isEmpty() && day(e).compareTo(from) < 0) {
                begin += local(e);
            } else if (inRange(day(e), from, to)) {
                plus += local(e);
            }
        }
        for (JsonObject e : c.store().all(scope(c), "/tally/capitalMinus")) {
            if (!from.isEmpty() && day(e).compareTo(from) < 0) {
                begin -= local(e);
            } else if (inRange(day(e), from, to)) {
                minus += local(e);
            }
        }
        return new double[]{round(begin), round(plus), round(minus)};
    }

    /** GET /tally/capital/list: opening capital by shareholder, then the increases and decreases. */
    private static Object capitalList(Call c) {
        Map<String, Double> byHolder = new LinkedHashMap<>();
        double beginTotal = 0;
        for (JsonObject e : c.store().all(scope(c), "/tally/capitalBegin")) {
            String payee = str(e, "payeeId");
            byHolder.put(payee, (byHolder.containsKey(payee) ? byHolder.get(payee) : 0) + local(e));
            beginTotal += local(e);
        }
        JsonArray beginList = new JsonArray();
        for (Map.Entry<String, Double> h : byHolder.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("payeeId", h.getKey());
            o.addProperty("payeeName", payeeName(c, h.getKey()));
            o.addProperty("amount", round(h.getValue()));
            beginList.add(o);
        }
        List<JsonObject> rows = new ArrayList<>();
        double total = beginTotal;
        for (String path : new String[]{"/tally/capitalPlus", "/tally/capitalMinus"}) {
            for (JsonObject e : c.store().all(scope(c), path)) {
                JsonObject r = journalRow(c, e);
                r.addProperty("type", "3");
                rows.add(r);
                total += ("/tally/capitalPlus".equals(path) ? 1 : -1) * local(e);
            }
        }
        sortNewestFirst(rows);
        JsonObject begin = new JsonObject();
        begin.addProperty("totalAmount", round(beginTotal));
        begin.add("list", beginList);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "capital");
        page.addProperty("totalAmount", round(total));
        page.add("capitalBegin", begin);
        return page;
    }

    /** GET /tally/capital/detail/list: the paid-in capital account. */
    private static Object capitalDetails(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (String path : new String[]{"/tally/capitalBegin", "/tally/capitalPlus", "/tally/capitalMinus"}) {
            for (JsonObject e : c.store().all(scope(c), path)) {
                JsonObject r = journalRow(c, e);
                r.addProperty("sign", "/tally/capitalMinus".equals(path) ? -1 : 1);
                r.addProperty("subjectName", payeeName(c, str(e, "payeeId")));
                rows.add(r);
            }
        }
        sortNewestFirst(rows);
        double[] f = capitalFigures(c, "", "");
        JsonObject all = new JsonObject();
        all.addProperty("totalAmount", round(f[0] + f[1] - f[2]));
        all.addProperty("plusAmount", round(f[0] + f[1]));
        all.addProperty("minusAmount", f[2]);
        all.addProperty("beginAmount", f[0]);
        JsonObject summary = new JsonObject();
        summary.addProperty("subjectName", "实收资本");
        summary.addProperty("subjectType", 8192);
        summary.add("amountAll", all);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "capitalDetail");
        JsonObject capital = new JsonObject();
        capital.add("amountMap", all.deepCopy());
        capital.add("capitalDetail", page.remove("capitalDetail"));
        page.add("capital", capital);
        page.add("capitalSummary", summary);
        return page;
    }

    // =====================================================================================
    // Fixed assets
    // =====================================================================================

    private static JsonObject requireAsset(Call c) {
        JsonObject a = asset(c, first(c.str("assetId"), c.id()));
        if (a == null) {
            throw new Refusal(Refusal.NOT_FOUND, "资产不存在或已删除");
        }
        return a;
    }

    private static JsonObject assetFields(Call c) {
        JsonObject p = c.params();
        if (str(p, "assetName").trim().isEmpty()) {
            throw new Refusal(REFUSED, "请输入资产名称");
        }
        double original = num(p, "originalValue");
        if (original <= 0) {
            throw new Refusal(REFUSED, "资产原值必须大于0");
        }
        double salvageRate = num(p, "salvageRate");
        if (salvageRate < 0 || salvageRate > 100) {
            throw new Refusal(REFUSED, "残值率应在0~100之间");
        }
        int months = (int) num(p, "depreciateMonths");
        if (months <= 0) {
            throw new Refusal(REFUSED, "请输入折旧月数");
        }
        double before = num(p, "totalDepreciate");
        double depreciable = original * (100 - salvageRate) / 100;
        if (before < 0 || before > depreciable + 0.000001) {
            throw new Refusal(REFUSED, "累计折旧不能大于可折旧金额" + fmt(depreciable));
        }
        String trade = str(p, "tradeTime");
        String initPeriod = str(p, "initPeriod");
        if (trade.length() < 10 || initPeriod.length() < 6) {
            throw new Refusal(REFUSED, "请选择日期");
        }
        if (initPeriod.substring(0, 6).compareTo(trade.substring(0, 7).replace("-", "")) < 0) {
            throw new Refusal(REFUSED, "录入期间必须大于等于购入日期");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"assetName", "assetNo", "remark", "categoryId", "attachments"}) {
            o.addProperty(f, str(p, f));
        }
        o.addProperty("tradeTime", trade.substring(0, 10));
        o.addProperty("initPeriod", initPeriod.substring(0, 6));
        o.addProperty("originalValue", round(original));
        o.addProperty("salvageRate", salvageRate);
        o.addProperty("depreciateMonths", months);
        o.addProperty("totalDepreciate", round(before));
        // months already depreciated as the form counts them: those between the month bought and the first entered
        int done = monthsBetween(trade.substring(0, 7).replace("-", ""), initPeriod.substring(0, 6)) - 2;
        // the monthly amount the form computed, else what is left spread over what is left
        int left = Math.max(1, months - Math.max(0, done));
        double month = num(p, "monthDepreciate") > 0 ? num(p, "monthDepreciate") : (depreciable - before) / left;
        o.addProperty("monthDepreciate", round(month));
        o.addProperty("beginDepreciateMonths", Math.max(0, done));
        return o;
    }

    /**
     * The asset cards: those kept, and for each purchase (401) not yet completed on the asset
     * screen a card to complete, under the purchase's journalId, valued at what was paid.
     */
    private static List<JsonObject> assets(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : c.store().all(scope(c), ASSETS)) {
            if (!has(a, "journalId") || c.store().get(scope(c), BUYS, str(a, "journalId")) != null) {
                list.add(a);
            }
        }
        for (JsonObject e : c.store().all(scope(c), BUYS)) {
            if (c.store().get(scope(c), ASSETS, str(e, "journalId")) == null) {
                JsonObject a = new JsonObject();
                a.addProperty("assetId", str(e, "journalId"));
                a.addProperty("journalId", str(e, "journalId"));
                a.addProperty("assetName", first(str(e, "remark"), "购买固定资产"));
                a.addProperty("tradeTime", day(e));
                a.addProperty("initPeriod", day(e).substring(0, 7).replace("-", ""));
                a.addProperty("originalValue", local(e));
                a.addProperty("salvageRate", 5);
                a.addProperty("isBegin", "0");
                a.addProperty("writerName", str(e, "writerName"));
                a.addProperty("createTime", str(e, "createTime"));
                list.add(a);
            }
        }
        return list;
    }

    private static JsonObject asset(Call c, String id) {
        for (JsonObject a : assets(c)) {
            if (str(a, "assetId").equals(id)) {
                return a;
            }
        }
        return null;
    }

    private static Object addAsset(Call c) {
        c.writableBook();
        JsonObject o = assetFields(c);
        for (JsonObject a : assets(c)) {
            if (!str(o, "assetNo").isEmpty() && str(o, "assetNo").equals(str(a, "assetNo"))) {
                throw new Refusal(REFUSED, "资产编号已存在");
            }
        }
        o.addProperty("writerName", userName(c));
        o.addProperty("isBegin", str(o, "initPeriod").compareTo(bookStartDay(c).substring(0, 7).replace("-", "")) <= 0 ? "1" : "0");
        JsonObject saved = c.store().create(scope(c), ASSETS, o);
        JsonObject result = new JsonObject();
        result.addProperty("assetId", str(saved, "assetId"));
        return result;
    }

    private static Object editAsset(Call c) {
        c.writableBook();
        JsonObject a = requireAsset(c).deepCopy();
        boolean disposed = disposalOf(c, str(a, "assetId")) != null;
        for (Map.Entry<String, JsonElement> f : assetFields(c).entrySet()) {
            // a disposed asset keeps its figures: its number, name and remark can still change
            if (!disposed || Arrays.asList("assetNo", "assetName", "remark", "attachments").contains(f.getKey())) {
                a.add(f.getKey(), f.getValue());
            }
        }
        a.addProperty("modifierName", userName(c));
        // a bought asset's card is kept from its first edit on
        c.store().put(scope(c), ASSETS, str(a, "assetId"), a);
        return "";
    }

    private static Object deleteAsset(Call c) {
        c.writableBook();
        JsonObject a = requireAsset(c);
        if (disposalOf(c, str(a, "assetId")) != null) {
            throw new Refusal(REFUSED, "资产已处置，请先删除处置记录");
        }
        if (has(a, "journalId")) {
            throw new Refusal(REFUSED, "购买的资产请删除其购买记录");
        }
        c.store().delete(scope(c), ASSETS, str(a, "assetId"));
        return "";
    }

    /** PUT /tally/asset/reDepreciate: depreciates again from the entry period with the asset's figures. */
    private static Object reDepreciate(Call c) {
        c.writableBook();
        JsonObject a = requireAsset(c);
        if (disposalOf(c, str(a, "assetId")) != null) {
            throw new Refusal(REFUSED, "资产已处置，不能重新折旧");
        }
        double depreciable = num(a, "originalValue") * (100 - num(a, "salvageRate")) / 100;
        int left = Math.max(1, (int) num(a, "depreciateMonths") - (int) num(a, "beginDepreciateMonths"));
        a.addProperty("monthDepreciate", round((depreciable - num(a, "totalDepreciate")) / left));
        a.addProperty("updateTime", Accounts.now());
        return "";
    }

    /** The asset's monthly depreciation up to now: (last day of the month, amount, period). */
    private static List<Object[]> depreciation(Call c, JsonObject a) {
        List<Object[]> list = new ArrayList<>();
        JsonObject disposal = disposalOf(c, str(a, "assetId"));
        String end = disposal == null ? currentPeriod() : day(disposal).substring(0, 7).replace("-", "");
        double depreciable = num(a, "originalValue") * (100 - num(a, "salvageRate")) / 100;
        double left = round(depreciable - num(a, "totalDepreciate"));
        int monthsLeft = (int) num(a, "depreciateMonths") - (int) num(a, "beginDepreciateMonths");
        String period = str(a, "initPeriod");
        while (period.compareTo(end) <= 0 && left > 0.000001 && monthsLeft > 0) {
            double amount = monthsLeft == 1 ? left : Math.min(left, num(a, "monthDepreciate"));
            amount = round(amount);
            if (amount <= 0) {
                break;
            }
            list.add(new Object[]{lastDay(period), amount, period});
            left = round(left - amount);
            monthsLeft--;
            period = nextPeriod(period);
        }
        return list;
    }

    /** What was depreciated of the asset by {@code to} ("" for now), with what it had before its entry period. */
    private static double depreciatedTotal(Call c, JsonObject a, String to) {
        double sum = num(a, "totalDepreciate");
        for (Object[] m : depreciation(c, a)) {
            sum += inRange((String) m[0], "", to) ? (Double) m[1] : 0;
        }
        return round(sum);
    }

    private static JsonObject disposalOf(Call c, String assetId) {
        for (JsonObject d : c.store().all(scope(c), DISPOSALS)) {
            if (assetId.equals(str(d, "assetId"))) {
                return d;
            }
        }
        return null;
    }

    /** The fixed assets' net value on {@code to} ("" for now): the opening ones and the cards not disposed of by then. */
    static double assetNetTotal(Call c, String to) {
        double sum = 0;
        for (JsonObject e : c.store().all(scope(c), ASSET_BEGIN)) {
            sum += local(e);
        }
        for (JsonObject a : assets(c)) {
            JsonObject d = disposalOf(c, str(a, "assetId"));
            if (inRange(day(a), "", to) && (d == null || !inRange(day(d), "", to))) {
                sum += num(a, "originalValue") - depreciatedTotal(c, a, to);
            }
        }
        return round(sum);
    }

    private static JsonObject assetInfo(Call c, JsonObject a) {
        JsonObject o = a.deepCopy();
        JsonObject disposal = disposalOf(c, str(a, "assetId"));
        List<Object[]> dep = depreciation(c, a);
        double total = depreciatedTotal(c, a, "");
        int doneMonths = (int) num(a, "beginDepreciateMonths") + dep.size();
        // totalDepreciate stays what was entered (before the entry period); to date it shows in netValue
        o.addProperty("totalDepreciate", num(a, "totalDepreciate"));
        o.addProperty("initDepreciate", num(a, "totalDepreciate"));
        o.addProperty("netValue", round(num(a, "originalValue") - total));
        o.addProperty("hasDepreciateMonths", doneMonths);
        o.addProperty("depreciateMonthsLeave", Math.max(0, (int) num(a, "depreciateMonths") - doneMonths));
        o.addProperty("beginDepreciateMonthsLeave", String.valueOf(Math.max(0,
                (int) num(a, "depreciateMonths") - (int) num(a, "beginDepreciateMonths"))));
        o.addProperty("isDepreciated", !dep.isEmpty());
        o.addProperty("isDisposal", disposal != null);
        // "0": a bought asset whose card is still to complete
        o.addProperty("status", disposal != null ? "2" : num(a, "depreciateMonths") > 0 ? "1" : "0");
        o.addProperty("assetDisposalId", disposal == null ? "" : str(disposal, "assetDisposalId"));
        o.addProperty("totalDisposal", disposal == null ? 0 : num(disposal, "amount"));
        String next = dep.isEmpty() ? str(a, "initPeriod") : nextPeriod((String) dep.get(dep.size() - 1)[2]);
        o.addProperty("nextTime", disposal != null || o.get("depreciateMonthsLeave").getAsInt() == 0 ? "" : lastDay(next));
        o.addProperty("initPeriod", (int) num(a, "initPeriod"));
        o.addProperty("subjectName", categoryName(c, str(a, "categoryId")));
        o.add("attachmentList", TallyRoutes.attachments(str(a, "attachments")));
        return o;
    }

    private static Object getAsset(Call c) {
        JsonObject o = new JsonObject();
        o.add("assetInfo", assetInfo(c, requireAsset(c)));
        return o;
    }

    /** GET /tally/asset/list: the assets held in the period (yyyyMM) with their figures then. */
    private static Object assetList(Call c) {
        String period = c.str("period").replace("-", "");
        List<JsonObject> rows = new ArrayList<>();
        double original = 0;
        double depreciated = 0;
        double net = 0;
        for (JsonObject a : assets(c)) {
            if (!period.isEmpty() && str(a, "initPeriod").compareTo(period) > 0) {
                continue;
            }
            JsonObject info = assetInfo(c, a);
            double dep = num(a, "totalDepreciate");
            int months = (int) num(a, "beginDepreciateMonths");
            for (Object[] m : depreciation(c, a)) {
                if (period.isEmpty() || ((String) m[2]).compareTo(period) <= 0) {
                    dep += (Double) m[1];
                    months++;
                }
            }
            JsonObject disposal = disposalOf(c, str(a, "assetId"));
            boolean disposed = disposal != null && (period.isEmpty()
                    || day(disposal).substring(0, 7).replace("-", "").compareTo(period) <= 0);
            info.addProperty("totalDepreciate", round(dep));
            info.addProperty("netValue", disposed ? 0 : round(num(a, "originalValue") - dep));
            info.addProperty("hasDepreciateMonths", months);
            info.addProperty("isDisposal", disposed ? "1" : "0");
            info.addProperty("status", disposed ? "2" : num(a, "depreciateMonths") > 0 ? "1" : "0");
            rows.add(info);
            if (!disposed) {
                original += num(a, "originalValue");
                depreciated += dep;
                net += num(a, "originalValue") - dep;
            }
        }
        JsonObject totals = new JsonObject();
        totals.addProperty("totalOriginalValue", round(original));
        totals.addProperty("totalDepreciate", round(depreciated));
        totals.addProperty("totalNetValue", round(net));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "assetList");
        page.add("totalAmount", totals);
        return page;
    }

    /** GET /tally/asset/depreciate/{assetId}: the asset's monthly depreciation, newest first. */
    private static Object depreciations(Call c) {
        JsonObject a = requireAsset(c);
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Object[] m : depreciation(c, a)) {
            JsonObject o = new JsonObject();
            o.addProperty("assetDepreciationId", str(a, "assetId") + "-" + m[2]);
            o.addProperty("tradeTime", (String) m[0]);
            o.addProperty("amount", (Double) m[1]);
            rows.add(0, o);
            total += (Double) m[1];
        }
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "depreciateList");
        page.addProperty("totalAmount", round(total));
        return page;
    }

    /** GET /tally/asset/depreciation: one month's depreciation ("assetId-yyyyMM"). */
    private static Object depreciation(Call c) {
        String id = first(c.str("depreciationId"), c.str("journalId"));
        int dash = id.lastIndexOf('-');
        JsonObject a = dash < 0 ? null : c.store().get(scope(c), ASSETS, id.substring(0, dash));
        if (a != null) {
            for (Object[] m : depreciation(c, a)) {
                if (id.substring(dash + 1).equals(m[2])) {
                    JsonObject v = new JsonObject();
                    v.addProperty("journalId", id);
                    v.addProperty("bizType", "402");
                    v.addProperty("tradeTime", (String) m[0]);
                    v.addProperty("amount", (Double) m[1]);
                    v.addProperty("currencyId", "1");
                    v.addProperty("auditStatus", "1");
                    JsonObject info = new JsonObject();
                    info.addProperty("assetId", str(a, "assetId"));
                    info.addProperty("assetName", str(a, "assetName"));
                    info.addProperty("assetNo", str(a, "assetNo"));
                    info.addProperty("originalValue", num(a, "originalValue"));
                    v.add("assetInfo", info);
                    v.addProperty("assetName", str(a, "assetName"));
                    v.addProperty("assetNo", str(a, "assetNo"));
                    JsonObject o = new JsonObject();
                    o.add("assetDepreciationInfo", v);
                    return o;
                }
            }
        }
        throw new Refusal(Refusal.NOT_FOUND, "折旧记录不存在");
    }

    /** GET /tally/asset/detail/list: the fixed-asset account: assets in, depreciation and disposals out. */
    private static Object assetDetails(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double add = 0;
        double reduce = 0;
        for (JsonObject e : c.store().all(scope(c), ASSET_BEGIN)) {
            JsonObject r = journalRow(c, e);
            r.addProperty("sign", 1);
            r.addProperty("subjectName", "期初固定资产");
            rows.add(r);
            add += local(e);
        }
        for (JsonObject a : assets(c)) {
            JsonObject in = new JsonObject();
            in.addProperty("journalId", str(a, "journalId"));
            in.addProperty("bizType", "1".equals(str(a, "isBegin")) ? "107" : "401");
            in.addProperty("tradeTime", str(a, "tradeTime"));
            in.addProperty("currencyId", "1");
            in.addProperty("amount", round(num(a, "originalValue") - num(a, "totalDepreciate")));
            in.addProperty("sign", 1);
            in.addProperty("subjectName", str(a, "assetName"));
            rows.add(in);
            add += num(in, "amount");
            for (Object[] m : depreciation(c, a)) {
                JsonObject o = new JsonObject();
                o.addProperty("journalId", str(a, "assetId") + "-" + m[2]);
                o.addProperty("bizType", "402");
                o.addProperty("tradeTime", (String) m[0]);
                o.addProperty("currencyId", "1");
                o.addProperty("amount", (Double) m[1]);
                o.addProperty("sign", -1);
                o.addProperty("subjectName", str(a, "assetName"));
                rows.add(o);
                reduce += (Double) m[1];
            }
            JsonObject d = disposalOf(c, str(a, "assetId"));
            if (d != null) {
                JsonObject o = journalRow(c, d);
                double netThen = num(a, "originalValue") - depreciatedTotal(c, a, "");
                o.addProperty("amount", round(netThen));
                o.addProperty("sign", -1);
                o.addProperty("subjectName", str(a, "assetName"));
                rows.add(o);
                reduce += netThen;
            }
        }
        sortNewestFirst(rows);
        JsonObject totals = new JsonObject();
        totals.addProperty("totalAmount", round(add - reduce));
        totals.addProperty("addAmount", round(add));
        totals.addProperty("reduceAmount", round(reduce));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("totalAmount", totals);
        return page;
    }

    /** GET /tally/asset/print: the asset card as a one-page PDF (ASCII numbers and ids). */
    private static Object printAsset(Call c) {
        JsonObject info = assetInfo(c, requireAsset(c));
        List<String> lines = new ArrayList<>();
        for (String f : new String[]{"assetId", "assetNo", "tradeTime", "initPeriod", "originalValue", "salvageRate",
                "depreciateMonths", "monthDepreciate", "totalDepreciate", "netValue", "hasDepreciateMonths"}) {
            lines.add(f + ": " + str(info, f));
        }
        return Call.raw(pdf(lines), "application/pdf");
    }

    private static Object addDisposal(Call c) {
        c.writableBook();
        JsonObject a = requireAsset(c);
        if (disposalOf(c, str(a, "assetId")) != null) {
            throw new Refusal(REFUSED, "资产已处置");
        }
        JsonObject r = c.params().deepCopy();
        r.addProperty("bizType", "403");
        r.addProperty("assetId", str(a, "assetId"));
        r.addProperty("auditStatus", "0");
        r.addProperty("writerName", userName(c));
        r.addProperty("modifierName", userName(c));
        normalize(c, r);
        if (num(r, "amount") < 0) {
            throw new Refusal(REFUSED, "处置金额不能小于0");
        }
        if (num(r, "amount") > 0 && c.store().get(scope(c), ACCOUNTS, str(r, "accountId")) == null) {
            throw new Refusal("000033", "请选择账户");
        }
        if (day(r).substring(0, 7).replace("-", "").compareTo(str(a, "initPeriod")) < 0) {
            throw new Refusal(REFUSED, "处置日期不能早于资产录入期间");
        }
        r.addProperty("journalNo", nextJournalNo(c));
        JsonObject saved = c.store().create(scope(c), DISPOSALS, r);
        saved.addProperty("journalId", str(saved, "assetDisposalId"));
        tallyRefresh(c);
        JsonObject o = new JsonObject();
        o.addProperty("assetDisposalId", str(saved, "assetDisposalId"));
        return o;
    }

    private static JsonObject requireDisposal(Call c) {
        String id = first(first(c.str("assetDisposalId"), c.id()), c.str("journalId"));
        JsonObject d = id == null || id.isEmpty() ? null : c.store().get(scope(c), DISPOSALS, id);
        if (d == null) {
            throw new Refusal(Refusal.NOT_FOUND, "处置记录不存在或已删除");
        }
        return d;
    }

    private static Object getDisposal(Call c) {
        JsonObject d = requireDisposal(c);
        JsonObject v = view(c, d);
        JsonObject a = asset(c, str(d, "assetId"));
        if (a != null) {
            JsonObject info = assetInfo(c, a);
            double depreciated = depreciatedTotal(c, a, "");
            double net = num(a, "originalValue") - depreciated;
            JsonObject ai = new JsonObject();
            for (String f : new String[]{"assetId", "assetName", "assetNo"}) {
                ai.addProperty(f, str(info, f));
            }
            ai.addProperty("originalValue", num(info, "originalValue"));
            ai.addProperty("totalDepreciate", depreciated);
            ai.addProperty("netValue", round(net));
            v.add("assetInfo", ai);
            v.addProperty("diffAmount", round(num(d, "amount") - net));
        }
        v.addProperty("accountName", str(v, "accountName"));
        JsonObject o = new JsonObject();
        o.add("assetDisposalInfo", v);
        return o;
    }

    private static Object deleteDisposal(Call c) {
        c.writableBook();
        JsonObject d = requireDisposal(c);
        checkNotAudited(d);
        c.store().delete(scope(c), DISPOSALS, str(d, "assetDisposalId"));
        tallyRefresh(c);
        return "";
    }

    // =====================================================================================
    // Deferred expenses
    // =====================================================================================

    /** Expenses spread over months, and the opening ones. */
    private static List<JsonObject> deferredItems(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject e : c.store().all(scope(c), "/tally/expense")) {
            if ("1".equals(str(e, "deferred"))) {
                list.add(e);
            }
        }
        list.addAll(c.store().all(scope(c), DEFERRED_BEGIN));
        return list;
    }

    /** The monthly amortization up to {@code until} (yyyyMM): (last day, amount, period). */
    private static List<Object[]> amortization(JsonObject d, String until) {
        List<Object[]> list = new ArrayList<>();
        int months = Math.max(1, (int) num(d, "months"));
        double total = local(d);
        double each = round(total / months);
        String start = first(str(d, "startTime"), str(d, "tradeTime"));
        String period = start.length() >= 7 ? start.substring(0, 7).replace("-", "") : currentPeriod();
        double done = 0;
        for (int i = 0; i < months && period.compareTo(until) <= 0; i++) {
            double amount = i == months - 1 ? round(total - done) : each;
            list.add(new Object[]{lastDay(period), amount, period});
            done = round(done + amount);
            period = nextPeriod(period);
        }
        return list;
    }

    /** What was amortized of the expense by {@code to} ("" for now). */
    private static double amortized(JsonObject d, String to) {
        double sum = 0;
        for (Object[] m : amortization(d, currentPeriod())) {
            sum += inRange((String) m[0], "", to) ? (Double) m[1] : 0;
        }
        return round(sum);
    }

    /** What is left to amortize on {@code to} ("" for now) of the expenses spread by then. */
    static double deferredRemainTotal(Call c, String to) {
        double sum = 0;
        for (JsonObject d : deferredItems(c)) {
            if (inRange(day(d), "", to)) {
                sum += local(d) - amortized(d, to);
            }
        }
        return round(sum);
    }

    /** Adds the spreading figures the check and list screens show. */
    private static void deferredFigures(Call c, JsonObject v, JsonObject d) {
        int months = Math.max(1, (int) num(d, "months"));
        int done = amortization(d, currentPeriod()).size();
        v.addProperty("months", months);
        v.addProperty("remainMonth", months - done);
        v.addProperty("monthAmount", round(local(d) / months));
        v.addProperty("proportionAmount", amortized(d, ""));
        v.addProperty("deferredAmount", round(local(d) - amortized(d, "")));
        v.addProperty("startTime", first(str(d, "startTime"), str(d, "tradeTime")));
        // the category it is spread on, as the edit screen reads it
        List<Object[]> lines = categoryLines(c, d);
        if (!has(v, "categoryId") && !lines.isEmpty()) {
            v.addProperty("categoryId", (String) lines.get(0)[0]);
        }
        v.addProperty("subjectName", categoryNames(c, d));
    }

    private static JsonObject requireDeferred(Call c) {
        String id = first(c.str("journalId"), c.id());
        for (JsonObject d : deferredItems(c)) {
            if (str(d, "journalId").equals(id)) {
                return d;
            }
        }
        throw new Refusal(Refusal.NOT_FOUND, "待摊费用不存在或已删除");
    }

    private static Object deferredList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        double remain = 0;
        // showTotal "1" lists every spread expense; otherwise only those still being amortized
        boolean unfinished = !"1".equals(c.str("showTotal"));
        for (JsonObject d : deferredItems(c)) {
            JsonObject r = new JsonObject();
            deferredFigures(c, r, d);
            if (unfinished && num(r, "remainMonth") <= 0) {
                continue;
            }
            r.addProperty("journalId", str(d, "journalId"));
            r.addProperty("bizType", str(d, "bizType"));
            r.addProperty("lAmount", local(d));
            r.addProperty("subjectName", categoryNames(c, d));
            rows.add(r);
            total += local(d);
            remain += num(r, "deferredAmount");
        }
        JsonObject amount = new JsonObject();
        amount.addProperty("totalAmount", round(total));
        amount.addProperty("deferredTotalAmount", round(remain));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("amount", amount);
        return page;
    }

    private static Object getDeferred(Call c) {
        JsonObject d = requireDeferred(c);
        JsonObject v = view(c, d);
        deferredFigures(c, v, d);
        JsonObject o = new JsonObject();
        o.add("deferredBegin", v);
        return o;
    }

    /** PUT /tally/deferred: changes how an expense is spread (months, start). */
    private static Object editDeferred(Call c) {
        c.writableBook();
        JsonObject d = requireDeferred(c);
        checkNotAudited(d);
        int months = c.intParam("months", 0);
        if (months <= 0) {
            throw new Refusal(REFUSED, "请输入摊销月数");
        }
        int done = amortization(d, currentPeriod()).size();
        if (months < done) {
            throw new Refusal(REFUSED, "摊销月数不能小于已摊销的" + done + "个月");
        }
        d.addProperty("months", months);
        if (c.has("startTime")) {
            d.addProperty("startTime", c.str("startTime"));
        }
        for (String f : new String[]{"remark", "projectId", "deptId", "userId", "tradeTime"}) {
            if (c.params().has(f)) {
                d.addProperty(f, c.str(f));
            }
        }
        JsonArray items = array(c.params(), "exinItems");
        if (items != null && items.size() > 0) {
            d.add("exinItems", items.deepCopy());
            d.remove("amount");
        } else if (c.has("amount")) {
            d.addProperty("amount", c.str("amount"));
        }
        normalize(c, d);
        if (num(d, "amount") <= 0) {
            throw new Refusal("000032", "金额必须大于0");
        }
        d.addProperty("modifierName", userName(c));
        d.addProperty("updateTime", Accounts.now());
        tallyRefresh(c);
        return "";
    }

    /** GET /tally/deferred/detail/list: the deferred-expense account: spread expenses in, amortization out. */
    private static Object deferredDetails(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (JsonObject d : deferredItems(c)) {
            JsonObject r = journalRow(c, d);
            r.addProperty("sign", 1);
            r.addProperty("subjectName", categoryNames(c, d));
            rows.add(r);
            in += local(d);
            for (Object[] m : amortization(d, currentPeriod())) {
                JsonObject o = new JsonObject();
                o.addProperty("journalId", str(d, "journalId"));
                o.addProperty("bizId", str(d, "journalId"));
                o.addProperty("bizType", "203");
                o.addProperty("tradeTime", (String) m[0]);
                o.addProperty("currencyId", "1");
                o.addProperty("amount", (Double) m[1]);
                o.addProperty("sign", -1);
                o.addProperty("subjectName", categoryNames(c, d));
                rows.add(o);
                out += (Double) m[1];
            }
        }
        sortNewestFirst(rows);
        JsonObject all = new JsonObject();
        all.addProperty("totalAmount", round(in - out));
        all.addProperty("totalInAmount", round(in));
        all.addProperty("totalOutAmount", round(out));
        JsonObject summary = new JsonObject();
        summary.addProperty("subjectName", "待摊费用");
        summary.addProperty("subjectType", 4096);
        summary.add("amountAll", all);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        JsonObject detail = new JsonObject();
        detail.add("amountAll", all.deepCopy());
        detail.add("list", page.remove("list"));
        page.add("deferredDetail", detail);
        page.add("deferredSummary", summary);
        return page;
    }

    // =====================================================================================
    // Payroll
    // =====================================================================================

    private static final String[] WAGE_FIELDS = {"salary", "bonus", "subsidy", "other", "security", "funds", "tax",
            "withholding"};

    private static List<JsonObject> payrollLines(Call c, String payrollId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject i : c.store().all(scope(c), PAYROLL_ITEMS)) {
            if (payrollId.equals(str(i, "payrollId"))) {
                list.add(i);
            }
        }
        return list;
    }

    private static double paidOf(Call c, String payrollId, String userId) {
        double sum = 0;
        for (JsonObject p : c.store().all(scope(c), PAYROLL_PAYMENTS)) {
            // a payment without a person pays the table, not one line
            if (payrollId.equals(str(p, "payrollId"))
                    && (userId == null || (!userId.isEmpty() && userId.equals(str(p, "userId"))))) {
                sum += local(p);
            }
        }
        return round(sum);
    }

    /** A wage line with what is due: gross - deductions = actual; actual - paid = dueAmount. */
    private static JsonObject payrollLine(Call c, JsonObject i) {
        JsonObject o = i.deepCopy();
        double actual = num(i, "salary") + num(i, "bonus") + num(i, "subsidy") + num(i, "other")
                - num(i, "security") - num(i, "funds") - num(i, "tax") - num(i, "withholding");
        o.addProperty("actual", round(actual));
        o.addProperty("dueAmount", round(actual - paidOf(c, str(i, "payrollId"), str(i, "userId"))));
        o.addProperty("userName", first(staffName(c, str(i, "userId")), str(i, "userName")));
        o.addProperty("deptName", lookup(c, str(i, "deptId"), "/setting/dept", "deptId", "deptName"));
        o.addProperty("projectName", lookup(c, str(i, "projectId"), "/setting/project", "projectId", "projectName"));
        o.addProperty("categoryName", categoryName(c, str(i, "categoryId")));
        return o;
    }

    /**
     * What the web version posts for payroll (wage tables, their lines, salary payments), kept with
     * its writer; a payment is an entry (405) paid out of subjectCr.
     */
    private static Object webRecord(Call c, String collection) {
        c.writableBook();
        JsonObject r = c.params().deepCopy();
        r.addProperty("writerName", userName(c));
        if (PAYROLLS.equals(collection)) {
            if (str(r, "period").replace("-", "").length() != 6) {
                throw new Refusal(REFUSED, "请选择工资月份");
            }
            r.addProperty("period", str(r, "period").replace("-", ""));
            for (JsonObject p : c.store().all(scope(c), PAYROLLS)) {
                if (str(r, "period").equals(str(p, "period"))) {
                    throw new Refusal(REFUSED, "该月的工资表已存在");
                }
            }
            r.addProperty("auditStatus", first(str(r, "auditStatus"), "0"));
        } else if (c.store().get(scope(c), PAYROLLS, str(r, "payrollId")) == null) {
            throw new Refusal(Refusal.NOT_FOUND, "工资表不存在");
        }
        if (PAYROLL_PAYMENTS.equals(collection)) {
            r.addProperty("bizType", "405");
            r.addProperty("auditStatus", "0");
            normalize(c, r);
            if (num(r, "amount") <= 0) {
                throw new Refusal("000032", "金额必须大于0");
            }
            requireMoneySide(c, r, "subjectCr");
            r.addProperty("journalNo", nextJournalNo(c));
        }
        JsonObject saved = c.store().create(scope(c), collection, r);
        if (PAYROLL_PAYMENTS.equals(collection)) {
            tallyRefresh(c);
        }
        return saved;
    }

    private static Object payroll(Call c) {
        String period = c.str("period").replace("-", "");
        JsonObject found = null;
        for (JsonObject p : c.store().all(scope(c), PAYROLLS)) {
            if (period.equals(str(p, "period")) || (!c.has("period") && str(p, "payrollId").equals(first(c.str("payrollId"), c.id())))) {
                found = p;
            }
        }
        if (found == null) {
            throw new Refusal(Refusal.NOT_FOUND, "该月还没有工资表，请在网页版中制作工资表");
        }
        JsonObject sum = found.deepCopy();
        JsonArray lines = new JsonArray();
        for (String f : WAGE_FIELDS) {
            sum.addProperty(f, 0);
        }
        double actual = 0;
        for (JsonObject i : payrollLines(c, str(found, "payrollId"))) {
            JsonObject line = payrollLine(c, i);
            lines.add(line);
            for (String f : WAGE_FIELDS) {
                sum.addProperty(f, round(num(sum, f) + num(line, f)));
            }
            actual += num(line, "actual");
        }
        sum.addProperty("actual", round(actual));
        sum.addProperty("dueAmount", round(actual - paidOf(c, str(found, "payrollId"), null)));
        sum.addProperty("auditStatus", first(str(found, "auditStatus"), "0"));
        JsonObject o = new JsonObject();
        o.add("payroll", sum);
        o.add("payrollItems", lines);
        return o;
    }

    private static Object payrollItems(Call c) {
        JsonArray lines = new JsonArray();
        for (JsonObject i : payrollLines(c, c.str("payrollId"))) {
            lines.add(payrollLine(c, i));
        }
        JsonObject o = new JsonObject();
        o.add("payrollItems", lines);
        return o;
    }

    private static Object payrollPayments(Call c) {
        JsonArray list = new JsonArray();
        for (JsonObject p : c.store().all(scope(c), PAYROLL_PAYMENTS)) {
            if (c.str("payrollId").equals(str(p, "payrollId"))) {
                JsonObject o = new JsonObject();
                o.addProperty("journalId", str(p, "journalId"));
                o.addProperty("tradeTime", day(p));
                o.addProperty("amount", num(p, "amount"));
                o.addProperty("userName", staffName(c, str(p, "userId")));
                o.addProperty("remark", str(p, "remark"));
                list.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        return o;
    }

    private static Object payrollPayment(Call c) {
        JsonObject p = c.store().get(scope(c), PAYROLL_PAYMENTS, first(c.str("journalId"), c.id()));
        if (p == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject v = view(c, p);
        v.addProperty("payrollPaymentNo", str(p, "journalNo"));
        JsonObject payroll = c.store().get(scope(c), PAYROLLS, str(p, "payrollId"));
        if (payroll != null) {
            JsonObject pr = new JsonObject();
            pr.addProperty("payrollId", str(payroll, "payrollId"));
            pr.addProperty("payrollNo", first(str(payroll, "payrollNo"), str(payroll, "period")));
            pr.addProperty("createTime", str(payroll, "createTime"));
            pr.addProperty("actual", payrollOwed(c, payroll));
            v.add("payroll", pr);
        }
        JsonObject o = new JsonObject();
        o.add("info", v);
        return o;
    }

    /** What a wage table makes owed: the actual pay of its lines. */
    private static double payrollOwed(Call c, JsonObject payroll) {
        double actual = 0;
        for (JsonObject i : payrollLines(c, str(payroll, "payrollId"))) {
            actual += num(payrollLine(c, i), "actual");
        }
        return round(actual);
    }

    /**
     * What the wage tables make owed less what was paid, on the day (to, "" = now): a wage table
     * counts from the last day of its period, a payment from its day.
     */
    static double payrollDueTotal(Call c, String to) {
        double sum = 0;
        for (JsonObject p : c.store().all(scope(c), PAYROLLS)) {
            if (!inRange(lastDay(str(p, "period")), "", to)) {
                continue;
            }
            sum += payrollOwed(c, p);
        }
        for (JsonObject p : c.store().all(scope(c), PAYROLL_PAYMENTS)) {
            sum -= inRange(day(p), "", to) ? local(p) : 0;
        }
        return round(sum);
    }

    /** GET /tally/payroll/details: the wages-payable account: wage tables in, payments out. */
    private static Object payrollDetails(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (JsonObject p : c.store().all(scope(c), PAYROLLS)) {
            double actual = payrollOwed(c, p);
            JsonObject o = new JsonObject();
            o.addProperty("journalId", str(p, "journalId"));
            o.addProperty("bizType", "404");
            o.addProperty("tradeTime", lastDay(str(p, "period")));
            o.addProperty("currencyId", "1");
            o.addProperty("amount", round(actual));
            o.addProperty("sign", 1);
            o.addProperty("subjectName", str(p, "period"));
            rows.add(o);
            in += actual;
        }
        for (JsonObject p : c.store().all(scope(c), PAYROLL_PAYMENTS)) {
            JsonObject o = journalRow(c, p);
            o.addProperty("sign", -1);
            o.addProperty("subjectName", staffName(c, str(p, "userId")));
            rows.add(o);
            out += local(p);
        }
        sortNewestFirst(rows);
        JsonObject total = new JsonObject();
        total.addProperty("totalAmount", round(in - out));
        total.addProperty("totalIn", round(in));
        total.addProperty("totalOut", round(out));
        total.addProperty("totalInAmount", round(in));
        total.addProperty("totalOutAmount", round(out));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("total", total);
        return page;
    }

    // =====================================================================================
    // Journals and detail lists
    // =====================================================================================

    /** Every entry of the open book, each with its bizType. */
    static List<JsonObject> allEntries(Call c) {
        List<JsonObject> list = new ArrayList<>();
        String scope = scope(c);
        for (List<Kind> kinds : Arrays.asList(TALLY_KINDS, VIEW_KINDS, OTHER_KINDS)) {
            for (Kind k : kinds) {
                for (JsonObject e : c.store().all(scope, k.path)) {
                    if (!has(e, "bizType")) {
                        e.addProperty("bizType", k.bizType);
                    }
                    if (!has(e, "journalId")) {
                        e.addProperty("journalId", str(e, c.store().idField(k.path)));
                    }
                    list.add(e);
                }
            }
        }
        return list;
    }

    /** An entry as the journal lists show it. */
    private static JsonObject journalRow(Call c, JsonObject e) {
        JsonObject r = new JsonObject();
        String journalId = first(str(e, "journalId"), str(e, "assetDisposalId"));
        r.addProperty("journalId", journalId);
        r.addProperty("bizId", first(str(e, "assetDisposalId"), journalId));
        r.addProperty("bizType", str(e, "bizType"));
        r.addProperty("journalNo", str(e, "journalNo"));
        r.addProperty("tradeTime", day(e));
        r.addProperty("currencyId", first(str(e, "currencyId"), "1"));
        r.addProperty("amount", num(e, "amount"));
        r.addProperty("rate", rate(e));
        r.addProperty("lAmount", local(e));
        JsonObject arap = c.store().get(scope(c), ARAPS, journalId);
        r.addProperty("dueAmount", arap == null ? 0 : num(arap, "dueAmount"));
        r.addProperty("accountName", accountNames(c, e));
        r.addProperty("payeeId", str(e, "payeeId"));
        r.addProperty("payeeName", payeeName(c, str(e, "payeeId")));
        r.addProperty("projectName", lookup(c, str(e, "projectId"), "/setting/project", "projectId", "projectName"));
        r.addProperty("deptName", lookup(c, str(e, "deptId"), "/setting/dept", "deptId", "deptName"));
        r.addProperty("userName", staffName(c, str(e, "userId")));
        r.addProperty("remark", str(e, "remark"));
        r.addProperty("auditStatus", first(str(e, "auditStatus"), "0"));
        r.addProperty("auditRemark", str(e, "auditRemark"));
        r.addProperty("tags", TallyRoutes.tagsJson(c, str(e, "tags")));
        r.addProperty("createTime", str(e, "createTime"));
        return r;
    }

    private static String accountNames(Call c, JsonObject e) {
        StringBuilder sb = new StringBuilder();
        for (String f : new String[]{"subjectCr", "subjectDr", "accountId", "subjectId"}) {
            JsonObject a = str(e, f).isEmpty() ? null : c.store().get(scope(c), ACCOUNTS, str(e, f));
            if (a != null && sb.indexOf(str(a, "subjectName")) < 0) {
                sb.append(sb.length() == 0 ? "" : "→").append(str(a, "subjectName"));
            }
        }
        return sb.toString();
    }

    /** The filters the journal screens and their search form send. */
    private static boolean matches(Call c, JsonObject e) {
        if (!inRange(day(e), c.str("dateFrom"), c.str("dateTo"))) {
            return false;
        }
        if (c.has("bizType") && !Arrays.asList(c.str("bizType").split(",")).contains(str(e, "bizType"))) {
            return false;
        }
        if (c.has("auditStatus") && !first(str(e, "auditStatus"), "0").equals(c.str("auditStatus"))) {
            return false;
        }
        for (String k : new String[]{"payeeId", "projectId", "deptId", "userId"}) {
            if (c.has(k) && !c.str(k).equals(str(e, k))) {
                return false;
            }
        }
        String account = first(c.str("accountId"), c.str("subjectId"));
        if (!account.isEmpty() && !touches(e, account)) {
            return false;
        }
        if (c.has("remark") && !str(e, "remark").contains(c.str("remark"))) {
            return false;
        }
        if (c.has("journalNo") && !str(e, "journalNo").contains(c.str("journalNo"))) {
            return false;
        }
        if (c.has("amountFrom") && num(e, "amount") < num(c.params(), "amountFrom")) {
            return false;
        }
        if (c.has("amountTo") && num(e, "amount") > num(c.params(), "amountTo")) {
            return false;
        }
        return true;
    }

    /**
     * GET /tally/journals: the book's entries and its sales, sale returns, purchases and purchase
     * returns (one row a document, with its amount, account and day, under its podoId as journalId
     * and bizId, which BizIntentUtil opens it by), newest first; total = their sum in book currency.
     */
    private static Object journals(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        List<JsonObject> entries = allEntries(c);
        for (ScmRoutes.Kind k : Arrays.asList(ScmRoutes.SALE, ScmRoutes.SALE_REFUND, ScmRoutes.PURCHASE,
                ScmRoutes.PURCHASE_REFUND)) {
            for (JsonObject d : c.store().all(scope(c), k.path)) {
                JsonObject e = d.deepCopy();
                e.addProperty("journalId", str(d, "podoId"));
                e.addProperty("journalNo", str(d, "podoNo"));
                entries.add(e);
            }
        }
        for (JsonObject e : entries) {
            if (matches(c, e)) {
                rows.add(journalRow(c, e));
                total += local(e);
            }
        }
        sortNewestFirst(rows);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.addProperty("total", round(total));
        return page;
    }

    /**
     * GET /tally/exinItems: the income (rpType 1) and expense (rpType 2) lines of the entries, one
     * per category line, refunds with sign -1; totals of the filter in book currency.
     */
    private static Object exinItems(Call c) {
        String rpType = c.str("rpType");
        Set<String> categories = new HashSet<>();
        if (c.has("categoryIds")) {
            categories.addAll(Arrays.asList(c.str("categoryIds").split(",")));
        }
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (JsonObject e : allEntries(c)) {
            int[] kind = exinKind(e);
            if (kind == null || !matches(c, e)) {
                continue;
            }
            if (("1".equals(rpType) || "2".equals(rpType)) && kind[0] != Integer.parseInt(rpType)) {
                continue;
            }
            for (Object[] line : categoryLines(c, e)) {
                if (!categories.isEmpty() && !categories.contains((String) line[0])) {
                    continue;
                }
                double amount = (Double) line[1];
                JsonObject r = journalRow(c, e);
                r.addProperty("amount", round(amount));
                r.addProperty("sign", kind[1]);
                r.addProperty("rpType", kind[0]);
                r.addProperty("categoryId", (String) line[0]);
                r.addProperty("categoryName", (String) line[2]);
                rows.add(r);
                double local = kind[1] * amount * rate(e);
                if (kind[0] == 1) {
                    in += local;
                } else {
                    out += local;
                }
            }
        }
        sortNewestFirst(rows);
        JsonObject total = new JsonObject();
        total.addProperty("inAmount", round(in));
        total.addProperty("outAmount", round(out));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("total", total);
        return page;
    }

    /** [rpType, sign] of an income/expense entry, or null. */
    private static int[] exinKind(JsonObject e) {
        switch (str(e, "bizType")) {
            case "202":
            case "219":
            case "222":
                return new int[]{1, 1};
            case "206":
                return new int[]{1, -1};
            case "201":
            case "218":
            case "223":
                return new int[]{2, 1};
            case "205":
                return new int[]{2, -1};
            default:
                return null;
        }
    }

    /** (categoryId, amount, categoryName) per line of an entry. */
    private static List<Object[]> categoryLines(Call c, JsonObject e) {
        List<Object[]> list = new ArrayList<>();
        JsonArray items = array(e, "exinItems");
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    JsonObject line = it.getAsJsonObject();
                    String id = first(str(line, "categoryId"), str(e, "categoryId"));
                    list.add(new Object[]{id, num(line, "amount"), categoryName(c, id)});
                }
            }
        }
        if (list.isEmpty()) {
            String id = str(e, "categoryId");
            list.add(new Object[]{id, num(e, "amount"), categoryName(c, id)});
        }
        return list;
    }

    private static String categoryNames(Call c, JsonObject e) {
        StringBuilder sb = new StringBuilder();
        JsonArray items = array(e, "exinItems");
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    String n = categoryName(c, first(str(it.getAsJsonObject(), "categoryId"), str(e, "categoryId")));
                    if (!n.isEmpty() && sb.indexOf(n) < 0) {
                        sb.append(sb.length() == 0 ? "" : ",").append(n);
                    }
                }
            }
        }
        if (sb.length() == 0) {
            sb.append(categoryName(c, str(e, "categoryId")));
        }
        return sb.toString();
    }

    // =====================================================================================
    // Receivables and payables (the items TallyRoutes derives into /tally/arap)
    // =====================================================================================

    private static int sign(JsonObject arap) {
        int s = (int) num(arap, "sign");
        return s == 0 ? 1 : s;
    }

    /** +1 when the item counts for the party (receivable, advance paid), -1 against it. */
    private static int direction(JsonObject arap) {
        String t = str(arap, "arapType");
        return ("1".equals(t) || "4".equals(t) ? 1 : -1) * sign(arap);
    }

    /** The arap types a list of this wangLaiType covers (advances merged when combineAdv is "1"). */
    private static Set<String> arapTypes(Call c) {
        String t = c.str("arapType");
        Set<String> types = new HashSet<>();
        if (t.isEmpty() || "5".equals(t) || "6".equals(t)) {
            types.addAll(Arrays.asList("1", "2", "3", "4"));
            return types;
        }
        types.add(t);
        if ("1".equals(c.str("combineAdv")) && "1".equals(t)) {
            types.add("3");
        } else if ("1".equals(c.str("combineAdv")) && "2".equals(t)) {
            types.add("4");
        }
        return types;
    }

    /** Whether the party is of the payeeType asked for (1 customers, 2 suppliers). */
    private static boolean payeeOfType(Call c, String payeeId, String payeeType) {
        if (payeeType.isEmpty()) {
            return true;
        }
        JsonObject p = payee(c, payeeId);
        String t = p == null ? "" : str(p, "customerType");
        return t.isEmpty() || t.equals(payeeType) || "3".equals(t);
    }

    private static List<JsonObject> arapItems(Call c) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> types = arapTypes(c);
        for (JsonObject a : c.store().all(scope(c), ARAPS)) {
            if (!types.contains(str(a, "arapType"))) {
                continue;
            }
            if (c.has("payeeId") && !c.str("payeeId").equals(str(a, "payeeId"))) {
                continue;
            }
            if (!payeeOfType(c, str(a, "payeeId"), c.str("payeeType"))) {
                continue;
            }
            if (c.has("accountId") && !c.str("accountId").equals(str(a, "accountId"))) {
                continue;
            }
            if (c.has("currencyId") && !"-1".equals(c.str("currencyId")) && !c.str("currencyId").equals(str(a, "currencyId"))) {
                continue;
            }
            list.add(a);
        }
        return list;
    }

    /** The amount of an item as the list of its wangLaiType counts it (merged advances negative). */
    private static int listSign(Call c, JsonObject a) {
        String t = c.str("arapType");
        boolean merged = ("1".equals(t) && "3".equals(str(a, "arapType"))) || ("2".equals(t) && "4".equals(str(a, "arapType")));
        return (merged ? -1 : 1) * sign(a);
    }

    private static JsonObject arapRow(Call c, JsonObject a) {
        JsonObject r = a.deepCopy();
        r.addProperty("payeeName", payeeName(c, str(a, "payeeId")));
        r.addProperty("paidAmount", num(a, "creditAmount"));
        r.addProperty("sign", sign(a));
        r.addProperty("tradeTime", str(a, "tradeTime"));
        r.addProperty("bizId", first(str(a, "bizId"), str(a, "journalId")));
        return r;
    }

    /** GET /tally/araps: the items of the kind, newest first; total of what they were and what is open. */
    private static Object araps(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double amount = 0;
        double due = 0;
        boolean unfinished = "1".equals(c.str("unfinished"));
        for (JsonObject a : arapItems(c)) {
            if (unfinished && Math.abs(num(a, "dueAmount")) < 0.005) {
                continue;
            }
            if (!inRange(str(a, "tradeTime"), c.str("dateFrom"), c.str("dateTo"))) {
                continue;
            }
            rows.add(arapRow(c, a));
            amount += listSign(c, a) * num(a, "amount") * rateOf(a);
            due += listSign(c, a) * num(a, "dueAmount") * rateOf(a);
        }
        sortNewestFirst(rows);
        JsonObject total = new JsonObject();
        total.addProperty("amount", round(amount));
        total.addProperty("dueAmount", round(due));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("total", total);
        return page;
    }

    /** GET /tally/arap/payeeTotals: the kind's items summed by party (and currency). */
    private static Object payeeTotals(Call c) {
        Map<String, JsonObject> byPayee = new LinkedHashMap<>();
        double amount = 0;
        double due = 0;
        for (JsonObject a : arapItems(c)) {
            String key = str(a, "payeeId") + "|" + first(str(a, "currencyId"), "1");
            JsonObject row = byPayee.get(key);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("payeeId", str(a, "payeeId"));
                row.addProperty("payeeName", payeeName(c, str(a, "payeeId")));
                row.addProperty("currencyId", first(str(a, "currencyId"), "1"));
                row.addProperty("arapType", c.str("arapType"));
                row.addProperty("amount", 0);
                row.addProperty("dueAmount", 0);
                row.addProperty("paidAmount", 0);
                byPayee.put(key, row);
            }
            int s = listSign(c, a);
            row.addProperty("amount", round(num(row, "amount") + s * num(a, "amount")));
            row.addProperty("dueAmount", round(num(row, "dueAmount") + s * num(a, "dueAmount")));
            row.addProperty("paidAmount", round(num(row, "paidAmount") + s * num(a, "creditAmount")));
        }
        List<JsonObject> rows = new ArrayList<>();
        boolean unfinished = "1".equals(c.str("unfinished"));
        for (JsonObject row : byPayee.values()) {
            if (unfinished && Math.abs(num(row, "dueAmount")) < 0.005) {
                continue;
            }
            rows.add(row);
            double rate = 1;
            amount += num(row, "amount") * rate;
            due += num(row, "dueAmount") * rate;
        }
        rows.sort((x, y) -> Double.compare(Math.abs(num(y, "dueAmount")), Math.abs(num(x, "dueAmount"))));
        JsonObject total = new JsonObject();
        total.addProperty("amount", round(amount));
        total.addProperty("dueAmount", round(due));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("total", total);
        return page;
    }

    /** The party balance over all four kinds: receivable + advance paid - payable - advance received. */
    private static Object payee4Totals(Call c) {
        int flip = "2".equals(c.str("payeeType")) ? -1 : 1;
        Map<String, Double> byPayee = new LinkedHashMap<>();
        for (JsonObject a : arapItems(c)) {
            double v = flip * direction(a) * num(a, "dueAmount") * rateOf(a);
            String p = str(a, "payeeId");
            byPayee.put(p, (byPayee.containsKey(p) ? byPayee.get(p) : 0) + v);
        }
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, Double> e : byPayee.entrySet()) {
            if (Math.abs(e.getValue()) < 0.005) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("payeeId", e.getKey());
            row.addProperty("payeeName", payeeName(c, e.getKey()));
            row.addProperty("currencyId", "1");
            row.addProperty("amount", round(e.getValue()));
            row.addProperty("dueAmount", round(e.getValue()));
            row.addProperty("paidAmount", 0);
            rows.add(row);
            total += e.getValue();
        }
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.addProperty("total", round(total));
        return page;
    }

    /**
     * The movements of the items: each item as it was opened, and each amount settled on it,
     * with sign +1 when it raises what the party owes (in the direction of {@code flip}).
     */
    private static List<JsonObject> arapMovements(Call c, List<JsonObject> items, String accountId) {
        List<JsonObject> source = items;
        if (source == null) {
            source = new ArrayList<>();
            for (JsonObject a : c.store().all(scope(c), ARAPS)) {
                if (accountId.equals(str(a, "accountId"))) {
                    source.add(a);
                }
            }
        }
        Map<String, JsonObject> byId = new HashMap<>();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : source) {
            byId.put(str(a, "arapId"), a);
            JsonObject r = arapRow(c, a);
            r.addProperty("sign", sign(a));
            r.addProperty("subjectName", payeeName(c, str(a, "payeeId")));
            rows.add(r);
        }
        for (JsonObject log : c.store().all(scope(c), ARAP_LOGS)) {
            JsonObject a = byId.get(str(log, "arapId"));
            if (a == null) {
                continue;
            }
            JsonObject r = log.deepCopy();
            r.addProperty("bizId", str(log, "journalId"));
            r.addProperty("payeeId", str(a, "payeeId"));
            r.addProperty("payeeName", payeeName(c, str(a, "payeeId")));
            r.addProperty("currencyId", first(str(a, "currencyId"), "1"));
            r.addProperty("rate", rateOf(a));
            r.addProperty("arapType", str(a, "arapType"));
            r.addProperty("sign", -sign(a));
            r.addProperty("subjectName", payeeName(c, str(a, "payeeId")));
            rows.add(r);
        }
        return rows;
    }

    /** GET /tally/arap/payee/creditLogs: a party's movements over all four kinds, with its balance. */
    private static Object payeeMovements(Call c) {
        int flip = "2".equals(c.str("payeeType")) ? -1 : 1;
        List<JsonObject> rows = new ArrayList<>();
        double total = 0;
        for (JsonObject r : arapMovements(c, arapItems(c), null)) {
            if (!inRange(str(r, "tradeTime"), c.str("dateFrom"), c.str("dateTo"))) {
                continue;
            }
            String t = str(r, "arapType");
            int s = flip * ("1".equals(t) || "4".equals(t) ? 1 : -1) * (int) num(r, "sign");
            r.addProperty("sign", s);
            rows.add(r);
            total += s * num(r, "amount") * rateOf(r);
        }
        sortNewestFirst(rows);
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.addProperty("total", round(total));
        return page;
    }

    /** GET /tally/arap/creditLogs: what was settled on one item (or a party's items). */
    private static Object creditLogs(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        double in = 0;
        double out = 0;
        for (JsonObject log : c.store().all(scope(c), ARAP_LOGS)) {
            if (c.has("arapId") && !c.str("arapId").equals(str(log, "arapId"))) {
                continue;
            }
            if (c.has("payeeId") && !c.str("payeeId").equals(str(log, "payeeId"))) {
                continue;
            }
            JsonObject r = log.deepCopy();
            r.addProperty("payeeName", payeeName(c, str(log, "payeeId")));
            r.addProperty("bizId", str(log, "journalId"));
            rows.add(r);
            if ((int) num(log, "sign") < 0) {
                out += num(log, "amount");
            } else {
                in += num(log, "amount");
            }
        }
        sortNewestFirst(rows);
        JsonObject total = new JsonObject();
        total.addProperty("totalIn", round(in));
        total.addProperty("totalOut", round(out));
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.add("total", total);
        return page;
    }

    /** The statement of a party: [rows of the period, balance before, change in the period]. */
    private static Object[] statement(Call c) {
        if (!c.has("payeeId")) {
            throw new Refusal(REFUSED, "请选择往来单位");
        }
        String t = c.str("arapType");
        int flip = "2".equals(c.str("payeeType")) || "2".equals(t) || "3".equals(t) ? -1 : 1;
        String from = c.str("dateFrom");
        String to = c.str("dateTo");
        List<JsonObject> rows = new ArrayList<>();
        double begin = 0;
        double change = 0;
        for (JsonObject r : arapMovements(c, arapItems(c), null)) {
            String type = str(r, "arapType");
            int merged = ("1".equals(t) && "3".equals(type)) || ("2".equals(t) && "4".equals(type)) ? -1 : 1;
            int s = ("5".equals(t) || "6".equals(t) || t.isEmpty()
                    ? flip * ("1".equals(type) || "4".equals(type) ? 1 : -1) : merged) * (int) num(r, "sign");
            double v = s * num(r, "amount") * rateOf(r);
            String day = str(r, "tradeTime");
            if (!from.isEmpty() && day.compareTo(from) < 0) {
                begin += v;
            } else if (to.isEmpty() || day.compareTo(to) <= 0) {
                r.addProperty("sign", s);
                rows.add(r);
                change += v;
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> str(r, "tradeTime")).thenComparing(r -> str(r, "createTime")));
        return new Object[]{rows, round(begin), round(change)};
    }

    @SuppressWarnings("unchecked")
    private static Object statements(Call c) {
        Object[] s = statement(c);
        List<JsonObject> rows = (List<JsonObject>) s[0];
        JsonObject page = Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
        page.addProperty("beginTotal", (Double) s[1]);
        page.addProperty("total", (Double) s[2]);
        page.addProperty("endTotal", round((Double) s[1] + (Double) s[2]));
        page.addProperty("dateFrom", first(c.str("dateFrom"), bookStartDay(c)));
        page.addProperty("dateTo", c.str("dateTo"));
        return page;
    }

    /**
     * GET /global/share/statementUrl: keeps the statement's filters under a token and answers the
     * link of its page; the page shows the statement as it stands when it is opened.
     */
    private static Object statementUrl(Call c) {
        statement(c);
        JsonObject filters = c.params().deepCopy();
        filters.remove("curPage");
        JsonObject shared = new JsonObject();
        shared.addProperty("bookId", c.book().bookId);
        shared.addProperty("uUserId", c.user().uUserId);
        shared.add("filters", filters);
        String token = UUID.randomUUID().toString().replace("-", "");
        c.store().put("global", STATEMENT_SHARES, token, shared);
        JsonObject o = new JsonObject();
        o.addProperty("shareUrl", c.backend().baseUrl() + "/api/tally/arap/statement/page?token=" + token);
        return o;
    }

    /** GET /tally/arap/statement/page?token=…: the shared statement as a web page (no session needed). */
    @SuppressWarnings("unchecked")
    private static Object statementPage(Call c) {
        JsonObject shared = c.store().get("global", STATEMENT_SHARES, c.str("token"));
        if (shared == null) {
            throw new Refusal(Refusal.NOT_FOUND, "对账单链接已失效");
        }
        Book book = c.accounts().books.get(str(shared, "bookId"));
        if (book == null) {
            throw new Refusal(Refusal.NOT_FOUND, "对账单链接已失效");
        }
        Accounts.Session session = new Accounts.Session("", str(shared, "uUserId"));
        session.bookId = book.bookId;
        Call inner = new Call(c.backend(), "GET", "/tally/arap/statements", null,
                shared.getAsJsonObject("filters").deepCopy(), new HashMap<String, String>(), session);
        Object[] s = statement(inner);
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>对账单</title></head><body>");
        html.append("<h1>").append(esc(book.name())).append(" 对账单</h1>");
        html.append("<p>往来单位：").append(esc(payeeName(inner, inner.str("payeeId")))).append("</p>");
        html.append("<p>期初余额：").append(fmt((Double) s[1])).append("</p><table>");
        html.append("<tr><th>日期</th><th>单号</th><th>类型</th><th>金额</th><th>备注</th></tr>");
        for (JsonObject r : (List<JsonObject>) s[0]) {
            html.append("<tr><td>").append(esc(str(r, "tradeTime"))).append("</td><td>").append(esc(str(r, "journalNo")))
                    .append("</td><td>").append(esc(str(r, "bizType"))).append("</td><td>")
                    .append(fmt(num(r, "sign") * num(r, "amount"))).append("</td><td>").append(esc(str(r, "remark")))
                    .append("</td></tr>");
        }
        html.append("</table><p>本期发生：").append(fmt((Double) s[2])).append("</p><p>期末余额：")
                .append(fmt((Double) s[1] + (Double) s[2])).append("</p></body></html>");
        return Call.raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html;charset=UTF-8");
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    // =====================================================================================
    // Getting started
    // =====================================================================================

    /**
     * GET /setting/user/reward: the getting-started reward. A user who has not recorded an entry
     * yet is sent to record one; the reward can be claimed once per user.
     */
    private static Object reward(Call c) {
        User u = c.user();
        c.book();
        JsonObject reward = new JsonObject();
        String userScope = "user:" + u.uUserId;
        if (allEntries(c).isEmpty()) {
            reward.addProperty("status", "2");
            reward.addProperty("msg", "完成第一笔记账后才能领取新手奖励，现在去记一笔吧");
        } else if (c.store().single(userScope, REWARDS) != null) {
            reward.addProperty("status", "0");
            reward.addProperty("msg", "您已经领取过新手奖励了");
        } else {
            JsonObject claimed = new JsonObject();
            claimed.addProperty("claimTime", Accounts.now());
            c.store().mergeSingle(userScope, REWARDS, claimed);
            reward.addProperty("status", "1");
            reward.addProperty("msg", "恭喜您完成新手任务，奖励已发放到您的账户");
        }
        JsonObject o = new JsonObject();
        o.add("reward", reward);
        return o;
    }

    // =====================================================================================
    // Names
    // =====================================================================================

    private static String userName(Call c) {
        User u = c.optUser();
        if (u == null) {
            return "";
        }
        return u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.loginName();
    }

    private static JsonObject payee(Call c, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        for (String coll : new String[]{"/setting/customer", "/setting/vendor", "/setting/payee"}) {
            for (JsonObject o : c.store().all(scope(c), coll)) {
                if (id.equals(str(o, "payeeId")) || id.equals(str(o, "customerId")) || id.equals(str(o, "vendorId"))) {
                    return o;
                }
            }
        }
        return null;
    }

    private static String payeeName(Call c, String id) {
        JsonObject p = payee(c, id);
        if (p != null) {
            return first(first(str(p, "payeeName"), str(p, "customerName")), str(p, "name"));
        }
        return staffName(c, id);
    }

    private static String categoryName(Call c, String id) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        for (JsonObject o : c.store().all(scope(c), "/setting/category")) {
            if (id.equals(str(o, "categoryId")) || id.equals(str(o, "subjectId"))) {
                return first(first(str(o, "categoryName"), str(o, "subjectName")), str(o, "name"));
            }
        }
        return "";
    }

    private static String staffName(Call c, String id) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        for (JsonObject o : c.store().all(scope(c), "/setting/user")) {
            if (id.equals(str(o, "userId"))) {
                return first(first(str(o, "userName"), str(o, "realName")), str(o, "name"));
            }
        }
        User u = c.accounts().users.get(id);
        if (u != null) {
            return u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.loginName();
        }
        return "";
    }

    private static String lookup(Call c, String id, String collection, String idField, String nameField) {
        if (id == null || id.isEmpty()) {
            return "";
        }
        for (JsonObject o : c.store().all(scope(c), collection)) {
            if (id.equals(str(o, idField))) {
                return first(str(o, nameField), str(o, "name"));
            }
        }
        return "";
    }

    // =====================================================================================
    // Dates, amounts, JSON
    // =====================================================================================

    /** The first day of the book's first period (initPeriod yyyyMM), else today. */
    private static String bookStartDay(Call c) {
        String p = c.book().fields.has("initPeriod") ? c.book().fields.get("initPeriod").getAsString().replaceAll("[^0-9]", "") : "";
        if (p.length() >= 6) {
            return p.substring(0, 4) + "-" + p.substring(4, 6) + "-01";
        }
        return today();
    }

    private static String currentPeriod() {
        return new SimpleDateFormat("yyyyMM").format(new Date());
    }

    private static String nextPeriod(String period) {
        int y = Integer.parseInt(period.substring(0, 4));
        int m = Integer.parseInt(period.substring(4, 6));
        return m == 12 ? String.format("%04d01", y + 1) : String.format("%04d%02d", y, m + 1);
    }

    /** Months from {@code from} to {@code to} (yyyyMM), counting both: 202401..202403 = 3. */
    private static int monthsBetween(String from, String to) {
        int a = Integer.parseInt(from.substring(0, 4)) * 12 + Integer.parseInt(from.substring(4, 6));
        int b = Integer.parseInt(to.substring(0, 4)) * 12 + Integer.parseInt(to.substring(4, 6));
        return b - a + 1;
    }

    private static String lastDay(String period) {
        if (period.length() < 6) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(period.substring(0, 4)), Integer.parseInt(period.substring(4, 6)) - 1, 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String day(JsonObject o) {
        String t = str(o, "tradeTime");
        return t.length() >= 10 ? t.substring(0, 10) : t;
    }

    private static boolean inRange(String day, String from, String to) {
        String f = from.length() >= 10 ? from.substring(0, 10) : from;
        String t = to.length() >= 10 ? to.substring(0, 10) : to;
        if (!f.isEmpty() && (day.isEmpty() || day.compareTo(f) < 0)) {
            return false;
        }
        return t.isEmpty() || (!day.isEmpty() && day.compareTo(t) <= 0);
    }

    private static void sortNewestFirst(List<JsonObject> rows) {
        rows.sort((x, y) -> {
            int d = str(y, "tradeTime").compareTo(str(x, "tradeTime"));
            if (d != 0) {
                return d;
            }
            d = str(y, "createTime").compareTo(str(x, "createTime"));
            if (d != 0) {
                return d;
            }
            return Long.compare(parseLong(str(y, "journalId")), parseLong(str(x, "journalId")));
        });
    }

    /** The entry's amount in book currency. */
    private static double local(JsonObject e) {
        return round(num(e, "amount") * rate(e));
    }

    private static double rate(JsonObject o) {
        double r = num(o, "rate");
        return r > 0 ? r : 1;
    }

    private static double rateOf(JsonObject o) {
        return "1".equals(first(str(o, "currencyId"), "1")) ? 1 : rate(o);
    }

    static boolean has(JsonObject o, String f) {
        JsonElement e = o.get(f);
        return e != null && !e.isJsonNull() && !(e.isJsonPrimitive() && e.getAsString().isEmpty());
    }

    static String str(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber()) {
                double d = p.getAsDouble();
                if (d == Math.rint(d) && Math.abs(d) < 1e15) {
                    return String.valueOf((long) d);
                }
            }
            return p.getAsString();
        }
        return e.toString();
    }

    static double num(JsonObject o, String f) {
        String s = str(o, f).replace(",", "");
        if (s.isEmpty()) {
            return 0;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonArray array(JsonObject o, String f) {
        JsonElement e = o.get(f);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        if (e.isJsonArray()) {
            return e.getAsJsonArray();
        }
        if (e.isJsonPrimitive() && e.getAsString().trim().startsWith("[")) {
            try {
                JsonArray parsed = JsonParser.parseString(e.getAsString()).getAsJsonArray();
                o.add(f, parsed);
                return parsed;
            } catch (RuntimeException ex) {
                return null;
            }
        }
        return null;
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? (b == null ? "" : b) : a;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double round(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String fmt(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A minimal one-page PDF showing the lines in Helvetica; non-ASCII characters print as '?'. */
    private static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL\n");
        for (String line : lines) {
            StringBuilder safe = new StringBuilder();
            for (char ch : line.toCharArray()) {
                safe.append(ch < 32 || ch > 126 ? '?' : ch == '(' || ch == ')' || ch == '\\' ? ' ' : ch);
            }
            text.append('(').append(safe).append(") Tj T*\n");
        }
        text.append("ET");
        String stream = text.toString();
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            out.append(String.format("%010d 00000 n \n", offset));
        }
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
