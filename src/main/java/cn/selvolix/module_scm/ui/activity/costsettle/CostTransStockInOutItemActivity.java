/*
 * Lists the stock-in and stock-out documents that one settlement run costed, and opens a tapped
 * document in its own screen. The settlement id travels from the Intent into the fragment
 * arguments and into every page request. Page one loads when the view is created, and handleData
 * fills the shared list from each response. A tap looks up the document screen through
 * BizIntentUtil using the row's bizType and podoId.
 */
package cn.selvolix.module_scm.ui.activity.costsettle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostTransStockInOutItemBean;
import cn.selvolix.module_scm.contract.costsettle.CostTransStockInOutItemContract;
import cn.selvolix.module_scm.presenter.costsettle.CostTransStockInOutItemPresenter;
import cn.selvolix.module_scm.ui.adapter.costsettle.CostTransStockInOutItemAdapter;

import java.util.ArrayList;

/**
 * 核算单据: the stock-in and stock-out documents one settlement costed
 * (GET /scm/costSettle/podos with costSettleId). A tap opens the document.
 */
public class CostTransStockInOutItemActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, String costSettleId) {
        Intent intent = new Intent(context, CostTransStockInOutItemActivity.class);
        intent.putExtra("costSettleId", costSettleId);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_cost_settle_podos));
        // The Intent extra is moved into the fragment arguments, where onCreate reads it.
        return CostTransStockInOutItemFragment.newInstance(getIntent().getStringExtra("costSettleId"));
    }

    public static class CostTransStockInOutItemFragment extends BaseMvpListFragment<CostTransStockInOutItemPresenter>
            implements CostTransStockInOutItemContract.View, CustomOnItemClickListener {

        /**
         * Read in onCreate, which runs before onViewCreated starts the first load, so the first
         * request already carries it.
         */
        private String mCostSettleId;
        private final ArrayList<CostTransStockInOutItemBean.CostSettlePodoBean> mList = new ArrayList<>();
        private CostTransStockInOutItemAdapter mAdapter;

        public static CostTransStockInOutItemFragment newInstance(String costSettleId) {
            Bundle args = new Bundle();
            args.putString("costSettleId", costSettleId);
            CostTransStockInOutItemFragment fragment = new CostTransStockInOutItemFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                mCostSettleId = getArguments().getString("costSettleId");
            }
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
        protected void loadData(int loadType) {
            // Put on every load, so the first page, refreshes and later pages all carry the
            // settlement id.
            mParams.put("costSettleId", mCostSettleId);
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // A new adapter on each call, kept in mAdapter for the notify in onSuccess.
            mAdapter = new CostTransStockInOutItemAdapter(mActivity, mList, this);
            return mAdapter;
        }

        @Override
        public void onSuccess(CostTransStockInOutItemBean bean, int loadType, int curPage) {
            // A null costSettlePodoList becomes an empty list before handleData.
            // loadFinish(curPage) decides whether more pages can load.
            handleData(mList, bean.costSettlePodoList == null ? new ArrayList<CostTransStockInOutItemBean.CostSettlePodoBean>() : bean.costSettlePodoList,
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            CostTransStockInOutItemBean.CostSettlePodoBean item = mList.get(position);
            // A row without bizType cannot be matched to a document screen, so the tap is ignored.
            if (item.bizType == null) {
                return;
            }
            Intent intent = BizIntentUtil.getScmIntent(mActivity, item.bizType, item.podoId);
            // When getScmIntent gives no Intent for the row's type, the tap does nothing.
            if (intent != null) {
                startActivity(intent);
            }
        }
    }
}
