/*
 * Hosts CategoryListFragment for a single category type. getFragment reads the type extra, picks
 * the matching title and passes the type on to the fragment.
 */
package cn.selvolix.module_setting.ui.activity.more;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.fragment.CategoryListFragment;

/**
 * 收入类别 / 支出类别管理：CategoryListFragment 列出一种类型的两级类别，菜单"+"新建类别，点类别编辑。
 * Extra "categoryType": 3 income, 4 expense (the same values as "subjectCate").
 */
public class CategoryActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, int categoryType) {
        Intent intent = new Intent(context, CategoryActivity.class);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Defaults to 3 when the extra is missing.
        int categoryType = getIntent().getIntExtra("categoryType", 3);
        // Only 4 gets the expense title; any other value, such as 3 or 0, gets the income title.
        setTitle(getString(categoryType == 4 ? R.string.setting_category_type_out : R.string.setting_category_type_in));
        return CategoryListFragment.newInstance(categoryType);
    }
}
