/*
 * Shows three YingKuiListFragment tabs, typed "1", "2" and "3", for one warehouse's stocktaking
 * record, and drives a multi-step processing flow from the bottom button. The deal status is
 * requested when the screen is built and kept in mDealStatus. For statuses "2", "6" and "4" the
 * button first fetches product items; onItemsSuccess then either opens
 * YkOtherStockInOutAddActivity through dealSkip or re-runs the button logic when the list is
 * empty. Each child screen returns a new status and list under request code 52, and dealSkip runs
 * again, chaining steps until status "8" or "10" sends the update. The update's onSuccess closes
 * this screen with RESULT_OK.
 */
package cn.selvolix.module_scm.ui.activity.taking;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseViewPagerActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.StockTakingListBean;
import cn.selvolix.module_scm.bean.YingKuiDetailBean;
import cn.selvolix.module_scm.contract.taking.PdGzContract;
import cn.selvolix.module_scm.ui.fragment.taking.YingKuiListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class YingKuiActivity extends BaseViewPagerActivity implements View.OnClickListener, PdGzContract.View {
    private ArrayList<Product> mList;
    /**
     * The title order must match the order in which the three fragments are added in onCreate.
     */
    private List<String> mTitles = Arrays.asList(BaseApp.getContext().getString(R.string.scm_py_prod), BaseApp.getContext().getString(R.string.scm_pk_prod), BaseApp.getContext().getString(R.string.scm_wp_prod));
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private WarehouseItem mWarehouseItem;
    private YingKuiListFragment mFragment;
    private YingKuiListFragment mFragment1;
    private YingKuiListFragment mFragment2;
    private PdGzContract.P mPresenter;
    private StockTakingListBean.StockTakingItem mStockTakingItem;
    private Button mButton;
    /**
     * Stays empty until onDealStatus arrives; with an empty status the button falls to dealSkip,
     * where no case matches and nothing happens.
     */
    private String mDealStatus = "";

    public static Intent newIndexIntent(Context context, WarehouseItem warehouseItem, StockTakingListBean.StockTakingItem stockTakingItem) {
        Intent intent = new Intent(context, YingKuiActivity.class);
        intent.putExtra("warehouseItem", warehouseItem);
        intent.putExtra("takingItem", stockTakingItem);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scm_activity_ying_kui;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWarehouseItem = (WarehouseItem) getIntent().getSerializableExtra("warehouseItem");
        mStockTakingItem = (StockTakingListBean.StockTakingItem) getIntent().getSerializableExtra("takingItem");
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
        setTitle(getString(R.string.scm_ying_kui_mx));
        // The extras and title views must be read before setTitle and initView, because both use
        // mWarehouseItem or mStockTakingItem.
        initView();


        List<Fragment> fragments = new ArrayList<>();
        mFragment = YingKuiListFragment.newInstance("1", mWarehouseItem, mStockTakingItem);
        mFragment1 = YingKuiListFragment.newInstance("2", mWarehouseItem, mStockTakingItem);
        mFragment2 = YingKuiListFragment.newInstance("3", mWarehouseItem, mStockTakingItem);
        fragments.add(mFragment);
        fragments.add(mFragment1);
        fragments.add(mFragment2);
        // A limit of 2 keeps all three pages alive while the user swipes between them.
        mViewPager.setOffscreenPageLimit(2);
        initViewPager(mTitles, fragments);
    }

    private void initView() {
        mButton = (Button) findViewById(R.id.bw_btn_center);
        mButton.setOnClickListener(this);
        mPresenter = new PdGzContract.P();
        mPresenter.attachView(mActivity, this);
        mPresenter.getDealStatus(mStockTakingItem.getWarehouseId());
    }

    @Override
    protected void detachView() {
        super.detachView();
        if (mPresenter != null) {
            mPresenter.detachView(mActivity);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // The base title is cleared and the text goes into the custom title view instead, with the
        // warehouse name as the subtitle.
        super.setTitle("");
        mTvTitle.setText(title);
        mTvSubTitle.setText(mWarehouseItem.getWarehouseName());
        mTvSubTitle.setCompoundDrawables(null, null, null, null);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bw_btn_center) {
            doBtnClick();
        }
    }

    @Override
    public void onDealStatus(String dealStatus) {
        this.mDealStatus = dealStatus;
    }

    private void doBtnClick() {
        HashMap<String, Object> paramMaps = new HashMap<>();
        // Statuses "2" and "6" fetch with tabType 1, and "4" with tabType 2; every other status
        // skips the fetch.
        if (TextUtils.equals("2", mDealStatus) || TextUtils.equals("6", mDealStatus)) {
            paramMaps.put("tabType", 1);
            paramMaps.put("warehouseId", mWarehouseItem.getWarehouseId());
            mPresenter.getProdItems(paramMaps);
        } else if (TextUtils.equals("4", mDealStatus)) {
            paramMaps.put("tabType", 2);
            paramMaps.put("warehouseId", mWarehouseItem.getWarehouseId());
            mPresenter.getProdItems(paramMaps);
        } else {
            dealSkip();
        }
    }

    /**
     * Statuses "2" and "6" open the add screen with "311" and "313", and "4" opens it with "311"
     * and "312", each passing the current mList under request 52. Statuses "8" and "10" send the
     * update, and any other status does nothing.
     */
    private void dealSkip() {
        switch (mDealStatus) {
            case "2":
                startActivityForResult(YkOtherStockInOutAddActivity.newIndexIntent(mActivity, "311", "313", mList, mStockTakingItem), 52);
                break;
            case "6":
                startActivityForResult(YkOtherStockInOutAddActivity.newIndexIntent(mActivity, "311", "313", mList, mStockTakingItem), 52);
                break;
            case "8":
                ToastUtil.customToast("盈亏处理已经全部完成!");
                // falls through to the completion update
            case "10":
                if (mStockTakingItem != null) {
                    HashMap<String, Object> paramMaps = new HashMap<>();
                    // The stocktaking id is sent under the CloudApi.PLACE_HOLDER key.
                    paramMaps.put(CloudApi.PLACE_HOLDER, mStockTakingItem.getStockTakingId());
                    mPresenter.update(paramMaps);
                }
                break;
            case "4":
                startActivityForResult(YkOtherStockInOutAddActivity.newIndexIntent(mActivity, "311", "312", mList, mStockTakingItem), 52);
                break;
        }
    }

    @Override
    public void onSuccess(String response) {
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onItemsSuccess(YingKuiDetailBean response) {
        // The status from the server replaces the local one. With an empty list the button logic
        // re-runs under that new status; for example, a move from "2" to "4" triggers a tabType 2
        // fetch.
        mDealStatus = response.getDealStatus();
        mList = response.getStockTakingItemList();
        if (mList == null || mList.isEmpty()) {
            doBtnClick();
        } else {
            dealSkip();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 52) {
                // The child screen returns the next status as "data" and the remaining list as
                // "list", and dealSkip continues the chain from them.
                mDealStatus = data.getStringExtra("data");
                mList = (ArrayList<Product>) data.getSerializableExtra("list");
                dealSkip();
                // Marks the result as OK even while this screen stays open for the next step.
                setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
