/*
 * Lists the items of one payroll with a total amount, inside a shell activity. getFragment reads
 * the payroll id and the total from the intent into static fields. The fragment adds the id to
 * each request and hands the total to the adapter when it creates the adapter. One response
 * carries the whole item list, which is merged with fixed flags. A row tap passes that row's bean
 * to WageCheckActivity, and a RESULT_OK return refreshes the list and passes OK upward.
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
import cn.selvolix.module_tally.bean.WageMXListBean;
import cn.selvolix.module_tally.contract.WageMXListContract;
import cn.selvolix.module_tally.ui.adapter.WageMXListAdapter;

import java.util.ArrayList;
import java.util.List;

public class WageMXListActivity extends BaseShellContentActivity {
    /**
     * Static fields are shared by every instance and are written only in getFragment.
     */
    private static String mPayrollId;
    /**
     * Holds -1 when the "totalAmount" extra is missing.
     */
    private static double mTotalAmount;

    public static Intent newIndexIntent(Context context, String payrollId, double totalAmount) {
        Intent intent = new Intent(context, WageMXListActivity.class);
        intent.putExtra("payrollId", payrollId);
        intent.putExtra("totalAmount", totalAmount);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        mPayrollId = ExtDataKt.getStringExtra(getIntent(), "payrollId", "-1");
        // Both fields are assigned before the fragment is created, so its later loadData and
        // getAdapter calls read this launch's values.
        mTotalAmount = getIntent().getDoubleExtra("totalAmount", -1);
        return WageMXListFragment.newInstance();
    }

    public static class WageMXListFragment extends BaseMvpListFragment<WageMXListContract.P> implements CustomOnItemClickListener, WageMXListContract.View {
        private WageMXListAdapter mWageMXListAdapter;
        private List<WageMXListBean.PayrollItemsBean> mList = new ArrayList<>();

        public static WageMXListFragment newInstance() {
            Bundle args = new Bundle();
            WageMXListFragment fragment = new WageMXListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_wagemx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
        }

        private void initView(View view) {
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int isRefresh) {
            // Put on every load, refreshes included.
            mParams.put("payrollId", mPayrollId);
            super.loadData(isRefresh);
        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            // The total is copied into the adapter once, as a double, when the adapter is created.
            // A later change to mTotalAmount does not reach it.
            mWageMXListAdapter = new WageMXListAdapter(mActivity, mList, mTotalAmount, this);
            return mWageMXListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int i) {
            WageMXListBean.PayrollItemsBean bean = mList.get(position);
            // The whole bean is handed over, so the detail screen needs no request of its own.
            Intent intent = WageCheckActivity.newIndexIntent(mActivity, bean);
            startActivityForResult(intent, 52);
        }

        @Override
        public void onSuccess(WageMXListBean response) {
            List<WageMXListBean.PayrollItemsBean> list = response.getPayrollItems();
            // A null list skips the update, which leaves mList and the screen as they were.
            if (list != null) {
                // The load flag is fixed at 1, the end flag at true and the page size at 1, so the
                // response's paging is never read.
                handleData(mList, list, 1, true, 1);
                mWageMXListAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 52:
                        //刷新界面
                        onRefresh();
                        // Reports OK to the screen that started this activity.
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
