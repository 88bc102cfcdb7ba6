/*
 * Shows the current user's ledger plan: package name, user and ledger quotas with amounts used, an
 * expiry tip, and storage text with a progress bar. onViewCreated binds every view and then fills
 * them once from the book held by the UserInfo singleton. Nothing in this class refreshes the
 * values after that, so they reflect the book as it was when the view was created.
 */
package cn.selvolix.lib_pay_base.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvolix.commonbiz.util.OrderUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.ui.fragment.BaseFragment;

import com.cash360.lib_pay_base.R;

import java.text.MessageFormat;

/**
 * 账本
 */
public class OrderInfoBookFragment extends BaseFragment {
    private TextView mTvBookNum;
    private ProgressBar mProgressBar;
    private TextView mTvUsedSpace;
    private TextView mTvCurrentCombo;
    private TextView mTextViewNumUser;
    private RelativeLayout mLayoutNumUser;
    private RelativeLayout mLayoutBookNum;
    private RelativeLayout mLayoutNumBook;
    private TextView mTextViewVipTime;
    private RelativeLayout mLayoutVipTime;

    public static OrderInfoBookFragment newInstance() {
        Bundle args = new Bundle();
        OrderInfoBookFragment fragment = new OrderInfoBookFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_book_order_info;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTvCurrentCombo = view.findViewById(R.id.tv_current_combo);
        mTextViewNumUser = view.findViewById(R.id.text_view_num_user);
        mLayoutNumUser = view.findViewById(R.id.layout_num_user);
        mTvBookNum = view.findViewById(R.id.tv_book_num);
        mLayoutBookNum = view.findViewById(R.id.layout_book_num);
        mTvUsedSpace = view.findViewById(R.id.tv_used_space);
        mProgressBar = view.findViewById(R.id.progress_bar);
        mLayoutNumBook = view.findViewById(R.id.layout_num_book);
        mTextViewVipTime = view.findViewById(R.id.text_view_vip_time);
        mLayoutVipTime = view.findViewById(R.id.layout_vip_time);
        initBookOrderData();
    }

    /**
     * 处理账本套餐的业务数据
     */
    private void initBookOrderData(){
        // The book is used without a null check, so it must already be loaded in the singleton
        // before this view is created.
        BookInfo book = UserInfo.getInstance().getBook();
        // The VIP level is turned into a string before the name lookup, so level 3 is passed as
        // "3".
        mTvCurrentCombo.setText(MessageFormat.format("当前套餐：尊贵的{0}", OrderUtil.getPackageName("" + book.getBookVip())));
        // MessageFormat puts the quota in {0} and the amount used in {1}, so 5 and 2 give 5（已用2个）;
        // numbers are formatted with grouping, so 1000 shows as 1,000.
        mTextViewNumUser.setText(MessageFormat.format("{0}（已用{1}个）", book.getBookUserNum(), book.getBookRealUserNum()));
        mTvBookNum.setText(MessageFormat.format("{0}（已用{1}个）", book.getBookNum(), book.getBookRealBookNum()));
        mTextViewVipTime.setText(OrderUtil.getBookExpireTip(mActivity, book.getBookExpireTime()));
        String bookTallySpace = OrderUtil.bookSpaceTrans(book.getBookTallySpace());
        String bookRealTallySpace = OrderUtil.bookSpaceTrans(book.getBookRealTallySpace());
        // The raw space values, not the formatted strings, drive the progress bar, and both are
        // cast to int, dropping fractions: 10.7 and 3.9 give a maximum of 10 and progress of 3.
        double num = book.getBookTallySpace();
        double mum = book.getBookRealTallySpace();
        mTvUsedSpace.setText(bookTallySpace+"（已用"+bookRealTallySpace+"）");
        mProgressBar.setMax((int) num);
        mProgressBar.setProgress((int) mum);
    }

}
