/*
 * Drives the product screens reached by route: adding a product with opening stock, two refused
 * saves, disabling a product, and product groups. Each test signs in first and opens its screen by
 * route; addFromList then opens the add form from the list's menu. Pickers are answered with
 * prepared intents. Each outcome is checked both on screen and in what was stored under the
 * product or group paths. Refusals are read from the latest toast, so each check sees only the
 * last message shown.
 */
package cn.selvolix.module_scm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import cn.selvolix.commonbiz.bean.BookUnit;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.ui.activity.prod.ProductAddActivity;
import cn.selvolix.module_scm.ui.activity.prod.ProductCheckActivity;
import cn.selvolix.module_scm.ui.activity.prod.ProductGroupListActivity;
import cn.selvolix.module_scm.ui.activity.prod.ProductMgrActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Products (with their opening stock), product groups and units. */
@RunWith(AppTestRunner.class)
public class ProductTest {

    /** The product list as the Mine tab's "商品" entry opens it (route /scm/ProductMgrActivity). */
    private ProductMgrActivity openProducts() {
        // Builds the intent through the app's router helper, as the Mine tab entry does, and
        // starts the list from it.
        Intent intent = ARouterHub.Utils.getIntent(RuntimeEnvironment.getApplication(), "/scm/ProductMgrActivity");
        return ScmTestSupport.start(intent);
    }

    private ProductAddActivity addFromList(ProductMgrActivity list) {
        shadowOf(list).clickMenuItem(R.id.action_add);
        ProductAddActivity add = ScmTestSupport.next(list);
        // Waits for the name row, since the caller types into the form's rows right away.
        ScmTestSupport.inflated(add, R.id.miv_prod_name);
        return add;
    }

    /**
     * Types into a row's editable right-hand text by view id; the row passed must be a
     * SuperMenuItemView.
     */
    private static void type(ProductAddActivity add, int rowId, String text) {
        ((SuperMenuItemView) add.findViewById(rowId)).setCenterRightEditString(text);
    }

    @Test
    public void productWithOpeningStockIsAddedAndListed() {
        ScmTestSupport.signInWithScm();
        WarehouseItem main = ScmTestSupport.addWarehouse("主仓");
        ProductMgrActivity list = openProducts();
        ProductAddActivity add = addFromList(list);
        assertEquals("新增商品", add.getTitle().toString());
        type(add, R.id.miv_prod_name, "梨");
        type(add, R.id.miv_prod_code, "P01");
        type(add, R.id.miv_sale_price, "12");
        type(add, R.id.miv_purchase_price, "6");
        type(add, R.id.miv_begin_cost_price, "6");
        ScmTestSupport.click(add, R.id.miv_prod_unit);
        BookUnit box = new BookUnit();
        box.setUnitName("箱");
        // The unit picker is answered with a BookUnit that carries only its name.
        ScmTestSupport.answer(add, ScmTestSupport.data(box));
        ScmTestSupport.click(add, R.id.miv_begin_stock);
        ArrayList<WarehouseItem> begin = new ArrayList<>();
        // A new item with the warehouse's name and id, carrying the opening quantity of 5.
        WarehouseItem held = new WarehouseItem(main.getWarehouseName(), main.getWarehouseId());
        held.setQuantity(5d);
        begin.add(held);
        // The opening-stock picker returns the per-warehouse list under list and their sum under
        // total.
        ScmTestSupport.answer(add, new Intent().putExtra("list", begin).putExtra("total", 5d));
        ScmTestSupport.press(add, R.id.bw_save, R.id.bw_btn_center);
        Wait.until(add::isFinishing);

        JsonObject kept = ScmTestSupport.keptOne("/scm/product");
        assertEquals("梨", kept.get("productName").getAsString());
        assertEquals("箱", kept.get("unit").getAsString());
        assertEquals(5, kept.get("beginQuantity").getAsDouble(), 0.001);
        // Once the form's result is handed back, the list shows the new product with its 5 boxes
        // of opening stock.
        ScmTestSupport.returnTo(list, add);
        ScmTestSupport.shows(list, "梨");
        assertTrue(ScmTestSupport.texts(list), ScmTestSupport.texts(list).contains("库存：5箱"));

        // the product's page shows where its stock is
        ScmTestSupport.clickRowShowing(list, "梨");
        ProductCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.shows(check, "主仓");
        // The row reads quantity and unit, then two spaces, then the opening cost price that was
        // typed in.
        assertTrue(ScmTestSupport.texts(check).contains("5箱  成本价：6.00"));
    }

    @Test
    public void productNameTakenIsRefused() {
        ScmTestSupport.signInWithScm();
        ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        ProductMgrActivity list = openProducts();
        ProductAddActivity add = addFromList(list);
        type(add, R.id.miv_prod_name, "苹果");
        ScmTestSupport.press(add, R.id.bw_save, R.id.bw_btn_center);
        // The name check answers later, so the test waits for its toast; the form stays open and
        // the first apple is the only one stored.
        Wait.until(() -> add.getString(R.string.scm_prod_name_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(add.isFinishing());
        assertEquals(1, ScmTestSupport.kept("/scm/product").size());
    }

    @Test
    public void minimumAboveMaximumIsRefused() {
        ScmTestSupport.signInWithScm();
        ProductAddActivity add = addFromList(openProducts());
        type(add, R.id.miv_prod_name, "梨");
        type(add, R.id.miv_min_quantity, "10");
        type(add, R.id.miv_max_quantity, "5");
        ScmTestSupport.press(add, R.id.bw_save, R.id.bw_btn_center);
        // Read without waiting: a minimum of 10 above a maximum of 5 is refused at once, and no
        // product is stored.
        assertEquals(add.getString(R.string.scm_stock_warn_range_wrong), ShadowToast.getTextOfLatestToast());
        assertTrue(ScmTestSupport.kept("/scm/product").isEmpty());
    }

    @Test
    public void productIsDisabledFromItsPage() {
        ScmTestSupport.signInWithScm();
        ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        ProductMgrActivity list = openProducts();
        ScmTestSupport.shows(list, "苹果");
        ScmTestSupport.clickRowShowing(list, "苹果");
        ProductCheckActivity check = ScmTestSupport.next(list);
        ScmTestSupport.shows(check, "苹果");
        shadowOf(check).clickMenuItem(R.id.action_more);
        ScmTestSupport.clickInDialog(check.getString(R.string.scm_disable));
        // Disabling shows up as status 0 on the stored product, after which the page shows the
        // disabled text.
        Wait.until(() -> "0".equals(ScmTestSupport.keptOne("/scm/product").get("status").getAsString()));
        ScmTestSupport.shows(check, check.getString(R.string.scm_disabled));
    }

    @Test
    public void groupIsAddedAndCannotBeDeletedWhileUsed() {
        ScmTestSupport.signInWithScm();
        ProductGroupListActivity groups = ScmTestSupport.start(
                ARouterHub.Utils.getIntent(RuntimeEnvironment.getApplication(), "/scm/ProductGroupListActivity"));
        shadowOf(groups).clickMenuItem(R.id.action_add);
        ((EditText) ScmTestSupport.latestDialog().findViewById(R.id.et_name)).setText("水果");
        ScmTestSupport.confirmDialog();
        ScmTestSupport.shows(groups, "水果");
        // The group's id is read back from the stored record so a product can be linked to it.
        String groupId = ScmTestSupport.keptOne("/scm/productGroup").get("productGroupId").getAsString();

        java.util.HashMap<String, Object> product = new java.util.HashMap<>();
        product.put("productName", "苹果");
        product.put("productGroupId", groupId);
        product.put("status", "1");
        // Added from a map with status 1; the stored product gains the group's name through its
        // id.
        ScmTestSupport.addProduct(product);
        assertEquals("水果", ScmTestSupport.keptOne("/scm/product").get("productGroupName").getAsString());

        ScmTestSupport.clickRowShowing(groups, "水果");
        ScmTestSupport.clickInDialog(groups.getString(R.string.delete));
        ScmTestSupport.confirmDialog();
        // Refused while a product uses the group: the toast says it cannot be deleted, and the
        // group record stays.
        Wait.until(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("不能删除"));
        assertEquals(1, ScmTestSupport.kept("/scm/productGroup").size());
    }
}
