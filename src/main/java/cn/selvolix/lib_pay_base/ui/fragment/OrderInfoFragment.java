/*
 * Card page for one VIP plan, styled by the position argument, which picks the background, the hot
 * tag and whether the extra detail block shows. setItemInfo stores the plan and, once the views
 * exist, fills name, price and promo text, then calls initData; when it runs before the view is
 * built, onViewCreated replays it with the stored plan. setPlanDetail adds richer data whose
 * positive amount overrides the plan price and which is rendered into a container rebuilt from
 * scratch each time. setAlpha fades the tips, bottom image and detail block.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.imageview.ResizeImageView;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.bean.PlanDetailBean;

import com.cash360.lib_pay_base.R;

import java.util.List;

public class OrderInfoFragment extends CardFragment {
    protected TextView mTvHotSuggestion;
    protected TextView mTvPackageName;
    protected TextView mTvPackageInfo;
    protected RoundTextView mTvIsCurrentUse;
    /**
     * Card slot read from the arguments, 0 when none is set; initData handles 0 to 3 and leaves
     * any other value with the layout's defaults.
     */
    protected int position;
    protected RelativeLayout mRlBg;
    private TextView mTvActivityTips;
    private ResizeImageView mIvPackageBottom;
    private LinearLayout mPlanContainer;
    /**
     * Set by setPlanDetail; while null the detail block stays hidden and the price comes from the
     * plan item.
     */
    private PlanDetailBean mPlanDetailBean;

    public static OrderInfoFragment newInstance(int position) {
        Bundle args = new Bundle();
        OrderInfoFragment fragment = new OrderInfoFragment();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            position = bundle.getInt("position", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);
        initRecycleView();
        // setItemInfo may have been called before the views existed, when it only stored the plan;
        // calling it again now fills the views.
        if (mOrderPlanItem != null) {
            setItemInfo(mOrderPlanItem);
        }
    }

    private void initRecycleView() {

    }

    public void initView(@NonNull View view) {
        mTvHotSuggestion = view.findViewById(R.id.tv_hot_suggestion);
        mTvPackageName = view.findViewById(R.id.tv_package_name);
        mTvPackageInfo = view.findViewById(R.id.tv_package_info);
        mTvIsCurrentUse = view.findViewById(R.id.tv_is_current_use);
        mRlBg = view.findViewById(R.id.rl_bg);
        mCardView = view.findViewById(R.id.card_view);
        mTvActivityTips = view.findViewById(R.id.tv_activity_tips);
        // A TextView must be selected for a marquee ellipsize to scroll.
        mTvActivityTips.setSelected(true);
        mIvPackageBottom = view.findViewById(R.id.iv_package_bottom);
        mPlanContainer = view.findViewById(R.id.ll_plan_container);
    }

    @Override
    public void initData() {
        // Skips until initView has run, because every branch below touches views.
        if (mTvHotSuggestion == null) return;
        // Each position sets its own background; only 1 shows the hot tag, and only 3 also hides
        // the tips, bottom image and detail container.
        switch (position) {
            case 1:
                mTvHotSuggestion.setVisibility(View.VISIBLE);
                mRlBg.setBackgroundResource(R.drawable.banner_vip_level_biao_zhun);
                break;
            case 2:
                mTvHotSuggestion.setVisibility(View.GONE);
                mRlBg.setBackgroundResource(R.drawable.banner_vip_level_qi_jian);
                break;
            case 3:
                mTvHotSuggestion.setVisibility(View.GONE);
                mTvActivityTips.setVisibility(View.GONE);
                mIvPackageBottom.setVisibility(View.GONE);
                if (mPlanContainer != null) {
                    mPlanContainer.setVisibility(View.GONE);
                }
                mRlBg.setBackgroundResource(R.drawable.banner_vip_level_plus);
                break;
            case 0:
                mTvHotSuggestion.setVisibility(View.GONE);
                mRlBg.setBackgroundResource(R.drawable.banner_vip_level_jichu);
                break;
        }
        // For a trial level the tag shows when the trial level equals this plan's vip, read from
        // the plan that setItemInfo stored; otherwise it shows only when the user's level equals
        // position + 2 and position is not 3, so position 1 matches level 3.
        BookInfo book = UserInfo.getInstance().getBook();
        if (book != null) {
            int userVip = book.getBookVip();
            if (OrderUtil.isTrialVersion(userVip)) {
                if (TextUtils.equals(book.getTrialVip(), "" + mOrderPlanItem.vip)) {
                    mTvIsCurrentUse.setText("当前试用");
                    mTvIsCurrentUse.setVisibility(View.VISIBLE);
                } else {
                    mTvIsCurrentUse.setVisibility(View.GONE);
                }
            } else if (userVip != (position + 2) || position == 3) {
                mTvIsCurrentUse.setVisibility(View.GONE);
            } else {
                mTvIsCurrentUse.setVisibility(View.VISIBLE);
            }
        }
        // Called here as well so a detail set before the view existed appears once the views are
        // ready.
        renderPlanDetail();
    }

    /**
     * 设置套餐详细信息
     */
    public void setPlanDetail(PlanDetailBean planDetailBean) {
        mPlanDetailBean = planDetailBean;
        refreshPrice();
        renderPlanDetail();
    }

    /**
     * 刷新顶部价格展示
     */
    private void refreshPrice() {
        // Does nothing until both views and plan exist; setItemInfo calls it again once they do.
        if (mTvPackageInfo == null || mOrderPlanItem == null) return;
        double price = 0;
        // A positive detail amount wins over the plan amount; a missing detail or an amount of 0
        // falls back, so detail 0 with a plan amount of 198 uses 198, drawn at size 28 followed by
        // /年 at size 16.
        if (mPlanDetailBean != null && mPlanDetailBean.amount > 0) {
            price = mPlanDetailBean.amount;
        } else {
            price = mOrderPlanItem.amount;
        }
        SpannableStringBuilder builder = SpannableUtils.getBuilder("¥ " + FmtUtil.fmtNumber(price))
                .setSize(28)
                .append(" /年")
                .setSize(16)
                .create();
        mTvPackageInfo.setText(builder);
    }

    /**
     * 渲染套餐参数（position 为 3 或无详细信息时隐藏）
     */
    private void renderPlanDetail() {
        // Returns before the view exists; initData calls this again once it does.
        if (mPlanContainer == null) return;
        if (position == 3 || mPlanDetailBean == null) {
            mPlanContainer.setVisibility(View.GONE);
            return;
        }
        mPlanContainer.setVisibility(View.VISIBLE);
        // Cleared before adding rows so repeated calls from setPlanDetail and initData do not
        // stack duplicate rows.
        mPlanContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mActivity);

        // 套餐描述（顶部，位于「套餐容量与资源」之前）
        if (!TextUtils.isEmpty(mPlanDetailBean.description)) {
            addDescription(inflater, mPlanDetailBean.description);
        }

        // 1. 套餐容量与资源
        addSectionTitle(inflater, "套餐容量与资源");
        addCapacityRow(inflater, "用户(个)", mPlanDetailBean.userNum + "个");
        addCapacityRow(inflater, "账本(个)", mPlanDetailBean.bookNum + "个");
        addCapacityRow(inflater, "存储空间(G)", fmtSpace(mPlanDetailBean.spaceGb) + "G");
        // 导出条数：有描述时显示描述，否则显示条数
        addCapacityRow(inflater, "一次导出数据(条)",
                TextUtils.isEmpty(mPlanDetailBean.exportNumDesc)
                        ? mPlanDetailBean.exportNum + "条"
                        : mPlanDetailBean.exportNumDesc);

        // 2. 套餐功能
        addSectionTitle(inflater, "套餐功能");
        List<PlanDetailBean.FeatureGroup> groups = mPlanDetailBean.featureGroups;
        if (groups != null) {
            // A null group is skipped entirely; a group with null features still gets its title
            // but no rows.
            for (PlanDetailBean.FeatureGroup group : groups) {
                if (group == null) continue;
                addGroupTitle(inflater, group.groupName);
                if (group.features == null) continue;
                for (String feat : group.features) {
                    addFeatureRow(inflater, feat);
                }
            }
        }

        // 3. 专属服务（为空时不显示）
        if (!TextUtils.isEmpty(mPlanDetailBean.service)) {
            addService(inflater, mPlanDetailBean.service);
        }
    }

    // 专属服务说明，仅设置服务内容
    private void addService(LayoutInflater inflater, String value) {
        // Each helper inflates with the container as parent but unattached, so the container's
        // layout params apply and addView attaches the row once.
        View v = inflater.inflate(R.layout.item_plan_service, mPlanContainer, false);
        ((TextView) v.findViewById(R.id.tv_service_value)).setText(value);
        mPlanContainer.addView(v);
    }

    // 套餐描述（位于顶部），单个 TextView
    private void addDescription(LayoutInflater inflater, String value) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_plan_description, mPlanContainer, false);
        tv.setText(value);
        mPlanContainer.addView(tv);
    }

    private void addSectionTitle(LayoutInflater inflater, String title) {
        TextView tv = (TextView) inflater.inflate(R.layout.item_plan_section_title, mPlanContainer, false);
        tv.setText(title);
        mPlanContainer.addView(tv);
    }

    private void addCapacityRow(LayoutInflater inflater, String label, String value) {
        View v = inflater.inflate(R.layout.item_plan_capacity_row, mPlanContainer, false);
        ((TextView) v.findViewById(R.id.tv_label)).setText(label);
        ((TextView) v.findViewById(R.id.tv_value)).setText(value);
        mPlanContainer.addView(v);
    }

    private void addGroupTitle(LayoutInflater inflater, String groupName) {
        View v = inflater.inflate(R.layout.item_plan_group_title, mPlanContainer, false);
        ((TextView) v.findViewById(R.id.tv_group_name)).setText(groupName);
        mPlanContainer.addView(v);
    }

    private void addFeatureRow(LayoutInflater inflater, String feature) {
        View v = inflater.inflate(R.layout.item_plan_feature_row, mPlanContainer, false);
        ((TextView) v.findViewById(R.id.tv_feature_name)).setText(feature);
        mPlanContainer.addView(v);
    }

    private String fmtSpace(double spaceGb) {
        // Whole sizes drop the decimal, so 5.0 gives 5 while 2.5 stays 2.5; values beyond the long
        // range compare unequal and keep the double text.
        long l = (long) spaceGb;
        return spaceGb == l ? String.valueOf(l) : String.valueOf(spaceGb);
    }

    @Override
    public void setItemInfo(OrderPlanItem orderPlanItem) {
        mOrderPlanItem = orderPlanItem;
        // Before the view is built only the plan is stored; onViewCreated calls this again with
        // it.
        if (mTvPackageName == null) return;
        mTvPackageName.setText(OrderUtil.getPackageName("" + orderPlanItem.vip));
        refreshPrice();
        // A null or empty promo text hides the tips line.
        if (orderPlanItem.promoContent != null && !TextUtils.isEmpty(orderPlanItem.promoContent)) {
            mTvActivityTips.setVisibility(View.VISIBLE);
            mTvActivityTips.setText(orderPlanItem.promoContent);
        } else {
            mTvActivityTips.setVisibility(View.GONE);
        }
        // initData runs last so the current-use tag and detail block match the new plan.
        initData();
    }

    @Override
    public void setAlpha(float alpha) {
        // Does nothing before initView; the container gets its own null check because findViewById
        // leaves it null when the layout lacks it.
        if (mTvActivityTips == null) return;
        mTvActivityTips.setAlpha(alpha);
        mIvPackageBottom.setAlpha(alpha);
        if (mPlanContainer != null) {
            mPlanContainer.setAlpha(alpha);
        }
    }
}
