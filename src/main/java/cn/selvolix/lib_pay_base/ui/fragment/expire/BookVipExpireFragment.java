/*
 * Shows the screen for a book whose plan has expired, on the shared invalid-book base.
 * initView(View) writes a fixed description with the book name and wires the try-again button.
 * onSuccess shows the plan summary with the expiry date and how many days it is overdue. Try again
 * sends a request through a fresh BookExpireContract presenter. Success there, like enterBook,
 * opens the book through the base's openBook. toPay starts an order for the book's current plan
 * level.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.lib_pay_base.bean.OrderPlanItem;
import cn.selvolix.lib_pay_base.contract.BookExpireContract;
import cn.selvolix.lib_pay_base.ui.fragment.OrderPayHelper;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;
import java.util.HashMap;

/**
 * Description: 账本套餐已过期
 *
 */

public class BookVipExpireFragment extends BaseBookInvalidFragment implements BookExpireContract.View {


    /**
     * Empty arguments; all content comes from UserInfo and the plan callback.
     */
    public static BookVipExpireFragment newInstance() {
        Bundle bundle = new Bundle();
        BookVipExpireFragment statusFragment = new BookVipExpireFragment();
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_book_vip_expire;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        view.findViewById(R.id.btn_try_again).setOnClickListener(this);

        // Unlike the user-exceed screen, the text does not depend on the user's role, so it is set
        // once here.
        SpannableStringBuilder descStr = SpannableUtils.getBuilder("　　")
                .append("您所在的账本 ")
                .append(getBookName())
                .append(" 套餐")
                .append("已过期")
                .append("，续费后即可恢复正常。给您带来的不便，希望可以谅解。")
                .create();
        mTvExpireDesc.setText(descStr);

        mIvExpireStatus.setImageResource(R.drawable.icon_book_expire);
        mTvExpireStatusName.setText(ViewUtil.getString(R.string.pay_book_vip_expire));
    }

    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan orderPlan) {
        super.onSuccess(orderPlan);
        // Same summary as the user-exceed screen, without the user overrun. The overdue count uses
        // the absolute value of OrderUtil.getExpireDays, so -7 and 7 both print as （过期7天）, and the
        // red colour call follows it.
        SpannableStringBuilder s = SpannableUtils.getBuilder("")
                .append("\n")
                .append(ViewUtil.getString(R.string.pay_plan_user_num)).append("：    ")
                .append(MessageFormat.format("{0}人（已用{1}人）", orderPlan.getUserNum(), orderPlan.getRealUserNum()))
                .append("\n")
                .append(ViewUtil.getString(R.string.pay_plan_book_num)).append("：    ")
                .append(MessageFormat.format("{0}（已用{1}个）", orderPlan.getBookNum(), orderPlan.getRealBookNum()))
                .append("\n")
                .append(ViewUtil.getString(R.string.pay_plan_tally_space_num)).append("：    ")
                .append(MessageFormat.format("{0}（已用{1}）", OrderUtil.bookSpaceTrans(orderPlan.getTallySpace()), OrderUtil.bookSpaceTrans(orderPlan.getRealTallySpace())))
                .append("\n")
                .append(ViewUtil.getString(R.string.pay_plan_expire_time)).append("：    ")
                .append(DateUtil.fmtDefaultDate(OrderUtil.getExpireTime(orderPlan)))
                .append(MessageFormat.format("（过期{0}天）", Math.abs(OrderUtil.getExpireDays(orderPlan))))
                .setForegroundColor(Color.RED)
                .create();
        tvOrderInfo.setText(s);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_try_again) {
            tryAgain();
        } else {
            super.onClick(v);
        }
    }

    private void tryAgain() {
        showDialog(getString(R.string.loading));
        // A new presenter is made and attached on each tap; its result comes back through
        // onTryAgainSuccess.
        BookExpireContract.P presenter = new BookExpireContract.P();
        presenter.attachView(mActivity, this);
        // The request carries an empty parameter map.
        presenter.canTryAgain(new HashMap<>());
    }

    @Override
    protected void toPay() {
        // Only vip is filled in, taken from the current book, so the order targets the book's
        // current plan level. This needs UserInfo to hold a book, since getBook() is dereferenced
        // directly.
        OrderPlanItem item = new OrderPlanItem();
        item.vip = UserInfo.getInstance().getBook().getBookVip();
        new OrderPayHelper(mActivity, item, getOwnerId()).noJoinBookJudgeToPay();
    }

    /**
     * Success of try again and the enterBook callback both lead to openBook from the base.
     */
    @Override
    public void onTryAgainSuccess() {
        openBook();
    }

    @Override
    public void enterBook() {
        openBook();
    }
}
