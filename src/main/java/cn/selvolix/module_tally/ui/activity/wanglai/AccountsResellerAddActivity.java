/*
 * Creates a resale document for one existing receivable or payable record, which arrives in the
 * intent as an OrOpBean. initData shows the counterparty and a summary of the original record,
 * worded by its arapType. save builds on the base class's parameter map, adds the currency, the
 * rate and a single-entry araps array, and sends it through the presenter. Save can be started
 * from the visible save button or from the base class's save hook. On success the screen returns
 * RESULT_OK and closes.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.AccountsResellerAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 账款转售单增加方法
 */
public class AccountsResellerAddActivity extends BaseTallyBadAddActivity<AccountsResellerAddContract.P> implements AccountsResellerAddContract.View {
    ButtonWidget mBw;
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvCustomer;

    /**
     * 跳转到本界面创建intent
     *
     * @param context 上下文对象
     */
    public static Intent newIndexIntent(Context context, OrOpBean orOpBean) {
        Intent intent = new Intent(context, AccountsResellerAddActivity.class);
        intent.putExtra("orOpBean", orOpBean);
        // The operateType extra is fixed at 7 for this screen.
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The business type and the record are set before setContent, the last step here. Later
        // view and data setup reads both of them.
        mBizType = "211";
        mOrOpBean = (OrOpBean) getIntent().getSerializableExtra("orOpBean");

        setContent(R.layout.tally_activity_account_reseller_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);

        mTvTitle = findViewById(R.id.tv_title);
        mTvContent = findViewById(R.id.tv_content);
        mTvCustomer = findViewById(R.id.tv_customer);
    }

    @Override
    protected void initData() {
        super.initData();

        mTvCustomer.setText(mOrOpBean.getPayeeName());
        // Relabels the customer row inherited from the base class as the new customer for the
        // resale.
        mivCustomer.setTopLeftTextString(getString(R.string.new_customer));


        //账款类型
        switch (mOrOpBean.getArapType()) {
            case "1":
                mTvTitle.setText(getString(R.string.original_receive));
                mTvContent.setText(DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" + mOrOpBean.getAccountName() + "\n" +
                        getString(R.string.ar_amount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ar_dueamount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()));
                break;
            case "2":
                mTvTitle.setText(getString(R.string.original_payment));
                mTvContent.setText(DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" + mOrOpBean.getAccountName() + "\n" +
                        getString(R.string.ap_amount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ap_dueamount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()));
                break;
            case "3":
                mTvTitle.setText(getString(R.string.original_ys));
                mTvContent.setText(DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" + mOrOpBean.getAccountName() + "\n" +
                        getString(R.string.ys_amount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ys_dueamount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()));
                break;
            case "4":
                mTvTitle.setText(getString(R.string.original_yf));
                mTvContent.setText(DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" + mOrOpBean.getAccountName() + "\n" +
                        getString(R.string.yf_amount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.yf_dueamount_m) + FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount()));
                break;
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The base class also calls baseTallyAddEditSave, so both paths go through the same save.
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    private void save() {
        // When the base class returns no map, the save stops and nothing is sent.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return;

        // Currency and rate are taken from the original record, so the resale uses its terms.
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        paramsMap.put("rate", mOrOpBean.getRate());

        JsonArray jsonArray = new JsonArray();
        JsonObject element = new JsonObject();
        // The array always holds one element: the original record's id and its arapAmount. The
        // amount shown on screen comes from getAmount and getDueAmount instead. For example, the
        // result is araps = [{"arapId": id, "amount": arapAmount}].
        element.addProperty("arapId", mOrOpBean.getArapId());//账款id
        element.addProperty("amount", mOrOpBean.getArapAmount());
        jsonArray.add(element);
        paramsMap.put("araps", jsonArray);

        mPresenter.add(paramsMap);
    }


    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // The base class's save-success step runs first, then RESULT_OK tells the caller to
        // refresh before this screen closes.
        super.onSaveSuccess();
        setResult(RESULT_OK);
        finish();
    }
}
