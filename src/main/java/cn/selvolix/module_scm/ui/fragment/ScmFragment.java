/*
 * Builds a stock summary tab and routes its menu taps to stock screens. On view creation it binds
 * the views, runs FunControlCompiler.inject, sets up an RxBus subscription and a pull-to-refresh
 * listener, then asks the presenter for data; onSuccess fills in the balance, its label and the
 * warning badge. Most menu taps pass two UserManager checks, then open a screen with request code
 * 52 and remember the tapped view. A successful result for code 52 may replay that tap, then
 * broadcasts 7 on RxBus and reloads. The mRefreshHomeData flag turns a bus event of 3 into a
 * reload the next time the tab is shown.
 */
package cn.selvolix.module_scm.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.menu.BaseMenuView;
import cn.selvolix.customlib.widget.round.RoundFrameLayout;
import cn.selvolix.customlib.widget.round.RoundLinearLayout;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ScmIndexInfoBean;
import cn.selvolix.module_scm.contract.ScmIndexInfoContract;
import cn.selvolix.module_scm.ui.activity.StockDayBookActivity;
import cn.selvolix.module_scm.ui.activity.StockManagerActivity;
import cn.selvolix.module_scm.ui.activity.bal.StockBalanceListActivity;
import cn.selvolix.module_scm.ui.activity.costsettle.CostSettleTransActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockCommonAddEditActivity;
import cn.selvolix.module_scm.ui.activity.sale.StockSaleListActivity;
import cn.selvolix.module_scm.ui.activity.stockwarn.StockWarnListActivity;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.MessageFormat;

/**
 * 进销存 首页-进销存
 */

public class ScmFragment extends BaseTabFragment<ScmIndexInfoContract.P> implements View
        .OnClickListener , ScmIndexInfoContract.View {

    private TextView mTvBalAmount;
    /**
     * Fields marked FunControl carry the same module codes that onClick passes to isNoBookFuncs;
     * for example, 403 here matches the miv_stock_balance branch.
     */
    @FunControl(moduleCode = "403")
    private BaseMenuView mMivStockBalance;
    @FunControl(moduleCode = "405")
    private BaseMenuView mMivStockDayBook;
    private BaseMenuView mMivStockWarn;
    private BaseMenuView mMivStockManager;
    /**
     * Each row container is annotated with the code its sale or purchase branch checks: 411
     * purchase, 413 purchase return, 407 sale, 409 sale return.
     */
    @FunControl(moduleCode = "411")
    private View rootPurchase;
    @FunControl(moduleCode = "413")
    private View rootPurchaseReturn;
    @FunControl(moduleCode = "407")
    private View rootSale;
    @FunControl(moduleCode = "409")
    private View rootSaleReturn;
    /**
     * The stock-warn and stock-manager entries have no annotation, and their click branches skip
     * the permission checks.
     */
    private View rootStockWarn;
    private ImageView mIvStockWarn;
    private TextView mTvBalName;
    /**
     * Set when RxBus delivers 3 and cleared in onHiddenChanged. An event that arrives while the
     * tab is hidden therefore causes one reload when the tab is shown again.
     */
    private boolean mRefreshHomeData;
    @FunControl(moduleCode = "431")
    private BaseMenuView mMivCostSettleAndTransfer;
    private RoundLinearLayout mMivSaleItem;
    private RoundFrameLayout mIvSale;
    private BaseMenuView mMivSaleReturnItem;
    private ImageView mIvSaleReturn;
    private BaseMenuView mMivPurchaseItem;
    private ImageView mIvPurchase;
    private BaseMenuView mMivPurchaseReturnItem;
    private ImageView mIvPurchaseReturn;
    /**
     * Subscription made in initEvent and disposed in detachView, so the consumer stops getting bus
     * events once the view is gone.
     */
    private Disposable mSubscribe;
    private SmartRefreshLayout mRefreshLayout;

    public static ScmFragment newInstance() {

        // An empty Bundle is still attached, so getArguments() returns non-null.
        Bundle args = new Bundle();

        ScmFragment fragment = new ScmFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scm_fragment_scm;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setLightMode();
        setStatusBarColor(R.color.colorPrimary);
        // initView must run before initEvent, which dereferences mRefreshLayout. loadData runs
        // last so that onSuccess finds the views already bound.
        initView(view);
        FunControlCompiler.inject(this);
        initEvent(savedInstanceState);
        loadData();
    }

    private void initEvent(Bundle savedInstanceState) {
        mSubscribe = RxBus.getInstance().toObservable(Integer.class)
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer s) {
                        // Only the value 3 matters to this consumer; other integers, such as the 7
                        // sent from onActivityResult, pass through ignored.
                        if (3 == s) {
                            mRefreshHomeData = true;
                            FunControlCompiler.inject(this);
                        }
                    }
                });

        // Pull-to-refresh reuses the same load; the spinner is stopped by finishRefresh in
        // onSuccess.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData();
            }
        });
    }

    private void loadData() {
        // The result comes back through onSuccess on the View contract.
        mPresenter.loadData();
    }

    @Override
    public void onSuccess(ScmIndexInfoBean response) {
        mTvBalAmount.setText(FmtUtil.fmtAmountWithCostFuncs(response.getStockBalance()));
        // MessageFormat fills {0} with the stock balance string resource and {1} with
        // FmtUtil.getBenBiName(), giving "name(value)".
        mTvBalName.setText(
                MessageFormat.format("{0}({1})"
                        , ViewUtil.getString(R.string.scm_stock_bal), FmtUtil.getBenBiName()));
        // The badge appears only when the flag is exactly "1"; null or any other value hides it.
        // INVISIBLE keeps its layout space, so nothing shifts.
        if (TextUtils.equals("1", response.getNewStockWarn())) {
            mIvStockWarn.setVisibility(View.VISIBLE);
        } else {
            mIvStockWarn.setVisibility(View.INVISIBLE);
        }
        // Called on every success, including the first load, when no pull was in progress.
        mRefreshLayout.finishRefresh();
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Guarded so that a missing or already disposed subscription is not disposed again.
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The light status bar is reapplied each time the tab comes back into view.
        if (!hidden) {
            setLightMode();
        }
        if (!hidden) {
            if (mRefreshHomeData) {
                // The flag is cleared before loading, so one bus event leads to only one reload.
                mRefreshHomeData = false;
                loadData();
            }
        }
    }

    /**
     * Every cast must match the layout's view type, and every id must exist; a null from
     * findViewById would fail at the next setOnClickListener.
     */
    public void initView(View rootView) {

        mTvBalAmount = (TextView) rootView.findViewById(R.id.tv_bal_amount);
        mTvBalName = (TextView) rootView.findViewById(R.id.tv_bal_name);

        mMivStockBalance = (BaseMenuView) rootView.findViewById(R.id.miv_stock_balance);
        mMivStockBalance.setOnClickListener(this);
        mMivStockDayBook = (BaseMenuView) rootView.findViewById(R.id.miv_stock_day_book);
        mMivStockDayBook.setOnClickListener(this);
        mMivStockWarn = (BaseMenuView) rootView.findViewById(R.id.miv_stock_warn);

        mMivStockWarn.setOnClickListener(this);
        mIvStockWarn = (ImageView) rootView.findViewById(R.id.iv_stock_warn);
        mMivStockManager = (BaseMenuView) rootView.findViewById(R.id.miv_stock_manager);
        mMivStockManager.setOnClickListener(this);

        mMivCostSettleAndTransfer = (BaseMenuView) rootView.findViewById(R.id
                .miv_cost_settle_and_transfer);
        mMivCostSettleAndTransfer.setOnClickListener(this);
        // The sale row and its icon use Round layouts rather than BaseMenuView/ImageView like the
        // other rows, so their casts differ.
        mMivSaleItem = (RoundLinearLayout) rootView.findViewById(R.id.miv_sale_item);
        mIvSale = (RoundFrameLayout) rootView.findViewById(R.id.iv_sale);
        mIvSale.setOnClickListener(this);
        mMivSaleReturnItem = (BaseMenuView) rootView.findViewById(R.id.miv_sale_return_item);
        mIvSaleReturn = (ImageView) rootView.findViewById(R.id.iv_sale_return);
        mIvSaleReturn.setOnClickListener(this);
        mMivPurchaseItem = (BaseMenuView) rootView.findViewById(R.id.miv_purchase_item);
        mIvPurchase = (ImageView) rootView.findViewById(R.id.iv_purchase);
        mIvPurchase.setOnClickListener(this);
        mMivPurchaseReturnItem = (BaseMenuView) rootView.findViewById(R.id
                .miv_purchase_return_item);
        mIvPurchaseReturn = (ImageView) rootView.findViewById(R.id.iv_purchase_return);
        mIvPurchaseReturn.setOnClickListener(this);

        // The row views get this listener after their add icons; rows open lists and icons open
        // the add screen.
        mMivSaleItem.setOnClickListener(this);
        mMivSaleReturnItem.setOnClickListener(this);
        mMivPurchaseItem.setOnClickListener(this);
        mMivPurchaseReturnItem.setOnClickListener(this);

        rootSale = rootView.findViewById(R.id.ll_sale);
        rootSaleReturn = rootView.findViewById(R.id.ll_sale_return);
        rootPurchase = rootView.findViewById(R.id.ll_purchase);
        rootPurchaseReturn = rootView.findViewById(R.id.ll_purchase_return);
        rootStockWarn = rootView.findViewById(R.id.fl_stock_warn);

        mRefreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        // RefreshHelper applies the header style to the refresh layout.
        RefreshHelper.setStyleBgBlue(mRefreshLayout);
    }

    /**
     * The last tapped view, kept so onActivityResult can replay the same tap.
     */
    private View mClickView;

    @Override
    public void onClick(View v) {
        // Stored before any check, so a tap that stops at a permission check still replaces the
        // replay target.
        mClickView = v;

        // 52 为首页打开各页面的请求码
        int id = v.getId();
        // Each sale or purchase branch checks the base code with isNoBookFuncs, then a suffixed
        // code: "_2" for the list rows and "_3" for the add icons. Either check returning true
        // ends the tap. The type code passed along is 302 for sale, 303 for sale return, 304 for
        // purchase and 305 for purchase return.
        if (id == R.id.miv_sale_item) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "407")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "407_2")) return;
            startActivityForResult(StockSaleListActivity
                            .newIndexIntent(mActivity, "302"), 52);
        } else if (id == R.id.iv_sale) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "407")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "407_3")) return;
            // All four add branches pass the same 7 and null after the type code.
            startActivityForResult(StockCommonAddEditActivity
                            .newIndexIntent(mActivity, "302", 7, null)
                    , 52);
        } else if (id == R.id.miv_sale_return_item) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "409")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "409_2")) return;
            startActivityForResult(StockSaleListActivity
                            .newIndexIntent(mActivity, "303")
                    , 52);
        } else if (id == R.id.iv_sale_return) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "409")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "409_3")) return;
            startActivityForResult(StockCommonAddEditActivity
                            .newIndexIntent(mActivity, "303", 7, null)
                    , 52);
        } else if (id == R.id.miv_purchase_item) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "411")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "411_2")) return;
            startActivityForResult(StockSaleListActivity.newIndexIntent(mActivity, "304"), 52);
        } else if (id == R.id.iv_purchase) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "411")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "411_3")) return;
            startActivityForResult(StockCommonAddEditActivity.newIndexIntent(mActivity,
                    "304", 7, null), 52);
        } else if (id == R.id.miv_purchase_return_item) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "413")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "413_2")) return;
            startActivityForResult(StockSaleListActivity.newIndexIntent(mActivity, "305")
                    , 52);
        } else if (id == R.id.iv_purchase_return) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "413")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "413_3")) return;
            startActivityForResult(StockCommonAddEditActivity
                            .newIndexIntent(mActivity, "305"
                                    , 7, null)
                    , 52);
        } else if (id == R.id.miv_stock_balance) {
            // Stock balance, day book and cost settle follow the same two-check pattern with "_2"
            // codes but take no type code.
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "403")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "403_2")) return;
            startActivityForResult(StockBalanceListActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.miv_stock_day_book) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "405")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "405_2")) return;
            startActivityForResult(StockDayBookActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.miv_stock_warn) {
            // The badge is hidden at once on tap; a later onSuccess shows it again if the server
            // still reports "1".
            mIvStockWarn.setVisibility(View.INVISIBLE);
            startActivityForResult(StockWarnListActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.miv_stock_manager) {
            // Opens with no permission checks, like the stock-warn entry above.
            startActivityForResult(StockManagerActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.miv_cost_settle_and_transfer) {
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "431")) return;
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "431_2")) return;
            startActivityForResult(CostSettleTransActivity.newIndexIntent(mActivity),
                    52);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 52 is handled here; anything else goes to super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 52:
                    if (data != null && mClickView != null) {
                        // The default of 1 means a missing extra never triggers a replay. For
                        // example, if iv_sale was tapped and the add screen returns data 9,
                        // onClick(mClickView) reruns the iv_sale branch: it rechecks "407" and
                        // "407_3" and reopens the add screen.
                        int intExtra = data.getIntExtra("data", 1);
                        //从单据界面回的，再回到单据界面
                        if (intExtra == 9) {
                            onClick(mClickView);
                        }
                    }
                    // 强制刷新
                    RxBus.getInstance().send(7);
                    loadData();
                    break;
                default:
                    // Request codes other than 52 are left to the base class.
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
