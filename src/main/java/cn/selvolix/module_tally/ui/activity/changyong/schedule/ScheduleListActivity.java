/*
 * The shell activity only sets the title and hosts ScheduleListFragment, which does the work. The
 * fragment loads page 1 once its view exists, merges each response into mList through handleData
 * and redraws the adapter. A row tap opens that schedule's detail, and the add menu opens an entry
 * screen. Screens opened from here use request code 52, and a RESULT_OK on that code reloads the
 * list and marks the activity's own result OK.
 */
package cn.selvolix.module_tally.ui.activity.changyong.schedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ScheduleListBean;
import cn.selvolix.module_tally.contract.ScheduleListContract;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TransferAccountAddActivity;
import cn.selvolix.module_tally.ui.adapter.ScheduleListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 计划收支：the scheduled (recurring) entries of the book. A row opens the schedule's detail; "+"
 * records a new income, expense or transfer, whose schedule row sets up the repetition.
 */
public class ScheduleListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ScheduleListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.timing_charge_an_account));
        return ScheduleListFragment.newInstance();
    }

    public static class ScheduleListFragment extends BaseMvpListFragment<ScheduleListContract.P> implements
            ScheduleListContract.View, CustomOnItemClickListener {

        /**
         * Shared with the adapter, so handleData changes this same instance.
         */
        private List<ScheduleListBean.ListBean> mList = new ArrayList<>();
        private ScheduleListAdapter mScheduleListAdapter;

        public static ScheduleListFragment newInstance() {
            Bundle args = new Bundle();
            ScheduleListFragment fragment = new ScheduleListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_fragment_schedule_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Sets up the list before the first page is requested.
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter gets mList itself and this fragment as its click listener, so positions
            // passed to onItemClick index into mList.
            mScheduleListAdapter = new ScheduleListAdapter(mActivity, mList, this);
            return mScheduleListAdapter;
        }

        @Override
        public void onSuccess(ScheduleListBean response, int loadType, int curPage) {
            // A null list counts as empty, and a null page info counts as the last page with page
            // size 0, so handleData always gets a list and a finish flag.
            List<ScheduleListBean.ListBean> list = response.getList() == null
                    ? new ArrayList<ScheduleListBean.ListBean>() : response.getList();
            handleData(mList, list, loadType, response.getPageInfo() == null || response.getPageInfo().loadFinish(curPage),
                    response.getPageInfo() == null ? 0 : response.getPageInfo().getPageSize());
            mScheduleListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mList directly, which stays in step with the adapter because both
            // hold the same list.
            ScheduleListBean.ListBean bean = mList.get(position);
            startActivityForResult(ScheduleCheckActivity.newIndexIntent(mActivity, bean.getScheduleId()), 52);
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

        /**
         * Asks which kind of entry to record; each one is checked against the user's rights first.
         */
        private void intoAdd() {
            final List<BuildDialogItem> items = new ArrayList<>();
            items.add(new BuildDialogItem(getString(R.string.income), "201_3"));
            items.add(new BuildDialogItem(getString(R.string.expense), "203_3"));
            items.add(new BuildDialogItem(getString(R.string.transfer_take_save), "209_3"));
            DialogUtil.show(mActivity, items, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int position, View view, int what) {
                    // sId holds the function code of the chosen item. When the check returns true
                    // the choice is dropped and no screen opens.
                    String funcCode = items.get(position).sId;
                    if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, funcCode)) {
                        return;
                    }
                    Intent intent;
                    // Positions follow the item order above: 0 is income, 1 is expense, and
                    // anything else is transfer.
                    switch (position) {
                        case 0:
                            intent = IncomeAddActivity.newIndexIntent(mActivity);
                            break;
                        case 1:
                            intent = ExpendAddActivity.newIndexIntent(mActivity);
                            break;
                        default:
                            intent = TransferAccountAddActivity.newIndexIntent(mActivity);
                            break;
                    }
                    startActivityForResult(intent, 52);
                }
            });
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Any other code, or a 52 that did not return RESULT_OK, goes to the base fragment.
            if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
                onRefresh();
                // Passes the change on, so the screen that opened this list refreshes too.
                mActivity.setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
