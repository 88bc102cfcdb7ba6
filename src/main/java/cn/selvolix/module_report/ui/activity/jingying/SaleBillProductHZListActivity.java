/*
 * A thin host that turns the intent's reportType into a title and a SaleBillProductHZListFragment
 * for that type.
 */
package cn.selvolix.module_report.ui.activity.jingying;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_report.R;
import cn.selvolix.module_report.ui.fragment.report.SaleBillProductHZListFragment;

/**
 * 销售商品汇总 (111) / 采购商品汇总 (114): hosts SaleBillProductHZListFragment, one row per
 * product; a row opens SaleBillProductHZMXListActivity with that product's lines.
 */
public class SaleBillProductHZListActivity extends BaseShellContentActivity {

    /**
     * The key must match the one getFragment reads.
     */
    public static Intent newIndexIntent(Context context, int reportType) {
        Intent intent = new Intent(context, SaleBillProductHZListActivity.class);
        intent.putExtra("reportType", reportType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra gives -1. Only 111 and 114 set a title, but every value, -1 included, is
        // passed on to the fragment unchanged.
        int reportType = getIntent().getIntExtra("reportType", -1);
        if (reportType == 111) {
            setTitle(getString(R.string.summary_sales));
        } else if (reportType == 114) {
            setTitle(getString(R.string.summary_purchases));
        }
        return SaleBillProductHZListFragment.newInstance(reportType);
    }
}
