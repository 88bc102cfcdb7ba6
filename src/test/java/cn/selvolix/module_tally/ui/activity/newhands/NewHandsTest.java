/*
 * Opens the getting-started tutorial from the Home banner and checks that it lists its three
 * steps. It then checks that the reward is refused with a dialog on a book where nothing has been
 * recorded yet.
 */
package cn.selvolix.module_tally.ui.activity.newhands;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.selvolix.MainActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.TallyViewData;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.TestSession;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The getting-started tutorial from the Home banner. */
@RunWith(AppTestRunner.class)
public class NewHandsTest {

    @Test
    public void tutorialAndReward() {
        TestSession.signInWithBook();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The banner view exists only once Home has built its content, so the click waits for it.
        Wait.until(() -> main.findViewById(R.id.ll_new_hands) != null);
        main.findViewById(R.id.ll_new_hands).performClick();
        Intent intent = TallyViewData.next(main);
        assertEquals(NewHandsActivity.class.getName(), intent.getComponent().getClassName());
        NewHandsActivity n = Robolectric.buildActivity(NewHandsActivity.class, intent).setup().get();
        // Gathers every text under the activity's content root, so the steps are matched wherever
        // they sit in the layout.
        String steps = TallyViewData.texts(n.findViewById(android.R.id.content));
        assertTrue(steps, steps.contains("设置期初余额") && steps.contains("记一笔收入") && steps.contains("开销售单"));
        // with nothing recorded yet the reward is not given
        n.findViewById(R.id.iv_ling_jiang).performClick();
        // Waits for any dialog to appear and then checks its text, since the refusal is not shown
        // at once.
        Wait.until(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null);
        assertTrue(TallyViewData.dialogTexts(), TallyViewData.dialogTexts().contains("完成第一笔记账后才能领取新手奖励"));
    }
}
