package cn.selvolix.module_setting.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.fragment.ProjectListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 项目管理：按进度分页（进行中 / 已结束 / 全部）列出项目，每页是一个 ProjectListFragment，
 * 其 status 作为 "progressing" 发给 "/setting/projects"。
 * The pages start the add/edit screen from this activity with request code 17, so the result
 * arrives here and every page is reloaded.
 */
public class ProjectActivity extends BaseViewPagerActivity {

    /**
     * "progressing" of each page: "1" in progress, "0" ended, "" all; index-aligned with mTitles.
     */
    private static final String[] STATUS = {"1", "0", ""};

    /**
     * Built from the application context when the activity object is created. Its order must match
     * STATUS, because page i shows title i.
     */
    private List<String> mTitles = Arrays.asList(BaseApp.getContext().getString(R.string.setting_project_progressing),
            BaseApp.getContext().getString(R.string.setting_project_ended),
            BaseApp.getContext().getString(R.string.all));

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ProjectActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.setting_project_manager));
        List<Fragment> list = new ArrayList<>();
        // Pages restored after recreation are reused, so no duplicates are added.
        if (getFragments().isEmpty()) {
            for (String status : STATUS) {
                // Each page lists only the projects of its own status.
                list.add(ProjectListFragment.newInstance(status));
            }
        } else {
            list.addAll(getFragments());
        }
        initViewPager(mTitles, list);
        // Every page stays alive, so a change made from one page can reload all of them.
        mViewPager.setOffscreenPageLimit(STATUS.length - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 17 must be the request code the pages use when they start the add/edit screen. Any other
        // result goes to the base class.
        if (resultCode == RESULT_OK && requestCode == 17) {
            // A project was added, edited or deleted: its progress may have moved it to another
            // page, so every page whose view exists reloads.
            SparseArray<Fragment> pages = mAdapter.getRegisteredFragments();
            for (int i = 0; i < pages.size(); i++) {
                Fragment page = pages.valueAt(i);
                if (page instanceof ProjectListFragment && page.getView() != null) {
                    ((ProjectListFragment) page).onRefresh();
                }
            }
            // Passes the change on, so the screen that opened project management also gets
            // RESULT_OK.
            setResult(RESULT_OK);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
