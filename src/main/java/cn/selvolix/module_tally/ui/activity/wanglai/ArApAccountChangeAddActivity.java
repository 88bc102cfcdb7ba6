/*
 * Moves one OrOpBean's outstanding record to another account. onCreate reads the bean from the
 * Intent, and initData shows its account and a four-line summary chosen by arapType "1" to "4".
 * Tapping the account row opens PickAccountActivity with a filter picked by the same arapType.
 * Saving, from the button or baseTallyAddEditSave, first asks AccountUtil about the chosen account
 * and the bean's currency, and only then builds the request: base parameters, new account,
 * currency, rate and a one-element araps array. onAddSuccess returns RESULT_OK and closes.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickAccountActivity;
import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.ArApAccountChangeAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 科目转换
 */
public class ArApAccountChangeAddActivity extends BaseTallyBadAddActivity<ArApAccountChangeAddContract.P> implements ArApAccountChangeAddContract.View {

    /**
     * Save button, made visible in initView and wired to judgeSave in initEvent.
     */
    ButtonWidget mBw;
    /**
     * Title, summary and current-account labels, filled from mOrOpBean in initData.
     */
    TextView mTvTitle;
    TextView mTvContent;
    TextView mTvAccount;

    /**
     * operateType 7 matches the value the bad-debt add screens put; the bean travels as a
     * Serializable extra and is read back in onCreate.
     */
    public static Intent newIndexIntent(Context context, OrOpBean orOpBean) {
        Intent intent = new Intent(context, ArApAccountChangeAddActivity.class);
        intent.putExtra("orOpBean", orOpBean);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "210";
        // Read after super.onCreate and before setContent; initData, onClick and save all
        // dereference mOrOpBean, so the Intent must carry this extra.
        mOrOpBean = (OrOpBean) getIntent().getSerializableExtra("orOpBean");
        setContent(R.layout.tally_activity_to_ar_ap_account_change_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = (ButtonWidget) findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvAccount = (TextView) findViewById(R.id.tv_account);
    }

    @Override
    protected void initData() {
        super.initData();
        mTvAccount.setText(mOrOpBean.getAccountName());
        // A switch on a String throws NullPointerException for a null arapType; a value outside
        // "1" to "4" leaves the title, account label and summary unset.
        String arapType = mOrOpBean.getArapType();
        switch (arapType) {
            case "1":
                mTvTitle.setText(getString(R.string.original_receive));
                mivAccount.setTopLeftTextString(getString(R.string.new_receive_account));
                // The summary has four lines: the formatted trade date, the payee name, the
                // labelled amount and the labelled due amount, with both amounts formatted using
                // the bean's currency id. The other three cases build the same shape with their
                // own labels.
                String arContent = DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" +
                        mOrOpBean.getPayeeName() + "\n" +
                        getString(R.string.ar_amount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ar_dueamount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount());
                mTvContent.setText(arContent);
                break;
            case "2":
                mTvTitle.setText(getString(R.string.original_payment));
                mivAccount.setTopLeftTextString(getString(R.string.new_payment_account));
                String apContent = DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" +
                        mOrOpBean.getPayeeName() + "\n" +
                        getString(R.string.ap_amount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ap_dueamount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount());
                mTvContent.setText(apContent);
                break;
            case "3":
                mTvTitle.setText(getString(R.string.original_ys));
                mivAccount.setTopLeftTextString(getString(R.string.new_ys_account));
                String ysContent = DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" +
                        mOrOpBean.getPayeeName() + "\n" +
                        getString(R.string.ys_amount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.ys_dueamount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount());
                mTvContent.setText(ysContent);
                break;
            case "4":
                mTvTitle.setText(getString(R.string.original_yf));
                mivAccount.setTopLeftTextString(getString(R.string.new_yf_account));
                String yfContent = DateUtil.fmtDefaultDate(mOrOpBean.getTradeTime()) + "\n" +
                        mOrOpBean.getPayeeName() + "\n" +
                        getString(R.string.yf_amount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getAmount()) + "\n" +
                        getString(R.string.yf_dueamount_m) +
                        FmtUtil.fmtAmountWithCode(mOrOpBean.getCurrencyId(), mOrOpBean.getDueAmount());
                mTvContent.setText(yfContent);
                break;
        }

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                judgeSave();
            }
        });
    }

    /**
     * Only the account row is handled here; every other click goes to the base class.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_account) {
            // Each arapType passes its own filter to PickAccountActivity, all under
            // REQUEST_PICK_ACCOUNT; for example, type "3" passes "-212". An unknown type opens
            // nothing.
            String arapType = mOrOpBean.getArapType();
            switch (arapType) {
                case "1":
                    startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, "-2"), REQUEST_PICK_ACCOUNT);
                    break;
                case "2":
                    startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, "-3"), REQUEST_PICK_ACCOUNT);
                    break;
                case "3":
                    startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, "-212"), REQUEST_PICK_ACCOUNT);
                    break;
                case "4":
                    startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, "-213"), REQUEST_PICK_ACCOUNT);
                    break;
            }
        } else {
            super.onClick(v);
        }
    }

    private void judgeSave() {
        // The check answers through a callback, and save runs only when it reports true, so a
        // false result leaves the screen unchanged with nothing sent.
        AccountUtil accountUtil = new AccountUtil();
        accountUtil.isAddCurrencyIdToAccount(mActivity, mAccount, mOrOpBean.getCurrencyId(), new CustomOnClickCallBack<Boolean>() {
            @Override
            public void callBack(Boolean flag) {
                if (flag) {
                    save();
                }
            }
        });
    }

    private void save() {
        // A null map from the base class ends the save before anything is sent.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return;
        // 科目
        paramsMap.put("accountId", mAccount.getSubjectId());
        // 货币
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        // 汇率
        paramsMap.put("rate", mOrOpBean.getRate());
        // Unlike the bad-debt screens, exactly one araps entry is sent, built from mOrOpBean's
        // arapId and arapAmount.
        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("arapId", mOrOpBean.getArapId());
        jsonObject.addProperty("amount", mOrOpBean.getArapAmount());
        jsonArray.add(jsonObject);
        paramsMap.put("araps", jsonArray);
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        // This path also goes through judgeSave, so it gets the same currency check as the button.
        judgeSave();
    }

    /**
     * 新增成功
     */
    @Override
    public void onAddSuccess() {
        // super.onSaveSuccess runs first, then the result is set before finish so the caller
        // receives RESULT_OK.
        super.onSaveSuccess();
        setResult(RESULT_OK);
        finish();
    }
}
