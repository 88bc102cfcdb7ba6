package cn.selvolix.module_scm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.module_scm.contract.costsettle.WarehouseAddEditContract;
import cn.selvolix.module_scm.contract.prod.ProdAddEditContract;
import cn.selvolix.module_scm.contract.sale.StockCommonAddEditContract;
import cn.selvolix.module_scm.widget.ScmAccountView;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import standin.Packages;

/**
 * Shared set-up of the inventory tests: a signed-in user whose book is on an edition with the
 * inventory package (set by the test's own call), and master data made through the app's own
 * presenters (the same calls the product, warehouse, account and document screens make).
 */
public final class ScmTestSupport {

    /**
     * Static helpers only, so it is never instantiated.
     */
    private ScmTestSupport() {
    }

    /** Signs a new user in with a new book; the book is put on {@code vip} before it is opened. */
    static String signIn(int vip) {
        String mobile = TestSession.newMobile();
        TestSession.signIn(mobile);
        BookInfo book = TestSession.createBook("进销存测试");
        if (vip != Packages.VIP_FREE) {
            Backend.get().setBookPackage(book.getBookId(), vip);
        }
        openBook(book.getBookId());
        return book.getBookId();
    }

    /** Opens the book by id through the login presenter, as the book picker does. */
    static void openBook(String bookId) {
        // A one-element array, because the anonymous view can only write to an effectively final
        // local.
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        presenter.attachView(RuntimeEnvironment.getApplication(), new ILoginView() {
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
        HashMap<String, Object> params = new HashMap<>();
        params.put("bookId", bookId);
        presenter.doOpenBook(params);
        // Any callback sets done, failures included. The wait also needs this very book to be the
        // open one, so a failed open alone never satisfies it.
        Wait.until(() -> done[0] && UserInfo.getInstance().getBook() != null
                && bookId.equals(UserInfo.getInstance().getBook().getBookId()));
    }

    /** A signed-in user whose book has the inventory package (标准版). */
    public static String signInWithScm() {
        return signIn(Packages.VIP_STANDARD);
    }

    /**
     * Needs an open book: with none, getBook() is null and this throws a NullPointerException.
     */
    static String scope() {
        return "book:" + UserInfo.getInstance().getBook().getBookId();
    }

    /**
     * What the backend keeps under {@code collection} for the open book. The backend's Gson classes
     * come from another class loader, so the records are read back through their JSON text.
     */
    static List<JsonObject> kept(String collection) {
        List<JsonObject> list = new ArrayList<>();
        // under the backend's lock: a late request may be writing the same records
        synchronized (Backend.get()) {
            // String.valueOf relies on each record's toString giving its JSON text, so it can be
            // parsed on this side of the class-loader boundary.
            for (Object o : (List<?>) Backend.get().store().all(scope(), collection)) {
                list.add(JsonParser.parseString(String.valueOf(o)).getAsJsonObject());
            }
        }
        return list;
    }

    /**
     * The last record the store lists, which callers take to be the one just saved. Null when the
     * collection is empty.
     */
    static JsonObject keptOne(String collection) {
        List<JsonObject> all = kept(collection);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    // ---- master data through the app's presenters ----

    /** A product as the product screen saves it; returns its id. */
    public static String addProduct(String name, String unit, double salePrice, double purchasePrice) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productName", name);
        // Fields the screen leaves blank are sent as empty strings, not left out.
        params.put("productCode", "");
        params.put("spec", "");
        params.put("unit", unit);
        params.put("productGroupId", "");
        params.put("productGroupName", "");
        params.put("barcode", "");
        params.put("salePrice", salePrice);
        params.put("purchasePrice", purchasePrice);
        params.put("remark", "");
        // No opening stock: zero quantity and an empty per-warehouse list.
        params.put("beginQuantity", 0d);
        params.put("beginQuantityList", new JsonArray());
        params.put("status", "1");
        return addProduct(params);
    }

    /**
     * Fails the test from inside the callback if the save is refused. The name-exists callbacks
     * are ignored.
     */
    static String addProduct(HashMap<String, Object> params) {
        final boolean[] done = new boolean[1];
        ProdAddEditContract.P p = new ProdAddEditContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new ProdAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                throw new AssertionError("product not saved");
            }

            @Override
            public void onProdNameExist() {
            }

            @Override
            public void onProdNameInExist() {
            }
        });
        p.create(params);
        Wait.until(() -> done[0]);
        // The success callback carries no id, so it is read back from the record just kept.
        return ScmTestSupport.keptOne("/scm/product").get("productId").getAsString();
    }

    /** A warehouse as the warehouse screen saves it. */
    public static WarehouseItem addWarehouse(String name) {
        final boolean[] done = new boolean[1];
        WarehouseAddEditContract.WarehouseAddEditPresenterImpl p = new WarehouseAddEditContract.WarehouseAddEditPresenterImpl();
        p.attachView(RuntimeEnvironment.getApplication(), new WarehouseAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onChangeStatusSuccess() {
            }

            @Override
            public void changeStatusFail() {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("warehouseName", name);
        params.put("sn", "");
        params.put("authScope", "");
        params.put("status", "1");
        p.create(params);
        Wait.until(() -> done[0]);
        return new WarehouseItem(name, keptOne("/scm/warehouse").get("warehouseId").getAsString());
    }

    /** A cash account (type 1) as the account screen saves it, as the account picker returns it. */
    static Account addCashAccount(String name) {
        final boolean[] done = new boolean[1];
        AccountAddContract.P p = new AccountAddContract.P();
        // The view here has one callback, so a lambda stands in for it.
        p.attachView(RuntimeEnvironment.getApplication(), () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", 1);
        // the account screen's form: one currency, no opening balance
        JsonArray begs = new JsonArray();
        JsonObject beg = new JsonObject();
        beg.addProperty("currencyId", "1");
        beg.addProperty("initBalance", 0);
        begs.add(beg);
        params.put("accountBegs", begs);
        p.add(params);
        Wait.until(() -> done[0]);
        JsonObject kept = keptOne("/account/account");
        // The kept account may carry its id as subjectId or accountId. subjectId wins when both
        // are present.
        String id = kept.has("subjectId") ? kept.get("subjectId").getAsString() : kept.get("accountId").getAsString();
        Account account = new Account(name, id, 1);
        // Matches the one currency row ("1") in the opening-balance form above.
        account.setCurrencyIds("1");
        return account;
    }

    /** A product line as the product picker and its input popup hand it back. */
    public static Product line(String productId, String name, String unit, double price, double quantity) {
        Product p = new Product();
        p.setProductId(productId);
        p.setProductName(name);
        p.setUnit(unit);
        p.setPrice(price);
        p.setQuantity(quantity);
        // The amount is price × quantity, unrounded, e.g. 8 × 10 = 80.0.
        p.setAmount(price * quantity);
        return p;
    }

    /**
     * A sale/purchase document as StockCommonAddEditActivity posts it (bizType 302..305), paid in
     * full from {@code account}.
     */
    static void postDocument(String bizType, WarehouseItem warehouse, Account account, Product... lines) {
        // Goes straight through the presenter, with no screen. Used to put stock in before a sale
        // or return.
        final boolean[] done = new boolean[1];
        StockCommonAddEditContract.P p = new StockCommonAddEditContract.P();
        p.attachView(RuntimeEnvironment.getApplication(), new StockCommonAddEditContract.View() {
            @Override
            public void onCreateSuccess(int operateType, cn.selvolix.module_scm.bean.StockCommonBean bean) {
                done[0] = true;
            }

            @Override
            public void onSuccess(int operateType) {
            }
        });
        p.setBizType(bizType);
        JsonArray items = new JsonArray();
        // Sum of the line amounts, e.g. lines of 80.0 and 40.0 give "120.0" after String.valueOf.
        double total = 0;
        for (Product l : lines) {
            JsonObject o = new JsonObject();
            o.addProperty("productId", l.getProductId());
            o.addProperty("price", l.getPrice());
            o.addProperty("discountRate", 100);
            o.addProperty("quantity", l.getQuantity());
            o.addProperty("amount", l.getAmount());
            items.add(o);
            total += l.getAmount();
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeTime", cn.selvolix.customlib.util.DateUtil.getToday());
        params.put("payeeId", "");
        params.put("warehouseId", warehouse.getWarehouseId());
        params.put("podoNo", "");
        params.put("remark", "");
        params.put("amount", String.valueOf(total));
        params.put("accountId", account.getSubjectId());
        // paidAmount equals amount, so nothing is left owing on the document.
        params.put("paidAmount", String.valueOf(total));
        params.put("podoItemList", items);
        params.put("currencyId", "1");
        params.put("rate", "1");
        p.create(params, 7);
        Wait.until(() -> done[0]);
    }

    // ---- screens ----

    public static <T extends Activity> T start(Intent intent) {
        @SuppressWarnings("unchecked")
        ActivityController<T> c = (ActivityController<T>) Robolectric.buildActivity(activityClass(intent), intent);
        // setup() takes the activity through create, start and resume before it is returned.
        T activity = c.setup().get();
        Wait.until(() -> true);
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Needs an explicit intent. For an implicit one, getComponent() is null and this
            // throws.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // A class that cannot be loaded fails the test rather than surfacing as a checked
            // exception.
            throw new AssertionError(e);
        }
    }

    /**
     * The activity the click (or call) just started, created and waited on (it may start once a
     * request answered). Robolectric keeps one queue of started activities, newest last.
     */
    static <T extends Activity> T next(Activity from) {
        // Waits on a peek first: the start may only happen after a request has answered.
        Wait.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Clears whatever else is still queued, so the next call of next() cannot pick up an older
        // start.
        forgetStarted(from);
        return start(intent);
    }

    /** Drops the activities started so far (pickers already answered), so the next one is found. */
    private static void forgetStarted(Activity from) {
        // Each call removes one entry, so the loop ends once the queue is empty.
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drained
        }
    }

    /** Hands {@code result} back to {@code to} for the request it last started. */
    static void answer(Activity to, Intent result) {
        // Read before the queue is drained, because draining would lose it.
        ShadowActivity.IntentForResult started = shadowOf(to).getNextStartedActivityForResult();
        forgetStarted(to);
        if (started == null) {
            throw new AssertionError("nothing started for a result from " + to.getClass().getSimpleName());
        }
        // Always answers RESULT_OK, as a picker does when the user chooses.
        shadowOf(to).receiveResult(started.intent, Activity.RESULT_OK, result);
        Wait.until(() -> true);
    }

    /** Hands the result {@code child} finished with back to {@code parent}, which started it for a result. */
    static void returnTo(Activity parent, Activity child) {
        ShadowActivity.IntentForResult started = shadowOf(parent).getNextStartedActivityForResult();
        forgetStarted(parent);
        if (started == null) {
            throw new AssertionError("nothing started for a result from " + parent.getClass().getSimpleName());
        }
        // Passes on the child's own result code and intent, so whatever the child finished with is
        // what the parent sees.
        shadowOf(parent).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        Wait.until(() -> true);
    }

    static Intent data(java.io.Serializable value) {
        // Pickers hand their choice back under the "data" extra.
        return new Intent().putExtra("data", value);
    }

    static ArrayList<Product> list(Product... products) {
        ArrayList<Product> list = new ArrayList<>();
        for (Product p : products) {
            list.add(p);
        }
        return list;
    }

    /** Clicks a button of a ButtonWidget (bw_btn_left / bw_btn_right / bw_btn_center). */
    static void press(Activity activity, int widgetId, int buttonId) {
        // The bw_btn_* ids are shared by every ButtonWidget, so the search starts from the widget
        // to reach the right one.
        View widget = activity.findViewById(widgetId);
        widget.findViewById(buttonId).performClick();
        Wait.until(() -> true);
    }

    /** Presses 保存 on a sale or purchase form once its currencies, which arrive after it opens, are in. */
    public static void pressSave(Activity form) {
        // Pressing earlier would save without a currency.
        Wait.until(() -> ((ScmAccountView) form.findViewById(cn.selvolix.module_scm.R.id.account_view)).currencyIdIsValid());
        press(form, cn.selvolix.module_scm.R.id.bw_save, cn.selvolix.module_scm.R.id.bw_btn_right);
    }

    /** Waits until the screen's layout is in (the add/edit and check screens inflate it off the main thread). */
    static void inflated(Activity activity, int id) {
        Wait.until(() -> activity.findViewById(id) != null);
    }

    /** A window tall enough to hold every row of a list, as if the user scrolled through it. */
    private static final int TALL = 100000;

    /** Lays the window out, so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed width of 1080 px with an exact height of TALL.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(TALL, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        Wait.until(() -> true);
    }

    /** Every visible text under {@code root}, "|"-separated (lists laid out first). */
    static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    static String texts(Activity activity) {
        layout(activity);
        return texts(activity.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder sb) {
        // GONE and INVISIBLE subtrees are skipped with everything under them.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            // every row the list holds, bound afresh (independent of how much of it fits on screen)
            for (View row : rows((androidx.recyclerview.widget.RecyclerView) v)) {
                collect(row, sb);
            }
            return;
        }
        if (v instanceof android.widget.TextView) {
            CharSequence t = ((android.widget.TextView) v).getText();
            if (t != null && t.length() > 0) {
                // Every text is followed by '|', the last one too, e.g. "苹果|箱|".
                sb.append(t).append('|');
            }
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The rows of a list, each bound by its adapter into a new holder. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<View> rows(androidx.recyclerview.widget.RecyclerView rv) {
        List<View> rows = new ArrayList<>();
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = rv.getAdapter();
        if (adapter == null) {
            return rows;
        }
        for (int i = 0; i < adapter.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder holder =
                    adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(holder.itemView);
        }
        return rows;
    }

    /**
     * Fills a sale/purchase screen as a user does: warehouse, products and account from their
     * pickers (answered with what they return).
     */
    public static void fillDocument(Activity screen, WarehouseItem warehouse, Account account, Product... lines) {
        inflated(screen, cn.selvolix.module_scm.R.id.miv_warehouse);
        click(screen, cn.selvolix.module_scm.R.id.miv_warehouse);
        answer(screen, data(warehouse));
        if (lines.length > 0) {
            click(screen, cn.selvolix.module_scm.R.id.tv_add_product);
            answer(screen, new Intent().putExtra("data", list(lines)));
        }
        if (account != null) {
            click(screen, cn.selvolix.module_scm.R.id.miv_account);
            answer(screen, data(account));
        }
    }

    static android.app.Dialog latestDialog() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog showing");
        }
        View root = d.getWindow().getDecorView();
        // AT_MOST rather than EXACTLY, so the dialog keeps its content height, up to 4000 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 1080, root.getMeasuredHeight());
        return d;
    }

    static String dialogText() {
        return texts(latestDialog().getWindow().getDecorView());
    }

    /** Taps the entry showing {@code text} in the dialog on top (a list item or a button). */
    static void clickInDialog(String text) {
        View v = find(latestDialog().getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no \"" + text + "\" in " + dialogText());
        }
        // The matched text is often inside the clickable view, so this climbs to the nearest
        // ancestor with a listener. If none has one, it stops at the root.
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        Wait.until(() -> true);
    }

    /** Confirms the two-button dialog on top (its right button). */
    static void confirmDialog() {
        // The id comes from customlib's R, where the dialog's ButtonWidget is declared.
        latestDialog().findViewById(cn.selvolix.customlib.R.id.bw_btn_right).performClick();
        Wait.until(() -> true);
    }

    private static View find(View v, String text) {
        // An exact whole-text match, unlike rowShowing, which matches part of a row's text.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) {
            return v;
        }
        // Searches freshly bound rows, not the list's attached children. The first match in
        // adapter order wins.
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            for (View row : rows((androidx.recyclerview.widget.RecyclerView) v)) {
                View f = find(row, text);
                if (f != null) {
                    return f;
                }
            }
            return null;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Taps the list row showing {@code text}, once the list's answer has brought it. */
    static void clickRowShowing(Activity activity, String text) {
        View[] found = new View[1];
        try {
            // The found row is kept through the lambda. Each poll lays the window out again
            // through texts.
            Wait.until(() -> (found[0] = rowShowing(activity.getWindow().getDecorView(), text)) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no row showing " + text + " in " + texts(activity), e);
        }
        View row = found[0];
        // A row without its own listener is clicked through its first descendant that has one.
        View target = row.hasOnClickListeners() ? row : clickable(row);
        target.performClick();
        Wait.until(() -> true);
    }

    private static View rowShowing(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            for (View row : rows((androidx.recyclerview.widget.RecyclerView) v)) {
                // Matches part of the text, so "120.00" also matches a row showing "1,120.00".
                // Only rows with something clickable count.
                if (texts(row).contains(text) && (row.hasOnClickListeners() || clickable(row) != null)) {
                    return row;
                }
            }
            return null;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View r = rowShowing(g.getChildAt(i), text);
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View c = clickable(g.getChildAt(i));
                if (c != null) {
                    return c;
                }
            }
        }
        return null;
    }

    /** Waits until the screen shows {@code text}. */
    static void shows(Activity activity, String text) {
        try {
            // texts lays the window out on every poll, so rows bound after a late answer are seen.
            Wait.until(() -> texts(activity).contains(text));
        } catch (AssertionError e) {
            throw new AssertionError("\"" + text + "\" not shown; the screen shows: " + texts(activity), e);
        }
    }

    static void click(Activity activity, int id) {
        // Throws a NullPointerException if the id is not in the layout yet; wait with inflated
        // first.
        activity.findViewById(id).performClick();
        Wait.until(() -> true);
    }
}
