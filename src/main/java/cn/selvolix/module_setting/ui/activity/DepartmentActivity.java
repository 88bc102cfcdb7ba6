/*
 * Lists departments inside a container activity and opens an add/edit screen for them. The
 * fragment loads DeptsListBean pages through its presenter into mList and shows each department's
 * name, plus a status label when status is "0". Both the add menu item and a row tap open
 * DepartmentAddEditActivity with request code 28. An OK result for that code refreshes the list.
 */
package cn.selvolix.module_setting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.DeptsListBean;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.DepartmentListContract;

import java.util.ArrayList;

/**
 * desc   :  部门管理
 */
public class DepartmentActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, DepartmentActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return DepartmentListFragment.newInstance();
    }

    public static class DepartmentListFragment extends BaseMvpListFragment<DepartmentListContract.P> implements DepartmentListContract.View,
            CustomOnItemClickListener {

        private BaseQuickAdapter mAdapter;
        private ArrayList<Department> mList;

        public static DepartmentListFragment newInstance() {
            Bundle bundle = new Bundle();
            DepartmentListFragment fragment = new DepartmentListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Needed so the menu from getMenuResId is shown and onOptionsItemSelected receives
            // action_add.
            setHasOptionsMenu(true);
            mList = new ArrayList<>();
            initRvView();
            loadData(1);
        }

        @Override
        protected void initRvView() {
            super.initRvView();
            // Adds the divider decoration after the base setup has prepared mRecyclerView.
            mRecyclerView.addItemDecoration(new ItemDecoration(mActivity, true));
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The fragment itself is passed as the click listener, so row taps reach onItemClick
            // below.
            mAdapter = new BaseQuickAdapter<Department>(mActivity, mList,this, R.layout.item_setting_dept) {
                @Override
                public void convert(ViewHolder holder, Department entity, int position) {
                    holder.setText(R.id.tv_name, entity.getDeptName());
                    // TextUtils.equals is null-safe, so a null status hides the label the same way
                    // any value other than "0" does.
                    holder.setVisible(R.id.tv_status, TextUtils.equals("0", entity.status));
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }


        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                intoAdd();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        private void intoAdd() {
            // If this check returns true, no add screen is opened.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "607_3")) {
                return;
            }
            // Passing null instead of a Department is what separates adding from editing;
            // onItemClick passes the tapped row.
            startActivityForResult(DepartmentAddEditActivity.newIndexIntent(mActivity, null), 28);
        }


        @Override
        public void onSuccess(DeptsListBean response, int loadType, int currentPage) {
            handleData(mList, response.getDeptList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            // The position indexes mList, the same list the adapter displays.
            startActivityForResult(DepartmentAddEditActivity.newIndexIntent(mActivity, mList.get(position)), 28);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request code 28 refreshes the list; every other result goes to
            // super.
            if (Activity.RESULT_OK == resultCode) {
                if (requestCode == 28) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
