/*
 * Checks that buying a fixed asset is offered only on the edition that has fixed assets, and runs
 * a bought asset through add, check, edit and delete against the cash balance. It also holds
 * static helpers for other asset tests: buy books a purchase and returns its journal id, which is
 * also the asset card's id; complete fills in that card; dispose sells it. Callers must be signed
 * in on a book with that edition before calling them.
 */
package cn.selvolix.module_tally.ui.activity.fenhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetDisposalAddActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetEditActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetTest;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Backend;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import standin.Packages;

/**
 * Buy a fixed asset paid from cash, see it, change its amount, delete it (on the edition with fixed assets);
 * the free edition offers that edition's trial instead.
 */
@RunWith(AppTestRunner.class)
public class BuyAssetTest {

    @Test
    public void freeBookOffersTheAssetTrial() {
        TallyData.signIn();
        JiYiBiActivity hub = TallyData.hub();
        // On the free edition the hub item opens no screen, so the tap helper's own assertion
        // fails; the test expects that AssertionError.
        assertThrows(AssertionError.class, () -> TallyData.tapHub(hub, "常用", "购买固定资产"));
        // The dialog shown in its place offers the edition that has fixed assets.
        assertTrue(TallyData.dialogText(), TallyData.dialogText().contains("固定资产功能为"));
    }

    @Test
    public void buyAssetCheckEditDelete() {
        // The first book of the user just signed in is moved to the edition with fixed assets on
        // the backend; it is opened only after that, so the app loads it with that edition.
        String bookId = Backend.get().bookIds(TallyData.signIn()).get(0);
        Backend.get().setBookPackage(bookId, Packages.VIP_ULTIMATE);
        TallyData.openBook(bookId);
        Account cash = TallyData.account("现金", 1, 5000);

        String journalId = buy("3000", cash);
        // Buying moves the money out of cash: 5000 - 3000 = 2000.
        assertEquals(2000, TallyData.balance("现金"), 0.001);

        BuyAssetCheckActivity check = TallyData.check(BuyAssetCheckActivity.class, "401", journalId);
        // This screen formats amounts with thousands separators, so the match is against 3,000.00.
        assertTrue(TallyData.shownText(check).contains("3,000.00"));

        TallyData.more(check, "编辑");
        BuyAssetEditActivity edit = TallyData.start(BuyAssetEditActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "2500");
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("2,500.00"));
        // The edit replaces the price: 5000 - 2500 = 2500.
        assertEquals(2500, TallyData.balance("现金"), 0.001);

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the purchase returns cash to the starting 5000.
        assertEquals(5000, TallyData.balance("现金"), 0.001);
    }

    // ---- a bought asset, completed and disposed of through the asset screens (for other tests too) ----

    /** Buys an asset through 记一笔 → 购买固定资产 paid from {@code from}, to complete later; returns its journalId (its card's assetId). */
    public static String buy(String amount, Account from) {
        BuyAssetAddActivity add = TallyData.start(BuyAssetAddActivity.class, TallyData.tapHub(TallyData.hub(), "常用", "购买固定资产"));
        TallyData.amount(add, amount);
        TallyData.pick(add, add.findViewById(R.id.miv_account), from);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        // "manage depreciation now?" - later
        Wait.until(() -> TallyData.dialogText().contains(add.getString(R.string.later)));
        // Cancelling chooses "later", so the add screen goes on to finish without opening the
        // asset screens.
        TallyData.cancelDialog();
        Wait.until(add::isFinishing);
        // The id is taken as the newest stored buy entry, so two purchases must not be made at the
        // same time.
        return TallyData.lastJournalId("/tally/asset/buy");
    }

    /** Completes a card bought for 12000 on its edit screen with AssetTest's figures: 190.00 a month from this one. */
    public static void complete(String assetId, String assetNo) {
        // The edit screen is opened straight from the asset id, not through the asset list.
        AssetEditActivity edit = TallyData.start(AssetEditActivity.class, AssetEditActivity.newIndexIntent(RuntimeEnvironment.getApplication(), assetId));
        SuperMenuItemView name = edit.findViewById(R.id.miv_asset_name);
        // A bought card that has not been completed carries 购买固定资产 as its name, so this waits
        // until that card's data has loaded before overwriting it.
        Wait.until(() -> "购买固定资产".equals(name.getCenterLeftEditString()));
        // Each asset number gets its own name, 设备 followed by the number, and both dates are
        // today.
        AssetTest.fill(edit, assetNo, "设备" + assetNo, TallyViewData.today(), TallyViewData.today());
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
    }

    /** Disposes of the asset on its disposal screen, sold for {@code amount} into the account. */
    public static void dispose(String assetId, String amount, String accountName) {
        AssetDisposalAddActivity dispose = TallyData.start(AssetDisposalAddActivity.class,
                AssetDisposalAddActivity.newIndexIntent(RuntimeEnvironment.getApplication(), assetId));
        ((SuperMenuItemView) dispose.findViewById(R.id.miv_amount)).setCenterLeftTextString(amount);
        // The account is picked by name, so the account must already exist in the book.
        TallyData.pick(dispose, dispose.findViewById(R.id.miv_account), TallyData.pickAccount(accountName));
        // The disposal screen saves with its single centre button.
        dispose.findViewById(R.id.bw_btn_center).performClick();
        Wait.until(dispose::isFinishing);
    }
}
