/*
 * Shows a page-loaded list of coupons whose filter comes from the integer index passed to
 * newInstance. The index is read back from the arguments in onCreate, sent to the presenter as the
 * isValid request parameter, and also chooses which adapter draws the rows. onViewCreated creates
 * the shared backing list before initRvView and the first request for page 1. Each onSuccess
 * merges the returned page into that same list through handleData and then redraws the adapter.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CouponListItem;
import cn.selvolix.commonbiz.bean.CouponsBean;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.lib_pay_base.contract.MyCouponsContract;
import cn.selvolix.lib_pay_base.ui.adapter.CouponListAdapter;
import cn.selvolix.lib_pay_base.ui.adapter.CouponListExpirationAdapter;

import com.cash360.lib_pay_base.R;

import java.util.ArrayList;
import java.util.List;

public class MyCouponListFragment extends BaseMvpListFragment<MyCouponsContract.P> implements CustomOnItemClickListener, MyCouponsContract.View {

    private int mIndex;

    /**
     * The index goes into the arguments bundle rather than a field so it is restored when the
     * system recreates the fragment.
     */
    public static MyCouponListFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        MyCouponListFragment fragment = new MyCouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt("index");
        }
    }

    private BaseQuickAdapter mCouponListAdapter;
    private List<CouponListItem> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = new ArrayList<>();
        initRvView();
        // Parameters are cleared first so only isValid is sent; mParams and mPresenter are
        // inherited from the base list fragment.
        mParams.clear();
        mParams.put("isValid", mIndex);
        mPresenter.setParams(mParams);
        loadData(1);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        // Only index 1 uses the regular coupon row; any other value, including the default 0 when
        // no arguments were set, uses the expiration adapter and layout.
        if (mIndex == 1) {
            mCouponListAdapter = new CouponListAdapter(mActivity, mList, R.layout.item_discount_coupon);
        } else {
            mCouponListAdapter = new CouponListExpirationAdapter(mActivity, mList, R.layout.item_discount_coupon_expiration);
        }
        return mCouponListAdapter;
    }

    @Override
    public void onItemClick(int position, View view, int what) {

    }

    @Override
    public void onSuccess(CouponsBean couponsBean, int what, int currentPage) {
        // handleData gets the target list, the new page, the request tag, whether page info
        // reports loading finished for this page, and the page size; couponsBean and its page info
        // must not be null here.
        handleData(mList, couponsBean.couponList, what, couponsBean.getPageInfo().
                loadFinish(currentPage), couponsBean.getPageInfo().getPageSize());

        mCouponListAdapter.notifyDataSetChanged();
    }
}
