/*
 * Lets the user pick one coupon from a paged list and returns it to the calling activity.
 * newInstance stores the current coupon and the query params as arguments. onCreate copies them
 * into mItem and the inherited mParams, and onViewCreated hands mParams to the presenter before
 * the first load. Each page passes through onSuccess, which merges it into mList and marks the
 * coupon chosen earlier. Checking a row or tapping the menu action finishes the activity with
 * RESULT_OK and mItem under the "data" extra.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.commonbiz.bean.CouponsBean;
import cn.selvolix.customlib.listener.CustomOnCheckedChangeListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.lib_pay_base.contract.MyCouponsContract;
import cn.selvolix.lib_pay_base.ui.adapter.CouponListPickAdapter;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 选择优惠券页面处理事件
 */
public class PickCouponFragment extends BaseMvpListFragment<MyCouponsContract.P> implements MyCouponsContract.View, CustomOnCheckedChangeListener {
    private CouponListItem mItem;
    private List<CouponListItem> mList;
    private BaseQuickAdapter mCouponListAdapter;

    /**
     * @param item   当前选中的优惠券
     * @param params 查询参数
     */
    public static PickCouponFragment newInstance(CouponListItem item, HashMap<String, Object> params) {
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        args.putSerializable("params", params);
        PickCouponFragment fragment = new PickCouponFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // This may be null, in which case no row is pre-marked.
            mItem = (CouponListItem) arguments.getSerializable("item");
            @SuppressWarnings("unchecked")
            HashMap<String, Object> params = (HashMap<String, Object>) arguments.getSerializable("params");
            if (params != null) {
                // The map is cleared before putAll, so the passed params replace any defaults
                // instead of merging with them.
                mParams.clear();
                mParams.putAll(params);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // getAdapter passes mList to CouponListPickAdapter, so the list is created before
        // initRvView.
        mList = new ArrayList<>();
        initRvView();
        mPresenter.setParams(mParams);
        loadData(1);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // This fragment is passed in as the CustomOnCheckedChangeListener, so row checks come back
        // to onCheckedChanged.
        mCouponListAdapter = new CouponListPickAdapter(mActivity, mList, R.layout.item_discount_coupon_pick, PickCouponFragment.this);
        return mCouponListAdapter;
    }

    @Override
    public void onCheckedChanged(int position, CompoundButton buttonView, boolean isChecked) {//选中
        // Checking a row confirms it at once and closes the page. Unchecking clears mItem, so a
        // later menu confirm returns null as the data.
        if (isChecked) {
            mItem = mList.get(position);
            intoYes();
        } else {
            mItem = null;
        }
    }

    @Override
    public void onSuccess(CouponsBean response, int loadType, int currentPage) {
        handleData(mList, response.couponList, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
        if (mList != null) {
            // The match uses CouponListItem.equals. If mItem equals the third loaded item, indexOf
            // returns 2 and that item's selected flag is set.
            if (mList.contains(mItem)) {
                mList.get(mList.indexOf(mItem)).selected = true;
            }
        }
        // One notify covers both the merged page and the restored selection mark.
        mCouponListAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            intoYes();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void intoYes() {
        Intent intent = new Intent();
        // mItem can be null here, and RESULT_OK is still returned, which tells the caller that no
        // coupon was chosen.
        intent.putExtra("data", mItem);
        mActivity.setResult(Activity.RESULT_OK, intent);
        mActivity.finish();
    }
}
