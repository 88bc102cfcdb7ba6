/*
 * Shows a home screen built from five child report and banner fragments inside a pull-to-refresh
 * scroll view, along with tiles and a floating action menu that open other screens. A pull or a
 * type-3 or type-6 bus event calls loadData, which asks the presenter to check. The presenter
 * answers with onSuccess, which reloads four of the child reports, or with onError, which ends the
 * refresh spinner. Most screens opened from here use request code 52, and an OK result sends bus
 * event 6, which triggers that same reload. A type-7 event only sets a flag that onHiddenChanged
 * consumes once the tab is shown again.
 */
package cn.selvolix.module_tally.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.support.FunControlCompiler;
import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseTabFragment;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.ExperienceLayout;
import cn.selvolix.customlib.annotation.FunControl;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.RefreshHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.SpUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.GuideImageView;
import cn.selvolix.customlib.widget.bottomtab.BottomTabUnitView;
import cn.selvolix.customlib.widget.floatactionbutton.FloatingActionButton;
import cn.selvolix.customlib.widget.floatactionbutton.FloatingActionsMenu;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.home.HomeContract;
import cn.selvolix.module_tally.ui.activity.JiYiBiActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.newhands.NewHandsActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.asset.AssetListActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.EquityMXActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.mx.FenHongMXActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.tanxiao.AmortizeListActivity;
import cn.selvolix.module_tally.ui.activity.seezhang.wage.WageTableActivity;
import cn.selvolix.module_tally.ui.fragment.home.HAccountFragment;
import cn.selvolix.module_tally.ui.fragment.home.HArApFragment;
import cn.selvolix.module_tally.ui.fragment.home.HBannerFragment;
import cn.selvolix.module_tally.ui.fragment.home.HCashFlowFragment;
import cn.selvolix.module_tally.ui.fragment.home.HProfitFragment;

import com.commit451.nativestackblur.NativeStackBlur;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import q.rorbin.badgeview.QBadgeView;

public class HomeFragment extends BaseTabFragment<HomeContract.P> implements View.OnClickListener,
        HomeContract.View {

    /**
     * Set by a type-7 bus event. onHiddenChanged clears it and sends event 6 the next time the
     * fragment becomes visible, so the reload runs once and only while the tab is shown.
     */
    private boolean mRefreshHomeData;
    private SmartRefreshLayout mRefreshLayout;

    /**
     * Subscription to integer bus events made in initEvent; it is disposed in onDestroy only if it
     * is still live.
     */
    private Disposable mSubscribe;
    private ImageButton mIbSelectBook;
    private TextView mTitleCompany;

    private NestedScrollView mNsv;
    /**
     * Created in initView and placed into fl_cash_flow; onSuccess calls its loadData on each
     * successful check.
     */
    public HCashFlowFragment mCashFlowFragment;
    private HProfitFragment mProfitFragment;
    private FrameLayout mFlCashFlow;
    private FrameLayout mFlProfit;
    private ImageView mIvMsgCenter;

    /**
     * The container is annotated with all five module codes carried by the individual tiles below.
     * FunControlCompiler.inject(this) runs only after initView has assigned these fields.
     */
    @FunControl(moduleCode = {"253", "251", "257", "247", "249"})
    private View mLlRootAsset;
    @FunControl(moduleCode = "253")
    private BottomTabUnitView mBAsset;

    @FunControl(moduleCode = "251")
    private BottomTabUnitView mBUnamortizedExpense;
    @FunControl(moduleCode = "257")
    private BottomTabUnitView mBSalary;
    @FunControl(moduleCode = "247")
    private BottomTabUnitView mBGuBen;
    @FunControl(moduleCode = "249")
    private BottomTabUnitView mBFenHong;
    private ImageView mIvGsBg;
    /**
     * Blurred snapshot of the whole window, built on the first menu expand and reused on later
     * expands. onDestroy recycles it and sets it to null.
     */
    private Bitmap gSbitmap;
    @FunControl(moduleCode = "203")
    private FloatingActionButton mFabExpense;
    @FunControl(moduleCode = "201")
    private FloatingActionButton mFabIncome;
    private FloatingActionButton mFabMore;
    private FloatingActionsMenu mFamMenu;
    @FunControl(moduleCode = "213")
    private FloatingActionButton mFabShouQianKuang;
    @FunControl(moduleCode = "215")
    private FloatingActionButton mFabHuanQianKuang;
    private GuideImageView mIvCustomer;
    private LinearLayout mLlNewHands;

    private TextView mTvHomeTips;
    private ExperienceLayout mExperience;

    // 两块三栏迷你报表
    private HArApFragment mArApFragment;
    private HAccountFragment mAccountFragment;

    // banner
    private HBannerFragment mHBannerFragment;

    /**
     * initView must run first because inject and initEvent both use the views it assigns;
     * initEvent dereferences mFamMenu, mRefreshLayout and mNsv.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentView);
        FunControlCompiler.inject(this);
        initEvent();
        initData();
        // On recreation from saved state, this hides the blur overlay and collapses the menu so
        // neither is left showing.
        if (savedInstanceState != null) {
            closeGsBg();
        }
    }

    /**
     * Only requests the unread count; the result arrives later in onUnReadMsgNumSuccess.
     */
    private void initData() {
        mPresenter.getUnReadMsgNum();
    }

    /**
     * The arguments bundle is empty; the fragment reads its state from singletons rather than from
     * arguments.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Finds and wires every view to this click handler, builds the tip text, applies the status
     * bar style and commits the child fragments. It then sets the title and decides whether the
     * new-hands card is shown.
     */
    public void initView(View view) {

        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        RefreshHelper.setStyleBgBlue(mRefreshLayout);
        mNsv = (NestedScrollView) view.findViewById(R.id.nsv);
        mFlProfit = (FrameLayout) view.findViewById(R.id.fl_profit);
        mFlCashFlow = (FrameLayout) view.findViewById(R.id.fl_cash_flow);

        mIbSelectBook = (ImageButton) view.findViewById(R.id.ib_select_book);
        mIbSelectBook.setOnClickListener(this);

        mIvMsgCenter = (ImageView) view.findViewById(R.id.iv_msg_center);
        mIvMsgCenter.setOnClickListener(this);

        mTitleCompany = (TextView) view.findViewById(R.id.title_company);
        mTitleCompany.setOnClickListener(this);

        //资产管理
        mLlRootAsset = view.findViewById(R.id.ll_root_asset);
        mBAsset = view.findViewById(R.id.b_asset);
        mBAsset.setOnClickListener(this);

        mBUnamortizedExpense = view.findViewById(R.id.b_unamortized_expense);
        mBUnamortizedExpense.setOnClickListener(this);
        mBSalary = view.findViewById(R.id.b_salary);
        mBSalary.setOnClickListener(this);
        mBGuBen = view.findViewById(R.id.b_gu_ben);
        mBGuBen.setOnClickListener(this);
        mBFenHong = view.findViewById(R.id.b_fen_hong);
        mBFenHong.setOnClickListener(this);

        mIvGsBg = (ImageView) view.findViewById(R.id.iv_gs_bg);
        mIvGsBg.setOnClickListener(this);
        // 按钮
        mFabExpense = (FloatingActionButton) view.findViewById(R.id.fab_expense);
        mFabExpense.setOnClickListener(this);
        mFabIncome = (FloatingActionButton) view.findViewById(R.id.fab_income);
        mFabIncome.setOnClickListener(this);
        mFabShouQianKuang = (FloatingActionButton) view.findViewById(R.id.fab_shouqiankuang);
        mFabShouQianKuang.setOnClickListener(this);
        mFabHuanQianKuang = (FloatingActionButton) view.findViewById(R.id.fab_huanqiankuang);
        mFabHuanQianKuang.setOnClickListener(this);
        mIvCustomer = view.findViewById(R.id.iv_customer);
        mIvCustomer.setOnClickListener(this);

        //新手入门
        mLlNewHands = view.findViewById(R.id.ll_new_hands);
        mLlNewHands.setOnClickListener(this);

        View ivHandsClose = view.findViewById(R.id.iv_new_hands_close);
        ivHandsClose.setOnClickListener(this);
        View tvNewHandsTitle = view.findViewById(R.id.tv_new_hands_title);
        tvNewHandsTitle.setSelected(true);
        mTvHomeTips = (TextView) view.findViewById(R.id.tv_home_tips);

        // The domain is appended after the prefix text, so only the domain gets the primary colour
        // and the click span; tapping it opens an HTML intent for that same domain.
        mTvHomeTips.setText(SpannableUtils.getBuilder("数据已备份至服务器，请登录电脑查看，并体验更多功能。\n" +
                "地址：")
                .append(CloudApi.TIGER_DOMAIN)
                .setForegroundColor(ViewUtil.getColor(R.color.colorPrimary)).setClickSpan(new
                        ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent htmlIntent = BizIntentUtil.getHtmlIntent
                                (CloudApi.TIGER_DOMAIN.toString());
                        BizIntentUtil.startActivity(mActivity, htmlIntent);

                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {

                        // Overrides the default link drawing so the span keeps the primary colour
                        // without an underline.
                        ds.setColor(ViewUtil.getColor(cn.selvolix.commonbiz.R.color.colorPrimary));
                        //设置是否显示下划线
                        ds.setUnderlineText(false);
                    }

                }).create());
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpan.
        mTvHomeTips.setMovementMethod(LinkMovementMethod.getInstance());

        mFabMore = (FloatingActionButton) view.findViewById(R.id.fab_more);
        mFabMore.setOnClickListener(this);
        mFamMenu = (FloatingActionsMenu) view.findViewById(R.id.fam_menu);
        mFamMenu.setOnClickListener(this);

        mExperience = view.findViewById(R.id.el);
        // This is the only place the experience layout is made visible; for other accounts it
        // keeps its visibility from the layout file.
        if (UserManager.getInstance().isExperienceAccount()) {
            mExperience.setVisibility(View.VISIBLE);
        }

        setStatusBarColor(R.color.colorPrimary);
        setLightMode();

        // New child fragments are created on every initView, and replace swaps out whatever
        // fragment already sits in each container. The five commits are separate transactions and
        // are applied asynchronously.
        mCashFlowFragment = HCashFlowFragment.newInstance();
        mProfitFragment = HProfitFragment.newInstance();
        mArApFragment = HArApFragment.newInstance();
        mAccountFragment = HAccountFragment.newInstance();
        mHBannerFragment = HBannerFragment.newInstance();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_cash_flow, mCashFlowFragment)
                .commit();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_profit, mProfitFragment)
                .commit();

        getChildFragmentManager().beginTransaction().replace(R.id.fl_ar_ap, mArApFragment)
                .commit();
        getChildFragmentManager().beginTransaction().replace(R.id.fl_account_view, mAccountFragment)
                .commit();

        getChildFragmentManager().beginTransaction().replace(R.id.fl_banner_view, mHBannerFragment)
                .commit();
        initTitle();


        // The card is hidden if the user closed it, which stores "1", or if the book's VIP value
        // is non-zero. For example, a null stored value with bookVip 0 shows the card, and bookVip
        // 2 hides it whatever is stored.
        String s = SpUtil.getUserBookValue("isCloseNewHands");
        int bookVip = UserInfo.getInstance().getBook().getBookVip();
        if (TextUtils.equals(s, "1") || bookVip != 0) {
            mLlNewHands.setVisibility(View.GONE);
        } else {
            mLlNewHands.setVisibility(View.VISIBLE);
        }

    }

    private void initEvent() {
        //禁止记一笔的可点按
        mFamMenu.setClickable(false);

        //事件记一笔监听
        mFamMenu.setOnFloatingActionsMenuUpdateListener(new FloatingActionsMenu
                .OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                //判读gs图片是否创建了
                if (gSbitmap == null) {
                    //获取根View和创建和根View相同宽高的bitmap
                    View getWindow = mActivity.getWindow().getDecorView();
                    gSbitmap = Bitmap.createBitmap(getWindow.getWidth(),
                            getWindow.getHeight(), Bitmap.Config.RGB_565);
                    //canvas将内容画入该bitmap
                    Canvas canvas = new Canvas(gSbitmap);
                    getWindow.draw(canvas);
                    //对bitmap进行高斯
                    gSbitmap = NativeStackBlur.process(gSbitmap, 100);
                }
                // The overlay covers the content behind the menu; tapping it reaches onClick as
                // iv_gs_bg, which calls closeGsBg.
                mIvGsBg.setImageBitmap(gSbitmap);
                mIvGsBg.setVisibility(View.VISIBLE);

            }

            @Override
            public void onMenuCollapsed() {
                mIvGsBg.setVisibility(View.GONE);
            }
        });

        // Dispatches integer bus events. Type 3 refreshes the title and reloads, 6 reloads, 7
        // defers a reload until the tab is shown, and 8 stops the refresh spinner. Other values
        // are ignored. This class itself sends 6, and sends 1 when the book button is tapped.
        mSubscribe = RxBus.getInstance().toObservable(Integer
                .class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer type) throws Exception {
                // 根据事件类型刷新界面
                if (3 == type) {
                    initTitle();
                    loadData();
                } else if (6 == type) {
                    loadData();
                } else if (7 == type) {
                    mRefreshHomeData = true;
                } else if (8 == type) {
                    mRefreshLayout.finishRefresh();
                }
            }
        });

        // A pull to refresh goes through the same presenter check as the bus events.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadData();
            }
        });
        // Both arrays stay at zero until the posted runnable runs after layout, so until then the
        // threshold is 0 and any scroll hides the floating icon.
        final int[] location = new int[2];
        final int[] location2 = new int[2];
        mNsv.post(new Runnable() {
            @Override
            public void run() {
                mFlProfit.getLocationOnScreen(location);
                mFlCashFlow.getLocationOnScreen(location2);
            }
        });
        mNsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int
                    oldScrollX, int oldScrollY) {
                // The threshold is the vertical gap between the profit block and the cash-flow
                // block, measured once after the first layout. For example, with profit at y=900
                // and cash flow at y=400, the icon hides once scrollY reaches 500 and reappears
                // below that.
                if (scrollY >= location[1] - location2[1]) {
                    //隐藏
                    mIvCustomer.hideFloatImage();
                } else {
                    mIvCustomer.showFloatImage();
                }
            }

        });

    }

    /**
     * Shows the current book's name; it runs at setup and again on a type-3 bus event.
     */
    private void initTitle() {
        BookInfo book = UserInfo.getInstance().getBook();
        mTitleCompany.setText(book.getBookName());
    }

    /**
     * Delegates to the presenter; the result comes back through onSuccess or onError.
     */
    private void loadData() {
        mPresenter.doCheck();
    }

    /**
     * The banner fragment is not reloaded here. The spinner is not finished here either; in this
     * class only onError or a type-8 bus event finishes it.
     */
    @Override
    public void onSuccess() {
        mCashFlowFragment.loadData();
        mProfitFragment.loadData();
        mArApFragment.loadData();
        mAccountFragment.loadData();
    }

    /**
     * Created lazily on the first unread-count result and reused after that, so the badge is bound
     * to the message icon only once per instance.
     */
    private QBadgeView mQBadgeView;

    @Override
    public void onUnReadMsgNumSuccess(String unReadTotalNum) {
        if (mQBadgeView == null) {
            mQBadgeView = new QBadgeView(mActivity);
        }
        // The count string goes through FmtUtil.parseInteger before being set as the badge number.
        mQBadgeView
                .bindTarget(mIvMsgCenter)
                .setGravityOffset(5, 2, true)
                .setBadgeBackgroundColor(ViewUtil.getColor(R.color.text_red))
                .setShowShadow(false)
                .setExactMode(false)
                .setBadgeNumber(FmtUtil.parseInteger(unReadTotalNum));
    }

    @Override
    public void onError() {
        mRefreshLayout.finishRefresh();
    }

    /**
     * On becoming visible, a pending refresh flagged by event 7 is consumed exactly once. Light
     * status bar mode is reapplied each time the tab is shown.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (mRefreshHomeData) {
                mRefreshHomeData = false;
                RxBus.getInstance().send(6);
            }
            setLightMode();
        }
    }

    @Override
    public void onDestroy() {
        // The field is nulled after recycle so nothing reuses a recycled bitmap.
        if (gSbitmap != null) {
            gSbitmap.recycle();
            gSbitmap = null;
        }
        if (mSubscribe != null && !mSubscribe.isDisposed()) {
            mSubscribe.dispose();
        }
        super.onDestroy();
    }


    /**
     * 视图点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches by view id through an if-else chain; ids with no branch are ignored.
        int id = v.getId();
        if (id == R.id.ib_select_book) {
            RxBus.getInstance().send(1);   // 选择账套

        } else if (id == R.id.iv_msg_center) {
            EventUtil.onEvent(mActivity, "zw_homepage_message");         //     消息中心
            ARouterHub.Utils.toActivity(mActivity, "/setting/MessageCenterActivity");        //  消息中心
            if (mQBadgeView != null) {
                mQBadgeView.hide(false);
            }

        } else if (id == R.id.b_asset) {
            //资产管理
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "255")) {
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_2")) {
                return;
            }
            Intent intent = AssetListActivity.newIndexIntent(mActivity);
            // Request code 52 makes an OK result collapse the menu and trigger a home reload in
            // onActivityResult.
            startActivityForResult(intent, 52);
        } else if (id == R.id.b_unamortized_expense) {
            //  待摊费用
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "251_2")) {
                return;
            }
            Intent intent2 = AmortizeListActivity.newIndexIntent(mActivity);
            startActivityForResult(intent2, 52);
        } else if (id == R.id.b_salary) {
            //工资
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "257")) {
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "257_2")) {
                return;
            }
            startActivityForResult(WageTableActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.b_gu_ben) {
            // 股本
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "247")) {
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "247_2")) {
                return;
            }
            startActivityForResult(EquityMXActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.b_fen_hong) {
            //分红
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "249")) {
                return;
            }
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "249_2")) {
                return;
            }
            startActivityForResult(FenHongMXActivity.newIndexIntent(mActivity),
                    52);
        } else if (id == R.id.fab_expense) {
            //判断开关
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "203_3")) {
                return;
            }

            startActivityForResult(ExpendAddActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.fab_income) {
            //判断开关
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "201_3")) {
                return;
            }

            startActivityForResult(IncomeAddActivity.newIndexIntent(mActivity), 52);

        } else if (id == R.id.fab_more) {
            startActivityForResult(JiYiBiActivity.newIndexIntent(mActivity), 52);
        } else if (id == R.id.iv_gs_bg) {
            closeGsBg();
        } else if (id == R.id.fab_shouqiankuang) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "213_3")) {
                return;
            }

            // The payee picker opens with "208" and request 81. onActivityResult maps 81 back to
            // "208" and 80 to "209" when opening the next screen.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "208"), 81);
        } else if (id == R.id.fab_huanqiankuang) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "215_3")) {
                return;
            }

            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "209"), 80);
        } else if (id == R.id.iv_customer) {
            CustomerServiceHelper.toCsPage(mActivity);

        } else if (id == R.id.ll_new_hands) {
            //新手入门
            EventUtil.onEvent(mActivity, "zw_homepage_gettingstarted");
            Intent intent3 = NewHandsActivity.newIndexIntent(mActivity);
            startActivityForResult(intent3, 52);
        } else if (id == R.id.iv_new_hands_close) {
            // The stored "1" is what initView checks on later creations to keep the card hidden;
            // the card is also hidden right away.
            SpUtil.putUserBookKeyValue(SpUtil.Key.isCloseNewHands, "1");
            mLlNewHands.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the blur overlay and collapses the action menu. It is called on overlay tap, on
     * restore and after request-52 results.
     */
    private void closeGsBg() {
        mIvGsBg.setVisibility(View.GONE);
        mFamMenu.collapse();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only RESULT_OK is handled here; other results go straight to super.
        if (resultCode == Activity.RESULT_OK) {

            try {
                if (requestCode == 80) {
                    // The selected Customer comes from the "data" extra and is passed on with the
                    // code that matches the picker. A null intent or a wrong type throws, and the
                    // catch returns without calling super.
                    Customer data1 = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, data1, "209"),
                            52);
                    return;
                } else if (requestCode == 81) {
                    Customer data1 = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, data1, "208"),
                            52);
                    return;
                }
            } catch (Exception e) {
                return;
            }

            // Request 52 collapses the menu overlay and sends bus event 6, which the subscription
            // turns into loadData. Other request codes fall through to super.
            if (requestCode == 52) {
                closeGsBg();
                RxBus.getInstance().send(6);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
