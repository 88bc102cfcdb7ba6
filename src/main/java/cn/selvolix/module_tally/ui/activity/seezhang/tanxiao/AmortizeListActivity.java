/*
 * Shows a paged list of amortization entries inside a shell activity that hosts a single fragment.
 * The fragment keeps the request parameter map mParams from its base class. Its "showTotal" entry
 * is set to "0" before the first load, and the checkbox flips it, with each flip triggering a
 * refresh. Each response is merged into mList through handleData, and its deferred total is passed
 * to the adapter. A row tap opens the check screen for that row's journal, and the add action
 * opens the expense form. A RESULT_OK return from either one refreshes the list and marks the host
 * activity's result as OK.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.tanxiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AmortizeListBean;
import cn.selvolix.module_tally.contract.AmortizeListContract;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.adapter.AmortizeListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AmortizeListActivity extends BaseShellContentActivity {
    /**
     * Builds a plain intent with no extras, because the fragment needs no arguments.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AmortizeListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The shell base class calls this to get the content fragment, and a new fragment is
        // created on each call.
        return AmortizeListFragment.newInstance();
    }

    //分摊列表
    public static class AmortizeListFragment extends BaseMvpListFragment<AmortizeListContract.P> implements CustomOnItemClickListener, AmortizeListContract.View {
        /**
         * The adapter holds this same list instance, so handleData edits it in place and
         * notifyDataSetChanged then redraws the rows.
         */
        private List<AmortizeListBean.ListBean> mList = new ArrayList<>();
        private AmortizeListAdapter mAmortizeListAdapter;
        /**
         * Chooses whether "showTotal" is sent as "1" (checked) or "0" (unchecked).
         */
        private CheckBox mCb;//显示全部

        public static AmortizeListFragment newInstance() {
            Bundle args = new Bundle();
            AmortizeListFragment fragment = new AmortizeListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_amortize_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Lets the fragment add the menu named by getMenuResId, which holds the add action.
            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mCb = (CheckBox) view.findViewById(R.id.cb);
            initRvView();
            // Put into the map before loadData(1), so the very first request already carries the
            // unchecked default.
            mParams.put("showTotal", "0");
            loadData(1);
        }

        private void initEvent() {
            mCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // Only the parameter changes in this branch; onRefresh then reloads the list
                    // using the new value.
                    if (b) {
                        //显示全部
                        mParams.put("showTotal", "1");
                    } else {
                        //隐藏全部
                        mParams.put("showTotal", "0");
                    }
                    onRefresh();
                }
            });
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter gets the same mList and this fragment as its click listener, so row taps
            // come back to onItemClick.
            mAmortizeListAdapter = new AmortizeListAdapter(mActivity, mList, this);
            return mAmortizeListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int i) {
            // The position is used directly as an index into mList.
            AmortizeListBean.ListBean bean = mList.get(position);
            Intent intent = AmortizeCheckActivity.newIndexIntent(mActivity, bean.getJournalId());
            // Request code 52 is shared with the add action, so onActivityResult refreshes after
            // either screen returns.
            startActivityForResult(intent, 52);
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                // If either check returns true, the method stops and still reports the item as
                // handled. The form opens only when both checks return false.
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "251")) {
                    return true;
                }
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "251_3")) {
                    return true;
                }
                Intent intent = ExpendAddActivity.newIndexIntent(mActivity);
                startActivityForResult(intent, 52);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSuccess(AmortizeListBean response, int loadFlag, int loadCurPage) {
            List<AmortizeListBean.ListBean> list = response.getList();
            if (response.getAmount() != null) {
                // The total is updated only when the response has an amount block; otherwise the
                // adapter keeps its earlier total.
                mAmortizeListAdapter.setTotalAmount(response.getAmount().getDeferredTotalAmount());
            }
            // handleData merges this page into mList according to loadFlag. The end-of-data flag
            // comes from loadFinish for the current page, and the page size is passed along with
            // it.
            handleData(mList, list, loadFlag, response.getPageInfo().loadFinish(loadCurPage), response.getPageInfo().getPageSize());
            mAmortizeListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result with code 52 refreshes the list; every other case goes to the base
            // handler.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 52:
                        //刷新界面
                        onRefresh();

                        // Passes the change on, so the screen that started this activity also gets
                        // RESULT_OK.
                        mActivity.setResult(Activity.RESULT_OK);
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
