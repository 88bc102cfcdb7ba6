/*
 * Shows past cost settlement runs as a paged list and opens the documents costed by a tapped run.
 * The activity sets the title and hosts the fragment. The fragment loads page one as soon as its
 * view exists, and handleData fills the shared list from each response. A tap passes that run's
 * costSettleId to the document list screen.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostSettleHistoryBean;
import cn.selvolix.module_scm.contract.costsettle.CostSettleHistoryContract;
import cn.selvolix.module_scm.presenter.costsettle.CostSettleHistoryPresenter;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostSettleHistoryAdapter;

import java.util.ArrayList;

/**
 * 成本核算历史 (GET /scm/costSettle/historys). A tap lists the stock documents costed by that run.
 */
public class CostSettleHistoryActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, CostSettleHistoryActivity.class);
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_cost_settle_history));
        return CostSettleHistoryFragment.newInstance();
    }

    public static class CostSettleHistoryFragment extends BaseMvpListFragment<CostSettleHistoryPresenter>
            implements CostSettleHistoryContract.View, CustomOnItemClickListener {

        /**
         * Final and shared with the adapter. handleData changes this same list, so notifying the
         * adapter is enough to redraw.
         */
        private final ArrayList<CostSettleHistoryBean.CostSettleHistoryItem> mList = new ArrayList<>();
        private CostSettleHistoryAdapter mAdapter;

        public static CostSettleHistoryFragment newInstance() {
            CostSettleHistoryFragment fragment = new CostSettleHistoryFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_simple_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // A new adapter is made on each call and stored in mAdapter, so onSuccess notifies the
            // adapter currently in use.
            mAdapter = new CostSettleHistoryAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onSuccess(CostSettleHistoryBean bean, int loadType, int curPage) {
            // A null costSettleList is passed on as an empty list. loadFinish(curPage) reports
            // whether the run list has more pages.
            handleData(mList, bean.costSettleList == null ? new ArrayList<CostSettleHistoryBean.CostSettleHistoryItem>() : bean.costSettleList,
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Started without a request code, since this list does not change based on what
            // happens in the document screen.
            startActivity(CostTransStockInOutItemActivity.newIndexIntent(mActivity, mList.get(position).costSettleId));
        }
    }
}
