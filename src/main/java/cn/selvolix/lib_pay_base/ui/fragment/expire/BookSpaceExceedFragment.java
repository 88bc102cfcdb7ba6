/*
 * Variant of the invalid-book screen for a book whose storage use exceeds the plan's space. Its
 * initView sets the status icon and title and writes a fixed description naming the current book;
 * once the base presenter delivers the plan, onSuccess adds the plan figures, with the space
 * overflow converted by OrderUtil.bookSpaceTrans and coloured red.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;

/**
 * 空间超过上限
 */

public class BookSpaceExceedFragment extends BaseBookInvalidFragment {
    /**
     * A separate helper from the base's private one; this class routes permission results only to
     * this field.
     */
    private PermissionHelper mPermissionHelper;

    public static BookSpaceExceedFragment newInstance() {
        Bundle args = new Bundle();
        BookSpaceExceedFragment fragment = new BookSpaceExceedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_book_space_exceed;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Created in initView, which the base calls after it has already built its own helper in
        // onViewCreated.
        mPermissionHelper = new PermissionHelper(this);
        mIvExpireStatus.setImageResource(R.drawable.icon_book_space_exceed);
        mTvExpireStatusName.setText(getString(R.string.pay_book_space_exceed));
        // The book name comes from getBookName, so with no current book the sentence carries an
        // empty name.
        SpannableStringBuilder stringBuilder = SpannableUtils
                .getBuilder("\u3000\u3000您所在的账本 ")
                .append(getBookName()).append(" 所用空间已")
                .append("超出套餐最大可空间")
                .append("，需要升级套餐或单独购买空间。给您带来的不便，希望可以谅解。")
                .create();
        mTvExpireDesc.setText(stringBuilder);
    }

    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan bookPlanBean) {
        super.onSuccess(bookPlanBean);
        // The overflow is taken from the raw values before conversion: with 100 allowed and 120
        // used, bookSpaceTrans receives 20. The same MessageFormat grouping applies to the user
        // and book counts.
        SpannableStringBuilder spannableBuilder = SpannableUtils.getBuilder("")
                .append("\n").append(getString(R.string.pay_plan_user_num)).append("：    ").append(MessageFormat.format("{0}人（已用{1}人）", bookPlanBean.getUserNum(), bookPlanBean.getRealUserNum()))
                .append("\n").append(getString(R.string.pay_plan_book_num)).append("：    ").append(MessageFormat.format("{0}（已用{1}个）", bookPlanBean.getBookNum(), bookPlanBean.getRealBookNum()))
                .append("\n").append(getString(R.string.pay_plan_tally_space_num)).append("：    ").append(MessageFormat.format("{0}（已用{1}）", OrderUtil.bookSpaceTrans(bookPlanBean.getTallySpace()), OrderUtil.bookSpaceTrans(bookPlanBean.getRealTallySpace()))).append(MessageFormat.format("（超出{0}）", OrderUtil.bookSpaceTrans(bookPlanBean.getRealTallySpace() - bookPlanBean.getTallySpace()))).setForegroundColor(Color.RED)
                .append("\n").append(getString(R.string.pay_plan_expire_time)).append("：    ").append(DateUtil.fmtDefaultDate(OrderUtil.getExpireTime(bookPlanBean)))
                .create();
        tvOrderInfo.setText(spannableBuilder);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Because this override replaces the base's, permission results reach only the helper
        // created in this class's initView.
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
