/*
 * Shows the screen for a book whose user count is over its plan's limit, on top of the shared
 * invalid-book fragment base. initView(View) wires the manage-users button, the status icon and
 * the title. After super.onViewCreated, the no-argument initView fills the description from the
 * current book. Only the book's master sees the button and the self-service hint. onSuccess
 * renders the plan summary with the user overrun. The button opens the user list under request
 * code 31, and an OK result from it shows a toast asking the user to reopen the book.
 */
package cn.selvolix.lib_pay_base.ui.fragment.expire;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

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
 * Description: 账本用户数超出套餐限额
 *
 */

public class BookUserExceedFragment extends BaseBookInvalidFragment {

    /**
     * Current book, read from UserInfo in initView(); when it is null the description text is left
     * untouched.
     */
    private BookInfo mBook;

    /**
     * Manage-users button, found in initView(View) and then shown or hidden by initView()
     * depending on whether the user is the book master.
     */
    Button btnUserMgs;

    /**
     * Arguments are an empty Bundle; everything shown is read from UserInfo and the plan callback
     * instead.
     */
    public static BookUserExceedFragment newInstance() {
        Bundle bundle = new Bundle();
        BookUserExceedFragment statusFragment = new BookUserExceedFragment();
        statusFragment.setArguments(bundle);
        return statusFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.pay_fragment_book_user_exceed;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Needs btnUserMgs already found by initView(View), since it toggles that button's
        // visibility.
        initView();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        btnUserMgs = view.findViewById(R.id.btn_user_mgs);
        // Clicks go to this fragment's onClick, which handles this id and passes any other view to
        // the base class.
        btnUserMgs.setOnClickListener(this);

        mIvExpireStatus.setImageResource(R.drawable.icon_book_user_exceed);
        mTvExpireStatusName.setText(getString(R.string.pay_book_user_exceed));
    }

    private void initView() {
        mBook = UserInfo.getInstance().getBook();

        if (mBook != null) {
            SpannableStringBuilder descStr;
            // Masters can stop extra users themselves, so they get the button and a self-service
            // hint; other members get a hint that names the master instead.
            if (mBook.isMaster()) {
                btnUserMgs.setVisibility(View.VISIBLE);
                descStr = SpannableUtils.getBuilder("　　")
                        .append("您所在的账本 ")
                        .append(getBookName())
                        .append(" 用户数")
                        .append("超出套餐最大可使用人数")
                        .append("，需要升级套餐。给您带来的不便，希望可以谅解。\n")
                        .append("　　您也可以将超出的人数停用后再继续使用。")
                        .create();
            } else {
                descStr = SpannableUtils.getBuilder("　　")
                        .append("您所在的账本 ")
                        .append(getBookName())
                        .append(" 用户数")
                        .append("超出套餐最大可使用人数")
                        .append("，需要升级套餐。给您带来的不便，希望可以谅解。\n")
                        .append("　　您可以通知主用户\"" + mBook.getBookMasterName() + "\"，将超出的人数停用后再继续使用。")
                        .create();
                btnUserMgs.setVisibility(View.GONE);
            }
            mTvExpireDesc.setText(descStr);
        }
    }

    @Override
    public void onSuccess(BookOrderInfoBean.BookPlan orderPlan) {
        super.onSuccess(orderPlan);
        // Builds the plan summary: plan user count and used count, then the overrun as the
        // absolute difference. For example, 5 allowed and 8 used gives 5人（已用8人）（超出3人）. Book count,
        // storage through OrderUtil.bookSpaceTrans and the expiry date follow. The red colour call
        // sits right after the overrun segment. MessageFormat groups large numbers, so 1234 prints
        // as 1,234.
        SpannableStringBuilder s = SpannableUtils.getBuilder("")
                .append("\n")
                .append(getString(R.string.pay_plan_user_num)).append("：      ")
                .append(MessageFormat.format("{0}人（已用{1}人）", orderPlan.getUserNum(), orderPlan.getRealUserNum()))
                .append(MessageFormat.format("（超出{0}人）", Math.abs(orderPlan.getUserNum() - orderPlan.getRealUserNum())))
                .setForegroundColor(Color.RED)
                .append("\n")
                .append(getString(R.string.pay_plan_book_num)).append("：      ")
                .append(MessageFormat.format("{0}（已用{1}个）", orderPlan.getBookNum(), orderPlan.getRealBookNum()))
                .append("\n")
                .append(getString(R.string.pay_plan_tally_space_num)).append("：      ")
                .append(MessageFormat.format("{0}（已用{1}）", OrderUtil.bookSpaceTrans(orderPlan.getTallySpace()), OrderUtil.bookSpaceTrans(orderPlan.getRealTallySpace())))
                .append("\n")
                .append(getString(R.string.pay_plan_expire_time)).append("：      ")
                .append(DateUtil.fmtDefaultDate(OrderUtil.getExpireTime(orderPlan)))
                .create();
        tvOrderInfo.setText(s);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_user_mgs) {

            // Nothing is set on the ParamsBean before it goes into the intent.
            ParamsBean paramsBean = new ParamsBean();
            Intent intent = IntentUtil.getFragmentIntent(mActivity, BookUserExceedListFragment.class, paramsBean);
            // Request code 31 must match the check in onActivityResult.
            startActivityForResult(intent, 31);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // Only an OK result from the user list shows the reopen toast; every other result,
            // including a cancelled user list, goes to the base class.
            if (requestCode == 31) {
                //用户管理
                ToastUtil.toast(getString(R.string.tips_please_re_open_book));
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
