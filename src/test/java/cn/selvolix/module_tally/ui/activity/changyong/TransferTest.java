/*
 * Tests a transfer between two of the user's own accounts through add, check, edit and delete.
 * Each test starts from saveTransfer, which moves 60 from cash (100) to the bank (0). The first
 * test drives the check screen's menu, handing the edit screen's result back to it so it reloads.
 * The second calls the check presenter's delete directly with a stub view that only records the
 * success callback.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyData;
import cn.selvolix.module_tally.bean.TransferAccountCheckBean;
import cn.selvolix.module_tally.contract.TransferAccountCheckContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.HashMap;

/** Transfer money between two own accounts, see it, change its amount, delete it. */
@RunWith(AppTestRunner.class)
public class TransferTest {

    @Test
    public void transferCheckEditDelete() {
        saveTransfer();
        // 100 − 60 leaves 40 in cash and 60 in the bank.
        assertEquals(40, TallyData.balance("现金"), 0.001);
        assertEquals(60, TallyData.balance("银行"), 0.001);

        TransferAccountCheckActivity check = TallyData.check(TransferAccountCheckActivity.class, "207",
                TallyData.lastJournalId("/tally/transfer"));
        String shown = TallyData.shownText(check);
        // The check screen shows the direction as "现金->银行" together with the amount.
        assertTrue(shown, shown.contains("现金->银行") && shown.contains("60.00"));

        TallyData.more(check, "编辑");
        TransferAccountAddActivity edit = TallyData.start(TransferAccountAddActivity.class, TallyData.startedForResult(check));
        TallyData.amount(edit, "80");
        // Saves the edit from the right button of the save/delete bar.
        TallyData.press(edit, R.id.bw_save_delete, R.id.bw_btn_right);
        Wait.until(edit::isFinishing);
        // Handing the edit screen's result to the check screen makes it reload, and the test waits
        // for the new 80.00.
        TallyData.returnResult(check, edit);
        Wait.until(() -> TallyData.shownText(check).contains("80.00"));
        // The amount is replaced, not added: cash is 100 − 80 = 20 and the bank 80.
        assertEquals(20, TallyData.balance("现金"), 0.001);
        assertEquals(80, TallyData.balance("银行"), 0.001);

        TallyData.more(check, "删除");
        TallyData.confirmDialog();
        Wait.until(check::isFinishing);
        // Deleting the transfer returns cash to 100 and the bank to 0.
        assertEquals(100, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("银行"), 0.001);
    }

    /** The check screen's presenter deletes the transfer it shows: it is gone and the money is back. */
    @Test
    public void checkPresenterDeletesTheTransfer() {
        saveTransfer();
        String journalId = TallyData.lastJournalId("/tally/transfer");
        TransferAccountCheckActivity check = TallyData.check(TransferAccountCheckActivity.class, "207", journalId);

        // A one-element array lets the anonymous view record the callback from a captured,
        // effectively final variable.
        final boolean[] deleted = new boolean[1];
        TransferAccountCheckContract.P p = new TransferAccountCheckContract.P();
        // Only onDeleteSuccess is recorded; the load callbacks are left empty because the test
        // only checks the delete outcome.
        p.attachView(check, new TransferAccountCheckContract.View() {
            @Override public void onSuccess(TransferAccountCheckBean accountCheckBean) { }
            @Override public void onDeleteSuccess() { deleted[0] = true; }
            @Override public void onLoadStart() { }
            @Override public void onLoadSuccess() { }
            @Override public void onLoadFail() { }
        });
        HashMap<String, Object> params = new HashMap<>();
        // The presenter's delete is keyed by the journal id of the transfer shown.
        params.put("journalId", journalId);
        p.delete(params);
        // Delete completes asynchronously, so the test waits for the callback before checking
        // stored entries and balances.
        Wait.until(() -> deleted[0]);
        assertTrue(TallyData.entries("/tally/transfer").isEmpty());
        assertEquals(100, TallyData.balance("现金"), 0.001);
        assertEquals(0, TallyData.balance("银行"), 0.001);
    }

    /** 现金 holds 100 and 银行 nothing; 60 is transferred from 现金 to 银行 and saved. */
    private static void saveTransfer() {
        TallyData.signIn();
        Account cash = TallyData.account("现金", 1, 100);
        Account bank = TallyData.account("银行", 2, 0);

        JiYiBiActivity hub = TallyData.hub();
        TransferAccountAddActivity add = TallyData.start(TransferAccountAddActivity.class,
                TallyData.tapHub(hub, "常用", "转账（存取）"));
        TallyData.amount(add, "60");
        TallyData.pick(add, add.findViewById(R.id.miv_account), cash);
        // miv_account is the source and miv_account_in the destination of the transfer.
        TallyData.pick(add, add.findViewById(R.id.miv_account_in), bank);
        TallyData.press(add, R.id.bw_two_save, R.id.bw_btn_right);
        Wait.until(add::isFinishing);
    }
}
