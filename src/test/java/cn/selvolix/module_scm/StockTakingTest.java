/*
 * Exercises stock-taking: counting stock against the book, listing and opening the count, printing
 * it, deleting it, posting its differences and undoing that posting. setUpStock fills 主仓 with 10
 * apples at 8 and 5 pears at 6. takeStock saves a count of 8 apples and 6 pears through the add
 * screen. post walks the gain-and-loss screen and then the stock-in and stock-out forms it opens
 * in turn. The checks read the kept requests, the list and check screens, and each product's
 * distribution screen, and the fields carry the warehouse and product ids between these steps.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingAddActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingCheckActivity;
import cn.selvolix.module_scm.ui.activity.taking.StockTakingListActivity;
import cn.selvolix.module_scm.ui.activity.taking.YingKuiActivity;
import cn.selvolix.module_scm.ui.activity.taking.YkOtherStockInOutAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Taking stock, and posting what it found as stock-in (gains) and stock-out (losses). */
@RunWith(AppTestRunner.class)
public class StockTakingTest {

    private WarehouseItem mMain;
    private String mApple;
    private String mPear;

    /** 10 apples at 8 and 5 pears at 6 in 主仓. */
    private void setUpStock() {
        ScmTestSupport.signInWithScm();
        mMain = ScmTestSupport.addWarehouse("主仓");
        mApple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        mPear = ScmTestSupport.addProduct("梨", "箱", 12, 6);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", mMain, cash, ScmTestSupport.line(mApple, "苹果", "箱", 8, 10),
                ScmTestSupport.line(mPear, "梨", "箱", 6, 5));
    }

    /** A counted product as the stock-taking product picker hands it back. */
    private static Product counted(String id, String name, double book, double real) {
        // Both the book and the real quantity are set. The kept line's difference is real minus
        // book, as the checks show: 8 − 10 gives −2 and 6 − 5 gives 1.
        Product p = new Product();
        p.setProductId(id);
        p.setProductName(name);
        p.setUnit("箱");
        p.setQuantity(book);
        p.setRealQuantity(real);
        return p;
    }

    /** Counts 8 apples (2 lost) and 6 pears (1 gained) in 主仓 through the add screen. */
    private void takeStock(StockManagerActivity manager) {
        ScmTestSupport.click(manager, R.id.iv_stock_taking_add);
        StockTakingAddActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_warehouse);
        assertEquals("新增" + form.getString(R.string.scm_stock_taking), form.getTitle().toString());
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(
                counted(mApple, "苹果", 10, 8), counted(mPear, "梨", 5, 6))));
        // The count is saved with the centre button, and the wait on finishing means callers only
        // see a kept count.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(form::isFinishing);
    }

    private String heldWhere(String productId) {
        StockFenBuActivity where = ScmTestSupport.start(
                StockFenBuActivity.newIndexIntent(RuntimeEnvironment.getApplication(), productId, "", ""));
        // The text is read once, right after 库存数量 first shows.
        ScmTestSupport.shows(where, "库存数量");
        return ScmTestSupport.texts(where);
    }

    @Test
    public void stockTakingIsKeptAndOpensFromTheList() {
        setUpStock();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        takeStock(manager);

        JsonObject kept = ScmTestSupport.keptOne("/scm/stockTaking");
        assertEquals(mMain.getWarehouseId(), kept.get("warehouseId").getAsString());
        JsonArray lines = kept.getAsJsonArray("stockTakingItemList");
        // The lines keep the order they were picked in, apples then pears, with differences −2 and
        // 1.
        assertEquals(-2, lines.get(0).getAsJsonObject().get("quantityDiff").getAsDouble(), 0.001);
        assertEquals(1, lines.get(1).getAsJsonObject().get("quantityDiff").getAsDouble(), 0.001);
        // counting alone moves no stock
        assertTrue(heldWhere(mApple).contains("库存数量：10"));

        ScmTestSupport.click(manager, R.id.miv_stock_taking);
        StockTakingListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "主仓");
        // The list row totals the count: 盘亏 2 for the apples lost and 盘盈 1 for the pear gained.
        assertTrue(ScmTestSupport.texts(list), ScmTestSupport.texts(list).contains("盘亏：2     盘盈：1"));
        ScmTestSupport.clickRowShowing(list, "主仓");
        StockTakingCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.recycler_view);
        ScmTestSupport.shows(check, "苹果");
        assertTrue(ScmTestSupport.texts(check).contains("梨"));
    }

    @Test
    public void stockTakingIsPrinted() throws IOException {
        StockTakingListActivity list = countAndOpenList();
        ScmTestSupport.clickRowShowing(list, "主仓");
        StockTakingCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.recycler_view);
        ScmTestSupport.shows(check, "苹果");
        // Writing the PDF needs the storage permission granted and the print style switched on
        // before the menu is used.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SpUtil.setOpenPrintStyle();
        File pdf = new File(FileUtil.getLocalFileDir(), "bizPrint.pdf");
        // Any file left from an earlier run is removed first, so a non-empty file can only come
        // from this print.
        pdf.delete();
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog("打印");
        Wait.until(() -> pdf.length() > 0);
        // Read as US-ASCII, the file must start with the PDF header. It must also carry the
        // stock-taking number and the apple line's difference as readable text.
        String text = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.US_ASCII);
        String no = ScmTestSupport.keptOne("/scm/stockTaking").get("stockTakingNo").getAsString();
        assertTrue(text, text.startsWith("%PDF") && text.contains(no) && text.contains("quantityDiff: -2"));
    }

    @Test
    public void stockTakingIsDeletedFromItsCheckScreen() {
        setUpStock();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        takeStock(manager);
        ScmTestSupport.click(manager, R.id.miv_stock_taking);
        StockTakingListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "主仓");
        ScmTestSupport.clickRowShowing(list, "主仓");
        StockTakingCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.inflated(check, R.id.recycler_view);
        ScmTestSupport.shows(check, "苹果");
        shadowOf(check).clickMenuItem(cn.selvolix.commonbiz.R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.delete));
        ScmTestSupport.confirmDialog();
        Wait.until(check::isFinishing);
        // Once the delete is confirmed and the screen finishes, no stock-taking is left kept.
        assertTrue(ScmTestSupport.kept("/scm/stockTaking").isEmpty());
    }

    /** Posts the counted gains and losses from the list's post button, through every screen it opens. */
    private void post(StockTakingListActivity list) {
        // The post button is the right button of the list's bw widget, and it opens
        // YingKuiActivity. That screen then opens the gains form and the losses form one after the
        // other, so the pear-then-apple order below must match.
        ScmTestSupport.press(list, R.id.bw, R.id.bw_btn_right);
        YingKuiActivity yingKui = ScmTestSupport.next(list);
        // the screen asks for the stock-take's deal status first (behind a loading dialog); its button follows that answer
        Wait.untilLoaded();
        // the gains first
        ScmTestSupport.press(yingKui, R.id.bw_save, R.id.bw_btn_center);
        // The losses form is taken as the next activity only after the gains form has been saved
        // and handed back to YingKuiActivity.
        saveOpened(yingKui, "梨");
        // then the losses
        saveOpened(yingKui, "苹果");
        // YingKuiActivity finishes once both postings are saved. Its result then goes back to the
        // list, which the tests read for the new status.
        Wait.until(yingKui::isFinishing);
        ScmTestSupport.returnTo(list, yingKui);
    }

    /** Saves the stock-in or stock-out the posting opened for its gains or losses, showing the product. */
    static void saveOpened(YingKuiActivity yingKui, String product) {
        // Checking that the form shows the product before saving makes a form opened out of order
        // fail the test.
        YkOtherStockInOutAddActivity form = ScmTestSupport.next(yingKui);
        ScmTestSupport.inflated(form, R.id.miv_info);
        ScmTestSupport.shows(form, product);
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(form::isFinishing);
        // Returning the finished form to YingKuiActivity delivers its result there, as the real
        // screen flow would.
        ScmTestSupport.returnTo(yingKui, form);
    }

    /**
     * The shared start of the printing and posting tests: stock set up, one count saved, and its
     * list open with the 主仓 row shown.
     */
    private StockTakingListActivity countAndOpenList() {
        setUpStock();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        takeStock(manager);
        ScmTestSupport.click(manager, R.id.miv_stock_taking);
        StockTakingListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "主仓");
        return list;
    }

    @Test
    public void gainsAndLossesArePostedAsStockInAndOut() {
        StockTakingListActivity list = countAndOpenList();
        post(list);

        JsonObject in = ScmTestSupport.keptOne("/scm/otherStockIn");
        JsonObject out = ScmTestSupport.keptOne("/scm/otherStockOut");
        // at the average cost: 1 pear at 6, 2 apples at 8
        assertEquals(6, in.get("amount").getAsDouble(), 0.001);
        assertEquals(16, out.get("amount").getAsDouble(), 0.001);
        // Posting sets the count's status to 8. The book now matches the count: 8 apples and 6
        // pears.
        assertEquals("8", ScmTestSupport.keptOne("/scm/stockTaking").get("status").getAsString());
        assertTrue(heldWhere(mApple).contains("库存数量：8"));
        assertTrue(heldWhere(mPear).contains("库存数量：6"));
        ScmTestSupport.shows(list, list.getString(R.string.scm_ygz));
    }

    @Test
    public void lossesFormTotalsTheLossAsAPositiveAmount() {
        StockTakingListActivity list = countAndOpenList();
        ScmTestSupport.press(list, R.id.bw, R.id.bw_btn_right);
        YingKuiActivity yingKui = ScmTestSupport.next(list);
        Wait.untilLoaded();
        ScmTestSupport.press(yingKui, R.id.bw_save, R.id.bw_btn_center);
        saveOpened(yingKui, "梨");
        YkOtherStockInOutAddActivity losses = ScmTestSupport.next(yingKui);
        ScmTestSupport.inflated(losses, R.id.miv_info);
        ScmTestSupport.shows(losses, "苹果");
        SuperMenuItemView total = losses.findViewById(R.id.miv_total);
        // tv_he_suan recomputes the form's total. Until that answer arrives the total reads 0.00,
        // so the wait ends as soon as any other value appears.
        ScmTestSupport.click(losses, R.id.tv_he_suan);
        Wait.until(() -> !"0.00".equals(total.getCenterRightTextString()));
        // 2 apples lost at 8 come to 16, not -16
        assertEquals("16", total.getCenterRightTextString());
    }

    @Test
    public void postingIsUndoneFromTheList() {
        StockTakingListActivity list = countAndOpenList();
        post(list);
        // The left button is waited on until it becomes visible after the posting, so the undo is
        // pressed against the posted state.
        Wait.until(() -> list.findViewById(R.id.bw).findViewById(R.id.bw_btn_left).getVisibility() == android.view.View.VISIBLE);
        ScmTestSupport.press(list, R.id.bw, R.id.bw_btn_left);
        // the list loads again once the undo is answered
        ScmTestSupport.shows(list, list.getString(R.string.scm_dgz));
        // The undo sets the status back to 6, removes both posted documents, and returns the
        // apples to the 10 on the book.
        assertEquals("6", ScmTestSupport.keptOne("/scm/stockTaking").get("status").getAsString());
        assertTrue(ScmTestSupport.kept("/scm/otherStockIn").isEmpty());
        assertTrue(ScmTestSupport.kept("/scm/otherStockOut").isEmpty());
        assertTrue(heldWhere(mApple).contains("库存数量：10"));
    }
}
