package cn.selvolix.module_scm;

import android.view.View;
import android.view.ViewGroup;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.prod.ProductCheckActivity;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

@RunWith(AppTestRunner.class)
public class DebugTest {
    @Test
    public void debug() {
        ScmTestSupport.signInWithScm();
        WarehouseItem wh = ScmTestSupport.addWarehouse("主仓");
        String apple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", wh, cash, ScmTestSupport.line(apple, "苹果", "箱", 8, 10));
        android.app.Activity a = ScmTestSupport.start(ProductCheckActivity.newIndexIntent(org.robolectric.RuntimeEnvironment.getApplication(), apple));
        long end = System.currentTimeMillis() + 3000;
        Wait.until(() -> System.currentTimeMillis() > end);
        ScmTestSupport.layout(a);
        dump(a.getWindow().getDecorView(), "");
    }

    static void dump(View v, String indent) {
        String extra = "";
        if (v instanceof androidx.recyclerview.widget.RecyclerView) {
            androidx.recyclerview.widget.RecyclerView rv = (androidx.recyclerview.widget.RecyclerView) v;
            extra = " adapter=" + (rv.getAdapter() == null ? null : rv.getAdapter().getItemCount()) + " lm=" + rv.getLayoutManager();
        }
        if (v instanceof android.widget.TextView) extra += " '" + ((android.widget.TextView) v).getText() + "'";
        System.out.println("DUMP " + indent + v.getClass().getSimpleName() + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + extra);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }
}
