/*
 * Shows a list of CreditLogItem entries, a total line and a balance row, and lets the user open or
 * delete an entry. setData replaces the list, refreshes the adapter and picks the balance label
 * from a bizType code. The adapter forwards row taps back to onItemClick, which either hands the
 * item to CallBack.onCheck or, for certain bizType codes, first shows a two-option dialog.
 * Deleting goes through TallyDelContract.P, attached in the constructor, which reports back
 * through onDeleteSuccess and from there to CallBack. The callback is optional; with none set,
 * taps and deletions send no notification.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.contract.scm.TallyDelContract;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class CreditLogView extends FrameLayout implements CustomOnItemClickListener, TallyDelContract.View {

    private CallBack mCallBack;
    private TextView mTvArapHistory;//相关往来抬头
    private TextView mTvHxAmount;//合计核销
    private RecyclerView mRvArapLogs;
    private SuperMenuItemView mMivBalAmount;
    protected TallyDelContract.P mTallyDelPresenter;
    private BaseQuickAdapter mAdapter;
    /**
     * Backing list handed to the adapter; setData refills this same instance so the adapter keeps
     * seeing it.
     */
    private ArrayList<CreditLogItem> mList;
    private Context mContext;
    /**
     * Reused request parameters for delete calls, cleared before each one.
     */
    private HashMap<String, Object> mParams = new HashMap<>();
    /**
     * Dialog options: index 0 opens the entry and index 1 deletes it, matching the cases in
     * showCxDialog.
     */
    private String[] strings = new String[]{ViewUtil.getString(R.string.detail), ViewUtil.getString(R.string.delete_hx)};
    /**
     * Last userHxAmount passed to setData, 0 before any call.
     */
    private double mCreditAmount;

    public CreditLogView(Context context) {
        this(context, null);
    }

    public CreditLogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Inflates into this view itself, so the ids below are found among its children; the list
        // and presenter are set up only after the views exist.
        inflate(context, R.layout.widget_ar_ap_logs_view, this);
        mTvArapHistory = findViewById(R.id.tv_arap_history);
        mTvHxAmount = findViewById(R.id.tv_hx_amount);
        mRvArapLogs = findViewById(R.id.rv_arap_logs);
        mMivBalAmount = findViewById(R.id.miv_bal_amount);
        mList = new ArrayList<>();
        initArapRv();
        initPresenter();
    }

    private void initPresenter() {
        mTallyDelPresenter = new TallyDelContract.P();
        mTallyDelPresenter.attachView(mContext, this);
    }

    private void initArapRv() {
        mRvArapLogs.setLayoutManager(new LinearLayoutManager(mContext));
        mRvArapLogs.setAdapter(mAdapter = new BaseQuickAdapter<CreditLogItem>(mContext, mList, this, R.layout.item_ar_ap_logs) {
            @Override
            public void convert(ViewHolder holder, CreditLogItem item, final int position) {
                SuperMenuItemView view = (SuperMenuItemView) holder.getView(R.id.miv_item);
                view.setCenterLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                view.setBottomLeftTextString(BizTypeUtil.getNameFromBizType(item.getBizType()));
                view.setCenterRightTextString(FmtUtil.fmtAmount(Double.valueOf(item.getAmount())));
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured when the row was bound, and onItemClick
                        // indexes mList with it.
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemClick(position, v, 0);
                        }
                    }
                });
                view.setBottomDividerLineVisible(position == mList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    public void setCreditCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // Codes 220, 221 and 226 to 229 get the open-or-delete dialog; all other codes open
        // directly.
        final CreditLogItem item = mList.get(position);
        switch (item.getBizType()) {
            case "220":
            case "221":
            case "226":
            case "227":
            case "228":
            case "229":
                showCxDialog(item);
                break;
            default:
                if (mCallBack != null) {
                    mCallBack.onCheck(item);
                }
                break;
        }
    }

    private void showCxDialog(final CreditLogItem item) {
        DialogUtil.show(getContext(), strings, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                switch (position) {
                    case 0:
                        if (mCallBack != null) {
                            mCallBack.onCheck(item);
                        }
                        break;
                    case 1:
                        // Clearing first means only arapLogId is sent, whatever a previous call
                        // added.
                        mParams.clear();
                        mParams.put("arapLogId", item.getArapLogId());
                        mTallyDelPresenter.removeCredit(mParams);
                        break;
                    default:
                        break;

                }
            }
        });
    }

    @Override
    public void onDeleteSuccess() {
        if (mCallBack != null) {
            mCallBack.onDeleteSuccess();
        }
    }

    public double getCreditAmount() {
        return mCreditAmount;
    }

    public void setData(String bizType, ArrayList<CreditLogItem> creditLogList, String currencyId, double balAmount, double userHxAmount) {
        mCreditAmount = userHxAmount;
        mList.clear();
        mList.addAll(creditLogList);
        mAdapter.notifyDataSetChanged();
        mMivBalAmount.setCenterRightTextString(FmtUtil.fmtAmountWithCode(currencyId, balAmount));
        // A balance of exactly 0 hides the whole row, though its text is still set above.
        if (balAmount == 0) {
            mMivBalAmount.setVisibility(GONE);
        } else {
            mMivBalAmount.setVisibility(VISIBLE);
        }
        mTvHxAmount.setText(ViewUtil.getString(R.string.hj_hx, FmtUtil.fmtAmount(userHxAmount)));
        String balAmountLeftText;
        // The label depends only on bizType; codes not listed fall back to due_amount.
        switch (bizType) {
            case "-4":
            case "-6":
            case "202":
            case "205":
            case "210":
            case "215":
            case "302":
            case "305":
                balAmountLeftText = ViewUtil.getString(R.string.ys_bal);
                break;
            case "-5":
            case "-7":
            case "201":
            case "206":
            case "214":
            case "230":
            case "303":
            case "304":
            case "401":
                balAmountLeftText = ViewUtil.getString(R.string.yf_bal);
                break;
            case "211":
            case "212":
                balAmountLeftText = ViewUtil.getString(R.string.ys_dueamount);
                break;
            case "213":
                balAmountLeftText = ViewUtil.getString(R.string.yf_dueamount);
                break;
            default:
                balAmountLeftText = ViewUtil.getString(R.string.due_amount);
                break;
        }
        mMivBalAmount.setCenterLeftTextString(balAmountLeftText);
    }

    public interface CallBack {
        void onDeleteSuccess();

        void onCheck(CreditLogItem item);
    }
}
