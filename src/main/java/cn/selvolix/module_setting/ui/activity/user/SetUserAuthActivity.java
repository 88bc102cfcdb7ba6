/*
 * Permission settings for one staff member, in three tabs: operation permissions, data permissions
 * and book lock. The Staff passed under "user" decides the first two tabs. A master account gets
 * the main-account fragments, any other account gets the ordinary ones, and both get the book lock
 * tab. onCreate sets the layout, binds the views, then builds the fragment list, the pager adapter
 * and the indicator, in that order.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.helper.MagicIndicatorHelper;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.CommonNavigatorAdapter;
import cn.selvolix.customlib.ui.adapter.FragmentAdapter;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.fragment.user.BookLockFragment;
import cn.selvolix.module_setting.ui.fragment.user.DataPermissionFragment;
import cn.selvolix.module_setting.ui.fragment.user.MainDataAuthFragment;
import cn.selvolix.module_setting.ui.fragment.user.MainOperateAuthFragment;
import cn.selvolix.module_setting.ui.fragment.user.OperateAuthFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SetUserAuthActivity extends BaseActivity {

    /**
     * Three titles, matching the three fragments that onCreate always adds, in the same order.
     */
    private List<String> mTitles = Arrays.asList(BaseApp.getContext().getString(R.string.setting_operate_permission), BaseApp.getContext().getString(R.string.setting_data_permission), BaseApp.getContext().getString(R.string.pay_book_lock));
    private MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;

    /**
     * The staff goes under "user"; onCreate uses it without a null check, so callers must pass
     * one.
     */
    public static Intent newIndexIntent(Context context, Staff user) {
        Intent intent = new Intent(context, SetUserAuthActivity.class);
        intent.putExtra("user", user);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_toolbar_view_pager_layout);
        Staff staff = (Staff) getIntent().getSerializableExtra("user");
        // The OK result is set up front, so the caller gets RESULT_OK however this screen is
        // closed.
        setResult(android.app.Activity.RESULT_OK);
        // The views must be bound before the adapter and the indicator use mViewPager and
        // mMagicIndicator.
        initView();
        setTitle(getString(R.string.setting_permission_set) + " - " + staff.getUserName());
        List<Fragment> fragments = new ArrayList<>();
        if (staff.isMaster()) {//判断是不是主账号
            MainOperateAuthFragment operateAuthFragment = MainOperateAuthFragment.newInstance(staff.getUserId());
            MainDataAuthFragment dataAuthFragment = MainDataAuthFragment.newInstance(staff.getUserId());
            fragments.add(operateAuthFragment);
            fragments.add(dataAuthFragment);
        } else {//不是主账号
            OperateAuthFragment operateAuthFragment = OperateAuthFragment.newInstance(staff.getUserId());
            DataPermissionFragment dataPermissionFragment = DataPermissionFragment.newInstance(staff.getUserId());
            fragments.add(operateAuthFragment);
            fragments.add(dataPermissionFragment);
        }
        // The book lock tab is the third tab for every account and gets both userId and uuserId.
        fragments.add(BookLockFragment.newInstance(staff.getUserId(), staff.getUuserId()));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments, mTitles);
        mViewPager.setAdapter(adapter);
        // With a limit of 2, all three pages stay created whichever page is showing, since every
        // page is within two of the others.
        mViewPager.setOffscreenPageLimit(2);
        // Set up after the adapter, with the same titles and the white-background style.
        MagicIndicatorHelper.setMagicIndicator(this, mMagicIndicator, mViewPager, mTitles, CommonNavigatorAdapter.TYPE_BG_WHITE);
    }

    private void initView() {
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mViewPager = findViewById(R.id.view_pager);
    }
}
