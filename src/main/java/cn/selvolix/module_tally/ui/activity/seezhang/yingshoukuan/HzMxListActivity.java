/*
 * Shows a paged, searchable list of account entries for one counterparty, filtered by a type code
 * from "1" to "6". The activity reads the ReceiveBean and type code from its intent into static
 * fields, and the nested fragment's newInstance copies those statics into its arguments. The
 * fragment builds its request parameters in loadData, and the presenter's results come back
 * through onSuccess or onKGSuccess, which fill the shared row list and the total. Tapping a row
 * opens that entry's document, and a RESULT_OK from it reloads the list and marks this screen's
 * result as changed.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.yingshoukuan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.ListBean;
import cn.selvolix.module_tally.bean.ReceiveBean;
import cn.selvolix.module_tally.bean.ReceiveMXKGListBean;
import cn.selvolix.module_tally.bean.ReceiveMXListBean;
import cn.selvolix.module_tally.contract.HzMxListContract;
import cn.selvolix.module_tally.ui.adapter.HzMxListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 应收款-往来对账界面
 */
public class HzMxListActivity extends BaseShellContentActivity {
    /**
     * Static because newInstance is static and reads these values. They are shared by every
     * instance of this activity, so the most recent getFragment call decides what the next
     * fragment receives.
     */
    private static ReceiveBean mReceiveBean;
    private static String mWangLaiType;

    /**
     * Both extras are required: getFragment reads the bean's payee name, and the fragment switches
     * on the type code.
     */
    public static Intent newIndexIntent(Context context, ReceiveBean receiveBean, String wangLaiType) {
        Intent intent = new Intent(context, HzMxListActivity.class);
        intent.putExtra("receiveBean", receiveBean);
        intent.putExtra("wangLaiType", wangLaiType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Must be read before the fragment is built: newInstance copies both statics into the
        // fragment's arguments. A missing extra makes the title line throw.
        mReceiveBean = (ReceiveBean) getIntent().getSerializableExtra("receiveBean");
        mWangLaiType = getIntent().getStringExtra("wangLaiType");
        setTitle(getString(R.string.wl_detail) + "-" + mReceiveBean.getPayeeName());
        return HzMxListFragment.newInstance();
    }

    public static class HzMxListFragment extends BaseSearchListFragment<HzMxListContract.P> implements CustomOnItemClickListener, HzMxListContract.View {
        private HzMxListAdapter mHzMxListAdapter;
        private List<ListBean> mList = new ArrayList<>();
        private ReceiveBean mReceiveBean;
        private String mWangLaiType;

        public static HzMxListFragment newInstance() {
            Bundle bundle = new Bundle();
            bundle.putSerializable("receiveBean", HzMxListActivity.mReceiveBean);
            bundle.putString("wangLaiType", HzMxListActivity.mWangLaiType);
            HzMxListFragment fragment = new HzMxListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }


        @Override
        public void onCreate(Bundle savedInstanceState) {
            // These are read before super.onCreate, so the fields are already set while the base
            // class's onCreate runs.
            mReceiveBean = (ReceiveBean) getArguments().getSerializable("receiveBean");
            mWangLaiType = getArguments().getString("wangLaiType");
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_hzmx_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView();
        }

        private void initView() {
            initRvView();
            // The presenter gets the type code before the first load starts.
            mPresenter.setWangLaiType(mWangLaiType);
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // Saved search criteria are merged in first, so the type, payee and flag keys written
            // below replace any search entry with the same key.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            //应收应付参数
            switch (mWangLaiType) {
                case "1":
                case "2":
                case "3":
                case "4":
                    mParams.put("arapType", mWangLaiType);
                    break;
                case "5":
                    //客户
                    mParams.put("payeeType", "1");
                    break;
                case "6":
                    mParams.put("payeeType", "2");
                    break;
            }
            // Every load repeats the payee id and both flags from the ReceiveBean, so paging and
            // searching stay limited to this counterparty.
            mParams.put("payeeId", mReceiveBean.getPayeeId());
            mParams.put("unfinished", mReceiveBean.getUnfinished());
            mParams.put("combineAdv", mReceiveBean.getCombineAdv());

            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The adapter holds the same mList that handleData fills, so notifyDataSetChanged
            // alone is enough to show new rows.
            mHzMxListAdapter = new HzMxListAdapter(mActivity, mList, mWangLaiType, this);
            return mHzMxListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // The position indexes mList, the list the adapter shows. When BizIntentUtil returns
            // no intent for the entry's type, the tap does nothing.
            ListBean bean = mList.get(position);
            Intent intent = BizIntentUtil.getIntent(mActivity, bean.getBizType(), bean.getJournalId(), bean.getBizId());
            if (intent != null)
                startActivityForResult(intent, 52);
        }

        @Override
        protected int getMenuResId() {
            return cn.selvolix.customlib.R.menu.menu_search_jump;
        }

        @Override
        protected void doActionSearch() {
            // An empty ItemSearchBean is created on the first search so that the search screen
            // always gets a bean to fill. Its result comes back under request code 54, which
            // onActivityResult passes to the base class.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 401, mItemSearchBean), 54);

        }

        @Override
        public void onSuccess(ReceiveMXListBean response, int loadType, int mCurPage) {
            // The response's total goes to the adapter before handleData merges the page into
            // mList, and then the whole list is redrawn.
            List<ListBean> list = response.getList();
            mHzMxListAdapter.setTotalAmountBean(response.getTotal());
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mHzMxListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onKGSuccess(ReceiveMXKGListBean response, int loadType, int mCurPage) {
            List<ListBean> list = response.getList();
            // This response has only one total figure, so it is wrapped in a TotalBean and used as
            // both amount and due amount.
            ReceiveMXListBean.TotalBean totalAmountBean = new ReceiveMXListBean.TotalBean();
            totalAmountBean.setAmount(response.getTotal());
            totalAmountBean.setDueAmount(response.getTotal());
            mHzMxListAdapter.setTotalAmountBean(totalAmountBean);
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mHzMxListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only code 52, the document opened from a row, is handled here: on RESULT_OK the list
            // reloads and the host activity returns RESULT_OK to its own caller. Every other
            // request code goes to the base class.
            if (requestCode == 52) {
                if (resultCode == RESULT_OK) {
                    onRefresh();
                    mActivity.setResult(RESULT_OK);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
