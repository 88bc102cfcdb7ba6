/*
 * Builds report test data through the app's own add presenters and then drives the Report tab as a
 * user would. open signs a new user in, creates a book and calls reopen, which waits until
 * UserInfo holds this book, so every later call runs with it open. Each master-data method
 * attaches an add presenter with the params its screen would send and waits for the success
 * callback. It then loads the matching picker or list presenter and returns the id of the first
 * entry with exactly that name, throwing AssertionError when none matches. The entry methods post
 * tallies and stock documents that use those ids, and reportTab, tap, start, pickDate, text and
 * rows read the resulting screens back.
 */
package cn.selvolix.module_report;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.CustomerListBean;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.ProjectListBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.commonbiz.contract.PickCategoryListContract;
import cn.selvolix.commonbiz.contract.PickProductContract;
import cn.selvolix.commonbiz.contract.PickProjectListContract;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.lib_login_logic.presenter.LoginPresenter;
import cn.selvolix.lib_login_logic.view.ILoginView;
import cn.selvolix.module_scm.bean.StockCommonBean;
import cn.selvolix.module_scm.contract.costsettle.WarehouseAddEditContract;
import cn.selvolix.module_scm.contract.prod.ProdAddEditContract;
import cn.selvolix.module_scm.contract.sale.StockCommonAddEditContract;
import cn.selvolix.module_setting.contract.CategoryAddEditContract;
import cn.selvolix.module_setting.contract.CustomerAddEditContract;
import cn.selvolix.module_setting.contract.CustomerListContract;
import cn.selvolix.module_setting.contract.ProjectAddEditContract;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.module_tally.contract.ExpendAddContract;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.contract.TransferAccountAddContract;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.bigkoo.pickerview.BasePickerView;
import com.bigkoo.pickerview.lib.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A signed-in user with a fresh book, filled through the app's own add presenters (with the params
 * their add screens build) and read back through the pickers' presenters, and the Report tab of
 * that book.
 */
final class ReportBook {

    /**
     * Id of the book this helper created; every lookup and the reopen wait compare against it.
     */
    final String bookId;
    /**
     * Context handed to each presenter's attachView; no activity is involved in the data calls.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    private ReportBook(String bookId) {
        this.bookId = bookId;
    }

    /** Signs a new user in, creates a book as the add-book screen does and opens it as the book picker does. */
    static ReportBook open() {
        // A fresh mobile each time, so each ReportBook starts with its own user and no earlier
        // data.
        TestSession.signIn(TestSession.newMobile());
        BookInfo book = TestSession.createBook("报表账本");
        ReportBook b = new ReportBook(book.getBookId());
        // Without this open the app would not hold the new book, and the add calls below would
        // have no book context.
        b.reopen();
        return b;
    }

    /** G /my/book/open {bookId}, as the book picker opens a book; the app then holds the book's current package. */
    void reopen() {
        // One-element arrays let the anonymous callbacks write a result that the enclosing method
        // then polls, because captured locals must be effectively final.
        final boolean[] done = new boolean[1];
        LoginPresenter presenter = new LoginPresenter();
        // Every callback sets done, including the error and pick-book ones, so done alone only
        // means the open answered.
        presenter.attachView(mApp, new ILoginView() {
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
        // Needs both an answer and UserInfo pointing at this book; a failed open sets done but
        // keeps this waiting until the book matches.
        Wait.until(() -> done[0] && UserInfo.getInstance().getBook() != null
                && bookId.equals(UserInfo.getInstance().getBook().getBookId()));
    }

    // ---- master data ----

    /** The account add screen's params (one currency, the book's), then the account as the account picker lists it. */
    String account(String name, int subjectType, double initBalance) {
        // Creates a cash or other account with a single opening balance row, then finds its id
        // through the account picker.
        final boolean[] done = new boolean[1];
        AccountAddContract.P p = new AccountAddContract.P();
        p.attachView(mApp, () -> done[0] = true);
        JsonArray begs = new JsonArray();
        JsonObject beg = new JsonObject();
        // Currency "1" with rate "1" is used throughout this class for every amount, so balances
        // need no conversion.
        beg.addProperty("currencyId", "1");
        beg.addProperty("initBalance", initBalance);
        beg.addProperty("rate", "1");
        begs.add(beg);
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectType", subjectType);
        params.put("remark", "");
        params.put("isUse", "1");
        params.put("authScope", "1");
        params.put("accountBegs", begs);
        // add runs asynchronously; the callback flips done, and the lookup must wait for it or the
        // new account may not be listed yet.
        p.add(params);
        Wait.until(() -> done[0]);

        final PickAccountBean[] got = new PickAccountBean[1];
        PickAccountContract.P2 list = new PickAccountContract.P2();
        list.attachView(mApp, bean -> got[0] = bean);
        HashMap<String, Object> q = new HashMap<>();
        // The same value is sent for both validity filters that the picker presenter reads.
        q.put("cashValid", 0xFFFF);
        q.put("arapValid", 0xFFFF);
        list.loadData(q);
        Wait.until(() -> got[0] != null);
        // The picker splits accounts into cash and other lists, and either may be null, so both
        // are merged before searching by name.
        List<Account> all = new ArrayList<>();
        if (got[0].getCashAccount() != null) {
            all.addAll(got[0].getCashAccount());
        }
        if (got[0].getOtherAccount() != null) {
            all.addAll(got[0].getOtherAccount());
        }
        // The match is by exact name, so with duplicate names the first one listed wins.
        for (Account a : all) {
            if (name.equals(a.getSubjectName())) {
                return a.getSubjectId();
            }
        }
        throw new AssertionError("account not listed: " + name);
    }

    /** An income (3) or expense (4) category as the category screen adds it, then as the category picker lists it. */
    String category(String name, int categoryType) {
        // An empty parentId makes the category top-level.
        return category(name, categoryType, "");
    }

    /** A category under {@code parentId} ("" for a top-level one). */
    String category(String name, int categoryType, String parentId) {
        final boolean[] done = new boolean[1];
        CategoryAddEditContract.P p = new CategoryAddEditContract.P();
        p.attachView(mApp, new CategoryAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            // Required by the View interface; creating a category never needs the retrieve answer.
            @Override
            public void onRetrieveSuccess(cn.selvolix.module_setting.bean.CategoryBean response) {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name);
        params.put("subjectCate", categoryType);
        params.put("pid", parentId);
        p.create(params);
        Wait.until(() -> done[0]);

        final CategoryListBean[] got = new CategoryListBean[1];
        PickCategoryListContract.P list = new PickCategoryListContract.P();
        list.attachView(mApp, new PickCategoryListContract.View() {
            @Override
            public void onSuccess(CategoryListBean bean, int loadType, int page) {
                got[0] = bean;
            }

            @Override
            public void onListStart(int code) {
            }

            @Override
            public void onListError(int code) {
            }
        });
        HashMap<String, Object> q = new HashMap<>();
        q.put("subjectCate", categoryType);
        // The category type goes in through setParams before loading, so the list is asked for the
        // same income or expense type that was just created.
        list.setParams(q);
        // Loads with page 1 and waits for that single answer, which is the only one searched.
        list.loadData(1);
        Wait.until(() -> got[0] != null);
        // Searches top-level categories and one level of their sub-lists, so a child created under
        // a parentId is also found.
        for (Category c : got[0].getCategoryList()) {
            if (name.equals(c.getSubjectName())) {
                return c.getSubjectId();
            }
            if (c.getSubList() != null) {
                for (Category sub : c.getSubList()) {
                    if (name.equals(sub.getSubjectName())) {
                        return sub.getSubjectId();
                    }
                }
            }
        }
        throw new AssertionError("category not listed: " + name);
    }

    /** A customer as the customer screen adds it, then its payeeId from the customer list. */
    String customer(String name) {
        final boolean[] done = new boolean[1];
        CustomerAddEditContract.P p = new CustomerAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("customerName", name);
        params.put("contact", "");
        params.put("mobile", "");
        params.put("corpTel", "");
        params.put("email", "");
        params.put("customerType", "1");
        params.put("weiXin", "");
        params.put("address", "");
        params.put("isCommon", "0");
        params.put("authScope", "1");
        params.put("remark", "");
        p.create(params);
        Wait.until(() -> done[0]);

        final CustomerListBean[] got = new CustomerListBean[1];
        CustomerListContract.P list = new CustomerListContract.P();
        list.attachView(mApp, new CustomerListContract.View() {
            @Override
            public void onSuccess(CustomerListBean customers, int clear, int type) {
                got[0] = customers;
            }

            @Override
            public void onListStart(int code) {
            }

            @Override
            public void onListError(int code) {
            }
        });
        list.loadData(1);
        Wait.until(() -> got[0] != null);
        // The bean may fill either getCustomerList or getList, so the first is used when it is not
        // null and the second otherwise.
        List<Customer> customers = got[0].getCustomerList() != null ? got[0].getCustomerList() : got[0].getList();
        for (Customer c : customers) {
            if (name.equals(c.getCustomerName())) {
                // Returns the payeeId rather than a customer id, because the tally and document
                // params refer to the customer by payeeId.
                return c.getPayeeId();
            }
        }
        throw new AssertionError("customer not listed: " + name);
    }

    /** A project as the project screen adds it, then as the project picker lists it. */
    String project(String name) {
        final boolean[] done = new boolean[1];
        ProjectAddEditContract.P p = new ProjectAddEditContract.P();
        p.attachView(mApp, () -> done[0] = true);
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectName", name);
        params.put("startTime", "");
        params.put("endTime", "");
        params.put("ownerIds", "");
        params.put("remark", "");
        params.put("isCommon", "0");
        p.create(params);
        Wait.until(() -> done[0]);

        final ProjectListBean[] got = new ProjectListBean[1];
        PickProjectListContract.P list = new PickProjectListContract.P();
        list.attachView(mApp, new PickProjectListContract.View() {
            @Override
            public void onSuccess(ProjectListBean data, int loadType, int curPage) {
                got[0] = data;
            }

            @Override
            public void onListStart(int code) {
            }

            @Override
            public void onListError(int code) {
            }
        });
        // Loads with page 1 and searches only that answer.
        list.loadData(1);
        Wait.until(() -> got[0] != null);
        for (Project pr : got[0].getProjectList()) {
            if (name.equals(pr.getProjectName())) {
                return pr.getProjectId();
            }
        }
        throw new AssertionError("project not listed: " + name);
    }

    /** A warehouse as the warehouse screen adds it, then as the warehouse picker lists it. */
    String warehouse(String name) {
        final boolean[] done = new boolean[1];
        // The warehouse presenter is the named implementation class nested in the contract.
        WarehouseAddEditContract.WarehouseAddEditPresenterImpl p = new WarehouseAddEditContract.WarehouseAddEditPresenterImpl();
        p.attachView(mApp, new WarehouseAddEditContract.View() {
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
        params.put("authScope", "1");
        // Status "1" for the new warehouse, matching the status sent for products.
        params.put("status", "1");
        p.create(params);
        Wait.until(() -> done[0]);

        final WarehouseMsgBean[] got = new WarehouseMsgBean[1];
        PickWarehouseContract.P list = new PickWarehouseContract.P();
        list.attachView(mApp, new PickWarehouseContract.View() {
            @Override
            public void onSuccess(WarehouseMsgBean data, int loadType, int curPage) {
                got[0] = data;
            }

            @Override
            public void onListStart(int code) {
            }

            @Override
            public void onListError(int code) {
            }
        });
        list.loadData(1);
        Wait.until(() -> got[0] != null);
        for (WarehouseItem w : got[0].getWarehouseList()) {
            if (name.equals(w.getWarehouseName())) {
                return w.getWarehouseId();
            }
        }
        throw new AssertionError("warehouse not listed: " + name);
    }

    /** A product as the product screen adds it (no opening stock), then as the product picker lists it. */
    String product(String name, String unit) {
        final boolean[] done = new boolean[1];
        ProdAddEditContract.P p = new ProdAddEditContract.P();
        p.attachView(mApp, new ProdAddEditContract.View() {
            @Override
            public void onSuccess() {
                done[0] = true;
            }

            @Override
            public void onError() {
                // A failed create also ends the wait, so the method goes on to the lookup and then
                // reports "product not listed" rather than hanging.
                done[0] = true;
            }

            @Override
            public void onProdNameExist() {
            }

            @Override
            public void onProdNameInExist() {
            }
        });
        HashMap<String, Object> params = new HashMap<>();
        params.put("productName", name);
        params.put("productCode", "");
        params.put("spec", "");
        params.put("unit", unit);
        params.put("productGroupId", "");
        params.put("productGroupName", "");
        params.put("barcode", "");
        params.put("remark", "");
        // Zero opening quantity and an empty per-warehouse list, so stock comes only from the
        // documents posted later.
        params.put("beginQuantity", 0);
        params.put("beginQuantityList", new JsonArray());
        params.put("status", "1");
        p.create(params);
        Wait.until(() -> done[0]);

        final PickProductBean[] got = new PickProductBean[1];
        PickProductContract.P list = new PickProductContract.P();
        list.attachView(mApp, new PickProductContract.View() {
            @Override
            public void onSuccess(PickProductBean productBean, int tag, int page) {
                got[0] = productBean;
            }

            @Override
            public void onListStart(int code) {
            }

            @Override
            public void onListError(int code) {
            }
        });
        list.loadData(1);
        Wait.until(() -> got[0] != null);
        for (Product pr : got[0].getProductList()) {
            if (name.equals(pr.getProductName())) {
                return pr.getProductId();
            }
        }
        throw new AssertionError("product not listed: " + name);
    }

    // ---- entries ----

    /** The params every tally add screen sends (BaseTigerAddEditActivity + BaseTallyAddEditActivity). */
    private static HashMap<String, Object> tallyParams(String day, double amount, String categoryId, String projectId,
                                                       String payeeId) {
        // Shared by income, expense and transfer; null project or payee ids become "" so the map
        // never holds null values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("tradeTime", day);
        map.put("payeeId", payeeId == null ? "" : payeeId);
        map.put("projectId", projectId == null ? "" : projectId);
        map.put("deptId", "");
        map.put("userId", "");
        map.put("journalNo", "");
        map.put("remark", "");
        map.put("attachments", "");
        map.put("tags", "");
        // The amount is sent as the text of the double, so 12.5 gives "12.5" and 100 gives
        // "100.0". The same text is used for the total and the one item line, so the item sum
        // always equals the total.
        String text = String.valueOf(amount);
        map.put("amount", text);
        map.put("currencyId", "1");
        map.put("rate", "1");
        JsonArray items = new JsonArray();
        JsonObject item = new JsonObject();
        item.addProperty("categoryId", categoryId);
        item.addProperty("amount", text);
        items.add(item);
        map.put("exinItems", items);
        // Each add screen's own fields are added on top of these shared ones by the caller.
        map.put("productMode", "0");
        return map;
    }

    /** What the income screen posts (P /tally/income) for one category. */
    void income(String accountId, String categoryId, double amount, String day, String projectId, String payeeId) {
        HashMap<String, Object> map = tallyParams(day, amount, categoryId, projectId, payeeId);
        // Income puts the receiving account in subjectDr, whereas expense uses subjectCr and
        // transfer uses both.
        map.put("subjectDr", accountId);
        final boolean[] done = new boolean[1];
        IncomeAddContract.P p = new IncomeAddContract.P();
        p.attachView(mApp, (ArApBean bean) -> done[0] = true);
        p.add(map);
        Wait.until(() -> done[0]);
    }

    /** What the expense screen posts (P /tally/expense) for one category, not amortized. */
    void expense(String accountId, String categoryId, double amount, String day, String projectId, String payeeId) {
        HashMap<String, Object> map = tallyParams(day, amount, categoryId, projectId, payeeId);
        map.put("subjectCr", accountId);
        // "0" marks the expense as not amortized, which the method comment promises.
        map.put("deferred", "0");
        final boolean[] done = new boolean[1];
        ExpendAddContract.P p = new ExpendAddContract.P();
        p.attachView(mApp, (ArApBean bean) -> done[0] = true);
        p.add(map);
        Wait.until(() -> done[0]);
    }

    /** What the transfer screen posts (P /tally/transfer): out of {@code fromId} into {@code toId}. */
    void transfer(String fromId, String toId, double amount, String day) {
        // A transfer has no category lines, so the item list and product mode are removed after
        // the shared map is built, leaving only the common fields plus the two accounts.
        HashMap<String, Object> map = tallyParams(day, amount, "", null, null);
        map.remove("exinItems");
        map.remove("productMode");
        // Money leaves fromId as subjectCr and arrives in toId as subjectDr.
        map.put("subjectCr", fromId);
        map.put("subjectDr", toId);
        final boolean[] done = new boolean[1];
        TransferAccountAddContract.P p = new TransferAccountAddContract.P();
        p.attachView(mApp, () -> done[0] = true);
        p.add(map);
        Wait.until(() -> done[0]);
    }

    /**
     * What the sale/purchase screen posts (302 sale, 303 sale return, 304 purchase, 305 purchase
     * return) for one product line, all paid from {@code accountId}.
     */
    void document(String bizType, String warehouseId, String payeeId, String accountId, String day,
                  String productId, double price, double quantity) {
        // The line amount is price times quantity, for example 2.5 × 4 = 10.0. It is sent as
        // "10.0" for amount and again for paidAmount, so the document is fully paid from
        // accountId.
        double amount = price * quantity;
        JsonArray items = new JsonArray();
        JsonObject line = new JsonObject();
        line.addProperty("productId", productId);
        line.addProperty("categoryId", "");
        line.addProperty("price", price);
        // A discount rate of 100 keeps the line amount equal to price times quantity.
        line.addProperty("discountRate", 100);
        line.addProperty("quantity", quantity);
        line.addProperty("amount", amount);
        line.addProperty("description", "");
        items.add(line);
        HashMap<String, Object> params = new HashMap<>();
        params.put("tradeTime", day);
        params.put("payeeId", payeeId);
        params.put("projectId", "");
        params.put("deptId", "");
        params.put("userId", "");
        params.put("remark", "");
        params.put("attachments", "");
        params.put("tags", "");
        params.put("warehouseId", warehouseId);
        params.put("podoNo", "");
        params.put("amount", String.valueOf(amount));
        params.put("accountId", accountId);
        params.put("paidAmount", String.valueOf(amount));
        params.put("podoItemList", items);
        params.put("currencyId", "1");
        params.put("rate", "1");
        final boolean[] done = new boolean[1];
        StockCommonAddEditContract.P p = new StockCommonAddEditContract.P();
        p.attachView(mApp, new StockCommonAddEditContract.View() {
            @Override
            public void onCreateSuccess(int operateType, StockCommonBean bean) {
                done[0] = true;
            }

            @Override
            public void onSuccess(int operateType) {
            }
        });
        // The biz type must be set before create, because it is what makes the same presenter post
        // a sale, return or purchase.
        p.setBizType(bizType);
        // Only onCreateSuccess ends the wait; onSuccess is left empty.
        p.create(params, 7);
        Wait.until(() -> done[0]);
    }

    // ---- the Report tab ----

    /** The Report tab as MainActivity adds it (route /report/ReportFragment), in a bare host. */
    static Fragment reportTab() {
        // A bare host activity stands in for MainActivity, so only the Report fragment itself is
        // under test.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment tab = ARouterHub.Utils.getFragment("/report/ReportFragment");
        // commitNow adds the fragment synchronously, and the wait then makes sure its view exists
        // before tap reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        Wait.until(() -> tab.getView() != null);
        return tab;
    }

    /** Taps the tile titled {@code title} and returns the screen it starts (null when nothing starts). */
    static Activity tap(Fragment tab, String title) {
        // Finds the tile by binding every adapter position into a fresh view holder, so tiles that
        // are not laid out yet are still checked.
        RecyclerView rv = tab.getView().findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = rv.getAdapter();
        int position = -1;
        // Stops at the first match. An item of view type 0 is never chosen, even when its text
        // equals the title.
        for (int i = 0; i < adapter.getItemCount() && position < 0; i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            // The whole joined text must equal the title. A tile showing "A" and "B" reads "A|B",
            // so it does not match "A".
            if (title.equals(text(h.itemView)) && adapter.getItemViewType(i) != 0) {
                position = i;
            }
        }
        if (position < 0) {
            throw new AssertionError("no tile " + title);
        }
        // The real holder exists only after a scroll and a layout pass at a fixed 480×800 size;
        // without them findViewHolderForAdapterPosition returns null.
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        assertNotNull(holder);
        // Clicks the laid-out holder's view, not the throwaway one used for matching, because only
        // attached views carry the adapter's listeners.
        holder.itemView.performClick();
        Wait.until(() -> true);
        // Takes only the next activity started from the tab's host; anything started later is left
        // for other readers.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        // null when the click started nothing, otherwise the started screen built through start.
        return next == null ? null : start(next);
    }

    /** Starts the screen the intent names, as the system would, and lets its first requests answer. */
    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) {
        try {
            // Builds the activity class named in the intent's component, so the intent must name
            // one explicitly.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            Wait.until(() -> true);
            return a;
        } catch (ClassNotFoundException e) {
            // A missing class fails the test as an AssertionError instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    /**
     * Answers the date picker the screen opened (the wheels of the picker layer on its content)
     * with {@code day} ("yyyy-MM-dd") and confirms it.
     */
    static void pickDate(Activity a, String day) {
        View root = a.getWindow().getDecorView();
        // Reads year, month and day from characters 0–3, 5–6 and 8–9 of the "yyyy-MM-dd" text, in
        // the same order as wheel columns 0, 1 and 2.
        int[] parts = {Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(5, 7)),
                Integer.parseInt(day.substring(8, 10))};
        for (int column = 0; column < 3; column++) {
            // The picker's wheels are found by tag, which is TAG_WHEEL followed by the column
            // number.
            WheelView wheel = root.findViewWithTag(BasePickerView.TAG_WHEEL + column);
            assertNotNull("no date picker shown", wheel);
            int index = -1;
            // Items are matched by their leading number, so a label such as 12 followed by a unit
            // character still matches part 12.
            for (int i = 0; i < wheel.getItemsCount() && index < 0; i++) {
                if (leadingNumber(wheel.getItem(i)) == parts[column]) {
                    index = i;
                }
            }
            wheel.setCurrentItem(index);
        }
        // Confirming through the submit view hands the chosen date to the screen, just as a user's
        // tap would.
        View submit = root.findViewWithTag(BasePickerView.TAG_SUBMIT);
        submit.performClick();
    }

    private static int leadingNumber(String item) {
        int end = 0;
        while (end < item.length() && Character.isDigit(item.charAt(end))) {
            end++;
        }
        // Returns -1 when the item starts with no digit, for example a label that is only text.
        // Otherwise it returns the digits before the first non-digit, so "07x" gives 7.
        return end == 0 ? -1 : Integer.parseInt(item.substring(0, end));
    }

    /** All the text a view shows, its visible children's in order, joined by "|". */
    static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // collect puts '|' before each text, so the first character is dropped. Texts "A" and "B"
        // give "|A|B" and then "A|B"; with no text the result is "".
        return sb.length() == 0 ? "" : sb.substring(1);
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE (invisible or gone) is skipped together with its whole
        // subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Null and empty texts are skipped, so an empty label adds no extra '|'.
            if (t != null && t.length() > 0) {
                sb.append('|').append(t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** The rows of a list as the user would see them: each row's text, bound from the adapter. */
    static List<String> rows(RecyclerView rv) {
        // Unlike Screens.rows, this binds every adapter position without laying the list out, so
        // off-screen rows are included and each is returned as its joined text.
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = rv.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder h = adapter.createViewHolder(rv, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, i);
            rows.add(text(h.itemView));
        }
        return rows;
    }
}
