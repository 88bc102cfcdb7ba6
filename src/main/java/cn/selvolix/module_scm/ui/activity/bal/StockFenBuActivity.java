/*
 * Shows how a single product's stock is distributed, for a product, warehouse and deadline passed
 * in as intent extras and then as fragment arguments. The activity reads the extras and builds the
 * list fragment. The fragment loads once through the MVP list base, sending productId and an
 * optional deadLineTime. On success it fills the row list and a header with name and spec, code,
 * total quantity, total cost and attachments.
 */
package cn.selvolix.module_scm.ui.activity.bal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockFenBuBean;
import cn.selvolix.module_scm.contract.StockFenBuContract;
import cn.selvolix.module_scm.ui.adapter.StockFenBuAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StockFenBuActivity extends BaseShellContentActivity {

    /**
     * These extra keys must match the ones getFragment reads back.
     */
    public static Intent newIndexIntent(Context context, String productId, String warehouseId, String endTime) {
        Intent intent = new Intent(context, StockFenBuActivity.class);
        intent.putExtra("productId", productId);
        intent.putExtra("warehouseId", warehouseId);
        intent.putExtra("endTime", endTime);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        String productId = getIntent().getStringExtra("productId");
        String warehouseId = getIntent().getStringExtra("warehouseId");
        String endTime = getIntent().getStringExtra("endTime");
        setTitle(getString(R.string.scm_stock_fen_bu));
        // newInstance takes warehouseId before productId, which is the reverse of newIndexIntent's
        // parameter order, so keep the arguments aligned when changing either.
        return StockFenBuListFragment.newInstance(warehouseId, productId, endTime);
    }

    public static class StockFenBuListFragment extends BaseMvpListFragment<StockFenBuContract.P> implements StockFenBuContract.View {

        private BizCheckTitleLayout mBizCheckTitle;
        private StockFenBuAdapter mAdapter;
        private String mProductId;
        private String mWarehouseId;
        private String mEndTime;
        private ArrayList<CheckItemBean> mCheckTitleList = new ArrayList<>();

        public static StockFenBuListFragment newInstance(String warehouseId, String productId, String endTime) {
            Bundle args = new Bundle();
            args.putString("warehouseId", warehouseId);
            args.putString("productId", productId);
            args.putString("endTime", endTime);
            StockFenBuListFragment fragment = new StockFenBuListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        private List<StockFenBuBean.DbItem> mList = new ArrayList<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            // If no arguments are present, all three fields stay null.
            if (bundle != null) {
                mProductId = bundle.getString("productId");
                mWarehouseId = bundle.getString("warehouseId");
                mEndTime = bundle.getString("endTime");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_stock_fen_bu_layout;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            loadData(1);
        }

        private void initView(View view) {
            mBizCheckTitle = view.findViewById(R.id.biz_check_title);
            initRvView();
        }

        @Override
        protected void loadData(int loadType) {
            // Concatenating with "" turns a null product id into the string "null" instead of
            // leaving the key empty.
            mParams.put("productId", mProductId + "");
            // The deadline key is added only when a non-empty end time was passed; otherwise no
            // deadLineTime is set here.
            if (!TextUtils.isEmpty(mEndTime)) {
                mParams.put("deadLineTime", mEndTime);
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The warehouse id goes only to the adapter and is never added to the request
            // parameters.
            mAdapter = new StockFenBuAdapter(mActivity, mWarehouseId, mList, R.layout.scm_item_fen_bu);
            return mAdapter;
        }

        @Override
        public void onSuccess(StockFenBuBean result, int loadType, int currentPage) {
            // Passes true as the finished flag and 1 as the page size, so the distribution list is
            // handled as one complete page.
            handleData(mList, result.getDistributionList(), loadType, true, 1);
            mAdapter.notifyDataSetChanged();
            StockFenBuBean.ProductMapBean productMap = result.getProductMap();
            // Cleared before refilling so that repeated loads do not stack duplicate header rows.
            mCheckTitleList.clear();
            // The name combines product name and spec; the trailing 24 is passed through to
            // CheckItemBean as given.
            mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, BizDataUtil.getProductName(productMap.getProductName(), productMap.getSpec()), 24));
            // Each content line uses a "label：value" pattern with a full-width colon, the same
            // separator the balance list uses for its totals.
            mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", ViewUtil.getString(R.string.no), productMap.getProductCode())));
            mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", ViewUtil.getString(R.string.scm_stock_quantity), FmtUtil.fmtNum(Double.valueOf(productMap.getTotalQuantity())))));
            mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}", ViewUtil.getString(R.string.scm_stock_amount), FmtUtil.fmtAmountWithCostFuncs(Double.valueOf(productMap.getTotalCost())))));
            mBizCheckTitle.setDatas(mCheckTitleList);
            // Attachments go to the header separately from the text rows.
            mBizCheckTitle.setUploadedImage(productMap.getAttachmentList());
        }


    }

}
