/*
 * Shows and edits an exchange-rate row for a currency, and the row is visible only when isWaiBi
 * holds for that currency. setRate fills the label and asks CurrentRateContract.P for the current
 * rate, which arrives later in onCurrentRateSuccess. setRateCheck shows a known rate without any
 * request. A click opens a rate dialog unless the user lacks rate permission. Every path stores
 * the rate as the left-hand text, which getRate parses back.
 */
package cn.selvolix.commonbiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.contract.common.CurrentRateContract;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomRateListener;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;

public class ItemRateView extends SuperMenuItemView implements CurrentRateContract.View {

    protected CurrentRateContract.P currentRateP = new CurrentRateContract.P();

    private Context mActivity;
    private String mCurrencyId;

    private View.OnClickListener mListener;

    public ItemRateView(Context context) {
        super(context);
    }

    public ItemRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mActivity = context;
        init();
        event();
    }

    private void init() {
        // Attaches this view to the presenter; the later getCurrentRate call and its
        // onCurrentRateSuccess callback rely on it. Only the two-argument constructor does this.
        currentRateP.attachView(mActivity, this);
    }

    private void event() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance().noRateFunc()) {
                    ToastUtil.customToast("你没有设置汇率的权限，请联系管理员添加");
                } else {
                    // The chosen rate is only written as text, and getRate later reads it back
                    // from that text.
                    BizViewUtil.setRateDialog(mActivity, new View(mActivity), FmtUtil.fmtCode(mCurrencyId), new CustomRateListener() {
                        @Override
                        public void onItemClick(double rate, View view, String date, int position) {
                            ItemRateView.this.setCenterLeftTextString(FmtUtil.fmtRate(rate));
                        }
                    });

                }
            }
        });
    }


    public void setRate(String currencyId) {
        this.mCurrencyId = currencyId;
        if (ExtDataKt.isWaiBi(currencyId)) {
            //外币的话显示汇率并且请求汇率
            this.setTopLeftTextString(mActivity.getString(R.string.rate) + "（1" + FmtUtil.fmtCode(currencyId) + "=?" + FmtUtil.getBenBiCode() + "）");
            currentRateP.getCurrentRate(currencyId);
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
            // Clears the old rate so it does not linger while the row is hidden.
            this.setCenterLeftTextString("");
        }
    }


    public void setRateCheck(String currencyId, double rate) {
        this.mCurrencyId = currencyId;
        if (ExtDataKt.isWaiBi(currencyId)) {
            //外币的话显示汇率
            this.setTopLeftTextString(mActivity.getString(R.string.rate) + "（1" + FmtUtil.fmtCode(currencyId) + "=?" + FmtUtil.getBenBiCode() + "）");
            this.setCenterLeftTextString(FmtUtil.fmtRate(rate));
            this.setVisibility(VISIBLE);
        } else {
            this.setVisibility(GONE);
            this.setCenterLeftTextString("");
        }
    }


    public void setListener(View.OnClickListener listener) {
        this.mListener = listener;
    }

    public double getRate() {
        // Parses the displayed text after FmtUtil.removeTs, so the result carries only the
        // precision that fmtRate rendered.
        return FmtUtil.parseDouble(FmtUtil.removeTs(getCenterLeftTextString()));

    }

    @Override
    public void onCurrentRateSuccess(CurrentRateBean response) {
        this.setCenterLeftTextString(FmtUtil.fmtRate(response.getRate()));
    }
}
