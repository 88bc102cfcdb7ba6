/*
 * Lets the user enter an opening stock quantity for each warehouse, keeps a running total, and
 * returns the edited rows. The shell activity reads the preselected list and a settle flag from
 * its intent and passes them to the fragment. The fragment loads warehouses through its presenter.
 * When a preselected list is present, onSuccess copies each server warehouse status onto matching
 * rows, drops disabled rows with no stock, and shows that list. Otherwise it shows the server
 * list. Each adapter row writes typed text back into its WarehouseItem and triggers
 * calculateTotal, whose total and empty-row marker the save button uses to build the result.
 */
package cn.selvolix.module_scm.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class WarehouseBeginMgsActivity extends BaseShellContentActivity {

    /**
     * beginQuantityList travels as a Serializable extra under "data". isSettle makes every
     * quantity field read-only.
     */
    public static Intent newIndexIntent(Context context, ArrayList<WarehouseItem> beginQuantityList, boolean isSettle) {
        Intent intent = new Intent(context, WarehouseBeginMgsActivity.class);

        intent.putExtra("data", beginQuantityList);
        intent.putExtra("isSettle", isSettle);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // The settle flag falls back to false when the extra is missing.
        return WarehouseBeginMgsFragment.newInstance((ArrayList<WarehouseItem>) getIntent().getSerializableExtra("data")
        , getIntent().getBooleanExtra("isSettle", false));
    }

    public static class WarehouseBeginMgsFragment extends BaseMvpListFragment<PickWarehouseContract.P> implements PickWarehouseContract.View, View.OnClickListener {
        /**
         * mSelectList holds the preselected rows from the caller. When it is non-empty, it is the
         * list displayed instead of the server's list.
         */
        private ArrayList<WarehouseItem> mSelectList;
        private ArrayList<WarehouseItem> mList;
        private BaseQuickAdapter mAdapter;
        private boolean mIsSettle;

        public static WarehouseBeginMgsFragment newInstance(ArrayList<WarehouseItem> data
                , boolean isSettle) {

            Bundle bundle = new Bundle();

            bundle.putSerializable("data", data);
            bundle.putBoolean("isSettle", isSettle);
            WarehouseBeginMgsFragment fragment = new WarehouseBeginMgsFragment();
            fragment.setArguments(bundle);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            Bundle arguments = getArguments();
            if (arguments != null) {
                // Both values stay at their defaults (null list, false flag) when no arguments
                // were set.
                mSelectList = (ArrayList<WarehouseItem>) arguments.getSerializable("data");
                mIsSettle = arguments.getBoolean("isSettle");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_activity_wh_begin_mgs;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Assigned before the init calls, so the adapter built in getAdapter and the
            // handleData calls in onSuccess share this one list instance.
            mList = new ArrayList<>();

            initView(view);
            initRvView();
            initEvent();
            initData();
        }

        private void initData() {
            loadData(1);
        }

        @Override
        protected void loadData(int type) {
            // Adds status "-1" to the request only when a preselected list exists. The put stays
            // in mParams, so it applies to every later load too.
            if (mSelectList != null && !mSelectList.isEmpty()) {
                mParams.put("status", "-1");
            }
            super.loadData(type);
        }

        @Override
        protected void initRvView() {
            super.initRvView();
            mRecyclerView.setNestedScrollingEnabled(true);
        }

        private void initEvent() {

        }

        private void initView(View view) {
            mTvTotalNum = view.findViewById(R.id.tv_total_num);
            mBwSave = view.findViewById(R.id.bw_save);

            View wvcBtnCenter = view.findViewById(R.id.bw_btn_center);
            wvcBtnCenter.setOnClickListener(this);

        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new WarehouseBeginAdapter(mActivity, mList, mIsSettle, new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    calculateTotal();
                }
            });
            return mAdapter;
        }

        /**
         * mTotal and mHasEmptyQItem change only in calculateTotal, so before any quantity field
         * fires its watcher they keep their initial values.
         */
        private double mTotal = 0.00;
        private WarehouseItem mHasEmptyQItem;
        private TextView mTvTotalNum;
        private ButtonWidget mBwSave;

        /**
         * 合计求和
         */
        private void calculateTotal() {
            // Rebuilds the sum from scratch on each call. For quantities 2.5, null and 3, mTotal
            // becomes 5.5 and mHasEmptyQItem is the second item. With several empty rows, the last
            // one found is kept.
            int size = mList.size();
            mTotal = 0.00;
            mHasEmptyQItem = null;
            for (int i = 0; i < size; i++) {
                WarehouseItem item = mList.get(i);
                Double quantity = item.getQuantity();
                if (null == quantity) {
                    mHasEmptyQItem = item;
                } else {
                    mTotal += quantity;
                }
            }

            mTvTotalNum.setText(MessageFormat.format("合计：{0}", FmtUtil.fmtNum(mTotal)));
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bw_btn_center) {
                SystemUtil.hideInputKey(mActivity);
                // Saving is refused while any row is blank, and the warning names the warehouse
                // found by the last calculateTotal.
                if (mHasEmptyQItem != null) {
                    ToastUtil.toastWarning("仓库" + mHasEmptyQItem.getWarehouseName() + " 库存数量不能为空");
                    return;
                }
                if (null != mList) {
                    Intent intent = new Intent();
                    // The caller receives the edited rows under "list" and their sum under
                    // "total".
                    intent.putExtra("list", mList);
                    intent.putExtra("total", mTotal);
                    mActivity.setResult(Activity.RESULT_OK, intent);
                    mActivity.finish();
                } else {
                    SystemUtil.hideInputKey(mActivity);
                    mActivity.finish();
                }
            }
        }

        @Override
        public void onSuccess(WarehouseMsgBean data, int type, int pageNum) {
            // Server rows are matched to preselected rows by warehouseId. Only status is copied
            // across, so the quantities the caller passed in are kept.
            ArrayList<WarehouseItem> dataList = data.getWarehouseList();
            if (mSelectList != null && !mSelectList.isEmpty()) {
                for (WarehouseItem item : dataList) {
                    for (WarehouseItem w : mSelectList) {
                        if (TextUtils.equals(w.getWarehouseId(), item.getWarehouseId())) {
                            w.setStatus(item.getStatus());
                        }
                    }
                }

                //过滤掉不可用且没有库存数量的仓库
                ArrayList<WarehouseItem> filterList = new ArrayList<>();
                for (WarehouseItem warehouseItem : mSelectList) {
                    // A row is dropped only when it is disabled and its quantity is null or
                    // exactly 0. A disabled row holding 4.0 stays visible.
                    if(warehouseItem.disEnable() &&
                            (warehouseItem.getQuantity() == null || warehouseItem.getQuantity() == 0) ) {
                        filterList.add(warehouseItem);
                    }
                }
                mSelectList.removeAll(filterList);
                // Always loads as type 1 in this case, because the rows come from the caller and
                // not from paging.
                handleData(mList, mSelectList, 1, true, 1);
            } else {
                handleData(mList, dataList, type, true, 1);
            }
            // Refreshes the whole list after handleData fills mList.
            mAdapter.notifyDataSetChanged();
        }
    }

    public static class WarehouseBeginAdapter extends BaseQuickAdapter<WarehouseItem> {
       private CustomTextWatcher mCustomTextWatcher;
       private boolean mIsSettle;

        /**
         * customTextWatcher is the fragment's callback, run after a row has stored its new
         * quantity so that the total reflects it.
         */
        public WarehouseBeginAdapter(Context mContext, List<WarehouseItem> mList, boolean isSettle, CustomTextWatcher customTextWatcher) {
            super(mContext, mList, R.layout.scm_item_warehouse_item);
            mCustomTextWatcher = customTextWatcher;
            mIsSettle = isSettle;
        }

        @Override
        public void convert(ViewHolder helper, WarehouseItem item, int position) {
            SuperMenuItemView mivItem = helper.getView(R.id.miv_item);
            mivItem.setCenterLeftTextString(item.getWarehouseName());
            EditTextWithDel etCenterRight = mivItem.getEtCenterRight();
            // Rows are recycled, so the watcher left on this field by its previous item is removed
            // first. Without this, edits would also be written into older items.
            if (etCenterRight.getTag() instanceof CustomTextWatcher) {
                etCenterRight.removeTextChangedListener((TextWatcher) etCenterRight.getTag());
            }
            CustomTextWatcher listener = new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text stores null, which calculateTotal treats as a missing quantity.
                    // Text that fails IsPNDNumber changes neither the item nor the total.
                    if(TextUtils.isEmpty(s.toString())){
                        item.setQuantity(null);
                    }else{
                        if(!RegularUtil.IsPNDNumber(s.toString())){
                            return;
                        }
                        item.setQuantity(FmtUtil.parseDouble(s.toString()));
                    }

                    if(null != mCustomTextWatcher){
                        mCustomTextWatcher.afterTextChanged(s);
                    }
                }
            };
            // The text is set before the new watcher is attached, so filling the field does not
            // write back into the item.
            etCenterRight.setText(FmtUtil.fmtNumNoTs(item.getQuantity()));
            etCenterRight.setSelection(etCenterRight.length());
            etCenterRight.addTextChangedListener(listener);
            // The tag holds this watcher so the next convert call on this field can detach it.
            etCenterRight.setTag(listener);
            mivItem.setCenterRightEditString(item.getQuantity() == null ? "" : FmtUtil.fmtNumNoTs(item.getQuantity()));

            //仓库结账后，禁止编辑
            if(mIsSettle){
                etCenterRight.setEditEnabled(false);
            }
                //期初控制
           else if(item.disEnable() && item.getQuantity() != null && item.getQuantity() > 0) {
               //期初打开时，有库存余额的仓库，禁止编辑
                etCenterRight.setEditEnabled(false);
           }else{
                // Edit is re-enabled explicitly, because a recycled field may still be disabled
                // from an earlier row.
                etCenterRight.setEditEnabled(true);
            }
        }
    }
}
