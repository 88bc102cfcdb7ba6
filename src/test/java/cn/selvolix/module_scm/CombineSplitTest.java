/*
 * Exercises assembling a table from boards and screws and taking it apart again, through the stock
 * manager's forms. It checks the stored documents and the stock each one leaves. setUpParts posts
 * the parts into 主仓 and must run first, because every helper reads the ids it sets. Each picker is
 * answered with a prepared intent instead of being opened, warehouse first and then the lines.
 * openCombine and fillTable build an assembly form that later tests save or store as a template;
 * openSplit builds the reverse. heldWhere reads quantity and value back from the stock
 * distribution screen.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockFenBuActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.CombineAddActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.CombineSplitCheckActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.CombineSplitListActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.SaveTemplateActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.SelectMuBanListActivity;
import cn.selvolix.module_scm.ui.activity.combinesplit.SplitAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Assembling products (with templates) and taking them apart. */
@RunWith(AppTestRunner.class)
public class CombineSplitTest {

    /**
     * Set by setUpParts, like the three product ids below, which addProduct returns.
     */
    private WarehouseItem mMain;
    private String mBoard;
    private String mScrew;
    private String mTable;

    /** 10 boards at 5 and 20 screws at 1 in 主仓; the table is made of 2 boards and 4 screws. */
    private void setUpParts() {
        ScmTestSupport.signInWithScm();
        mMain = ScmTestSupport.addWarehouse("主仓");
        mBoard = ScmTestSupport.addProduct("木板", "块", 0, 5);
        mScrew = ScmTestSupport.addProduct("螺丝", "个", 0, 1);
        // The table gets no stock here; the assembly tests give it its one unit.
        mTable = ScmTestSupport.addProduct("桌子", "张", 50, 0);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", mMain, cash, ScmTestSupport.line(mBoard, "木板", "块", 5, 10),
                ScmTestSupport.line(mScrew, "螺丝", "个", 1, 20));
    }

    /** A component as the picker hands it back once its cost price was worked out. */
    private static Product costed(String id, String name, String unit, double costPrice, double quantity) {
        // The cost price is set on top of the line, because the assembly total of 14 is worked out
        // from the parts' cost prices.
        Product p = ScmTestSupport.line(id, name, unit, costPrice, quantity);
        p.setCostPrice(costPrice);
        return p;
    }

    private CombineAddActivity openCombine(StockManagerActivity manager) {
        ScmTestSupport.click(manager, R.id.iv_assembly_add);
        CombineAddActivity form = ScmTestSupport.next(manager);
        // Waits for the finished-product row to be inflated before the form is used.
        ScmTestSupport.inflated(form, R.id.miv_chengpin);
        return form;
    }

    /**
     * Answers the pickers in form order: warehouse 主仓, then 2 boards and 4 screws as parts, then 1
     * table as the product made.
     */
    private void fillTable(CombineAddActivity form) {
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(
                costed(mBoard, "木板", "块", 5, 2), costed(mScrew, "螺丝", "个", 1, 4))));
        ScmTestSupport.click(form, R.id.tv_add_cp);
        Product table = ScmTestSupport.line(mTable, "桌子", "张", 0, 1);
        // The table's amount is cleared so it brings no value of its own; the 14.00 checked later
        // then has to come from the parts.
        table.setAmount(null);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(table)));
    }

    private String heldWhere(String productId) {
        // A fresh distribution screen is opened on every call, so each read sees the stock after
        // the last save.
        StockFenBuActivity where = ScmTestSupport.start(
                StockFenBuActivity.newIndexIntent(RuntimeEnvironment.getApplication(), productId, "", ""));
        // Waiting for the quantity label ensures the data has loaded before all the texts are
        // read.
        ScmTestSupport.shows(where, "库存数量");
        return ScmTestSupport.texts(where);
    }

    @Test
    public void assemblyTurnsPartsIntoTheProductAtTheirCost() {
        setUpParts();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        CombineAddActivity form = openCombine(manager);
        fillTable(form);
        // the table takes the cost of its parts: 2 × 5 + 4 × 1
        assertEquals("14.00", ((SuperMenuItemView) form.findViewById(R.id.miv_total)).getCenterRightTextString());
        // The right-hand button saves the assembly; the left one opens the template screen
        // instead.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_right);
        Wait.until(form::isFinishing);

        JsonObject kept = ScmTestSupport.keptOne("/scm/combine");
        // The table is the line coming into stock, and the two parts are the lines going out.
        JsonArray in = kept.getAsJsonArray("podoItemInList");
        assertEquals(mTable, in.get(0).getAsJsonObject().get("productId").getAsString());
        assertEquals(2, kept.getAsJsonArray("podoItemOutList").size());
        // After saving, the table holds 1 unit worth 14.00, and boards drop from 10 to 10 − 2 = 8.
        assertTrue(heldWhere(mTable).contains("库存数量：1"));
        assertTrue(heldWhere(mTable).contains("库存金额：14.00"));
        assertTrue(heldWhere(mBoard).contains("库存数量：8"));

        ScmTestSupport.click(manager, R.id.miv_assembly);
        CombineSplitListActivity list = ScmTestSupport.next(manager);
        ScmTestSupport.shows(list, "桌子");
        ScmTestSupport.clickRowShowing(list, "桌子");
        CombineSplitCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.shows(check, "螺丝");
        assertTrue(ScmTestSupport.texts(check).contains("木板"));
    }

    @Test
    public void assemblySavedAsTemplateFillsTheNextOne() {
        setUpParts();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        CombineAddActivity form = openCombine(manager);
        fillTable(form);
        // Left-hand button: store the filled form as a template rather than as an assembly.
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_left);
        SaveTemplateActivity save = ScmTestSupport.next(form);
        ((SuperMenuItemView) save.findViewById(R.id.miv_template_name)).setCenterRightEditString("桌子模板");
        ScmTestSupport.press(save, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(save::isFinishing);
        JsonObject template = ScmTestSupport.keptOne("/scm/template");
        assertEquals("桌子模板", template.get("templateName").getAsString());
        assertEquals("308", template.get("bizType").getAsString());

        // A second, empty form is filled only from the template, and the parts, the product and
        // the warehouse all come back.
        CombineAddActivity next = openCombine(manager);
        shadowOf(next).clickMenuItem(R.id.action_muban);
        SelectMuBanListActivity pick = ScmTestSupport.next(next);
        ScmTestSupport.shows(pick, "桌子模板");
        ScmTestSupport.clickRowShowing(pick, "桌子模板");
        Wait.until(pick::isFinishing);
        // The picker's result is handed to the new form explicitly, once the picker has finished.
        ScmTestSupport.returnTo(next, pick);
        ScmTestSupport.shows(next, "螺丝");
        String shown = ScmTestSupport.texts(next);
        assertTrue(shown, shown.contains("木板"));
        assertTrue(shown, shown.contains("桌子"));
        assertTrue(shown, shown.contains("主仓"));
    }

    /** A disassembly form taking one table apart into two boards and four screws, in the main warehouse. */
    private SplitAddActivity openSplit(StockManagerActivity manager) {
        ScmTestSupport.click(manager, R.id.iv_split_add);
        SplitAddActivity form = ScmTestSupport.next(manager);
        ScmTestSupport.inflated(form, R.id.miv_chengpin);
        ScmTestSupport.click(form, R.id.miv_warehouse);
        ScmTestSupport.answer(form, ScmTestSupport.data(mMain));
        // In a disassembly the product to take apart is picked first, here 1 table costed at the
        // 14 of its parts; the parts it becomes follow.
        ScmTestSupport.click(form, R.id.tv_add_cp);
        ScmTestSupport.answer(form, new Intent().putExtra("data",
                ScmTestSupport.list(costed(mTable, "桌子", "张", 14, 1))));
        ScmTestSupport.click(form, R.id.tv_add_product);
        ScmTestSupport.answer(form, new Intent().putExtra("data", ScmTestSupport.list(
                costed(mBoard, "木板", "块", 5, 2), costed(mScrew, "螺丝", "个", 1, 4))));
        return form;
    }

    @Test
    public void removingTheProductTakenApartRemovesItsParts() {
        setUpParts();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        SplitAddActivity form = openSplit(manager);
        ScmTestSupport.shows(form, "木板");
        // the parts shared the removed table's cost, so they go with it
        ScmTestSupport.click(form, R.id.tv_delete);
        // The form's texts serve as the failure message, so a failure shows what the form still
        // lists.
        assertFalse(ScmTestSupport.texts(form), ScmTestSupport.texts(form).contains("木板"));
    }

    @Test
    public void disassemblyTurnsTheProductBackIntoParts() {
        setUpParts();
        StockManagerActivity manager = WarehouseTest.openStockManager();
        // The table is assembled first, leaving 1 table, 8 boards and 16 screws, so that there is
        // a table to take apart.
        CombineAddActivity combine = openCombine(manager);
        fillTable(combine);
        ScmTestSupport.press(combine, R.id.bw_save, R.id.bw_btn_right);
        Wait.until(combine::isFinishing);

        SplitAddActivity form = openSplit(manager);
        assertEquals("新增拆卸单", form.getTitle().toString());
        ScmTestSupport.press(form, R.id.bw_save, R.id.bw_btn_right);
        Wait.until(form::isFinishing);

        JsonObject kept = ScmTestSupport.keptOne("/scm/split");
        // Reversed from the assembly: here the table is the line going out of stock.
        assertEquals(mTable, kept.getAsJsonArray("podoItemOutList").get(0).getAsJsonObject().get("productId").getAsString());
        // Disassembly undoes the assembly: the table drops back to 0, boards rise to 8 + 2 = 10
        // and screws to 16 + 4 = 20.
        assertTrue(heldWhere(mTable).contains("库存数量：0"));
        assertTrue(heldWhere(mBoard).contains("库存数量：10"));
        assertTrue(heldWhere(mScrew).contains("库存数量：20"));
    }
}
