/*
 * Variant of the invalid-book screen for a plan whose books in use exceed the plan's book count.
 * Once the base presenter delivers the plan, onSuccess lists the user, book, space and expiry
 * figures with the book overflow in red, and writes a description that depends on whether the
 * current user is the book's master. Only a master sees the button that opens
 * BookCorpExceedListFragment with the plan; when that screen returns RESULT_OK for request 31, a
 * toast asks the user to reopen the book.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

import cn.selvolix.commonbiz.bean.BookOrderInfoBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.util.IntentUtil;
import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.util.ToastUtil;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;

/**
 * 子账套超过数量
 */

public class BookCorpExceedFragment extends BaseBookInvalidFragment {
    private Button btnUserMgs;
    /**
     * Plan from the latest onSuccess, passed to the list screen; it is null until the plan
     * arrives.
     */
    private BookOrderInfoBean.BookPlan mBookPlan;


    public static BookCorpExceedFragment newInstance() {
        Bundle args = new Bundle();
        BookCorpExceedFragment fragment = new BookCorpExceedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_book_corp_exceed;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // There is no null check here, so this subclass's layout must contain btn_user_mgs.
        btnUserMgs = (Button) rootView.findViewById(R.id.btn_user_mgs);
        btnUserMgs.setText("账套停用");
        btnUserMgs.setOnClickListener(this);
        mIvExpireStatus.setImageResource(R.drawable.icon_book_user_exceed);
        mTvExpireStatusName.setText(getString(R.string.pay_book_corp_exceed));
    }

    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan bookPlanBean) {
        super.onSuccess(bookPlanBean);
        mBookPlan = bookPlanBean;
        // The overflow is realBookNum minus bookNum; with 5 allowed and 7 used the line reads
        // "5（已用7个）（超出2个）". MessageFormat applies locale grouping to numeric arguments, so 1200 may
        // appear as "1,200".
        SpannableStringBuilder builder = SpannableUtils.getBuilder("")
                .append("\n").append(getString(R.string.pay_plan_user_num)).append("：      ").append(MessageFormat.format("{0}人（已用{1}人）", bookPlanBean.getUserNum(), bookPlanBean.getRealUserNum()))
                .append("\n").append(getString(R.string.pay_plan_book_num)).append("：      ").append(MessageFormat.format("{0}（已用{1}个）", bookPlanBean.getBookNum(), bookPlanBean.getRealBookNum())).append(MessageFormat.format("（超出{0}个）", bookPlanBean.getRealBookNum() - bookPlanBean.getBookNum())).setForegroundColor(Color.RED)
                .append("\n").append(getString(R.string.pay_plan_tally_space_num)).append("：      ").append(MessageFormat.format("{0}（已用{1}）", OrderUtil.bookSpaceTrans(bookPlanBean.getTallySpace()), OrderUtil.bookSpaceTrans(bookPlanBean.getRealTallySpace())))
                .append("\n").append(getString(R.string.pay_plan_expire_time)).append("：      ").append(DateUtil.fmtDefaultDate(OrderUtil.getExpireTime(bookPlanBean)))
                .create();
        tvOrderInfo.setText(builder);

        BookInfo book = UserInfo.getInstance().getBook();
        // Without a current book the description is not written and the layout text stays.
        if (book == null) return;
        SpannableStringBuilder stringBuilder;
        // Only a master may stop books here, so only a master gets the count to stop and the
        // button; e.g. with 5 allowed and 7 used the text asks for at least 2. Other users are
        // told to contact the master.
        if (book.isMaster()) {
            stringBuilder = SpannableUtils.getBuilder("　　")
                    .append("您当前账套数已超出套餐最大可使用数量，建议升级套餐或单独购买账套。")
                    .append("您也可以选择以下账套进行停用，请至少选 " + (bookPlanBean.getRealBookNum() - bookPlanBean.getBookNum()) + " 个账套进行停用。\n")
                    .append("　　给您带来的不便，希望可以谅解。")
                    .create();
            btnUserMgs.setVisibility(View.VISIBLE);
        } else {
            stringBuilder = SpannableUtils.getBuilder("　　")
                    .append("您当前账套数已超出套餐最大可使用数量，建议升级套餐或单独购买账套。")
                    .append("您也可以联系主用户\"" + book.getBookMasterName() + "\"，进入应用选择账套进行停用。\n")
                    .append("　　给您带来的不便，希望可以谅解。")
                    .create();
            btnUserMgs.setVisibility(View.GONE);
        }
        mTvExpireDesc.setText(stringBuilder);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_user_mgs) {
            ParamsBean params = new ParamsBean();
            params.setBookPlan(mBookPlan);
            // Request code 31 is matched in onActivityResult to show the reopen hint.
            startActivityForResult(IntentUtil.getFragmentIntent(mActivity, BookCorpExceedListFragment.class, params), 31);
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request 31 is handled here; every other combination goes to the
        // superclass.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 31) {
                ToastUtil.toast(getString(R.string.tips_please_re_open_book));
            } else super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
