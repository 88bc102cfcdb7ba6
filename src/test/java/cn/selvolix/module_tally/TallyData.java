package cn.selvolix.module_tally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.module_setting.contract.CategoryAddEditContract;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.module_tally.contract.ExpendAddContract;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.contract.PrePaymentAddContract;
import cn.selvolix.module_tally.contract.PreReceiveAddContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.Serializable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Master data for the tally tests, made through the app's own presenters (the account, customer
 * and category add screens), and the picker answers built from what the pickers' own requests return.
 */
public final class TallyData {

    private TallyData() {
    }

    /**
     * A fresh user with a fresh book, opened by its id as the book list does (TestSession's open
     * without an id leaves the server session without a book for a just-created one).
     */
    public static String signIn() {
        String mobile = TestSession.signInWithBook();
        // Index 0 is the book signInWithBook has just made for this user; with no book id for the
        // mobile this throws.
        openBook(Backend.get().bookIds(mobile).get(0));
        return mobile;
    }

    /** Opens the book by its id as the book list does; the app then holds the book as the server has it. */
    public static void openBook(String bookId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        // A one-element array because the anonymous view can only capture effectively final
        // locals; the callback sets it and Wait.until polls it.
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        // Each callback of the view ends the wait, whether the open succeeded or failed, so a
        // failed open is only noticed by the steps that follow.
        presenter.attachView(app(), new ILoginView() {
            @Override
            public void onLoginError() {
                done[0] = true;
            }

            @Override
            public void onNeedRandCode() {
                done[0] = true;
            }

            @Override
            public void onOpenSuccess() {
                done[0] = true;
            }

            @Override
            public void onOpenFail() {
                done[0] = true;
            }

            @Override
            public void onPickBook() {
                done[0] = true;
            }
        });
        // the book held before: a book opened again (say after its package changed) is only
        // taken once the answer to this request has replaced it
        Object before = UserInfo.getInstance().getBook();
        // The request goes out only after the old book is read. The identity test in the wait
        // therefore passes only for a book object set by this request's answer. The expiry test
        // keeps a stale copy of the same book from ending the wait early.
        presenter.doOpenBook(params);
        // an expired book is routed to the renewal screen without telling the view
        Wait.until(() -> done[0] || (UserInfo.getInstance().getBook() != before
                && bookId.equals(UserInfo.getInstance().getBook().getBookId())
                && String.valueOf(Backend.get().book(bookId).bookExpireTime).equals(UserInfo.getInstance().getBook().getBookExpireTime())));
    }

    /**
     * Key under which the backend keeps a book's records. It needs an open book, so call it only
     * after signIn or openBook; records of other books are never seen through it.
     */
    public static String scope() {
        return "book:" + UserInfo.getInstance().getBook().getBookId();
    }

    /** An account as the account add screen posts it (book currency "1", opening balance). */
    public static Account account(String name, int subjectType, double initBalance) {
        return account(name, subjectType, initBalance, "1");
    }

    /** An account holding these currencies; the opening balance is in the first one. */
    public static Account account(String name, int subjectType, double initBalance, String... currencyIds) {
        final boolean[] done = new boolean[1];
        AccountAddContract.P p = new AccountAddContract.P();
        p.attachView(app(), () -> done[0] = true);
        JsonArray begs = new JsonArray();
        // The opening balance goes only on the first currency, the others open at 0, and every
        // rate is 1. For example, account("A", t, 100, "1", "2") posts {1, 100, 1} and {2, 0, 1}.
        // With no currency ids nothing is posted and initBalance is dropped.
        for (int i = 0; i < currencyIds.length; i++) {
            JsonObject beg = new JsonObject();
            beg.addProperty("currencyId", currencyIds[i]);
            beg.addProperty("initBalance", i == 0 ? initBalance : 0);
            beg.addProperty("rate", 1);
            begs.add(beg);
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", subjectType);
        params.put("remark", "");
        params.put("isUse", "1");
        params.put("authScope", "0");
        params.put("accountBegs", begs);
        p.add(params);
        Wait.until(() -> done[0]);
        // Read back through the picker so the account carries the subjectId and balance the server
        // assigned.
        return pickAccount(name);
    }

    /** What the account picker hands back for this account: the row of GET /common/account/list. */
    public static Account pickAccount(String name) {
        final PickAccountBean[] got = new PickAccountBean[1];
        PickAccountContract.P2 p = new PickAccountContract.P2();
        p.attachView(app(), bean -> got[0] = bean);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cashValid", 0xFFFF);
        params.put("arapValid", 0xFFFF);
        p.loadData(params);
        Wait.until(() -> got[0] != null);
        List<Account> all = new ArrayList<>();
        // Either list may be absent. Cash accounts come first, so a name in both lists resolves to
        // the cash row.
        if (got[0].getCashAccount() != null) all.addAll(got[0].getCashAccount());
        if (got[0].getOtherAccount() != null) all.addAll(got[0].getOtherAccount());
        for (Account a : all) {
            // Exact name match, and the first match wins, so duplicate names give the first
            // listed.
            if (name.equals(a.getSubjectName())) {
                return a;
            }
        }
        throw new AssertionError("no account " + name);
    }

    /** The account's balance as the pickers show it. */
    public static double balance(String name) {
        // Queries the server on every call, so the balance includes entries booked since the last
        // call.
        return pickAccount(name).getBalance();
    }

    /** A customer as the customer add screen posts it; returned as the payee picker returns it. */
    public static Customer customer(String name) {
        final boolean[] done = new boolean[1];
        CustomerAddEditContract.P p = new CustomerAddEditContract.P();
        p.attachView(app(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", name);
        params.put("customerType", "1");
        params.put("isCommon", "1");
        params.put("remark", "");
        p.create(params);
        Wait.until(() -> done[0]);
        for (JsonObject o : entries("/setting/customer")) {
            if (name.equals(o.get("customerName").getAsString())) {
                // The id is payeeId when the record has one, else customerId. The Customer carries
                // only name and id.
                String id = o.has("payeeId") ? o.get("payeeId").getAsString() : o.get("customerId").getAsString();
                return new Customer(name, id);
            }
        }
        throw new AssertionError("no customer " + name);
    }

    /** A category as the category add screen posts it (subjectCate as that screen sends it). */
    public static Category category(String name, String subjectCate) {
        final boolean[] done = new boolean[1];
        CategoryAddEditContract.P p = new CategoryAddEditContract.P();
        p.attachView(app(), new CategoryAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onRetrieveSuccess(cn.selvolix.module_setting.bean.CategoryBean response) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectCate", subjectCate);
        params.put("pid", "");
        p.create(params);
        Wait.until(() -> done[0]);
        for (JsonObject o : entries("/setting/category")) {
            if (name.equals(o.get("subjectName").getAsString())) {
                Category c = new Category();
                c.setSubjectName(name);
                // Same fallback as for customers: subjectId when present, else categoryId.
                c.setSubjectId(o.has("subjectId") ? o.get("subjectId").getAsString() : o.get("categoryId").getAsString());
                return c;
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * The records the backend keeps for a path in the open book (copied: the backend's Gson classes
     * belong to another class loader).
     */
    public static List<JsonObject> entries(String path) {
        List<JsonObject> list = new ArrayList<>();
        // under the backend's lock: a late request may be writing the same records
        synchronized (Backend.get()) {
            for (Object o : Backend.get().store().all(scope(), path)) {
                // Each record is turned into its text form and parsed again, so every object
                // returned is a new one; changing it changes nothing the backend keeps.
                list.add(JsonParser.parseString(String.valueOf(o)).getAsJsonObject());
            }
        }
        // Kept in the store's order; lastJournalId and TallyViewData.post take the last element as
        // the newest.
        return list;
    }

    // ---- entries made as their add screens send them (set-up of the later steps) ----

    /** An income booked on an account (a receivable account makes it an income on credit). */
    public static void income(Account account, Customer payee, String amount) {
        final boolean[] done = new boolean[1];
        IncomeAddContract.P p = new IncomeAddContract.P();
        p.attachView(app(), bean -> done[0] = true);
        HashMap<String, Object> params = entryParams(payee, amount);
        params.put("subjectDr", account.getSubjectId());
        p.add(params);
        Wait.until(() -> done[0]);
    }

    /** An expense booked on an account (a payable account makes it an expense on credit). */
    public static void expense(Account account, Customer payee, String amount) {
        final boolean[] done = new boolean[1];
        ExpendAddContract.P p = new ExpendAddContract.P();
        p.attachView(app(), bean -> done[0] = true);
        HashMap<String, Object> params = entryParams(payee, amount);
        params.put("subjectCr", account.getSubjectId());
        params.put("deferred", "0");
        p.add(params);
        Wait.until(() -> done[0]);
    }

    /** An advance received from the payee into cash, on an advance-received account. */
    public static void preReceive(Account cash, Account advance, Customer payee, String amount) {
        final boolean[] done = new boolean[1];
        PreReceiveAddContract.P p = new PreReceiveAddContract.P();
        p.attachView(app(), () -> done[0] = true);
        HashMap<String, Object> params = entryParams(payee, amount);
        params.put("subjectDr", cash.getSubjectId());
        params.put("subjectCr", advance.getSubjectId());
        p.add(params);
        Wait.until(() -> done[0]);
    }

    /** An advance paid to the payee from cash, on an advance-paid account. */
    public static void prePayment(Account cash, Account advance, Customer payee, String amount) {
        final boolean[] done = new boolean[1];
        PrePaymentAddContract.P p = new PrePaymentAddContract.P();
        p.attachView(app(), () -> done[0] = true);
        HashMap<String, Object> params = entryParams(payee, amount);
        params.put("subjectCr", cash.getSubjectId());
        params.put("subjectDr", advance.getSubjectId());
        p.add(params);
        Wait.until(() -> done[0]);
    }

    private static HashMap<String, Object> entryParams(Customer payee, String amount) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("amount", amount);
        // A null payee is posted as "", an entry without a payee.
        params.put("payeeId", payee == null ? "" : payee.getPayeeId());
        // Today in the default time zone, as yyyy-MM-dd (for example 2-digit month and day). A new
        // formatter each call, since SimpleDateFormat is not thread-safe.
        params.put("tradeTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
        params.put("currencyId", "1");
        params.put("rate", "1");
        params.put("remark", "");
        params.put("exinItems", new JsonArray());
        params.put("productMode", "0");
        return params;
    }

    /** The open receivable/payable items of a payee (what the server keeps in /tally/arap). */
    public static List<JsonObject> openItems(Customer payee) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : entries("/tally/arap")) {
            // Only items with dueAmount above 0; fully settled items drop out of the list.
            if (payee.getPayeeId().equals(a.get("payeeId").getAsString()) && a.get("dueAmount").getAsDouble() > 0) {
                list.add(a);
            }
        }
        return list;
    }

    // ---- screens ----

    /** Answers the screen started with this request with what it returns ("data"). */
    public static void answer(Activity a, Intent request, Serializable data) {
        Intent result = new Intent();
        result.putExtra("data", data);
        // Delivered as RESULT_OK with the "data" extra. The idle lets whatever the screen posts to
        // the main looper while handling it finish before this returns.
        shadowOf(a).receiveResult(request, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * On a receivables/payables pick screen (PickOrOpBadActivity): waits for the party's items,
     * ticks the first, sets the part to settle and presses "下一步".
     */
    public static void tickFirstItem(Activity pick, String amount) {
        // Rows arrive after the party's items load, so wait for at least one before touching the
        // list.
        Wait.until(() -> {
            ViewGroup list = pick.findViewById(R.id.ll_list);
            return list != null && list.getChildCount() > 0;
        });
        // Laid out so the first row's checkbox and amount field are measured and clickable.
        layout(pick);
        ViewGroup list = pick.findViewById(R.id.ll_list);
        list.getChildAt(0).findViewById(R.id.cb).performClick();
        // Null leaves the row's amount as the screen filled it in.
        if (amount != null) {
            ((TextView) list.getChildAt(0).findViewById(R.id.et)).setText(amount);
        }
        // Let the tick and the typed amount be handled before the next button reads them.
        shadowOf(Looper.getMainLooper()).idle();
        pick.findViewById(R.id.atv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The "记一笔" hub as the Home FAB "更多" opens it. */
    public static JiYiBiActivity hub() {
        JiYiBiActivity hub = Robolectric.buildActivity(JiYiBiActivity.class, JiYiBiActivity.newIndexIntent(app()))
                .setup().get();
        layout(hub);
        return hub;
    }

    /** Taps the hub's group, then its item; returns the intent the item started for a result. */
    public static Intent tapHub(JiYiBiActivity hub, String group, String item) {
        // The group is tapped only when the item is not already shown; an item already visible is
        // tapped directly.
        if (findText(hub.getWindow().getDecorView(), item) == null) {
            tapText(hub, group);
        }
        tapText(hub, item);
        // This takes the entry off the queue, so a later call sees the next started screen.
        ShadowActivity.IntentForResult started = shadowOf(hub).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("nothing started from " + group + " / " + item
                    + "; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        return started.intent;
    }

    /**
     * 收欠款 / 还欠款 from the hub: the party's first item ticked ({@code amount} of it, null: all),
     * booked on {@code account} in {@code form} (ShouHuiDebtAddActivity / ChangHuanDebtAddActivity),
     * which is returned once saved.
     */
    public static <T extends Activity> T settleDebt(String item, Class<T> form, Customer payee, String amount, Account account) {
        // Order matters: the payee is answered first, then the pick screen, then the form and its
        // account, then the save. The form's result must reach the pick screen before the pick
        // screen finishes.
        JiYiBiActivity hub = hub();
        answer(hub, tapHub(hub, "常用", item), payee);
        PickOrOpBadActivity pick = start(PickOrOpBadActivity.class, startedForResult(hub));
        tickFirstItem(pick, amount);
        T add = start(form, startedForResult(pick));
        pick(add, add.findViewById(R.id.miv_account), account);
        press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
        // Robolectric does not pass a finished activity's result to its caller on its own, so it
        // is handed back here.
        returnResult(pick, add);
        Wait.until(pick::isFinishing);
        return add;
    }

    /** Starts the screen the intent names, as the system would. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent must name the expected class; anything else fails here instead of building
        // the wrong screen.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but " + intent.getComponent().getClassName() + " was started");
        }
        T a = Robolectric.buildActivity(type, intent).setup().get();
        layout(a);
        return a;
    }

    /** Lays the window out tall enough that every row of the screen is bound. */
    public static void layout(Activity a) {
        layout(a.getWindow().getDecorView());
    }

    private static void layout(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly 1080 wide and 12000 tall, far taller than a phone, so lists and scroll views lay
        // out and bind every row. Idling before lets posted work settle; idling after runs what
        // the layout posts.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(12000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 12000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view showing this text (or its nearest clickable parent) on the screen. */
    public static void tapText(Activity a, String text) {
        tapText(a.getWindow().getDecorView(), text);
        layout(a);
    }

    public static void tapText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" shown");
        }
        // Walks up to the nearest clickable ancestor. If none is clickable, the topmost view
        // reached is clicked.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View findText(View v, String text) {
        // isShown needs the view and all its ancestors visible. The text must match whole, and the
        // first match in depth-first order wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** All text the screen shows, for assertions. */
    public static String shownText(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.isShown()) {
            // The '|' separator keeps adjacent texts from running together in contains checks.
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Taps a picker row and hands back what the picker returns for this choice. */
    public static void pick(Activity a, View row, Serializable data) {
        row.performClick();
        // The latest toast is added to the message to show what the screen said instead of opening
        // a picker.
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        if (started == null) {
            throw new AssertionError("the row opened no picker; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        Intent result = new Intent();
        result.putExtra("data", data);
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a screen back to the activity that started it. */
    public static void returnResult(Activity caller, Activity started) {
        // The request is matched by the started activity's own intent, and the code and data are
        // whatever that activity set as its result.
        shadowOf(caller).receiveResult(started.getIntent(), shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a button of a ButtonWidget (bw_btn_left / bw_btn_right / bw_btn_center). */
    public static void press(Activity a, int widgetId, int buttonId) {
        // The widget is looked up first because the button ids are shared by every ButtonWidget;
        // the widget id picks which one.
        a.findViewById(widgetId).findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills the amount row as the calculator leaves it. */
    public static void amount(Activity a, String amount) {
        ((SuperMenuItemView) a.findViewById(R.id.miv_amount)).setCenterLeftTextString(amount);
    }

    /** The journalId of the entry kept last under the path. */
    public static String lastJournalId(String path) {
        List<JsonObject> list = entries(path);
        if (list.isEmpty()) {
            throw new AssertionError("nothing kept under " + path + "; latest toast: " + ShadowToast.getTextOfLatestToast());
        }
        // The last kept record is taken as the entry just made. An empty path fails with the
        // latest toast.
        return list.get(list.size() - 1).get("journalId").getAsString();
    }

    /** Opens the check screen of an entry the way every journal list does (BizIntentUtil). */
    public static <T extends Activity> T check(Class<T> type, String bizType, String journalId) {
        T check = start(type, BizIntentUtil.getIntent(app(), bizType, journalId, ""));
        // Waits until the screen shows the entry's journalNo, that is, until its detail has loaded
        // and been bound.
        Wait.until(() -> !shownText(check).isEmpty() && shownText(check).contains(entryNo(journalId)));
        layout(check);
        return check;
    }

    private static String entryNo(String journalId) {
        // Only these paths are searched. A journalId kept under any other path fails with "no
        // entry", so a new entry type needs its path added here.
        for (String path : new String[]{"/tally/income", "/tally/expense", "/tally/refundIncome", "/tally/refundExpense",
                "/tally/transfer", "/tally/exchange", "/tally/receive", "/tally/payment", "/tally/preReceive",
                "/tally/prePayment", "/tally/borrow", "/tally/lend", "/tally/receive/toExpense", "/tally/payment/toIncome",
                "/tally/preReceive/toIncome", "/tally/prePayment/toExpense", "/tally/preReceive/refund",
                "/tally/prePayment/refund", "/tally/arapAccountChange", "/tally/payeeChange", "/tally/arapDeduct",
                "/tally/arapCredit", "/tally/asset/buy"}) {
            for (JsonObject o : entries(path)) {
                if (journalId.equals(o.get("journalId").getAsString())) {
                    return o.get("journalNo").getAsString();
                }
            }
        }
        throw new AssertionError("no entry " + journalId);
    }

    /** The check screen's "more" menu, then one of its items. */
    public static void more(Activity check, String item) {
        shadowOf(check).clickMenuItem(R.id.action_more);
        tapDialog(item);
    }

    /** The intent of the screen the activity started for a result last. */
    public static Intent startedForResult(Activity a) {
        // Peek does not take the entry off the queue; the wait peeks, then the entry is taken
        // once.
        Wait.until(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    /** Taps the n-th row of the bottom-list dialog shown last. */
    public static void tapDialogItem(int index) {
        Dialog d = dialogWith(R.id.recycler_view);
        layout(d.getWindow().getDecorView());
        RecyclerView rv = d.findViewById(R.id.recycler_view);
        // The index counts bound children, not adapter positions; with the tall layout from the
        // top, the two agree.
        rv.getChildAt(index).findViewById(R.id.tv_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the cancel (left) button of the two-button dialog shown last. */
    public static void cancelDialog() {
        dialogWith(R.id.btn_cancel).findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last that is still showing and holds this view. */
    private static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searched from the newest dialog down. The list can hold dialogs no longer showing, hence
        // the isShowing test.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(viewId) != null) {
                return d;
            }
        }
        throw new AssertionError("no dialog shown; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Taps the text in the dialog shown last that shows it. */
    public static void tapDialog(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing()) {
                // Laid out first because findText needs shown, bound views.
                layout(d.getWindow().getDecorView());
                if (findText(d.getWindow().getDecorView(), text) != null) {
                    tapText(d.getWindow().getDecorView(), text);
                    return;
                }
            }
        }
        throw new AssertionError("no \"" + text + "\" in a dialog: " + dialogText()
                + "; latest toast: " + ShadowToast.getTextOfLatestToast());
    }

    /** Presses the confirm (right) button of the two-button dialog shown last. */
    public static void confirmDialog() {
        Dialog d = dialogWith(R.id.bw_btn_right);
        d.findViewById(R.id.bw_btn_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the dialog shown last that holds it (null when none does). */
    public static View dialogView(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.findViewById(id) != null) {
                return d.findViewById(id);
            }
        }
        // Null instead of throwing, so a test can assert that a view is absent.
        return null;
    }

    /** All text of the dialogs still showing ("" when none is). */
    public static String dialogText() {
        StringBuilder sb = new StringBuilder();
        for (Dialog d : new ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (d.isShowing()) {
                layout(d.getWindow().getDecorView());
                collect(d.getWindow().getDecorView(), sb);
            }
        }
        return sb.toString();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
