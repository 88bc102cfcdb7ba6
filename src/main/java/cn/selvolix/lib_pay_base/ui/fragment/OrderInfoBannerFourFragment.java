/*
 * Card page with a fixed banner background and no per-plan text. onViewCreated binds the
 * background and card view, then sets the maximum card elevation to eight times the current one,
 * so 2 gives 16. setItemInfo stores the plan and reapplies the background.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import cn.selvolix.lib_pay_base.bean.OrderPlanItem;

import com.cash360.lib_pay_base.R;

public class OrderInfoBannerFourFragment extends CardFragment {
    protected RelativeLayout mRlBg;

    public static OrderInfoBannerFourFragment newInstance() {
        Bundle args = new Bundle();
        OrderInfoBannerFourFragment fragment = new OrderInfoBannerFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_info_banner_four;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        mCardView.setMaxCardElevation(mCardView.getCardElevation() * 8);
    }

    public void initView(@NonNull View view) {
        mRlBg = view.findViewById(R.id.rl_bg);
        mCardView = view.findViewById(R.id.card_view);
    }

    @Override
    public void initData() {
        // Returns early when called before onViewCreated, so setItemInfo can be called before the
        // view is built.
        if (mRlBg == null) return;
        mRlBg.setBackgroundResource(R.drawable.banner_vip_level_four);
    }

    @Override
    public void setItemInfo(OrderPlanItem orderPlanItem) {
        mOrderPlanItem = orderPlanItem;
        initData();
    }
}
