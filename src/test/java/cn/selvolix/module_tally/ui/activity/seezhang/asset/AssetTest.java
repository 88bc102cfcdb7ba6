/*
 * Tests fixed assets end to end under Robolectric. Each test first moves the signed-in book to the
 * edition that has fixed assets. Most tests then add assets through a form filled by fill, check
 * the depreciation and net figures on the check, depreciation-list and edit screens, and read
 * saved records back from /tally/asset. Dates are built from the current calendar month, so the
 * counts of depreciated months are the same whenever the tests run. Most figures rest on the
 * form's value of 12000, the 5% salvage default and 60 months, which give 190 of depreciation per
 * month; lists reload when handed an OK result.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.MainActivity;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.account.AccountMangerActivity;
import cn.selvolix.module_tally.ui.activity.fenhong.BuyAssetAddActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import standin.Packages;

/** Fixed assets from the Home "资产" button. */
@RunWith(AppTestRunner.class)
public class AssetTest {

    /** A signed-in user whose book is on the edition with fixed assets (高级版), by the test's own call. */
    public static void signInWithAssets() {
        // The mobile number returned by sign-in is used to find the book ids on the backend, and
        // the first book is given the ultimate package.
        String mobile = TestSession.signInWithBook();
        Backend.get().setBookPackage(Backend.get().bookIds(mobile).get(0), Packages.VIP_ULTIMATE);
        // The book is opened only after its package has been set.
        TestSession.openBook();
    }

    /**
     * Clicks the home asset button once it exists, checks that the started intent targets
     * AssetListActivity, and builds the list from that intent.
     */
    private static AssetListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.b_asset) != null);
        main.findViewById(R.id.b_asset).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(AssetListActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AssetListActivity.class, intent).setup().get();
    }

    /** Fills the add (or edit) form: 12000, salvage 5% (the form's default), 60 months, bought and entered on these days. */
    public static void fill(Activity add, String no, String name, String bought, String entered) {
        ((SuperMenuItemView) add.findViewById(R.id.miv_asset_no)).setCenterLeftEditString(no);
        ((SuperMenuItemView) add.findViewById(R.id.miv_asset_name)).setCenterLeftEditString(name);
        ((SuperMenuItemView) add.findViewById(R.id.miv_date)).setCenterLeftTextString(bought);
        ((SuperMenuItemView) add.findViewById(R.id.miv_init_period)).setCenterLeftTextString(entered);
        ((SuperMenuItemView) add.findViewById(R.id.miv_asset_original_value)).setCenterLeftEditString("12000");
        ((SuperMenuItemView) add.findViewById(R.id.miv_depreciate_months)).setCenterLeftEditString("60");
        ((SuperMenuItemView) add.findViewById(R.id.miv_total_depreciate)).setCenterLeftEditString("0");
    }

    /**
     * Reads the right-hand text of a SuperMenuItemView, where the check screens show their
     * figures; the id must belong to that view type.
     */
    private static String text(Activity a, int id) {
        return ((SuperMenuItemView) a.findViewById(id)).getCenterRightTextString();
    }

    @Test
    public void addAssetViewDepreciationAndEdit() {
        signInWithAssets();
        AssetListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_add);
        Intent addIntent = TallyViewData.next(list);
        AssetAddActivity add = Robolectric.buildActivity(AssetAddActivity.class, addIntent).setup().get();
        // Bought and entered today, so depreciation starts with this month.
        fill(add, "ZC001", "货车", TallyViewData.today(), TallyViewData.today());
        // the form works out the monthly depreciation: (12000 - 5%) / 60
        assertEquals("190.00", ((SuperMenuItemView) add.findViewById(R.id.miv_depreciate_month_value)).getCenterLeftTextString());
        // The add form saves through its centre button rather than through a two-button bar.
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);
        // Exactly one asset is stored.
        assertEquals(1, TallyViewData.kept("/tally/asset").size());

        // An OK result for the add request makes the list reload and show the new asset.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(rv, "货车");
        // this month is depreciated already
        assertTrue(TallyViewData.rowTexts(rv).get(0), TallyViewData.rowTexts(rv).get(0).contains("货车|ZC001|11,810.00|"));

        // Clicking the row's miv view opens the check screen for that asset.
        TallyViewData.clickRow(rv, "货车", R.id.miv);
        AssetCheckActivity check = Robolectric.buildActivity(AssetCheckActivity.class, TallyViewData.next(list)).setup().get();
        // Net value is 12000 - 190 = 11810 after this month, with 60 - 1 = 59 months left.
        Wait.until(() -> "11,810.00".equals(text(check, R.id.miv_net_value)));
        assertEquals("190.00", text(check, R.id.miv_total_depreciate));
        assertEquals("59", text(check, R.id.miv_months_leave));

        // The left button of the check bar opens the depreciation list; the right button opens the
        // edit form later on.
        check.findViewById(R.id.bw_asset_check).findViewById(R.id.bw_btn_left).performClick();
        AssetZheJiuListActivity dep = Robolectric.buildActivity(AssetZheJiuListActivity.class, TallyViewData.next(check)).setup().get();
        RecyclerView depRows = dep.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(depRows, "190.00");
        // There is one row, because only this month has been depreciated.
        assertEquals(1, TallyViewData.rowTexts(depRows).size());

        check.findViewById(R.id.bw_asset_check).findViewById(R.id.bw_btn_right).performClick();
        AssetEditActivity edit = Robolectric.buildActivity(AssetEditActivity.class, TallyViewData.next(check)).setup().get();
        SuperMenuItemView name = edit.findViewById(R.id.miv_asset_name);
        // The edit form fills from a load, so the old name is awaited before it is replaced.
        Wait.until(() -> "货车".equals(name.getCenterLeftEditString()));
        name.setCenterLeftEditString("厢式货车");
        // The edit saves with the right button of the save/delete bar.
        edit.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(edit::isFinishing);
        assertEquals("厢式货车", TallyViewData.kept("/tally/asset").get(0).get("assetName").getAsString());
        // the edit keeps what was depreciated before the entry period (none), not this month's 190
        assertEquals(0, TallyViewData.kept("/tally/asset").get(0).get("totalDepreciate").getAsDouble(), 0.001);
    }

    /**
     * Months from the entry period on depreciate one by one; a disposed asset stops and shows no
     * value; the server refuses a second asset with the same number.
     */
    @Test
    public void depreciationDisposalAndRefusals() {
        signInWithAssets();
        TallyViewData.account("工商银行", 2, 0);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -2);
        // Both dates are set two months back, so three months are depreciated by now.
        String twoMonthsAgo = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        AssetListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_add);
        AssetAddActivity add = Robolectric.buildActivity(AssetAddActivity.class, TallyViewData.next(list)).setup().get();
        // Saving an empty form is refused with a toast naming the asset number, and the toast is
        // read without any wait.
        add.findViewById(R.id.bw_btn_center).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("资产编号"));
        fill(add, "ZC002", "电脑", twoMonthsAgo, twoMonthsAgo);
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);

        // A second form, opened by its index intent, reuses ZC002; the server's refusal text is
        // awaited, and only the first asset stays stored.
        AssetAddActivity again = Robolectric.buildActivity(AssetAddActivity.class, AssetAddActivity.newIndexIntent(list)).setup().get();
        fill(again, "ZC002", "打印机", TallyViewData.today(), TallyViewData.today());
        again.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(() -> "资产编号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, TallyViewData.kept("/tally/asset").size());

        String assetId = TallyViewData.kept("/tally/asset").get(0).get("assetId").getAsString();
        AssetCheckActivity check = Robolectric.buildActivity(AssetCheckActivity.class,
                AssetCheckActivity.newIndexIntent(list, assetId)).setup().get();
        // three months: the entry month, the next one and this one
        Wait.until(() -> "570.00".equals(text(check, R.id.miv_total_depreciate)));
        // Three months at 190 is 570, leaving 12000 - 570 = 11430.
        assertEquals("11,430.00", text(check, R.id.miv_net_value));

        // sold for 11000 into the bank from the asset's own screen
        shadowOf(check).clickMenuItem(R.id.action_dispose);
        // The dispose intent is kept so that the check screen can receive its result later.
        Intent disposeIntent = TallyViewData.next(check);
        AssetDisposalAddActivity dispose = Robolectric.buildActivity(AssetDisposalAddActivity.class, disposeIntent).setup().get();
        ((SuperMenuItemView) dispose.findViewById(R.id.miv_amount)).setCenterLeftTextString("11000");
        TallyViewData.pick(dispose, dispose.findViewById(R.id.miv_account), TallyViewData.pickedAccount("工商银行"));
        dispose.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(dispose::isFinishing);
        // The bank account opened at 0 and now holds the 11000 sale price.
        assertEquals(11000, TallyViewData.pickedAccount("工商银行").getBalance(), 0.001);
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The list is handed an OK result under a fresh add-form intent, which makes it reload and
        // show the asset as 已处置.
        shadowOf(list).receiveResult(AssetAddActivity.newIndexIntent(list), Activity.RESULT_OK, null);
        TallyViewData.waitRow(rv, "已处置");
        // A disposed asset shows a net value of 0.00 in the list.
        assertTrue(TallyViewData.rowTexts(rv).get(0).contains("|0.00|"));
        // The check screen gets the dispose result and reloads until its status reads disposed.
        shadowOf(check).receiveResult(disposeIntent, Activity.RESULT_OK, null);
        Wait.until(() -> check.getString(R.string.tally_asset_disposed).equals(text(check, R.id.miv_status)));
        // The disposal menu item opens the disposal record for the asset.
        shadowOf(check).clickMenuItem(R.id.action_disposal);
        AssetDisposalCheckActivity d = Robolectric.buildActivity(AssetDisposalCheckActivity.class, TallyViewData.next(check)).setup().get();
        // The disposal screen's texts are searched under the content root; the sale price appears
        // as 11000.00.
        Wait.until(() -> TallyViewData.texts(d.findViewById(android.R.id.content)).contains("11000.00"));
        // sold for 430 below the net value
        assertTrue(TallyViewData.texts(d.findViewById(android.R.id.content)), TallyViewData.texts(d.findViewById(android.R.id.content)).contains("-430.00"));

        // a disposed asset's edit screen locks its figures; its name can still change
        check.findViewById(R.id.bw_asset_check).findViewById(R.id.bw_btn_right).performClick();
        // The edit form is opened again, this time for the disposed asset.
        AssetEditActivity edit = Robolectric.buildActivity(AssetEditActivity.class, TallyViewData.next(check)).setup().get();
        SuperMenuItemView name = edit.findViewById(R.id.miv_asset_name);
        Wait.until(() -> "电脑".equals(name.getCenterLeftEditString()));
        // The original value field is disabled once the asset is disposed.
        assertFalse(edit.findViewById(R.id.miv_asset_original_value).isEnabled());
        name.setCenterLeftEditString("旧电脑");
        edit.findViewById(R.id.bw_save_delete).findViewById(R.id.bw_btn_right).performClick();
        Wait.until(edit::isFinishing);
        assertEquals("旧电脑", TallyViewData.kept("/tally/asset").get(0).get("assetName").getAsString());
    }

    /**
     * Bought seven months ago, entered from two months ago: the form counts 4 months depreciated
     * before; with the three months since, 7 are done and 53 left.
     */
    @Test
    public void monthsBeforeTheEntryAsTheFormCountsThem() {
        signInWithAssets();
        Calendar cal = Calendar.getInstance();
        // Seven months back for the purchase, then forward five months to two months back for the
        // entry.
        cal.add(Calendar.MONTH, -7);
        String bought = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        cal.add(Calendar.MONTH, 5);
        String entered = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        AssetListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_add);
        AssetAddActivity add = Robolectric.buildActivity(AssetAddActivity.class, TallyViewData.next(list)).setup().get();
        fill(add, "ZC003", "文件柜", bought, entered);
        // For these dates the form fills in 4 months depreciated before the entry.
        assertEquals("4", ((SuperMenuItemView) add.findViewById(R.id.miv_depreciated_months)).getCenterLeftTextString());
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);

        String assetId = TallyViewData.kept("/tally/asset").get(0).get("assetId").getAsString();
        AssetCheckActivity check = Robolectric.buildActivity(AssetCheckActivity.class,
                AssetCheckActivity.newIndexIntent(list, assetId)).setup().get();
        // Months left are awaited until they load: 60 - 4 before the entry - 3 since (entry month,
        // next month, this month) = 53.
        Wait.until(() -> !text(check, R.id.miv_months_leave).isEmpty());
        assertEquals("53", text(check, R.id.miv_months_leave));
    }

    /** Entered two years ago: the depreciation list shows 20 months, and loading more brings the other 5 once. */
    @Test
    public void depreciationListLoadsItsNextPage() {
        signInWithAssets();
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -24);
        // Bought and entered 24 months back, giving 25 depreciated months up to and including this
        // one.
        String entered = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        AssetListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_add);
        AssetAddActivity add = Robolectric.buildActivity(AssetAddActivity.class, TallyViewData.next(list)).setup().get();
        fill(add, "ZC004", "机床", entered, entered);
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);

        String assetId = TallyViewData.kept("/tally/asset").get(0).get("assetId").getAsString();
        AssetZheJiuListActivity dep = Robolectric.buildActivity(AssetZheJiuListActivity.class,
                AssetZheJiuListActivity.newIndexIntent(list, assetId, "机床")).setup().get();
        RecyclerView rows = dep.findViewById(R.id.recycler_view);
        // The adapter can be null until the first load, and that first page holds 20 rows.
        Wait.until(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 20);
        AssetZheJiuListActivity.AssetZheJiuListFragment page =
                (AssetZheJiuListActivity.AssetZheJiuListFragment) dep.getSupportFragmentManager().getFragments().get(0);
        // Load-more is called directly on the fragment with the fragment's RefreshLayout.
        page.onLoadMore(page.getView().findViewById(R.id.refresh_layout));
        Wait.until(() -> rows.getAdapter().getItemCount() > 20);
        // 25 - 20 = 5 more rows, added once, for a total of 25.
        assertEquals(25, rows.getAdapter().getItemCount());
    }

    /** A depreciation list whose page the server fails to give shows the error page. */
    @Test
    public void depreciationListShowsTheErrorWhenThePageFails() {
        signInWithAssets();
        AssetListActivity list = openList();
        shadowOf(list).clickMenuItem(R.id.action_add);
        AssetAddActivity add = Robolectric.buildActivity(AssetAddActivity.class, TallyViewData.next(list)).setup().get();
        fill(add, "ZC005", "叉车", TallyViewData.today(), TallyViewData.today());
        add.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(add::isFinishing);
        String assetId = TallyViewData.kept("/tally/asset").get(0).get("assetId").getAsString();

        // Backend.refusing fails GET /tally/asset/depreciate only while its block runs, so the
        // list is built and checked inside it after the asset has been saved normally.
        Backend.refusing("GET", "/tally/asset/depreciate", () -> {
            AssetZheJiuListActivity dep = Robolectric.buildActivity(AssetZheJiuListActivity.class,
                    AssetZheJiuListActivity.newIndexIntent(list, assetId, "叉车")).setup().get();
            LoadingLayout loading = dep.findViewById(R.id.loading_layout);
            // The LoadingLayout reaching ERROR is the error page.
            Wait.until(() -> loading.getStatus() == LoadingLayout.ERROR);
        });
    }

    /** A bought asset is listed, to complete, and counts in the book's fixed assets. */
    @Test
    public void boughtAssetListedToComplete() {
        signInWithAssets();
        JiYiBiActivity hub = TallyData.hub();
        // The hub is tapped by its group and entry labels to open the purchase form.
        BuyAssetAddActivity buy = TallyData.start(BuyAssetAddActivity.class, TallyData.tapHub(hub, "常用", "购买固定资产"));
        TallyData.amount(buy, "4280");
        // The bank account is created with 10000 at the moment it is picked.
        TallyData.pick(buy, buy.findViewById(R.id.miv_account), TallyData.account("银行存款", 2, 10000));
        TallyData.press(buy, R.id.bw_two_save, R.id.bw_btn_right);
        // "complete it in 资产管理": go now
        Wait.until(() -> TallyData.dialogText().contains(buy.getString(R.string.we_go_now)));
        // Confirming the dialog starts the asset list from the purchase form, and the list is
        // built from that intent.
        TallyData.confirmDialog();
        AssetListActivity list = TallyData.start(AssetListActivity.class, TallyData.startedForResult(buy));
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        // The purchased asset is listed as incomplete and carries the 4280 paid.
        TallyViewData.waitRow(rv, list.getString(R.string.tally_asset_incomplete));
        assertTrue(TallyViewData.rowTexts(rv).get(0), TallyViewData.rowTexts(rv).get(0).contains("|4,280.00|"));

        // A new home activity leads to the account manager, where fixed assets appear as an
        // account row.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until(() -> main.findViewById(R.id.miv_account_manger) != null);
        main.findViewById(R.id.miv_account_manger).performClick();
        AccountMangerActivity manager = Robolectric.buildActivity(AccountMangerActivity.class, TallyViewData.next(main)).setup().get();
        RecyclerView accounts = manager.findViewById(R.id.recycler_view);
        TallyViewData.waitRow(accounts, "固定资产");
        // The fixed-assets row shows the 4280 from the purchase.
        assertTrue(String.join("\n", TallyViewData.rowTexts(accounts)).contains("固定资产|4,280.00|"));
    }
}
