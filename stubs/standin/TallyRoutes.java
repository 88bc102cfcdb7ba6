/*
 * Stand-in backend for the app's server, which can't be had here.
 * Tally entries of the "记一笔" screens (module_tally), and the shared check actions.
 *
 * Storage (scope "book:<bookId>", the generic Store; readers may use it directly):
 *  - Every entry is kept in the collection of the path it is posted to, keyed by journalId:
 *      /tally/income 202, /tally/expense 201, /tally/refundIncome 206, /tally/refundExpense 205,
 *      /tally/transfer 207, /tally/exchange 233, /tally/receive 208, /tally/payment 209,
 *      /tally/preReceive 212, /tally/prePayment 213, /tally/borrow 214, /tally/lend 215,
 *      /tally/receive/toExpense 218 (posted as "/tally//receive/toExpense"), /tally/payment/toIncome 219,
 *      /tally/preReceive/toIncome 222, /tally/prePayment/toExpense 223, /tally/preReceive/refund 224,
 *      /tally/prePayment/refund 225, /tally/arapAccountChange 210, /tally/payeeChange 211,
 *      /tally/arapDeduct 220/221 (posted to /tally/arapDeduct/receive|payment),
 *      /tally/arapCredit 226–229 (posted to /tally/arapCredit/recToPay|recToPreRec|prePayToPay|prePayToPreRec),
 *      /tally/asset/buy 401.
 *    A record is what the app posted, plus: journalId, journalNo (generated when empty), bizType,
 *    amount as a number (the sum of exinItems[].amount when no amount was sent), rate (1 when
 *    absent), currencyId ("1" when absent), tradeTime ("yyyy-MM-dd"), auditStatus ("0" new,
 *    "1" approved, "2" rejected), auditRemark, writerName/modifierName, createTime/updateTime.
 *    The money sides are the app's own fields: subjectDr (account the money goes into) and
 *    subjectCr (account it comes out of); categoryId or exinItems[] {categoryId, amount, …} carry
 *    the income/expense category; accountId is the account of an exchange (with currencyIdDr,
 *    currencyIdCr, lAmount) or the new account of an account change. Settling entries carry
 *    araps[] {arapId, amount}; offsets and deductions carry arapDrs[] and arapCrs[] {arapId, amount}.
 *  - Receivables/payables (derived, rewritten after every write): /tally/arap, keyed by arapId
 *    (= journalId of the entry that opened it). An entry opens one when a side of it is an account
 *    of type 64 AR (arapType 1), 256 AP (2), 512 advance received (3) or 128 advance paid (4);
 *    sign is -1 when the entry moves that account against its nature (a refund booked on AR/AP).
 *    Fields: arapId, arapType, sign, accountId, accountName, payeeId, payeeName, currencyId, rate,
 *    amount, lAmount, dueAmount (still open), creditAmount (settled), journalId, journalNo,
 *    bizType, tradeTime, remark, projectId, deptId, userId, isBegin. Opening items of
 *    /tally/beginRp (accountId, payeeId, amount) count too, with isBegin "1".
 *    /tally/arapLog, keyed by arapLogId: one row per settled amount {arapLogId, arapId, journalId,
 *    journalNo, bizType, amount, tradeTime, remark, payeeId, currencyId, rate, accountId}.
 *  - Accounts (/account/account, kept by the generic store, id field subjectId): after every write
 *    "balance" is recomputed = sum of accountBegs[].initBalance + the movements of every entry,
 *    also those TallyViewRoutes keeps (dividends, capital, disposals, salary payments), in book
 *    currency as TallyViewRoutes.movesOf gives them (+ on subjectDr, - on subjectCr), read in the
 *    account's nature (for 256/512/1024/8192/16384/32768 a credit raises the balance); account
 *    changes, payee changes, offsets and deductions move the accounts of the items they settle or open.
 *    An exchange (233) keeps amount in its foreign currency and lAmount in the book currency, as
 *    the app sends them; its currencyId is the foreign side. An income/expense (or refund) booked
 *    on no category gets one exinItems line {categoryId "", amount}. Saving an entry on an account
 *    that lacks its currency adds the currency to the account's accountBegs (initBalance 0).
 *  - Schedules: /tally/schedule, keyed by scheduleId: the repetition the app sent with an entry
 *    (repeatType "0" day / "1" week / "2" month, intv, launchTime, endTime, …), status "1" running /
 *    "0" stopped, lastTime/nextTime, journalId and bizType of the entry and "entry", a copy of it
 *    that POST /tally/schedule/excute posts again dated today (runs are not made by a clock here).
 * The derived data (/tally/arap, /tally/arapLog, the accounts' balance) is rewritten after every
 * write here and before GET /common/account/list, /tally/araps2credit and /tally/araps/isHasCredit,
 * so opening items and account changes made by other modules are seen. Other modules may call
 * entries(call), view(call, entry) and refresh(call).
 * Also answered here: GET /account/currency (does the account hold the currency), GET
 * /global/attachment/authToken (an upload token) and, when no other module registered it, GET
 * /setting/currencys (the book currency and its accounts' currencies).
 * Refusals: amount missing or 0, an unknown account, a receivable/payable account without a party,
 * settling more than is open, changing or deleting an approved entry, deleting an entry whose item
 * was settled, an amount below what was settled, and any write on an expired book (3001).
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
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TallyRoutes {

    static final String ACCOUNTS = "/account/account";
    static final String ARAPS = "/tally/arap";
    static final String ARAP_LOGS = "/tally/arapLog";
    static final String SCHEDULES = "/tally/schedule";
    static final String BEGIN_RP = "/tally/beginRp";

    /** Account types whose balance rises with a credit. */
    private static final Set<Integer> CREDIT_NATURE = new HashSet<>(Arrays.asList(256, 512, 1024, 8192, 16384, 32768));
    /** Kinds that only settle or move receivables/payables; they have no edit screen. */
    private static final Set<String> SETTLING = new HashSet<>(Arrays.asList(
            "208", "209", "210", "211", "218", "219", "220", "221", "222", "223", "224", "225",
            "226", "227", "228", "229"));
    /** The fields a one-field edit may change (U /tally/{field}). */
    private static final String[] FIELDS = {"tradeTime", "amount", "deptId", "userId", "projectId",
            "attachments", "remark", "tags", "payeeId", "rate"};
    private static final String[] SCM_DOCS = {"/scm/sale", "/scm/saleRefund", "/scm/purchase",
            "/scm/purchaseRefund", "/scm/otherStockIn", "/scm/otherStockOut", "/scm/allocation",
            "/scm/adjustCostIn", "/scm/combine", "/scm/split"};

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

    static final List<Kind> KINDS = Arrays.asList(
            new Kind("/tally/income", "202", "income"),
            new Kind("/tally/expense", "201", "expense"),
            new Kind("/tally/refundIncome", "206", "incomeRefund"),
            new Kind("/tally/refundExpense", "205", "expenseRefund"),
            new Kind("/tally/transfer", "207", "transfer"),
            new Kind("/tally/exchange", "233", "exchange"),
            new Kind("/tally/receive", "208", "receive"),
            new Kind("/tally/payment", "209", "payment"),
            new Kind("/tally/preReceive", "212", "preReceive"),
            new Kind("/tally/prePayment", "213", "prePayment"),
            new Kind("/tally/borrow", "214", "borrow"),
            new Kind("/tally/lend", "215", "lend"),
            new Kind("/tally/receive/toExpense", "218", "receiveToExpense"),
            new Kind("/tally/payment/toIncome", "219", "paymentToIncome"),
            new Kind("/tally/preReceive/toIncome", "222", "preReceiveToIncome"),
            new Kind("/tally/prePayment/toExpense", "223", "prePaymentToExpense"),
            new Kind("/tally/preReceive/refund", "224", "preReceiveRefund"),
            new Kind("/tally/prePayment/refund", "225", "prePaymentRefund"),
            new Kind("/tally/arapAccountChange", "210", "arapChange"),
            new Kind("/tally/payeeChange", "211", "arapChange"),
            new Kind("/tally/arapDeduct", "220", "deductInfo"),
            new Kind("/tally/arapCredit", "226", "creditInfo"),
            new Kind("/tally/asset/buy", "401", "asset"));

    private TallyRoutes() {
    }

    static void install(StandInBackend b) {
        b.store().setIdField(ACCOUNTS, "subjectId");
        b.store().setIdField(ARAPS, "arapId");
        b.store().setIdField(ARAP_LOGS, "arapLogId");
        b.store().setIdField(SCHEDULES, "scheduleId");
        for (Kind k : KINDS) {
            b.store().setIdField(k.path, "journalId");
            if (!"/tally/arapDeduct".equals(k.path) && !"/tally/arapCredit".equals(k.path)) {
                b.on("POST", k.path, c -> post(c, k, k.bizType));
                b.on("PUT", k.path, c -> edit(c, k));
            }
            b.on("GET", k.path, c -> check(c, k));
        }
        Kind receiveToExpense = kind("/tally/receive/toExpense");
        b.on("POST", "/tally//receive/toExpense", c -> post(c, receiveToExpense, "218"));
        b.on("GET", "/tally//receive/toExpense", c -> check(c, receiveToExpense));
        Kind deduct = kind("/tally/arapDeduct");
        b.on("POST", "/tally/arapDeduct/receive", c -> post(c, deduct, "220"));
        b.on("POST", "/tally/arapDeduct/payment", c -> post(c, deduct, "221"));
        Kind credit = kind("/tally/arapCredit");
        b.on("POST", "/tally/arapCredit/recToPay", c -> post(c, credit, "226"));
        b.on("POST", "/tally/arapCredit/recToPreRec", c -> post(c, credit, "227"));
        b.on("POST", "/tally/arapCredit/prePayToPay", c -> post(c, credit, "228"));
        b.on("POST", "/tally/arapCredit/prePayToPreRec", c -> post(c, credit, "229"));
        b.on("DELETE", "/tally/arapCredit/remove", TallyRoutes::removeCredit);

        b.on("DELETE", "/tally/journal", TallyRoutes::deleteJournal);
        b.on("PUT", "/tally/auditStatus", TallyRoutes::audit);
        b.on("GET", "/tally/updateBtns", TallyRoutes::updateBtns);
        for (String field : FIELDS) {
            b.on("PUT", "/tally/" + field, c -> editField(c, field));
        }
        b.on("GET", "/global/share", TallyRoutes::share);
        b.on("GET", "/tally/journal/print", TallyRoutes::print);
        b.on("GET", "/tally/journal/printPreview", TallyRoutes::printPreview);
        b.on("GET", "/global/attachment/authToken", TallyRoutes::attachmentToken);

        b.on("GET", "/common/account/list", TallyRoutes::accountList);
        b.on("GET", "/account/currency", TallyRoutes::hasCurrency);
        b.on("GET", "/tally/araps2credit", TallyRoutes::araps2credit);
        b.on("GET", "/tally/araps/isHasCredit", TallyRoutes::isHasCredit);

        // the book's currencies, unless the pickers' module answers them
        if (b.handler("GET", "/setting/currencys") == null) {
            b.on("GET", "/setting/currencys", TallyRoutes::bookCurrencies);
        }

        b.on("GET", "/tally/schedules", TallyRoutes::schedules);
        b.on("GET", "/tally/schedule", TallyRoutes::schedule);
        b.on("PUT", "/tally/schedule", TallyRoutes::editSchedule);
        b.on("DELETE", "/tally/schedule", TallyRoutes::deleteSchedule);
        b.on("PUT", "/tally/schedule/start", c -> scheduleStatus(c, "1"));
        b.on("PUT", "/tally/schedule/stop", c -> scheduleStatus(c, "0"));
        b.on("POST", "/tally/schedule/excute", TallyRoutes::runSchedule);
    }

    /** The open book's scope (also for requests under /global, such as the share link). */
    static String scope(Call c) {
        return "book:" + c.book().bookId;
    }

    static Kind kind(String path) {
        for (Kind k : KINDS) {
            if (k.path.equals(path)) {
                return k;
            }
        }
        throw new IllegalArgumentException(path);
    }

    // =====================================================================================
    // Entries
    // =====================================================================================

    /**
     * Every entry of the open book, each with its bizType: those of KINDS, then those the views'
     * module keeps (dividends, capital, openings, disposals, salary payments).
     */
    static List<JsonObject> entries(Call c) {
        return TallyViewRoutes.allEntries(c);
    }

    /**
     * The entries with the money of the sales and purchases (ScmRoutes.moneyEntries), in the order
     * they were written: what moves the accounts, for refresh and the account views alike.
     */
    static List<JsonObject> moneyMoves(Call c) {
        List<JsonObject> all = entries(c);
        all.addAll(ScmRoutes.moneyEntries(c));
        all.sort((x, y) -> str(x, "createTime").compareTo(str(y, "createTime")) != 0
                ? str(x, "createTime").compareTo(str(y, "createTime"))
                : Long.compare(parseLong(str(x, "journalId")), parseLong(str(y, "journalId"))));
        return all;
    }

    /** The kind an entry is kept under, or null. */
    private static Kind kindOf(Call c, String journalId) {
        if (journalId == null || journalId.isEmpty()) {
            return null;
        }
        for (Kind k : KINDS) {
            if (c.store().get(scope(c), k.path, journalId) != null) {
                return k;
            }
        }
        return null;
    }

    private static JsonObject entry(Call c, String journalId) {
        Kind k = kindOf(c, journalId);
        return k == null ? null : c.store().get(scope(c), k.path, journalId);
    }

    private static JsonObject requireEntry(Call c, String journalId) {
        JsonObject e = entry(c, journalId);
        if (e == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        return e;
    }

    private static Object post(Call c, Kind k, String bizType) {
        c.writableBook();
        JsonObject record = c.params().deepCopy();
        record.remove("journalId");
        record.addProperty("bizType", bizType);
        record.addProperty("auditStatus", "0");
        record.addProperty("auditRemark", "");
        record.addProperty("writerName", userName(c));
        record.addProperty("modifierName", userName(c));
        JsonObject schedule = record.has("schedule") && record.get("schedule").isJsonObject()
                ? record.remove("schedule").getAsJsonObject() : null;
        normalize(c, record);
        validate(c, record, null);
        addCurrencies(c, record);
        if (str(record, "journalNo").isEmpty()) {
            record.addProperty("journalNo", nextJournalNo(c));
        }
        JsonObject saved = c.store().create(scope(c), k.path, record);
        refresh(c);
        if (schedule != null) {
            addSchedule(c, saved, schedule);
        }
        return saved(c, str(saved, "journalId"));
    }

    /** The answer to a saved entry (ArApBean): its journalId and the item it opened, if any. */
    private static JsonObject saved(Call c, String journalId) {
        JsonObject arap = c.store().get(scope(c), ARAPS, journalId);
        JsonObject result = new JsonObject();
        result.addProperty("journalId", journalId);
        if (arap != null) {
            result.add("arap", arap.deepCopy());
        }
        return result;
    }

    private static Object edit(Call c, Kind k) {
        c.writableBook();
        String journalId = journalId(c);
        JsonObject old = c.store().get(scope(c), k.path, journalId);
        if (old == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        checkNotAudited(old);
        JsonObject record = old.deepCopy();
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            record.add(e.getKey(), e.getValue().deepCopy());
        }
        record.remove("schedule");
        record.addProperty("journalId", journalId);
        record.addProperty("modifierName", userName(c));
        if (!c.has("amount") && c.params().has("exinItems")) {
            record.remove("amount");
        }
        normalize(c, record);
        validate(c, record, journalId);
        checkCredited(c, journalId, num(record, "amount"));
        addCurrencies(c, record);
        if (str(record, "journalNo").isEmpty()) {
            record.addProperty("journalNo", str(old, "journalNo"));
        }
        c.store().put(scope(c), k.path, journalId, record);
        refresh(c);
        return saved(c, journalId);
    }

    /** The entry a request names: journalId, or the id appended to the path (place_holder). */
    private static String journalId(Call c) {
        return c.has("journalId") ? c.str("journalId") : c.id();
    }

    private static Object check(Call c, Kind k) {
        String journalId = journalId(c);
        JsonObject record = c.store().get(scope(c), k.path, journalId);
        if (record == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject result = new JsonObject();
        result.add(k.key, view(c, record));
        return result;
    }

    /** Fills amount, rate, currency and date the way every reader expects them. */
    private static void normalize(Call c, JsonObject r) {
        JsonArray items = array(r, "exinItems");
        if (items != null && items.size() == 0 && has(r, "amount")
                && Arrays.asList("201", "202", "205", "206").contains(str(r, "bizType"))) {
            // booked on no category: one line of the whole amount, as the single-category form reads it
            JsonObject line = new JsonObject();
            line.addProperty("categoryId", "");
            line.addProperty("amount", num(r, "amount"));
            items.add(line);
        }
        if (!has(r, "amount") && items != null) {
            double sum = 0;
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    sum += num(it.getAsJsonObject(), "amount");
                }
            }
            r.addProperty("amount", round(sum));
        } else if (has(r, "amount")) {
            r.addProperty("amount", round(num(r, "amount")));
        }
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject() && has(it.getAsJsonObject(), "amount")) {
                    it.getAsJsonObject().addProperty("amount", round(num(it.getAsJsonObject(), "amount")));
                }
            }
        }
        if (has(r, "lAmount")) {
            r.addProperty("lAmount", round(num(r, "lAmount")));
        }
        if (num(r, "rate") <= 0) {
            r.addProperty("rate", 1);
        } else {
            r.addProperty("rate", num(r, "rate"));
        }
        if (str(r, "currencyId").isEmpty()) {
            // an exchange is in the currency of its foreign side
            String foreign = !"1".equals(str(r, "currencyIdDr")) ? str(r, "currencyIdDr") : str(r, "currencyIdCr");
            r.addProperty("currencyId", "233".equals(str(r, "bizType")) && !foreign.isEmpty() ? foreign : "1");
        }
        String day = str(r, "tradeTime");
        r.addProperty("tradeTime", day.length() >= 10 ? day.substring(0, 10) : today());
    }

    /** The server's own checks: an amount, the accounts the kind needs, the settled amounts. */
    private static void validate(Call c, JsonObject r, String journalId) {
        String bizType = str(r, "bizType");
        List<JsonObject> settled = settledItems(r);
        if (settled.isEmpty() && num(r, "amount") <= 0 && !"211".equals(bizType)) {
            throw new Refusal(Refusal.BAD_REQUEST, "金额必须大于0");
        }
        for (String side : new String[]{"subjectDr", "subjectCr", "accountId"}) {
            String id = str(r, side);
            if (!id.isEmpty() && !"-1".equals(id) && isAccountSide(bizType, side) && account(c, id) == null) {
                throw new Refusal("004001", "账户不存在或已删除");
            }
        }
        Integer opened = openedArapType(c, r);
        if (opened != null && str(r, "payeeId").isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "往来账户需要选择往来单位");
        }
        if (("210".equals(bizType) || "211".equals(bizType)) && settled.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择往来款");
        }
        if ("211".equals(bizType) && str(r, "payeeId").isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择新的往来单位");
        }
        if (settled.isEmpty() && SETTLING.contains(bizType)) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择往来款");
        }
        // What is still open of each item, not counting what this entry itself settled before.
        Map<String, Double> open = new HashMap<>();
        for (JsonObject a : c.store().all(scope(c), ARAPS)) {
            open.put(str(a, "arapId"), num(a, "dueAmount"));
        }
        if (journalId != null) {
            JsonObject old = entry(c, journalId);
            for (JsonObject s : old == null ? new ArrayList<JsonObject>() : settledItems(old)) {
                String id = str(s, "arapId");
                if (open.containsKey(id)) {
                    open.put(id, open.get(id) + num(s, "amount"));
                }
            }
        }
        for (JsonObject s : settled) {
            String id = str(s, "arapId");
            if (!open.containsKey(id)) {
                throw new Refusal(Refusal.NOT_FOUND, "往来款不存在或已删除");
            }
            double amount = num(s, "amount");
            if (amount <= 0) {
                throw new Refusal(Refusal.BAD_REQUEST, "核销金额必须大于0");
            }
            if (amount > open.get(id) + 0.000001) {
                throw new Refusal(Refusal.BAD_REQUEST, "核销金额不能大于未核销金额");
            }
            open.put(id, open.get(id) - amount);
        }
        if (!settled.isEmpty() && !has(r, "payeeId")) {
            // offsets and deductions name no party: it is the party of what they settle
            JsonObject first = c.store().get(scope(c), ARAPS, str(settled.get(0), "arapId"));
            r.addProperty("payeeId", str(first, "payeeId"));
            if (!has(r, "currencyId") || "1".equals(str(r, "currencyId"))) {
                r.addProperty("currencyId", first(str(first, "currencyId"), "1"));
            }
        }
        if (!settled.isEmpty() && !has(r, "amount")) {
            double sum = 0;
            for (JsonObject s : settled) {
                if (!"arapDrs".equals(str(s, "_list")) || !r.has("arapCrs")) {
                    sum += num(s, "amount");
                }
            }
            r.addProperty("amount", round(sum));
        }
    }

    /** Whether a field of this kind names a money account (and not a category or a party). */
    private static boolean isAccountSide(String bizType, String side) {
        if ("accountId".equals(side)) {
            return "233".equals(bizType) || "210".equals(bizType);
        }
        return true;
    }

    /** Refuses a change of an approved entry. */
    private static void checkNotAudited(JsonObject r) {
        if ("1".equals(str(r, "auditStatus"))) {
            throw new Refusal("003010", "单据已审核通过，不能修改");
        }
    }

    /** Refuses an amount below what was already settled of the item the entry opened. */
    private static void checkCredited(Call c, String journalId, double amount) {
        JsonObject arap = c.store().get(scope(c), ARAPS, journalId);
        if (arap != null && amount + 0.000001 < num(arap, "creditAmount")) {
            throw new Refusal("003011", "金额不能小于已核销金额" + fmt(num(arap, "creditAmount")));
        }
    }

    private static String nextJournalNo(Call c) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        int max = 0;
        for (JsonObject e : entries(c)) {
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

    // =====================================================================================
    // What a check screen reads
    // =====================================================================================

    /** A copy of the entry with the names, account details and receivable state the screens show. */
    static JsonObject view(Call c, JsonObject record) {
        JsonObject v = record.deepCopy();
        String bizType = str(v, "bizType");
        for (String side : new String[]{"subjectDr", "subjectCr", "account"}) {
            String id = "account".equals(side) ? str(v, "accountId") : str(v, side);
            JsonObject a = id.isEmpty() ? null : account(c, id);
            if (a != null) {
                v.addProperty(side + "Name", str(a, "subjectName"));
                v.addProperty(side + "Type", (int) num(a, "subjectType"));
                v.addProperty(side + "CurrencyIds", currencyIds(a));
            } else if (!id.isEmpty() && !"account".equals(side)) {
                // a category on the other side of a write-off
                v.addProperty(side + "Name", categoryName(c, id));
            }
        }
        v.addProperty("payeeName", payeeName(c, str(v, "payeeId")));
        v.addProperty("projectName", name(c, str(v, "projectId"), new String[]{"/setting/project"},
                new String[]{"projectId"}, new String[]{"projectName", "name"}));
        v.addProperty("deptName", name(c, str(v, "deptId"), new String[]{"/setting/dept"},
                new String[]{"deptId"}, new String[]{"deptName", "name"}));
        v.addProperty("userName", staffName(c, str(v, "userId")));
        if (has(v, "categoryId")) {
            v.addProperty("categoryName", categoryName(c, str(v, "categoryId")));
        }
        JsonArray items = array(v, "exinItems");
        StringBuilder names = new StringBuilder();
        if (items != null) {
            for (JsonElement it : items) {
                if (it.isJsonObject()) {
                    JsonObject line = it.getAsJsonObject();
                    String n = categoryName(c, str(line, "categoryId"));
                    line.addProperty("categoryName", n);
                    line.addProperty("subjectName", n);
                    if (has(line, "productId") && !has(line, "productName")) {
                        line.addProperty("productName", name(c, str(line, "productId"),
                                new String[]{"/scm/product"}, new String[]{"productId"},
                                new String[]{"productName", "name"}));
                    }
                    if (!n.isEmpty()) {
                        names.append(names.length() == 0 ? "" : ",").append(n);
                    }
                }
            }
        }
        v.addProperty("categoryNames", names.toString());
        v.addProperty("tags", tagsJson(c, str(v, "tags")));
        v.add("attachmentList", attachments(str(v, "attachments")));
        v.addProperty("lAmount", has(record, "lAmount") ? num(record, "lAmount") : round(num(v, "amount") * rate(v)));

        // the item this entry opened, and how much of it was settled since
        JsonObject arap = c.store().get(scope(c), ARAPS, str(v, "journalId"));
        if (arap != null) {
            v.addProperty("arapId", str(arap, "arapId"));
            v.addProperty("arapType", str(arap, "arapType"));
            v.addProperty("dueAmount", num(arap, "dueAmount"));
            v.addProperty("creditAmount", num(arap, "creditAmount"));
            // "1" open, "2" partly settled, "3" settled ("0": the entry opened none)
            v.addProperty("arapStatus", num(arap, "dueAmount") <= 0 ? "3" : num(arap, "creditAmount") > 0 ? "2" : "1");
        }
        if (arap == null) {
            v.addProperty("arapStatus", "0");
        }
        v.add("creditLogList", creditLogs(c, arap));
        // the items this entry settled
        JsonArray arapLogs = new JsonArray();
        JsonArray drLogs = new JsonArray();
        JsonArray crLogs = new JsonArray();
        for (JsonObject s : settledItems(record)) {
            JsonObject a = c.store().get(scope(c), ARAPS, str(s, "arapId"));
            JsonObject row = new JsonObject();
            row.addProperty("arapLogId", str(record, "journalId") + ":" + str(s, "arapId"));
            row.addProperty("arapId", str(s, "arapId"));
            row.addProperty("amount", num(s, "amount"));
            if (a != null) {
                for (String f : new String[]{"bizType", "journalId", "journalNo", "tradeTime", "currencyId",
                        "remark", "payeeName", "accountName", "arapType", "accountId", "payeeId"}) {
                    row.addProperty(f, str(a, f));
                }
                row.addProperty("refAmount", num(a, "amount"));
                row.addProperty("dueAmount", num(a, "dueAmount"));
                row.addProperty("rate", num(a, "rate"));
            }
            arapLogs.add(row);
            ("arapDrs".equals(str(s, "_list")) ? drLogs : crLogs).add(row.deepCopy());
        }
        v.add("arapLogList", arapLogs);
        v.add("drArapLogList", drLogs);
        v.add("crArapLogList", crLogs);
        if ("211".equals(bizType) || "210".equals(bizType)) {
            JsonObject old = firstSettled(c, record);
            if (old != null) {
                JsonObject oldArap = new JsonObject();
                for (String f : new String[]{"arapId", "arapType", "accountId", "accountName", "payeeId", "payeeName",
                        "bizType", "bizId", "journalId", "tradeTime", "currencyId"}) {
                    oldArap.addProperty(f, str(old, f));
                }
                oldArap.addProperty("amount", num(old, "amount"));
                oldArap.addProperty("dueAmount", num(old, "dueAmount"));
                v.add("oldArap", oldArap);
                if ("210".equals(bizType)) {
                    // the moved item goes to the new account: debited for receivables and
                    // advances paid, credited for payables and advances received
                    JsonObject to = account(c, str(record, "accountId"));
                    JsonObject from = account(c, str(old, "accountId"));
                    boolean debitNature = nature((int) num(old, "arapType")) > 0;
                    setSide(v, debitNature ? "subjectDr" : "subjectCr", to);
                    setSide(v, debitNature ? "subjectCr" : "subjectDr", from);
                }
            }
        }
        return v;
    }

    private static void setSide(JsonObject v, String side, JsonObject account) {
        if (account == null) {
            return;
        }
        v.addProperty(side, str(account, "subjectId"));
        v.addProperty(side + "Name", str(account, "subjectName"));
        v.addProperty(side + "Type", (int) num(account, "subjectType"));
        v.addProperty(side + "CurrencyIds", currencyIds(account));
    }

    private static JsonObject firstSettled(Call c, JsonObject record) {
        for (JsonObject s : settledItems(record)) {
            JsonObject a = c.store().get(scope(c), ARAPS, str(s, "arapId"));
            if (a != null) {
                return a;
            }
        }
        return null;
    }

    /** The settlements of an item (none without one), as the check screens list them. */
    static JsonArray creditLogs(Call c, JsonObject arap) {
        JsonArray logs = new JsonArray();
        for (JsonObject log : c.store().all(scope(c), ARAP_LOGS)) {
            if (arap != null && str(log, "arapId").equals(str(arap, "arapId"))) {
                logs.add(creditLog(c, log));
            }
        }
        return logs;
    }

    private static JsonObject creditLog(Call c, JsonObject log) {
        JsonObject o = log.deepCopy();
        JsonObject e = entry(c, str(log, "journalId"));
        if (e != null) {
            o.addProperty("writerName", str(e, "writerName"));
            o.addProperty("projectId", str(e, "projectId"));
            o.addProperty("deptId", str(e, "deptId"));
        }
        o.addProperty("payeeName", payeeName(c, str(log, "payeeId")));
        JsonObject a = account(c, str(log, "accountId"));
        o.addProperty("accountName", a == null ? "" : str(a, "subjectName"));
        return o;
    }

    // =====================================================================================
    // Receivables/payables and balances (derived)
    // =====================================================================================

    /** The items an entry settles, each marked with the list it came in (araps, arapDrs, arapCrs). */
    private static List<JsonObject> settledItems(JsonObject r) {
        List<JsonObject> list = new ArrayList<>();
        for (String f : new String[]{"araps", "arapDrs", "arapCrs"}) {
            JsonArray a = array(r, f);
            if (a == null) {
                continue;
            }
            for (JsonElement it : a) {
                if (it.isJsonObject()) {
                    JsonObject o = it.getAsJsonObject().deepCopy();
                    o.addProperty("_list", f);
                    list.add(o);
                }
            }
        }
        return list;
    }

    private static int arapTypeOf(int subjectType) {
        switch (subjectType) {
            case 64:
                return 1;
            case 256:
                return 2;
            case 512:
                return 3;
            case 128:
                return 4;
            default:
                return 0;
        }
    }

    /** 1 for receivables and advances paid (debit nature), -1 for payables and advances received. */
    private static int nature(int arapType) {
        return arapType == 1 || arapType == 4 ? 1 : -1;
    }

    /**
     * The arapType of the item a plain entry opens (a side of it is a receivable/payable account),
     * or null. Settling entries open none here (account and payee changes open theirs below).
     */
    private static Integer openedArapType(Call c, JsonObject r) {
        if (!settledItems(r).isEmpty() || SETTLING.contains(str(r, "bizType"))) {
            return null;
        }
        for (String side : new String[]{"subjectDr", "subjectCr"}) {
            JsonObject a = account(c, str(r, side));
            if (a != null && arapTypeOf((int) num(a, "subjectType")) != 0) {
                return arapTypeOf((int) num(a, "subjectType"));
            }
        }
        return null;
    }

    /**
     * Rewrites the derived receivables/payables and their settlement rows from the entries, then
     * every account's balance. Runs after every write.
     */
    static void refresh(Call c) {
        String scope = scope(c);
        Store store = c.store();
        Map<String, JsonObject> araps = new LinkedHashMap<>();
        List<JsonObject> logs = new ArrayList<>();
        Map<String, Double> debit = new HashMap<>();

        // opening items
        for (JsonObject b : store.all(scope, BEGIN_RP)) {
            JsonObject a = account(c, first(str(b, "accountId"), str(b, "subjectId")));
            if (a == null || str(b, "payeeId").isEmpty()) {
                continue;
            }
            int type = arapTypeOf((int) num(a, "subjectType"));
            if (type == 0) {
                continue;
            }
            JsonObject arap = newArap(c, b, str(b, "journalId"), type, 1, str(a, "subjectId"), str(b, "payeeId"));
            arap.addProperty("isBegin", "1");
            arap.addProperty("bizType", "104");
            araps.put(str(arap, "arapId"), arap);
        }
        // with the money of the sales and purchases, and the items they leave open
        for (JsonObject e : moneyMoves(c)) {
            String bizType = str(e, "bizType");
            // money sides, as the account list counts them
            for (TallyViewRoutes.Move m : TallyViewRoutes.movesOf(e)) {
                add(debit, m.accountId, m.local * m.sign);
            }
            // opened item
            Integer type = openedArapType(c, e);
            if (type != null) {
                JsonObject dr = account(c, str(e, "subjectDr"));
                String side = dr != null && arapTypeOf((int) num(dr, "subjectType")) == type ? "subjectDr" : "subjectCr";
                // a receivable debited or a payable credited grows; the other way it is a credit on it
                int sign = ("subjectDr".equals(side) ? 1 : -1) == nature(type) ? 1 : -1;
                JsonObject arap = newArap(c, e, str(e, "journalId"), type, sign, str(e, side), str(e, "payeeId"));
                araps.put(str(arap, "arapId"), arap);
            }
            // settled items
            JsonObject firstOld = null;
            for (JsonObject s : settledItems(e)) {
                JsonObject a = araps.get(str(s, "arapId"));
                if (a == null) {
                    continue;
                }
                if (firstOld == null) {
                    firstOld = a;
                }
                double amount = num(s, "amount");
                a.addProperty("dueAmount", round(num(a, "dueAmount") - amount));
                a.addProperty("creditAmount", round(num(a, "creditAmount") + amount));
                JsonObject log = new JsonObject();
                log.addProperty("arapLogId", str(e, "journalId") + ":" + str(a, "arapId"));
                log.addProperty("arapId", str(a, "arapId"));
                log.addProperty("arapType", str(a, "arapType"));
                log.addProperty("accountId", str(a, "accountId"));
                log.addProperty("journalId", str(e, "journalId"));
                log.addProperty("journalNo", str(e, "journalNo"));
                log.addProperty("bizType", bizType);
                log.addProperty("amount", amount);
                log.addProperty("tradeTime", str(e, "tradeTime"));
                log.addProperty("remark", str(e, "remark"));
                log.addProperty("payeeId", str(a, "payeeId"));
                log.addProperty("currencyId", str(a, "currencyId"));
                log.addProperty("rate", num(a, "rate"));
                log.addProperty("sign", String.valueOf((int) num(a, "sign")));
                logs.add(log);
                // entries without money sides move the accounts of what they settle
                if (!has(e, "subjectDr") && !has(e, "subjectCr")) {
                    add(debit, str(a, "accountId"), -amount * rate(a) * nature((int) num(a, "arapType")) * num(a, "sign"));
                }
            }
            // account and payee changes open the moved item anew
            if (("210".equals(bizType) || "211".equals(bizType)) && firstOld != null) {
                int type2 = (int) num(firstOld, "arapType");
                String accountId = "210".equals(bizType) ? str(e, "accountId") : str(firstOld, "accountId");
                String payeeId = "211".equals(bizType) ? str(e, "payeeId") : str(firstOld, "payeeId");
                JsonObject moved = newArap(c, e, str(e, "journalId"), type2, (int) num(firstOld, "sign"), accountId, payeeId);
                moved.addProperty("currencyId", str(firstOld, "currencyId"));
                araps.put(str(moved, "arapId"), moved);
                add(debit, accountId, num(moved, "amount") * rate(moved) * nature(type2) * num(moved, "sign"));
            }
        }

        replaceAll(c, ARAPS, araps.values());
        replaceAll(c, ARAP_LOGS, logs);

        for (JsonObject a : store.all(scope, ACCOUNTS)) {
            String id = str(a, "subjectId");
            double init = 0;
            JsonArray begs = array(a, "accountBegs");
            if (begs != null) {
                for (JsonElement b : begs) {
                    if (b.isJsonObject()) {
                        JsonObject beg = b.getAsJsonObject();
                        double r = num(beg, "rate") > 0 ? num(beg, "rate") : 1;
                        init += num(beg, "initBalance") * ("1".equals(str(beg, "currencyId")) ? 1 : r);
                    }
                }
            }
            double d = debit.containsKey(id) ? debit.get(id) : 0;
            int type = (int) num(a, "subjectType");
            a.addProperty("balance", round(init + (CREDIT_NATURE.contains(type) ? -d : d)));
        }
    }

    private static JsonObject newArap(Call c, JsonObject e, String arapId, int type, int sign, String accountId, String payeeId) {
        JsonObject arap = new JsonObject();
        arap.addProperty("arapId", arapId);
        arap.addProperty("arapType", String.valueOf(type));
        arap.addProperty("sign", sign);
        arap.addProperty("accountId", accountId);
        JsonObject account = account(c, accountId);
        arap.addProperty("accountName", account == null ? "" : str(account, "subjectName"));
        arap.addProperty("payeeId", payeeId);
        arap.addProperty("payeeName", payeeName(c, payeeId));
        arap.addProperty("currencyId", first(str(e, "currencyId"), "1"));
        arap.addProperty("rate", rate(e));
        double amount = num(e, "amount");
        if (("210".equals(str(e, "bizType")) || "211".equals(str(e, "bizType")))) {
            amount = 0;
            for (JsonObject s : settledItems(e)) {
                amount += num(s, "amount");
            }
        }
        arap.addProperty("amount", round(amount));
        arap.addProperty("lAmount", round(amount * rate(e)));
        arap.addProperty("dueAmount", round(amount));
        arap.addProperty("creditAmount", 0);
        for (String f : new String[]{"journalId", "journalNo", "bizType", "tradeTime", "remark", "projectId",
                "deptId", "userId", "tags", "createTime"}) {
            arap.addProperty(f, str(e, f));
        }
        arap.addProperty("bizId", str(e, "journalId"));
        arap.addProperty("isBegin", "0");
        arap.addProperty("projectName", name(c, str(e, "projectId"), new String[]{"/setting/project"},
                new String[]{"projectId"}, new String[]{"projectName", "name"}));
        arap.addProperty("deptName", name(c, str(e, "deptId"), new String[]{"/setting/dept"},
                new String[]{"deptId"}, new String[]{"deptName", "name"}));
        arap.addProperty("userName", staffName(c, str(e, "userId")));
        return arap;
    }

    private static void replaceAll(Call c, String collection, java.util.Collection<JsonObject> records) {
        String scope = scope(c);
        String idField = c.store().idField(collection);
        for (JsonObject old : c.store().all(scope, collection)) {
            c.store().delete(scope, collection, str(old, idField));
        }
        for (JsonObject r : records) {
            c.store().put(scope, collection, str(r, idField), r);
        }
    }

    private static void add(Map<String, Double> debit, String accountId, double amount) {
        if (accountId == null || accountId.isEmpty()) {
            return;
        }
        debit.put(accountId, (debit.containsKey(accountId) ? debit.get(accountId) : 0) + amount);
    }

    /** GET /tally/araps2credit: the party's open items on an account in a currency. */
    private static Object araps2credit(Call c) {
        // opening items or accounts other modules changed since the last entry
        refresh(c);
        JsonArray list = new JsonArray();
        for (JsonObject a : openAraps(c)) {
            list.add(a.deepCopy());
        }
        JsonObject result = new JsonObject();
        result.add("araps", list);
        return result;
    }

    private static List<JsonObject> openAraps(Call c) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : c.store().all(scope(c), ARAPS)) {
            if (num(a, "dueAmount") <= 0) {
                continue;
            }
            if (!matchParam(c, "payeeId", a) || !matchParam(c, "accountId", a) || !matchParam(c, "arapType", a)) {
                continue;
            }
            if (c.has("currencyId") && !"-1".equals(c.str("currencyId")) && !c.str("currencyId").equals(str(a, "currencyId"))) {
                continue;
            }
            if (c.has("sign") && (int) num(a, "sign") != c.intParam("sign", 1)) {
                continue;
            }
            list.add(a);
        }
        return list;
    }

    private static boolean matchParam(Call c, String name, JsonObject a) {
        return !c.has(name) || c.str(name).equals(str(a, name));
    }

    /** GET /tally/araps/isHasCredit: whether the party has open items of that kind. */
    private static Object isHasCredit(Call c) {
        refresh(c);
        JsonObject result = new JsonObject();
        result.addProperty("isHasCredit", openAraps(c).isEmpty() ? "0" : "1");
        return result;
    }

    /** DELETE /tally/arapCredit/remove: undoes an offset or deduction (deletes that entry). */
    private static Object removeCredit(Call c) {
        c.writableBook();
        String logId = c.str("arapLogId");
        JsonObject log = c.store().get(scope(c), ARAP_LOGS, logId);
        if (log == null) {
            throw new Refusal(Refusal.NOT_FOUND, "核销记录不存在或已删除");
        }
        String journalId = str(log, "journalId");
        Kind k = kindOf(c, journalId);
        if (k == null || !("/tally/arapCredit".equals(k.path) || "/tally/arapDeduct".equals(k.path))) {
            throw new Refusal(Refusal.BAD_REQUEST, "请删除对应的单据来撤销这笔核销");
        }
        checkNotAudited(c.store().get(scope(c), k.path, journalId));
        c.store().delete(scope(c), k.path, journalId);
        refresh(c);
        return "";
    }

    // =====================================================================================
    // Check screen actions: delete, audit, which fields may change, one-field edits
    // =====================================================================================

    private static Object deleteJournal(Call c) {
        c.writableBook();
        String journalId = journalId(c);
        Kind k = kindOf(c, journalId);
        if (k == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject r = c.store().get(scope(c), k.path, journalId);
        if ("1".equals(str(r, "auditStatus"))) {
            throw new Refusal("003012", "该单据因为已审核通过，无法删除");
        }
        JsonObject arap = c.store().get(scope(c), ARAPS, journalId);
        if (arap != null && num(arap, "creditAmount") > 0) {
            throw new Refusal("003013", "该单据因为有核销记录，无法删除");
        }
        c.store().delete(scope(c), k.path, journalId);
        refresh(c);
        return "";
    }

    private static Object audit(Call c) {
        c.writableBook();
        String status = c.str("auditStatus");
        if (!"0".equals(status) && !"1".equals(status) && !"2".equals(status)) {
            throw new Refusal(Refusal.BAD_REQUEST, "审核状态不正确");
        }
        List<String> ids = new ArrayList<>();
        if (c.has("journalId")) {
            ids.add(c.str("journalId"));
        }
        if (c.has("journalIds")) {
            JsonElement e = c.params().get("journalIds");
            if (e.isJsonArray()) {
                for (JsonElement id : e.getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
            } else {
                ids.addAll(Arrays.asList(c.str("journalIds").split(",")));
            }
        }
        if (ids.isEmpty()) {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择单据");
        }
        for (String id : ids) {
            JsonObject r = requireEntry(c, id.trim());
            r.addProperty("auditStatus", status);
            r.addProperty("auditRemark", "0".equals(status) ? "" : c.str("auditRemark"));
            r.addProperty("auditorName", userName(c));
            r.addProperty("updateTime", Accounts.now());
        }
        return "";
    }

    /**
     * Which fields of a posted entry may still change. An empty reason lets the app open the full
     * edit screen; approved entries, entries whose item was settled and settling entries get the
     * reason and the fields one by one.
     */
    private static Object updateBtns(Call c) {
        JsonObject r = requireEntry(c, journalId(c));
        JsonObject arap = c.store().get(scope(c), ARAPS, str(r, "journalId"));
        JsonObject o = new JsonObject();
        String reason;
        Set<String> open = new HashSet<>();
        if ("1".equals(str(r, "auditStatus"))) {
            reason = "单据已审核通过，只能修改以下内容";
            open.addAll(Arrays.asList("attachments", "remark", "tags"));
        } else if (arap != null && num(arap, "creditAmount") > 0) {
            reason = "单据已有核销记录，只能修改以下内容";
            open.addAll(Arrays.asList("tradeTime", "amount", "deptId", "userId", "projectId", "attachments", "remark", "tags"));
        } else if (SETTLING.contains(str(r, "bizType"))) {
            reason = "此类单据只能修改以下内容";
            open.addAll(Arrays.asList("tradeTime", "deptId", "userId", "projectId", "attachments", "remark", "tags"));
            if (!"1".equals(str(r, "currencyId"))) {
                open.add("rate");
            }
        } else {
            reason = "";
        }
        o.addProperty("reason", reason);
        for (String f : FIELDS) {
            o.addProperty(f, open.contains(f) ? "1" : "0");
        }
        o.addProperty("rateData", rate(r));
        return o;
    }

    private static Object editField(Call c, String field) {
        c.writableBook();
        String journalId = journalId(c);
        Kind k = kindOf(c, journalId);
        if (k == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        JsonObject r = c.store().get(scope(c), k.path, journalId);
        boolean audited = "1".equals(str(r, "auditStatus"));
        if (audited && !Arrays.asList("attachments", "remark", "tags").contains(field)) {
            throw new Refusal("003010", "单据已审核通过，不能修改");
        }
        String value = c.str(field);
        if ("amount".equals(field)) {
            double amount;
            try {
                amount = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Refusal(Refusal.BAD_REQUEST, "请输入正确的金额");
            }
            if (amount <= 0) {
                throw new Refusal(Refusal.BAD_REQUEST, "金额必须大于0");
            }
            if (!settledItems(r).isEmpty()) {
                throw new Refusal(Refusal.BAD_REQUEST, "核销单据的金额不能修改");
            }
            checkCredited(c, journalId, amount);
            r.addProperty("amount", round(amount));
            JsonArray items = array(r, "exinItems");
            if (items != null && items.size() == 1 && items.get(0).isJsonObject()) {
                items.get(0).getAsJsonObject().addProperty("amount", round(amount));
            }
        } else if ("rate".equals(field)) {
            double rate;
            try {
                rate = Double.parseDouble(value);
            } catch (NumberFormatException e) {
                throw new Refusal(Refusal.BAD_REQUEST, "请输入正确的汇率");
            }
            if (rate <= 0) {
                throw new Refusal(Refusal.BAD_REQUEST, "汇率必须大于0");
            }
            r.addProperty("rate", rate);
        } else if ("tradeTime".equals(field)) {
            if (value.length() < 10) {
                throw new Refusal(Refusal.BAD_REQUEST, "请选择日期");
            }
            r.addProperty("tradeTime", value.substring(0, 10));
        } else {
            r.addProperty(field, value);
        }
        r.addProperty("modifierName", userName(c));
        r.addProperty("updateTime", Accounts.now());
        refresh(c);
        return "";
    }

    /**
     * GET /global/attachment/authToken {bucketType}: a one-off token for the cloud upload (the
     * upload itself goes to the storage stand-in, which has no service and fails it).
     */
    private static Object attachmentToken(Call c) {
        c.book();
        JsonObject o = new JsonObject();
        o.addProperty("authToken", java.util.UUID.randomUUID().toString());
        o.addProperty("isSpeedUp", "0");
        return o;
    }

    // =====================================================================================
    // Share and print
    // =====================================================================================

    /** GET /global/share: a link that opens the entry's printed form. */
    private static Object share(Call c) {
        String query;
        if (c.has("journalId")) {
            requireEntry(c, c.str("journalId"));
            query = "journalId=" + c.str("journalId");
        } else if (c.has("bizId")) {
            if (scmDoc(c, c.str("bizId")) == null) {
                throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
            }
            query = "bizId=" + c.str("bizId") + "&bizType=" + c.str("bizType");
        } else {
            throw new Refusal(Refusal.BAD_REQUEST, "请选择单据");
        }
        JsonObject o = new JsonObject();
        o.addProperty("shareUrl", c.backend().baseUrl() + "/api/tally/journal/print?" + query + "&bookId=" + c.book().bookId);
        return o;
    }

    /** GET /tally/journal/print: the entry as a one-page PDF (ASCII text, numbers and ids). */
    private static Object print(Call c) {
        JsonObject r;
        if (c.optBook() == null && c.has("bookId")) {
            // a shared link opened without the app's session
            r = null;
            String scope = "book:" + c.str("bookId");
            for (Kind k : KINDS) {
                JsonObject found = c.store().get(scope, k.path, c.str("journalId"));
                if (found != null) {
                    r = found;
                }
            }
        } else if (c.has("journalId")) {
            r = entry(c, c.str("journalId"));
        } else {
            r = scmDoc(c, c.str("bizId"));
        }
        if (r == null) {
            throw new Refusal(Refusal.NOT_FOUND, "单据不存在或已删除");
        }
        return Call.raw(pdf(printLines(r, new ArrayList<>())), "application/pdf");
    }

    private static List<String> printLines(JsonObject r, List<String> lines) {
        for (String f : new String[]{"journalNo", "podoNo", "bizType", "tradeTime", "amount", "currencyId", "rate",
                "subjectDr", "subjectCr", "payeeId", "remark", "auditStatus", "writerName"}) {
            if (has(r, f)) {
                lines.add(f + ": " + str(r, f));
            }
        }
        return lines;
    }

    /**
     * GET /tally/journal/printPreview {code, value (style), value1 (module)}: the template chosen on
     * the print style screen over the book's newest entry or document, as print makes it.
     */
    private static Object printPreview(Call c) {
        List<JsonObject> docs = entries(c);
        for (String p : SCM_DOCS) {
            docs.addAll(c.store().all(scope(c), p));
        }
        JsonObject newest = null;
        for (JsonObject d : docs) {
            if (newest == null || str(d, "createTime").compareTo(str(newest, "createTime")) >= 0) {
                newest = d;
            }
        }
        List<String> lines = new ArrayList<>(Arrays.asList("template: " + c.str("code"), "style: " + c.str("value"),
                "module: " + c.str("value1")));
        return Call.raw(pdf(newest == null ? lines : printLines(newest, lines)), "application/pdf");
    }

    private static JsonObject scmDoc(Call c, String podoId) {
        for (String p : SCM_DOCS) {
            JsonObject o = c.store().get(scope(c), p, podoId);
            if (o != null) {
                return o;
            }
        }
        return null;
    }

    /** A minimal one-page PDF showing the lines in Helvetica; non-ASCII characters print as '?'. */
    static byte[] pdf(List<String> lines) {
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

    // =====================================================================================
    // Accounts for the pickers
    // =====================================================================================

    /**
     * GET /common/account/list: the book's accounts in use, split by the type masks the app sends:
     * cashAccount (subjectType in cashValid) and otherAccount (in arapValid).
     */
    private static Object accountList(Call c) {
        // balances as of now, also after an account's opening balance changed
        refresh(c);
        int cashValid = c.intParam("cashValid", 0);
        int arapValid = c.intParam("arapValid", 0);
        JsonArray cash = new JsonArray();
        JsonArray other = new JsonArray();
        List<JsonObject> accounts = c.store().all(scope(c), ACCOUNTS);
        accounts.sort((x, y) -> Integer.compare((int) num(x, "sort"), (int) num(y, "sort")));
        for (JsonObject a : accounts) {
            if ("0".equals(str(a, "isUse")) || "0".equals(str(a, "status"))) {
                continue;
            }
            int type = (int) num(a, "subjectType");
            JsonObject o = a.deepCopy();
            o.addProperty("currencyIds", currencyIds(a));
            if ((type & cashValid) != 0) {
                cash.add(o);
            } else if ((type & arapValid) != 0) {
                other.add(o);
            }
        }
        JsonObject result = new JsonObject();
        result.add("cashAccount", cash);
        result.add("otherAccount", other);
        return result;
    }

    /**
     * GET /account/currency: whether the account holds the currency ("0" comes with the question
     * the app shows; saving the entry then adds the currency to the account).
     */
    private static Object hasCurrency(Call c) {
        JsonObject a = account(c, c.str("subjectId"));
        if (a == null) {
            throw new Refusal("004001", "账户不存在或已删除");
        }
        boolean has = Arrays.asList(currencyIds(a).split(",")).contains(c.str("currencyId"));
        JsonObject o = new JsonObject();
        o.addProperty("hasCurrency", has ? "1" : "0");
        o.addProperty("message", has ? "" : "账户“" + str(a, "subjectName") + "”还没有此币别，保存后将为账户添加此币别");
        return o;
    }

    /** Adds the entry's currencies to the accounts it books on that do not hold them yet. */
    private static void addCurrencies(Call c, JsonObject r) {
        if ("233".equals(str(r, "bizType"))) {
            addCurrency(account(c, str(r, "accountId")), str(r, "currencyIdDr"));
            addCurrency(account(c, str(r, "accountId")), str(r, "currencyIdCr"));
            return;
        }
        for (String side : new String[]{"subjectDr", "subjectCr", "accountId"}) {
            addCurrency(account(c, str(r, side)), str(r, "currencyId"));
        }
    }

    private static void addCurrency(JsonObject account, String currencyId) {
        if (account == null || currencyId.isEmpty() || Arrays.asList(currencyIds(account).split(",")).contains(currencyId)) {
            return;
        }
        JsonArray begs = array(account, "accountBegs");
        if (begs == null) {
            begs = new JsonArray();
            account.add("accountBegs", begs);
        }
        JsonObject beg = new JsonObject();
        beg.addProperty("currencyId", currencyId);
        beg.addProperty("initBalance", 0);
        begs.add(beg);
        if (has(account, "currencyIds")) {
            account.addProperty("currencyIds", str(account, "currencyIds") + "," + currencyId);
        }
    }

    /**
     * GET /setting/currencys (when no other module answers it): the book currency "1" and the
     * currencies its accounts hold, with the names GET /global/currencys gives when it is there.
     */
    private static Object bookCurrencies(Call c) {
        List<String> ids = new ArrayList<>();
        ids.add("1");
        for (JsonObject a : c.store().all(scope(c), ACCOUNTS)) {
            for (String id : currencyIds(a).split(",")) {
                if (!id.isEmpty() && !ids.contains(id)) {
                    ids.add(id);
                }
            }
        }
        Map<String, JsonObject> known = new HashMap<>();
        Handler global = c.backend().handler("GET", "/global/currencys");
        Object answer = global == null ? null : global.handle(c);
        if (answer instanceof JsonObject && ((JsonObject) answer).get("currencyList") instanceof JsonArray) {
            for (JsonElement e : ((JsonObject) answer).getAsJsonArray("currencyList")) {
                known.put(str(e.getAsJsonObject(), "currencyId"), e.getAsJsonObject());
            }
        }
        JsonArray list = new JsonArray();
        for (String id : ids) {
            JsonObject o = known.containsKey(id) ? known.get(id).deepCopy() : new JsonObject();
            o.addProperty("currencyId", id);
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.add("currencyList", list);
        return o;
    }

    /** The account record with this id (subjectId), or null. */
    static JsonObject account(Call c, String id) {
        if (id == null || id.isEmpty()) {
            return null;
        }
        return c.store().get(scope(c), ACCOUNTS, id);
    }

    /** "1,2": the account's currencies, from currencyIds or its opening balances. */
    private static String currencyIds(JsonObject a) {
        if (has(a, "currencyIds")) {
            return str(a, "currencyIds");
        }
        StringBuilder sb = new StringBuilder();
        JsonArray begs = array(a, "accountBegs");
        if (begs != null) {
            for (JsonElement b : begs) {
                if (b.isJsonObject() && has(b.getAsJsonObject(), "currencyId")) {
                    sb.append(sb.length() == 0 ? "" : ",").append(str(b.getAsJsonObject(), "currencyId"));
                }
            }
        }
        return sb.length() == 0 ? "1" : sb.toString();
    }

    // =====================================================================================
    // Schedules
    // =====================================================================================

    private static void addSchedule(Call c, JsonObject entry, JsonObject schedule) {
        JsonObject s = schedule.deepCopy();
        s.addProperty("journalId", str(entry, "journalId"));
        s.addProperty("bizType", str(entry, "bizType"));
        s.addProperty("status", "1");
        s.addProperty("writerName", userName(c));
        s.addProperty("lastTime", str(entry, "tradeTime"));
        s.addProperty("nextTime", nextTime(s, str(entry, "tradeTime")));
        JsonObject template = entry.deepCopy();
        template.remove("journalId");
        template.remove("journalNo");
        s.add("entry", template);
        c.store().create(scope(c), SCHEDULES, s);
    }

    /** The day after {@code from} on which the repetition falls next ("yyyy-MM-dd"), or "". */
    private static String nextTime(JsonObject s, String from) {
        int intv = Math.max(1, (int) num(s, "intv"));
        java.util.Calendar cal = java.util.Calendar.getInstance();
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(from.length() >= 10 ? from.substring(0, 10) : today()));
        } catch (java.text.ParseException e) {
            return "";
        }
        // repeatType "0" by day, "1" by week, "2" by month (as ScheduleEditActivity sends it)
        switch (str(s, "repeatType")) {
            case "1":
                cal.add(java.util.Calendar.WEEK_OF_YEAR, intv);
                break;
            case "2":
                cal.add(java.util.Calendar.MONTH, intv);
                break;
            default:
                cal.add(java.util.Calendar.DAY_OF_MONTH, intv);
                break;
        }
        String next = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        String end = str(s, "endTime");
        return end.length() >= 10 && next.compareTo(end.substring(0, 10)) > 0 ? "" : next;
    }

    private static JsonObject requireSchedule(Call c) {
        String id = c.has("scheduleId") ? c.str("scheduleId") : c.id();
        JsonObject s = c.store().get(scope(c), SCHEDULES, id);
        if (s == null) {
            throw new Refusal(Refusal.NOT_FOUND, "定时记账不存在或已删除");
        }
        return s;
    }

    private static JsonObject scheduleRow(Call c, JsonObject s) {
        JsonObject row = s.deepCopy();
        JsonObject e = row.has("entry") ? row.remove("entry").getAsJsonObject() : new JsonObject();
        row.addProperty("amount", num(e, "amount"));
        row.addProperty("currencyId", first(str(e, "currencyId"), "1"));
        row.addProperty("payeeName", payeeName(c, str(e, "payeeId")));
        row.addProperty("remark", first(str(s, "remark"), str(e, "remark")));
        return row;
    }

    private static Object schedules(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : c.store().all(scope(c), SCHEDULES)) {
            rows.add(scheduleRow(c, s));
        }
        return Store.page(rows, c.curPage(), Store.PAGE_SIZE, "list");
    }

    private static Object schedule(Call c) {
        JsonObject s = requireSchedule(c);
        JsonObject e = s.has("entry") ? s.getAsJsonObject("entry").deepCopy() : new JsonObject();
        JsonObject data = view(c, e);
        // the check screen keeps the shown record's journalId as the id of its actions: here that
        // is the schedule
        data.addProperty("journalId", str(s, "scheduleId"));
        JsonObject result = new JsonObject();
        JsonObject plain = s.deepCopy();
        plain.remove("entry");
        result.add("schedule", plain);
        result.add("scheduleData", data);
        result.add("exinItems", data.has("exinItems") ? data.get("exinItems") : new JsonArray());
        return result;
    }

    private static Object editSchedule(Call c) {
        c.writableBook();
        JsonObject s = requireSchedule(c);
        for (Map.Entry<String, JsonElement> e : c.params().entrySet()) {
            if (!"entry".equals(e.getKey()) && !"scheduleId".equals(e.getKey())) {
                s.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        s.addProperty("nextTime", nextTime(s, first(str(s, "lastTime"), str(s, "launchTime"))));
        s.addProperty("updateTime", Accounts.now());
        return "";
    }

    private static Object deleteSchedule(Call c) {
        c.writableBook();
        JsonObject s = requireSchedule(c);
        c.store().delete(scope(c), SCHEDULES, str(s, "scheduleId"));
        return "";
    }

    private static Object scheduleStatus(Call c, String status) {
        c.writableBook();
        requireSchedule(c).addProperty("status", status);
        return "";
    }

    /** POST /tally/schedule/excute: posts the scheduled entry once more, dated today. */
    private static Object runSchedule(Call c) {
        c.writableBook();
        JsonObject s = requireSchedule(c);
        String bizType = str(s, "bizType");
        Kind k = null;
        for (Kind each : KINDS) {
            if (each.bizType.equals(bizType)) {
                k = each;
            }
        }
        if (k == null || !s.has("entry")) {
            throw new Refusal(Refusal.BAD_REQUEST, "此类单据不能定时记账");
        }
        JsonObject record = s.getAsJsonObject("entry").deepCopy();
        record.addProperty("tradeTime", today());
        record.addProperty("auditStatus", "0");
        record.addProperty("writerName", userName(c));
        record.remove("createTime");
        normalize(c, record);
        validate(c, record, null);
        record.addProperty("journalNo", nextJournalNo(c));
        c.store().create(scope(c), k.path, record);
        refresh(c);
        s.addProperty("lastTime", today());
        s.addProperty("nextTime", nextTime(s, today()));
        return "";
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

    private static String payeeName(Call c, String id) {
        return name(c, id, new String[]{"/setting/customer", "/setting/vendor", "/setting/payee", "/setting/user"},
                new String[]{"payeeId", "customerId", "vendorId", "userId"},
                new String[]{"payeeName", "customerName", "vendorName", "userName", "name"});
    }

    private static String categoryName(Call c, String id) {
        return name(c, id, new String[]{"/setting/category"}, new String[]{"categoryId", "subjectId"},
                new String[]{"categoryName", "subjectName", "name"});
    }

    private static String staffName(Call c, String id) {
        String n = name(c, id, new String[]{"/setting/user"}, new String[]{"userId"},
                new String[]{"userName", "realName", "nickname", "name"});
        if (n.isEmpty() && id != null && !id.isEmpty()) {
            User u = c.accounts().users.get(id);
            if (u != null) {
                n = u.nickname != null && !u.nickname.isEmpty() ? u.nickname : u.loginName();
            }
        }
        return n;
    }

    /** The first name field of the first record (of those collections) whose id fields hold id. */
    private static String name(Call c, String id, String[] collections, String[] idFields, String[] nameFields) {
        if (id == null || id.isEmpty() || "-11".equals(id)) {
            return "";
        }
        for (String coll : collections) {
            for (JsonObject o : c.store().all(scope(c), coll)) {
                for (String f : idFields) {
                    if (id.equals(str(o, f))) {
                        for (String n : nameFields) {
                            if (has(o, n)) {
                                return str(o, n);
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /** The entry's tag ids "3,7" as the JSON array of {tagId, tagName, color} the screens read. */
    static String tagsJson(Call c, String tags) {
        JsonArray array = new JsonArray();
        if (tags.startsWith("[")) {
            return tags;
        }
        for (String id : tags.split(",")) {
            String t = id.trim();
            if (t.isEmpty()) {
                continue;
            }
            JsonObject tag = new JsonObject();
            tag.addProperty("tagId", t);
            tag.addProperty("tagName", name(c, t, new String[]{"/common/tag"}, new String[]{"tagId"},
                    new String[]{"tagName", "name"}));
            tag.addProperty("color", name(c, t, new String[]{"/common/tag"}, new String[]{"tagId"},
                    new String[]{"color"}));
            array.add(tag);
        }
        return array.toString();
    }

    /** The attachments the app sent (a comma list of stored keys, or a JSON array) as the items it reads. */
    static JsonArray attachments(String attachments) {
        JsonArray list = new JsonArray();
        if (attachments.isEmpty()) {
            return list;
        }
        List<String> urls = new ArrayList<>();
        if (attachments.startsWith("[")) {
            try {
                for (JsonElement e : JsonParser.parseString(attachments).getAsJsonArray()) {
                    if (e.isJsonPrimitive()) {
                        urls.add(e.getAsString());
                    } else if (e.isJsonObject()) {
                        list.add(e);
                    }
                }
            } catch (RuntimeException e) {
                return list;
            }
        } else {
            urls.addAll(Arrays.asList(attachments.split(",")));
        }
        for (String u : urls) {
            String key = u.trim();
            if (!key.isEmpty()) {
                // the app's ImageItem: attachmentPath is the stored key it sends back on save; no
                // storage serves the files here, so the key is also what it is shown from
                JsonObject o = new JsonObject();
                o.addProperty("attachmentPath", key);
                o.addProperty("attachmentUrl", key);
                o.addProperty("attachmentMiNiUrl", key);
                o.addProperty("fileName", key.substring(key.lastIndexOf('/') + 1));
                o.addProperty("fileType", "1");
                list.add(o);
            }
        }
        return list;
    }

    // =====================================================================================
    // JSON helpers
    // =====================================================================================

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

    private static double rate(JsonObject o) {
        double r = num(o, "rate");
        return r > 0 ? r : 1;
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
        return a == null || a.isEmpty() ? b : a;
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

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
