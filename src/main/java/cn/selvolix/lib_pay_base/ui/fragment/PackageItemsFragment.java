/*
 * Lists purchasable plans in a RecyclerView and sends the user to a plan's detail or payment.
 * onViewCreated runs initView, initEvent and loadPlans in that order: initView creates
 * mLoadingLayout and mQuickAdapter before initEvent attaches listeners to them and before
 * loadPlans sets the loading status. Plans arrive in onOrderPlansSuccess, go through
 * mPresenter.addExtInfo, and are copied into mList, which backs the adapter. An
 * EventVipVersionChange on RxBus or a reload tap runs loadPlans again. The shouCustomTitle
 * argument picks between opening a version detail for trial users and a mode that hides the action
 * bar and shows a back button.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.bean.rx.EventVipVersionChange;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.recycleview.adapter.QuickAdapter;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.contract.GetOrderPlansContract;
import cn.selvolix.lib_pay_base.ui.activity.PackageVersionActivity;
import cn.selvolix.lib_pay_base.ui.adapter.PackageItemsAdapter;

import com.cash360.lib_pay_base.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐列表
 */
public class PackageItemsFragment extends BaseTabFragment<GetOrderPlansContract.P> implements GetOrderPlansContract.View, View.OnClickListener {
    /**
     * This same list instance is handed to PackageItemsAdapter, so it is changed in place with
     * clear/addAll and then followed by notifyDataSetChanged rather than reassigned.
     */
    private List<OrderPlanItem> mList = new ArrayList<>();
    private QuickAdapter<OrderPlanItem> mQuickAdapter;
    private RecyclerView mRecyclerView;
    private PermissionHelper mPermissionHelper;
    /**
     * toPay sets this before the experience-account check, so it holds the last tapped plan even
     * when payment is blocked.
     */
    protected OrderPlanItem mOrderPlanItem;
    private Disposable mDisposable;
    private LoadingLayout mLoadingLayout;
    /**
     * The default "1" selects the first branch of switchUI. Any other value, including null,
     * selects the back-button branch, because TextUtils.equals("1", null) is false.
     */
    private String shouCustomTitle = "1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // With no arguments or no ParamsBean under "paramsBean", the default above stays in
            // place.
            ParamsBean bean = (ParamsBean) arguments.getSerializable("paramsBean");
            if (bean != null) {
                shouCustomTitle = bean.shouCustomTitle;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_package_items;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initEvent();
        loadPlans();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Every time the fragment becomes visible, dark mode is applied again and switchUI
            // runs again, so the detail-page redirect below can repeat on each show while
            // mSavedInstanceState is null.
            setDarkMode();
        }
        if (!hidden) {
            switchUI();
        }
    }

    protected void initView() {
        setDarkMode();
        setStatusBarColor(R.color.white);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mQuickAdapter = new PackageItemsAdapter(mList);
        mRecyclerView.setAdapter(mQuickAdapter);
        mContentView.findViewById(R.id.tv_order_info).setOnClickListener(this);
        mLoadingLayout = (LoadingLayout) mContentView.findViewById(R.id.loading_layout);
        switchUI();
    }

    private void switchUI() {
        if (TextUtils.equals("1", shouCustomTitle)) {
            UserInfo instance = UserInfo.getInstance();
            // A book must be present in UserInfo here, because getBook() is dereferenced with no
            // null check.
            if (instance.getBook().isExperienceVip()) {
                // A fragment being restored from saved state skips the redirect, so recreation
                // does not reopen the detail page.
                if (mSavedInstanceState == null) {
                    toDetail(FmtUtil.parseInteger(instance.getBook().getTrialVip()));
                }
            } else if (UserManager.getInstance().isExperienceAccount() && mSavedInstanceState == null) {
                // An experience account whose book is not an experience VIP is sent to detail with
                // the fixed value 3.
                toDetail(FmtUtil.parseInteger("3"));
            }
            mContentView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        } else {
            // In the other mode the host's support action bar is hidden, but only when the host is
            // an AppCompatActivity and has one.
            if (mActivity instanceof AppCompatActivity) {
                ActionBar supportActionBar = ((AppCompatActivity) mActivity).getSupportActionBar();
                if (supportActionBar != null) {
                    supportActionBar.hide();
                }
            }

            mContentView.findViewById(R.id.fake_status_bar).setVisibility(View.GONE);
            mContentView.findViewById(R.id.iv_back).setOnClickListener(this);
        }
    }

    private void loadPlans() {
        // 4: 加载中
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        mPresenter.getOrderPlans();
    }

    @Override
    public void onOrderPlansSuccess(List<OrderPlanItem> plans) {
        // Returning here skips the status change, so the layout stays in the LOADING state that
        // loadPlans set.
        if (plans == null) {
            return;
        }
        mList.clear();
        // addExtInfo receives the incoming list before it is copied, so whatever it changes in the
        // items is what mList ends up holding.
        mPresenter.addExtInfo(plans);
        mList.addAll(plans);
        mQuickAdapter.notifyDataSetChanged();
        // 0: 加载成功
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    protected void initEvent() {

        // The subscription is kept in mDisposable so detachView can release it through
        // RxBus.unRegister; every version-change event reloads the full plan list.
        mDisposable = RxBus.getInstance().toObservable(EventVipVersionChange.class).subscribe(new Consumer<EventVipVersionChange>() {
            @Override
            public void accept(EventVipVersionChange bean) throws Exception {
                loadPlans();
            }
        });
        // Only the error-state reload refetches plans; emptyOnReload does nothing.
        mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {

            @Override
            public void onReload(View v) {
                loadPlans();
            }

            @Override
            public void emptyOnReload(View v) {

            }
        });
        mQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes mList directly, which is valid because the adapter is built
                // on this same list.
                OrderPlanItem planItem = mList.get(position);
                if (view.getId() == R.id.tv_buy) {
                    toPay(planItem);
                } else if (view.getId() == R.id.root) {
                    // Only items whose type is null or "" open a detail page; a root tap on any
                    // other item does nothing.
                    if (TextUtils.isEmpty(planItem.type)) {
                        toDetail(planItem.vip);
                    }
                }
            }
        });

    }

    private void toDetail(int vip) {
        startActivity(PackageVersionActivity.newIndexIntent(mActivity, vip));
    }

    private void toPay(OrderPlanItem orderPlanItem) {
        mOrderPlanItem = orderPlanItem;
        // When showExperienceDialog returns true, payment stops here; the dialog's button only
        // logs an analytics event through EventUtil.
        if (UserManager.getInstance().showExperienceDialog(mActivity, getString(R.string.pay_experience_account_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                EventUtil.onEvent(mActivity, "zw_test_payentollment");
            }
        })) {
            return;
        }
        // The owner id comes from getOwnerId and is "" when UserInfo has no book.
        new OrderPayHelper(mActivity, orderPlanItem, getOwnerId()).toOrderPay();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_order_info) {
            toOrderInfo();
        } else if (id == R.id.iv_back) {
            mActivity.onBackPressed();
        }
    }

    private void toOrderInfo() {
        // Integer.parseInt throws NumberFormatException if OrderUtil.getCurrUserVip returns null
        // or non-numeric text.
        startActivity(PackageVersionActivity.newIndexIntent(mActivity, Integer.parseInt(OrderUtil.getCurrUserVip())));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private String getOwnerId() {
        BookInfo bookInfo = UserInfo.getInstance().getBook();
        if (bookInfo != null) {
            // The corp id becomes a String by concatenation with "", so a value of 123 is passed
            // on as "123".
            return bookInfo.getZwOpCorpId() + "";
        } else {
            return "";
        }
    }

    @Override
    public void onOrderPlansError() {
        // 2: 加载失败
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Releasing the RxBus subscription here stops version-change events from calling loadPlans
        // after the view is gone.
        RxBus.getInstance().unRegister(mDisposable);
    }
}
