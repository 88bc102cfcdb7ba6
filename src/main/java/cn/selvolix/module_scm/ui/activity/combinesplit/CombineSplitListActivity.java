/*
 * Lists assembly or disassembly documents for one bizType, loaded page by page and filtered by the
 * chosen warehouse and date range. The activity reads bizType from its Intent, sets its title from
 * it and hands it to the fragment. The fragment gives the type to the presenter before its first
 * load, so every request goes to that type's list. Each load first merges any advanced-search
 * parameters into mParams and then writes warehouseId, dateFrom and dateTo from the screen over
 * them. Screens opened under request code 52 that return RESULT_OK make the list refresh and pass
 * RESULT_OK on to the caller.
 */
package cn.selvolix.module_scm.ui.activity.combinesplit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.view.popup.PickWarehousePopupView;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CombineSplitListBean;
import cn.selvolix.module_scm.contract.combinesplit.CombineSplitListContract;
import cn.selvolix.module_scm.ui.adapter.CombineSplitListAdapter;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组装单(308) / 拆卸单(309) 列表, filtered by warehouse and date range.
 */
public class CombineSplitListActivity extends BaseShellContentActivity {

    /**
     * The bizType extra is read back in getFragment. "308" opens the assembly list and any other
     * value opens the disassembly list.
     */
    public static Intent newIndexIntent(Context context, String bizType) {
        Intent intent = new Intent(context, CombineSplitListActivity.class);
        intent.putExtra("bizType", bizType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // One extra drives both the title and the fragment's list type, so the two always match.
        String bizType = getIntent().getStringExtra("bizType");
        setTitle(getBizTitle(bizType));
        return CombineSplitListFragment.newInstance(bizType);
    }

    /**
     * Only the exact string "308" picks the assembly title. "309", null or any other value gives
     * the disassembly title, so getBizTitle(null) returns the scm_split text.
     */
    static String getBizTitle(String bizType) {
        return cn.selvolix.customlib.util.ViewUtil.getString(TextUtils.equals("308", bizType)
                ? R.string.scm_combine : R.string.scm_split);
    }

    public static class CombineSplitListFragment extends BaseSearchListFragment<CombineSplitListContract.P>
            implements CustomOnItemClickListener, CombineSplitListContract.View, CustomOnClickCallBack<WarehouseItem> {

        /**
         * Set from the fragment arguments in onCreate. It decides the presenter URL, the
         * permission code checked in intoAdd, which add screen opens, and what is passed to the
         * check screen.
         */
        private String mBizType;
        /**
         * The adapter draws from this same list. handleData fills it in place and onSuccess then
         * notifies the adapter.
         */
        private ArrayList<CombineSplitListBean.ListBean> mList = new ArrayList<>();
        private CombineSplitListAdapter mAdapter;
        private TextView mTvWarehouse;
        /**
         * Replaced by a pick from the warehouse popup or by the warehouse carried back from
         * advanced search. Its id is sent with every load.
         */
        private WarehouseItem mWarehouseItem;
        /**
         * Built on the first tap on the warehouse label and kept, so later taps only toggle the
         * same popup.
         */
        private PickWarehousePopupView mPickWarehousePopupView;

        public CombineSplitListFragment() {
            // Set in the constructor, so a warehouse exists before onViewCreated starts the first
            // load.
            mWarehouseItem = new WarehouseItem(2);
        }

        /**
         * The type goes into the arguments Bundle, so it is still there when the system recreates
         * the fragment.
         */
        public static CombineSplitListFragment newInstance(String bizType) {
            Bundle bundle = new Bundle();
            bundle.putString("bizType", bizType);
            CombineSplitListFragment fragment = new CombineSplitListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (getArguments() != null) {
                mBizType = getArguments().getString("bizType");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_combine_split_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            mTvWarehouse = view.findViewById(R.id.tv_warehouse);
            // The fragment is the click listener. onClick handles the warehouse label itself and
            // passes every other view to the base class.
            mTvWarehouse.setOnClickListener(this);
            mDsv = view.findViewById(R.id.date_select_view);
            // Tapping a date arrow reloads with load type 2. loadData reads the date view's
            // current range at that moment.
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int requestCode) {
                    loadData(2);
                }
            });
            initRvView();
            // "308" lists assemblies, anything else disassemblies.
            mPresenter.setUrl(mBizType);
            // The first load runs after setUrl, so it already uses the type's address.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters go in before the screen values, so the warehouse and dates written
            // below win on equal keys. For example, a search holding warehouseId A while the label
            // shows B sends B.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("warehouseId", mWarehouseItem.getWarehouseId());
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Created once and then reused, so the RecyclerView and onSuccess refer to the same
            // adapter instance.
            if (mAdapter == null) {
                mAdapter = new CombineSplitListAdapter(mActivity, mList, this);
            }
            return mAdapter;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_warehouse) {
                if (mPickWarehousePopupView == null) {
                    mPickWarehousePopupView = (PickWarehousePopupView) new XPopup.Builder(mActivity)
                            .atView(v)
                            .asCustom(new PickWarehousePopupView(mActivity, this));
                }
                mPickWarehousePopupView.toggle();
            } else {
                super.onClick(v);
            }
        }

        @Override
        public void callBack(WarehouseItem bean) {
            // A pick replaces the current warehouse and updates the label. It then reloads with
            // load type 5, and loadData sends the new warehouse id.
            mWarehouseItem = bean;
            mTvWarehouse.setText(bean.getWarehouseName());
            loadData(5);
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // The position indexes mList, the list the adapter shows. The check screen gets the
            // document's podoId and is opened under 52, so changes made there refresh this list.
            CombineSplitListBean.ListBean item = mList.get(position);
            startActivityForResult(CombineSplitCheckActivity.newIndexIntent(mActivity, mBizType, item.getPodoId()), 52);
        }

        @Override
        public void intoAdd() {
            // Each type checks its own permission code. When userFuncsAndVipExpiredJudge returns
            // true the add screen is not opened.
            if (TextUtils.equals("308", mBizType)) {
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "427_3")) {
                    return;
                }
                startActivityForResult(CombineAddActivity.newIndexIntent(mActivity, 7), 52);
            } else {
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "425_3")) {
                    return;
                }
                startActivityForResult(SplitAddActivity.newIndexIntent(mActivity, 7), 52);
            }
        }

        @Override
        protected void doActionSearch() {
            // Created on the first search. The current warehouse and dates are copied into it, so
            // the search screen opens with what the list shows. The result comes back under
            // request code 54.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            mItemSearchBean.setWarehouseItem(mWarehouseItem);
            mItemSearchBean.setDateFrom(mDsv.getDateFromString());
            mItemSearchBean.setDateTo(mDsv.getDateToString());
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 304, mItemSearchBean), 54);
        }

        @Override
        protected void superSearchCallBack() {
            super.superSearchCallBack();
            // A warehouse carried back by the search becomes the list's warehouse and the label
            // follows it. This keeps the next loadData, which writes warehouseId last, in step
            // with the search.
            if (mItemSearchBean != null && mItemSearchBean.getWarehouseItem() != null) {
                mWarehouseItem = mItemSearchBean.getWarehouseItem();
                mTvWarehouse.setText(mWarehouseItem.getWarehouseName());
            }
        }

        @Override
        public void onSuccess(CombineSplitListBean response, int loadType, int curPage) {
            // A null list is passed on as an empty one, so handleData never receives null. The
            // page info's loadFinish(curPage) tells handleData whether more pages remain.
            handleData(mList, response.getList() == null ? new ArrayList<CombineSplitListBean.ListBean>() : response.getList(),
                    loadType, response.getPageInfo().loadFinish(curPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK for request code 52 refreshes the list here. Setting the activity
            // result tells whoever opened this list that data changed. Every other result,
            // including the search under 54, goes to the base class.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
