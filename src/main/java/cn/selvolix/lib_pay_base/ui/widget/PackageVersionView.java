/*
 * Plan-choosing widget: a ViewPager of four cards, with a dot indicator and a pay button. Indexes
 * 0 to 2 are plan cards for vip levels 2, 3 and 4, and index 3 is a banner. The XML constructor
 * inflates the layout and attaches two presenters. The host must then call setArgument with a
 * FragmentManager to build the pager, and loadData to fetch plans and plan details, whose
 * callbacks fill the cards by level. The pay button orders the shown plan or, on the banner, opens
 * customer service, and paging fades the cards in and out.
 */
package cn.selvolix.lib_pay_base.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import cn.selvolix.commonbiz.support.qiyu.CustomerServiceHelper;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.UmengUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.LoadingLayout;
import cn.selvolix.customlib.widget.ScaleCircleNavigator;
import cn.selvolix.customlib.widget.shadowviewpager.ShadowTransformer;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.bean.PlanDetailBean;
import cn.selvolix.lib_pay_base.contract.GetOrderPlansContract;
import cn.selvolix.lib_pay_base.contract.GetPlanDetailsContract;
import cn.selvolix.lib_pay_base.ui.adapter.CardFragmentPagerAdapter;
import cn.selvolix.lib_pay_base.ui.fragment.CardFragment;
import cn.selvolix.lib_pay_base.ui.fragment.OrderInfoBannerFourFragment;
import cn.selvolix.lib_pay_base.ui.fragment.OrderInfoFragment;
import cn.selvolix.lib_pay_base.ui.fragment.OrderPayHelper;

import com.cash360.lib_pay_base.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

@SuppressWarnings("AlibabaClassNamingShouldBeCamel")
public class PackageVersionView extends FrameLayout implements View.OnClickListener, ViewPager.OnPageChangeListener, GetOrderPlansContract.View, GetPlanDetailsContract.View {


    private ViewPager mViewPager;
    private CardFragmentPagerAdapter mFragmentCardAdapter;
    private ShadowTransformer mTransformer;
    private LoadingDialogHelper mLoadingDialog;
    private Context mContext;
    private LoadingLayout mLoadingLayout;
    private GetOrderPlansContract.P mPresenter;
    private GetPlanDetailsContract.P mPlanDetailsPresenter;
    private MagicIndicator mMagicIndicator;
    /**
     * Previous positionOffsetPixels, compared in onPageScrolled to tell the scroll direction; it
     * is -1 before the first scroll, so the first non-zero offset counts as left.
     */
    private int lastValue = -1;
    /**
     * Direction taken from the last non-zero offset; it picks which alpha table onPageScrolled
     * uses.
     */
    private boolean isLeft = true;
    /**
     * Plan item of the card last ordered from onClick.
     */
    protected OrderPlanItem mOrderPlanItem;
    /**
     * Vip level to open on; levels 2 to 4 map to card index level minus 2, and the default of 2
     * gives the first card.
     */
    private int mUpdateVip = 2;
    private FragmentManager mFragmentManager;
    /**
     * Owner id read once when the view is built, empty if there is no current book.
     */
    private String mOwnerId;
    public Button mBtnPay;

    /**
     * Only the two-argument constructor, which LayoutInflater uses for XML, inflates the layout
     * and attaches presenters; this one leaves every field unset.
     */
    public PackageVersionView(@NonNull Context context) {
        super(context);
    }

    public PackageVersionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;

        // Inflating into this view must come before initView, since its findViewById calls search
        // the inflated children.
        LayoutInflater.from(context).inflate(R.layout.widget_package_version_layout, this);
        mOwnerId = getOwnerId();

        init();
        initView();
    }

    private void init() {
        mPresenter = new GetOrderPlansContract.P();
        // Both presenters report back to this view through the contract callbacks below.
        mPresenter.attachView(mContext, this);

        mPlanDetailsPresenter = new GetPlanDetailsContract.P();
        mPlanDetailsPresenter.attachView(mContext, this);

        mLoadingDialog = new LoadingDialogHelper(mContext);
    }


    protected void initView() {
        mLoadingLayout = findViewById(R.id.loading_layout);
        mViewPager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.magic_indicator);
        mBtnPay = findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    /**
     * Must run before loadData and any paging, because it builds the adapter that getItem reads.
     */
    public void setArgument(Bundle savedInstanceState, int updateVip, FragmentManager fragmentManager) {
        mUpdateVip = updateVip;
        mFragmentManager = fragmentManager;

        initViewPager(savedInstanceState);
        initMagicIndicator();
        // Scrolling runs after the adapter is set, so setCurrentItem has pages to move to.
        scrollToTargetCard();


    }

    /**
     * 定位到目标套餐卡片
     */
    private void scrollToTargetCard() {
        try {
            // Experience-plan books always land on the second card whatever mUpdateVip says; for
            // example, mUpdateVip 4 still gives index 1.
            if (UserInfo.getInstance().getBook().isExperienceVip()) {
                mViewPager.setCurrentItem(1);
            } else {
                switch (mUpdateVip) {
                    case 2:
                        mViewPager.setCurrentItem(0);
                        break;
                    case 3:
                        mViewPager.setCurrentItem(1);
                        break;
                    case 4:
                        mViewPager.setCurrentItem(2);
                        break;

                    // Other levels leave the pager on its current card.
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // Any exception, such as there being no current book, falls back to the first card.
            mViewPager.setCurrentItem(0);
        }


    }

    private void initViewPager(Bundle savedInstanceState) {
        // The adapter gets a 0.5dp value converted to pixels.
        mFragmentCardAdapter = new CardFragmentPagerAdapter(mFragmentManager, DimensionUtility.dip2px(mContext, 0.5f));
        if (savedInstanceState == null) {
            // Fresh start: plan cards are created with their own index as position, which the
            // restore path reads back.
            mFragmentCardAdapter.addCardFragment(OrderInfoFragment.newInstance(0));
            mFragmentCardAdapter.addCardFragment(OrderInfoFragment.newInstance(1));
            mFragmentCardAdapter.addCardFragment(OrderInfoFragment.newInstance(2));

            mFragmentCardAdapter.addCardFragment(OrderInfoBannerFourFragment.newInstance());

        } else {
            // After a restore the FragmentManager already holds the cards, so they are
            // re-collected instead of created again and put back at their own indexes: a plan
            // card at the position it was created for, the banner last.
            List<Fragment> fragmentList = mFragmentManager.getFragments();
            CardFragment[] cards = new CardFragment[4];
            for (Fragment fragment : fragmentList) {
                if (fragment instanceof OrderInfoFragment) {
                    cards[fragment.getArguments().getInt("position")] = (OrderInfoFragment) fragment;
                } else if (fragment instanceof OrderInfoBannerFourFragment) {
                    cards[3] = (OrderInfoBannerFourFragment) fragment;
                }
            }
            // A card the FragmentManager does not hold (a host that drops its saved fragments) is
            // created again as on a fresh start.
            for (int i = 0; i < cards.length; i++) {
                if (cards[i] == null) {
                    cards[i] = i < 3 ? OrderInfoFragment.newInstance(i) : OrderInfoBannerFourFragment.newInstance();
                }
                mFragmentCardAdapter.addCardFragment(cards[i]);
            }
        }

        // With no cards the pager is left without an adapter, and an error is reported.
        if (mFragmentCardAdapter.getCount() == 0) {
            UmengUtil.reportError("mFragmentCardAdapter.getCount()==0");
            return;
        }
        // ViewPage 转换器，加载阴影的卡片
        mTransformer = new ShadowTransformer(mViewPager, mFragmentCardAdapter);
        mViewPager.setAdapter(mFragmentCardAdapter);
        mViewPager.setPageTransformer(false, mTransformer);
        // A limit of 3 keeps pages up to three away alive, so with four cards none is destroyed
        // while paging.
        mViewPager.setOffscreenPageLimit(3);
        mTransformer.enableScaling(true);

        // Paging events go to onPageScrolled and onPageSelected below.
        mViewPager.addOnPageChangeListener(this);
    }

    private void initMagicIndicator() {
        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(mContext);
        // Four dots, matching the four cards.
        scaleCircleNavigator.setCircleCount(4);
        scaleCircleNavigator.setNormalCircleColor(ViewUtil.getColor(R.color.black_40_percent));
        scaleCircleNavigator.setSelectedCircleColor(ViewUtil.getColor(R.color.colorPrimary));
        scaleCircleNavigator.setCircleClickListener(new ScaleCircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                // Tapping a dot jumps to the card with the same index.
                mViewPager.setCurrentItem(index);
            }
        });

        mMagicIndicator.setNavigator(scaleCircleNavigator);
        // 将 MagicIndicator 和 ViewPager 绑定
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    // 获取套餐信息
    public void loadData() {
        mLoadingLayout.setStatus(LoadingLayout.LOADING);

        // The two requests run independently. Only the plans result ends the loading state, so
        // details may arrive before or after the cards are filled.
        mPresenter.getOrderPlans();

        mPlanDetailsPresenter.getPlanDetails();
    }

    @SuppressWarnings("AlibabaAvoidForeachLoop")
    private PlanDetailBean findDetailByVip(PlanDetailBean[] detail, int vip) {
        if (detail == null) {
            return null;
        }
        for (PlanDetailBean planDetailBean : detail) {
            if (planDetailBean != null) {
                if (planDetailBean.vip == vip) {
                    return planDetailBean;
                }
            }
        }
        return null;
    }

    @Override
    public void onPlanDetailsSuccess(PlanDetailBean[] details) {
        // Card i shows the details of level i + 2, so card 1 gets vip 3. The casts hold because
        // indexes 0 to 2 are always OrderInfoFragment cards.
        for (int i = 0; i < 3; i++) {
            OrderInfoFragment orderInfoFragment = (OrderInfoFragment) getItem(i);
            orderInfoFragment.setPlanDetail(findDetailByVip(details, i + 2));
        }
    }

    @Override
    public void onPlanDetailsError() {
        // On error, each of the three plan cards is given null details.
        for (int i = 0; i < 3; i++) {
            OrderInfoFragment orderInfoFragment = (OrderInfoFragment) getItem(i);
            orderInfoFragment.setPlanDetail(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay) {
            int currentItem = mViewPager.getCurrentItem();
            // Index 3 is the banner, whose button reads contact customer service (see
            // onPageSelected).
            if (currentItem == 3) {
                //广告指导购买
                toCsPage();
            } else {
                // When showExperienceDialog returns true the purchase stops here; the listener
                // only logs an event when the dialog button is clicked.
                if (UserManager.getInstance().showExperienceDialog(mContext,
                        ViewUtil.getString(R.string.pay_experience_account_tips),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                EventUtil.onEvent(mContext, "zw_test_payentollment");
                            }
                        })) {
                    return;
                }
                // One analytics event per plan card; other indexes log nothing.
                switch (currentItem) {
                    case 0: {
                        EventUtil.onEvent(mContext, "zw_purchase_basisedition");
                    }
                    break;
                    case 1: {
                        EventUtil.onEvent(mContext, "zw_purchase_standardedition");
                    }
                    break;
                    case 2: {
                        EventUtil.onEvent(mContext, "zw_purchase_ultimateedition");
                    }
                    break;
                    default:
                }
                // The item comes from the card itself, as filled by onOrderPlansSuccess.
                mOrderPlanItem = mFragmentCardAdapter.getItem(currentItem).getOrderPlanItem();
                new OrderPayHelper(mContext, mOrderPlanItem, getOwnerId()).toOrderPay();
            }
        }
    }

    private void toCsPage() {
        CustomerServiceHelper.toCsPage(mContext);
    }

    private String getOwnerId() {
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            return book.getZwOpCorpId();
        }
        // No current book gives an empty owner id.
        return "";
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // An offset of 0 means the pager has settled, so the direction keeps its last value.
        if (positionOffset != 0) {
            // A drop or repeat in the pixel offset sets isLeft to false; a rise sets it to true.
            if (lastValue >= positionOffsetPixels) {//向右滑动
                isLeft = false;
            } else if (lastValue < positionOffsetPixels) {//向左滑动
                isLeft = true;
            }
        }
        lastValue = positionOffsetPixels;
        // Neighbouring cards fade opposite to each other: with offset 0.25 at position 0, card 0
        // goes to 0.75, card 1 to 0.25 and card 2 to 0.75. Every index touched stays within 0 to
        // 3, which relies on the adapter holding exactly four cards.
        if (isLeft) {
            switch (position) {
                case 0: {
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                    getItem(position + 2).setAlpha(1 - positionOffset);
                    break;
                }
                case 1: {
                    getItem(position - 1).setAlpha(positionOffset);
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                    getItem(position + 2).setAlpha(1 - positionOffset);
                    break;
                }
                case 2: {
                    getItem(position - 1).setAlpha(positionOffset);
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                    break;
                }
                case 3: {
                    getItem(position - 1).setAlpha(positionOffset);
                    getItem(position).setAlpha(1 - positionOffset);
                    break;
                }
            }
        } else {
            // This direction fades only the current card and its direct neighbours; at position 3
            // nothing changes.
            switch (position) {
                case 0: {
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                    break;
                }
                case 1: {
                    getItem(position - 1).setAlpha(positionOffset);
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                    break;
                }
                case 2: {
                    getItem(position - 1).setAlpha(positionOffset);
                    getItem(position).setAlpha(1 - positionOffset);
                    getItem(position + 1).setAlpha(positionOffset);
                }
                default:
            }
        }

    }

    private CardFragment getItem(int position) {
        return mFragmentCardAdapter.getItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The last card, index 3 with four cards, is the banner, so the button text switches to
        // contact customer service there, matching onClick.
        if (position == mFragmentCardAdapter.getCount() - 1) {
            mBtnPay.setText(ViewUtil.getString(R.string.contact_customer_service));
        } else {
            mBtnPay.setText(ViewUtil.getString(R.string.pay_buy_now));
        }
    }

    @Override
    public void onOrderPlansSuccess(List<OrderPlanItem> orderPlanItems) {
        // A null list returns early, leaving the loading layout in its loading state.
        if (orderPlanItems == null) {
            return;
        }
        for (int i = 0; i < orderPlanItems.size(); i++) {
            OrderPlanItem orderPlanItem = orderPlanItems.get(i);
            // Each item goes to the card for its level: 2, 3 and 4 go to indexes 0, 1 and 2. Other
            // levels are skipped, and a repeated level overwrites the earlier one.
            switch (orderPlanItem.vip) {
                case 2: {
                    getItem(0).setItemInfo(orderPlanItem);
                    break;
                }
                case 3: {
                    getItem(1).setItemInfo(orderPlanItem);
                    break;
                }
                case 4: {
                    getItem(2).setItemInfo(orderPlanItem);
                    break;
                }
                default:
            }
        }
        // The banner card is initialised once the plans have been handed out.
        getItem(3).initData();

        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
    }

    @Override
    public void onOrderPlansError() {
        // Only the plans request drives the error state; a plan details error just clears the
        // details.
        mLoadingLayout.setStatus(LoadingLayout.ERROR);
    }

}
