/*
 * Shows the plan of the book held by UserInfo. After the view is created, the fragment binds its
 * views, sets click handling on two menu rows, and asks mPresenter for plan data by book id.
 * onSuccess, the contract callback, then fills in the package name, the user and book counts with
 * their used amounts, the expiry tip, and a storage text with a progress bar. Clicks on the two
 * menu rows open the order history and coupon activities.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.lib_pay_base.contract.BookOrderInfoContract;
import cn.selvolix.lib_pay_base.ui.activity.MyCouponActivity;
import cn.selvolix.lib_pay_base.ui.activity.MyOrderHistoryActivity;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;

/**
 * 我的套餐
 */
public class OrderInfoMyFragment extends BaseMvpFragment<BookOrderInfoContract.P> implements BookOrderInfoContract.View, View.OnClickListener {

    private RelativeLayout mLayoutNumUser;
    private RelativeLayout mLayoutBookNum;
    private RelativeLayout mLayoutNumBook;
    private RelativeLayout mLayoutVipTime;
    private TextView mTextViewNumUser;
    private TextView mTvBookNum;
    private TextView mTextViewVipTime;
    private SuperMenuItemView mLayoutOrderHistory;
    private SuperMenuItemView mLayoutCoupon;
    private ProgressBar mProgressBar;
    private TextView mTvUsedSpace;
    private TextView mTvCurrentCombo;

    /**
     * The arguments Bundle stays empty, and this class never reads it.
     */
    public static OrderInfoMyFragment newInstance() {
        Bundle args = new Bundle();
        OrderInfoMyFragment fragment = new OrderInfoMyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_order_info;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCurrentCombo = (TextView) view.findViewById(R.id.tv_current_combo);
        mTextViewNumUser = (TextView) view.findViewById(R.id.text_view_num_user);
        mLayoutNumUser = (RelativeLayout) view.findViewById(R.id.layout_num_user);
        mTvBookNum = (TextView) view.findViewById(R.id.tv_book_num);
        mLayoutBookNum = (RelativeLayout) view.findViewById(R.id.layout_book_num);
        mTvUsedSpace = (TextView) view.findViewById(R.id.tv_used_space);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mLayoutNumBook = (RelativeLayout) view.findViewById(R.id.layout_num_book);
        mTextViewVipTime = (TextView) view.findViewById(R.id.text_view_vip_time);
        mLayoutVipTime = (RelativeLayout) view.findViewById(R.id.layout_vip_time);
        mLayoutOrderHistory = (SuperMenuItemView) view.findViewById(R.id.layout_order_history);
        mLayoutOrderHistory.setOnClickListener(this);
        mLayoutCoupon = (SuperMenuItemView) view.findViewById(R.id.layout_coupon);
        mLayoutCoupon.setOnClickListener(this);
        // The request is made last, so every view field is assigned before plan data is written to
        // it.
        getMyOrderInfo();

    }

    private void getMyOrderInfo() {
        // Uses the book of the current user; nothing is loaded while UserInfo holds no book.
        if (UserInfo.getInstance().getBook() == null) {
            return;
        }
        mPresenter.loadData(UserInfo.getInstance().getBook().getBookId());
    }

    /**
     * 获取数据成功
     */
    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan selfPlan) {
        // A null plan leaves the layout as inflated and shows no error state.
        if (selfPlan == null) {
            return;
        }
        // getVip() becomes a String by concatenation with "", and that String is what
        // OrderUtil.getPackageName receives; the result fills {0} of the template.
        mTvCurrentCombo.setText(MessageFormat.format("当前套餐：尊贵的{0}", OrderUtil.getPackageName(selfPlan.getVip() + "")));
        // If these getters return numbers, MessageFormat applies locale number formatting, so 1200
        // users may appear as "1,200" rather than "1200".
        mTextViewNumUser.setText(MessageFormat.format("{0}（已用{1}个）", selfPlan.getUserNum(), selfPlan.getRealUserNum()));
        mTvBookNum.setText(MessageFormat.format("{0}（已用{1}个）", selfPlan.getBookNum(), selfPlan.getRealBookNum()));
        mTextViewVipTime.setText(OrderUtil.getBookExpireTip(mActivity, selfPlan.getExpireTime()));
        String bookSpaceTrans = OrderUtil.bookSpaceTrans(selfPlan.getTallySpace());
        String bookRealSpaceTrans = OrderUtil.bookSpaceTrans(selfPlan.getRealTallySpace());
        // The raw space values drive the progress bar, while the strings from
        // OrderUtil.bookSpaceTrans above are used only for the text.
        double assets = selfPlan.getTallySpace();
        double usedAssets = selfPlan.getRealTallySpace();

        String showText = bookSpaceTrans + "（已用" + bookRealSpaceTrans + "）";
        mTvUsedSpace.setText(showText);
        // Casting double to int drops the fraction (10.7 becomes 10) and saturates above
        // Integer.MAX_VALUE. The max is set before the progress, so the progress is clamped
        // against the new max, not the old one.
        mProgressBar.setMax((int) assets);
        mProgressBar.setProgress((int) usedAssets);
    }

    @Override
    public void onClick(View v) {
        // The view id is compared, so any view carrying one of these ids triggers the same
        // navigation.
        int id = v.getId();
        if (id == R.id.layout_order_history) {//订单历史
            startActivity(MyOrderHistoryActivity.newIndexIntent(mActivity));
        } else if (id == R.id.layout_coupon) {//优惠券
            startActivity(MyCouponActivity.newIndexIntent(mActivity));
        }
    }

}
