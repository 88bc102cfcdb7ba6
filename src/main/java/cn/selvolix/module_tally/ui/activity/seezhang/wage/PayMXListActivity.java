/*
 * Lists the detail rows of one payroll inside a shell activity. getFragment reads the payroll id
 * from the launching intent into a static field. The fragment reads that field on every loadData
 * call and adds it to the request as "payrollId". Responses are merged through handleData with
 * fixed flags, and a row tap opens PayCheckActivity for that row's journal. A RESULT_OK return
 * refreshes the list and passes OK on to the caller.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.wage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.PayMXListBean;
import cn.selvolix.module_tally.contract.PayMXListContract;
import cn.selvolix.module_tally.ui.adapter.PayMXListAdapter;

import java.util.ArrayList;
import java.util.List;

public class PayMXListActivity extends BaseShellContentActivity {
    /**
     * Static, so every instance shares one value. It is written in getFragment and read by the
     * fragment.
     */
    private static String mPayrollId;

    public static Intent newIndexIntent(Context context, String payrollId) {
        Intent intent = new Intent(context, PayMXListActivity.class);
        intent.putExtra("payrollId", payrollId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Falls back to "-1" when the intent has no "payrollId" extra. It is assigned before the
        // fragment is created, so the fragment's first load sees it.
        mPayrollId = ExtDataKt.getStringExtra(getIntent(), "payrollId", "-1");
        return PayMXListFragment.newInstance();
    }

    public static class PayMXListFragment extends BaseMvpListFragment<PayMXListContract.P> implements CustomOnItemClickListener, PayMXListContract.View {
        private PayMXListAdapter mWageMXListAdapter;
        private List<PayMXListBean.ListBean> mList = new ArrayList<>();

        public static PayMXListFragment newInstance() {
            Bundle args = new Bundle();
            PayMXListFragment fragment = new PayMXListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_paymx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
        }

        private void initView() {
            initRvView();
            // The first request is sent as soon as the view exists.
            loadData(1);
        }

        @Override
        protected void loadData(int isRefresh) {
            // Put on every load, refreshes included, so each request carries the id from the
            // latest launch.
            mParams.put("payrollId", mPayrollId);
            super.loadData(isRefresh);
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            mWageMXListAdapter = new PayMXListAdapter(mActivity, mList, this);
            return mWageMXListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int i) {
            PayMXListBean.ListBean bean = mList.get(position);
            // Opens the check page for the row's journal id with request code 52, which
            // onActivityResult watches for.
            Intent intent = PayCheckActivity.newIndexIntent(mActivity,bean.getJournalId());
            startActivityForResult(intent, 52);
        }

        @Override
        public void onSuccess(PayMXListBean response, int loadFlag, int loadCurPage) {
            List<PayMXListBean.ListBean> list = response.getList();
            // Passes fixed values: true for the end flag and 1 for the page size. Only loadFlag
            // changes from call to call.
            handleData(mList, list, loadFlag, true, 1);
            mWageMXListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 52:
                        //刷新界面
                        onRefresh();
                        // Reports OK to the screen that started this activity, so it can reload as
                        // well.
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
