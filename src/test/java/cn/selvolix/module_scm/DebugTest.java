package cn.selvolix.module_scm;

import android.view.View;
import android.view.ViewGroup;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.module_scm.ui.activity.sale.StockSaleListActivity;
import cn.selvolix.module_scm.ui.fragment.ScmFragment;
import cn.selvolix.testing.AppTestRunner;
import cn.selvolix.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class DebugTest {
    @Test
    public void debug() {
        ScmTestSupport.signInWithScm();
        WarehouseItem wh = ScmTestSupport.addWarehouse("主仓");
        String apple = ScmTestSupport.addProduct("苹果", "箱", 20, 8);
        Account cash = ScmTestSupport.addCashAccount("现金");
        ScmTestSupport.postDocument("304", wh, cash, ScmTestSupport.line(apple, "苹果", "箱", 8, 10));
        ScmTestSupport.postDocument("302", wh, cash, ScmTestSupport.line(apple, "苹果", "箱", 20, 3));
        ScmFragment tab = ScmTabTest.openScmTab();
        tab.getView().findViewById(R.id.miv_stock_day_book).performClick();
        android.app.Activity list = ScmTestSupport.next(tab.getActivity());
        long end = System.currentTimeMillis() + 3000;
        Wait.until(() -> System.currentTimeMillis() > end);
        ScmTestSupport.layout(list);
        dump(list.getWindow().getDecorView(), "");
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
