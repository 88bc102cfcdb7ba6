package cn.selvolix.module_tally;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.module_setting.contract.CategoryAddEditContract;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.module_tally.contract.ExpendAddContract;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Master data and entries for the tally view tests, made through the app's own presenters (the
 * account, customer and category add screens and the entry screens' contracts), and small helpers
 * to read what a list screen shows.
 */
public final class TallyViewData {

    private TallyViewData() {
    }

    public static String scope() {
        return "book:" + UserInfo.getInstance().getBook().getBookId();
    }

    /** An account as the account add screen posts it (book currency "1"); returns its subjectId. */
    public static String account(String name, int subjectType, double initBalance) {
        final boolean[] done = new boolean[1];
        AccountAddContract.P p = new AccountAddContract.P();
        p.attachView(app(), () -> done[0] = true);
        JsonArray begs = new JsonArray();
        JsonObject beg = new JsonObject();
        beg.addProperty("currencyId", "1");
        // A single begin line in currency "1" at rate 1 carries the whole opening balance.
        beg.addProperty("initBalance", initBalance);
        beg.addProperty("rate", 1);
        begs.add(beg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", subjectType);
        params.put("remark", "");
        params.put("isUse", "1");
        params.put("authScope", "0");
        params.put("accountBegs", begs);
        p.add(params);
        Wait.until(() -> done[0]);
        // The id is read from the kept record, the first with this name.
        return idOf("/account/account", "subjectName", name, "subjectId");
    }

    /** A customer (customerType "1") or supplier ("2") as the customer add screen posts it; returns its id. */
    public static String customer(String name, String customerType) {
        final boolean[] done = new boolean[1];
        CustomerAddEditContract.P p = new CustomerAddEditContract.P();
        p.attachView(app(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", name);
        params.put("customerType", customerType);
        params.put("isCommon", "1");
        params.put("remark", "");
        p.create(params);
        Wait.until(() -> done[0]);
        for (JsonObject o : kept("/setting/customer")) {
            if (name.equals(o.get("customerName").getAsString())) {
                // payeeId when the record has one, else customerId.
                return o.has("payeeId") ? o.get("payeeId").getAsString() : o.get("customerId").getAsString();
            }
        }
        throw new AssertionError("no customer " + name);
    }

    /** A category as the category add screen posts it ("3" income, "4" expense); returns its id. */
    public static String category(String name, String subjectCate) {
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
        for (JsonObject o : kept("/setting/category")) {
            if (name.equals(o.get("subjectName").getAsString())) {
                return o.has("subjectId") ? o.get("subjectId").getAsString() : o.get("categoryId").getAsString();
            }
        }
        throw new AssertionError("no category " + name);
    }

    /**
     * An income as the income screen posts it (money into {@code accountId}, one category line);
     * {@code payeeId} may be "". Returns the journalId.
     */
    public static String income(String accountId, String categoryId, double amount, String payeeId, String remark) {
        return post("/tally/income", accountId, categoryId, amount, payeeId, remark, null);
    }

    /** An expense as the expense screen posts it (money out of {@code accountId}); deferredMonths 0 = not spread. */
    public static String expense(String accountId, String categoryId, double amount, String payeeId, String remark,
                                 int deferredMonths) {
        HashMap<String, Object> extra = new HashMap<>();
        // Above 0 the expense is spread: deferred "1", months as text and startTime today. For
        // example, 3 gives months "3". Zero or negative posts deferred "0".
        if (deferredMonths > 0) {
            extra.put("deferred", "1");
            extra.put("months", String.valueOf(deferredMonths));
            extra.put("startTime", today());
        } else {
            extra.put("deferred", "0");
        }
        return post("/tally/expense", accountId, categoryId, amount, payeeId, remark, extra);
    }

    private static String post(String path, String accountId, String categoryId, double amount, String payeeId,
                               String remark, HashMap<String, Object> extra) {
        // Any non-null value ends the wait; "done" only marks it.
        final Object[] answer = new Object[1];
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeTime", today());
        params.put("payeeId", payeeId);
        params.put("projectId", "");
        params.put("deptId", "");
        params.put("userId", "");
        params.put("remark", remark);
        params.put("attachments", "");
        params.put("tags", "[]");
        params.put("currencyId", "1");
        params.put("rate", "1");
        // The amount is sent twice: as text on the entry and as a number on its single category
        // line, so the line matches the total. For example, 100 posts "100.0" and 100.0.
        params.put("amount", String.valueOf(amount));
        params.put("productMode", "0");
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("categoryId", categoryId);
        line.addProperty("amount", amount);
        items.add(line);
        params.put("exinItems", items);
        // The path's ending picks the presenter. Every path not ending in "income" goes through
        // the expense presenter, and only there is extra used, so extra must be non-null for those
        // paths.
        if (path.endsWith("income")) {
            params.put("subjectDr", accountId);
            IncomeAddContract.P p = new IncomeAddContract.P();
            p.attachView(app(), bean -> answer[0] = "done");
            p.add(params);
        } else {
            params.put("subjectCr", accountId);
            params.putAll(extra);
            ExpendAddContract.P p = new ExpendAddContract.P();
            p.attachView(app(), bean -> answer[0] = "done");
            p.add(params);
        }
        Wait.until(() -> answer[0] != null);
        List<JsonObject> all = kept(path);
        // The last record kept under the path is taken as this entry. This holds only while
        // nothing else writes under the path in between.
        return all.get(all.size() - 1).get("journalId").getAsString();
    }

    public static String today() {
        // Same format as the entries post, in the default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date());
    }

    /** 记一笔 as the Home "更多" button opens it. */
    public static Intent hub() {
        return cn.selvolix.module_tally.ui.activity.JiYiBiActivity.newIndexIntent(RuntimeEnvironment.getApplication());
    }

    /** Taps a picker row and answers the picker with what it returns for this choice. */
    public static void pick(Activity a, View row, java.io.Serializable data) {
        row.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        if (request == null) {
            throw new AssertionError("the row opened no picker");
        }
        Intent result = new Intent();
        result.putExtra("data", data);
        // Unlike TallyData.pick, the main looper is not idled here; callers idle it when the
        // result's handling posts work.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result);
    }

    /** The account as the account picker returns it (a row of GET /common/account/list). */
    public static cn.selvolix.commonbiz.bean.Account pickedAccount(String name) {
        final cn.selvolix.commonbiz.bean.PickAccountBean[] got = new cn.selvolix.commonbiz.bean.PickAccountBean[1];
        cn.selvolix.commonbiz.contract.PickAccountContract.P2 p = new cn.selvolix.commonbiz.contract.PickAccountContract.P2();
        p.attachView(app(), bean -> got[0] = bean);
        HashMap<String, Object> params = new HashMap<>();
        params.put("cashValid", 0xFFFF);
        params.put("arapValid", 0xFFFF);
        p.loadData(params);
        Wait.until(() -> got[0] != null);
        List<cn.selvolix.commonbiz.bean.Account> all = new ArrayList<>(got[0].getCashAccount());
        all.addAll(got[0].getOtherAccount());
        for (cn.selvolix.commonbiz.bean.Account a : all) {
            if (name.equals(a.getSubjectName())) {
                return a;
            }
        }
        throw new AssertionError("no account " + name);
    }

    /** The party as the payee picker returns it. */
    public static cn.selvolix.commonbiz.bean.Customer pickedPayee(String name, String payeeId) {
        return new cn.selvolix.commonbiz.bean.Customer(name, payeeId);
    }

    /**
     * What the web version posts (wage tables are made there): a JSON body sent with the signed-in
     * user's session, as the web page would. Returns the returnData.
     */
    public static JsonObject webPost(String path, JsonObject body) {
        try {
            // Shares the app client's cookie jar, so the request carries the signed-in session;
            // the client is otherwise separate from the app's own.
            okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().cookieJar(
                    cn.selvolix.customlib.tool.web.manager.OkHttpManager.getInstance().getDefaultClient().cookieJar()).build();
            // The body is sent as raw JSON to the backend base URL followed by "/api" and the
            // path.
            okhttp3.Request req = new okhttp3.Request.Builder().url(Backend.get().baseUrl() + "/api" + path)
                    .post(okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body.toString())).build();
            try (okhttp3.Response r = client.newCall(req).execute()) {
                JsonObject envelope = JsonParser.parseString(r.body().string()).getAsJsonObject();
                // Any returnCode other than "9999" fails with the whole envelope. A returnData
                // that is not an object comes back as an empty object.
                if (!"9999".equals(envelope.get("returnCode").getAsString())) {
                    throw new AssertionError(path + ": " + envelope);
                }
                return envelope.get("returnData").isJsonObject() ? envelope.getAsJsonObject("returnData") : new JsonObject();
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** What a link shows when it is opened outside the app (no session). */
    public static String fetch(String url) {
        // A plain client with no cookie jar, so no session goes with the request. The body is
        // decoded as UTF-8 whatever the response says.
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            return new String(r.body().bytes(), java.nio.charset.StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private static String idOf(String collection, String field, String value, String idField) {
        for (JsonObject o : kept(collection)) {
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o.get(idField).getAsString();
            }
        }
        throw new AssertionError("nothing in " + collection + " with " + field + "=" + value);
    }

    /** What the backend keeps for the path in the open book (copied: the backend has its own Gson classes). */
    public static List<JsonObject> kept(String collection) {
        List<JsonObject> list = new ArrayList<>();
        // under the backend's lock: a late request may be writing the same records
        synchronized (Backend.get()) {
            for (Object o : Backend.get().store().all(scope(), collection)) {
                list.add(JsonParser.parseString(o.toString()).getAsJsonObject());
            }
        }
        return list;
    }

    /** Every text shown in the list's rows (all rows bound at once: the list is laid out tall). */
    public static List<String> rowTexts(RecyclerView rv) {
        List<String> texts = new ArrayList<>();
        // 20000 tall so the RecyclerView creates a child for every row; rows beyond that height
        // would not be bound. This runs on every call.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            StringBuilder sb = new StringBuilder();
            collect(rv.getChildAt(i), sb);
            texts.add(sb.toString());
        }
        return texts;
    }

    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Skips views that are not VISIBLE together with their whole subtree. Empty texts add
        // nothing.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                sb.append(t).append('|');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Clicks the view {@code id} inside the first row showing {@code text}. */
    public static void clickRow(RecyclerView rv, String text, int id) {
        // Called for its layout, so every row is bound before the rows are searched.
        rowTexts(rv);
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (texts(row).contains(text)) {
                // An id of 0 clicks the row itself.
                View target = id == 0 ? row : row.findViewById(id);
                if (target == null) {
                    throw new AssertionError("row \"" + text + "\" has no view " + id);
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no row shows " + text + " in " + rowTexts(rv));
    }

    /** Waits until a row of the list shows {@code text}. */
    public static void waitRow(RecyclerView rv, String text) {
        try {
            // The adapter test covers a list whose data has not been set yet. On a timeout the
            // message lists the rows shown.
            Wait.until(() -> rv.getAdapter() != null && String.join("\n", rowTexts(rv)).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; no row shows " + text + " in "
                    + (rv.getAdapter() == null ? "no adapter" : rv.getAdapter().getItemCount() + " items " + rowTexts(rv)));
        }
    }

    /** Clicks the view showing {@code text} in the dialog on screen (a list item or a button). */
    public static void clickDialogText(String text) {
        // Only the latest dialog is considered, unlike TallyData, which searches back through
        // every shown dialog.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog is showing");
        }
        View root = d.getWindow().getDecorView();
        // AT_MOST 1920 lets the dialog wrap its content; it is then laid out to its measured
        // height.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("the dialog shows no \"" + text + "\": " + texts(root));
        }
        while (v != null && !v.isClickable() && v.getParent() instanceof View) {
            // An AdapterView row reacts to item clicks, not to view clicks, so it is clicked
            // through the list at the row's position.
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int pos = list.getPositionForView(v);
                list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                return;
            }
            // A RecyclerView's direct child is the row, so that view is clicked even when it is
            // not marked clickable.
            if (v.getParent() instanceof RecyclerView) {
                break;
            }
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** The texts the dialog on screen shows. */
    public static String dialogTexts() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    private static View findText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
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

    /**
     * Opens 记一笔 from the Home "更多" button and taps {@code item} of group {@code group};
     * returns the intent the tap started.
     */
    public static Intent jiYiBi(Activity main, String group, String item) {
        // The button starts the hub; next takes its intent off the queue.
        main.findViewById(cn.selvolix.module_tally.R.id.fab_more).performClick();
        return hubItem(next(main), group, item);
    }

    /** Taps {@code item} of group {@code group} in 记一笔 opened with {@code hubIntent}; returns what it started. */
    public static Intent hubItem(Intent hubIntent, String group, String item) {
        Activity hub = org.robolectric.Robolectric.buildActivity(
                cn.selvolix.module_tally.ui.activity.JiYiBiActivity.class, hubIntent).setup().get();
        RecyclerView rv = hub.findViewById(cn.selvolix.module_tally.R.id.rv);
        // Both waits are needed: the group row must be bound before it is tapped, and the item row
        // appears only after that tap.
        waitRow(rv, group);
        clickRow(rv, group, cn.selvolix.module_tally.R.id.rl);
        waitRow(rv, item);
        clickRow(rv, item, cn.selvolix.module_tally.R.id.rl_child);
        return next(hub);
    }

    /** The activity a click started (for result or not), as the next started intent. */
    public static Intent next(Activity a) {
        // This takes the intent off the queue; a second call sees the next start or fails.
        Intent i = shadowOf(a).getNextStartedActivity();
        if (i == null) {
            throw new AssertionError("nothing was started from " + a.getClass().getSimpleName());
        }
        return i;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
