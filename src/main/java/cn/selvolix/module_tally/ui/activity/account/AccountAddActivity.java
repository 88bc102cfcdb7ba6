/*
 * A screen for creating an account of one subject type, which arrives as an int extra. It builds
 * on the shared add/edit base class and layout. It sets a title for the type, seeds one currency
 * row at zero, and sends the collected parameters to the presenter on save. After a successful
 * add, four subject types offer to open the initial-balance screen; the rest just return RESULT_OK
 * and close.
 */
package cn.selvolix.module_tally.ui.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddCurrencyLayout;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.AccountAddContract;
import cn.selvolix.module_tally.ui.activity.begin.BeginOrOPPreAddActivity;

import java.util.HashMap;

public class AccountAddActivity extends BaseAccountAddEditActivity<AccountAddContract.P> implements AccountAddContract.View {

    /**
     * Builds the launch intent. subjectType should be one of the bit codes handled in initView,
     * for example 4 for an Alipay account.
     */
    public static Intent newIndexIntent(Context context, int subjectType) {
        Intent intent = new Intent(context, AccountAddActivity.class);
        intent.putExtra("subjectType", subjectType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1. No switch here matches -1, so no title is set, and
        // onAddSuccess takes the plain finish path.
        mSubjectType = getIntent().getIntExtra("subjectType", -1);
        setContent(R.layout.tally_activity_account_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivUse = (SuperMenuItemView) findViewById(R.id.miv_use);
        // New accounts start with the in-use switch turned on.
        mivUse.getRightSwitch().setChecked(true);

        // Codes are single bits: 1 cash, 2 bank, 4 Alipay, 8 WeChat, 16 other assets, 64
        // receivable, 128 prepaid, 256 payable, 512 pre-received, 1024 other liabilities. Code 32
        // has no title here.
        switch (mSubjectType) {
            case 1:
                setTitle("新增账户-现金");
                break;
            case 2:
                setTitle("新增账户-银行");
                break;
            case 4:
                setTitle("新增账户-支付宝");
                break;
            case 8:
                setTitle("新增账户-微信");
                break;
            case 16:
                setTitle("新增账户-其他资产");
                break;
            case 64:
                setTitle("新增账户-应收款");
                break;
            case 128:
                setTitle("新增账户-预付款");
                break;
            case 256:
                setTitle("新增账户-应付款");
                break;
            case 512:
                setTitle("新增账户-预收款");
                break;
            case 1024:
                setTitle("新增账户-其他负债");
                break;
            default:
                break;
        }

        // Seeds one row in the base currency from FmtUtil.getBenBiId with amount "0". The layout
        // also gets the container and the subject type.
        AccountBegsBean bean = new AccountBegsBean(FmtUtil.getBenBiId(), "0");
        mLlCurrency.addView(new AddCurrencyLayout(mActivity, bean, "0", mLlCurrency, mSubjectType));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        findViewById(R.id.bw_btn_center).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; then the bw_btn_center button triggers a save.
        super.onClick(v);
        if (v.getId() == R.id.bw_btn_center) {
            save();
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    private void save() {
        HashMap<String, Object> paramsMap = getParamsMap();
        // A null map from getParamsMap means no request is sent; the presenter only receives a
        // non-null map.
        if (paramsMap != null)
            mPresenter.add(paramsMap);
    }

    @Override
    public void onAddSuccess() {
        // Only types 64, 128, 256 and 512 pause to offer an initial balance, each with its own
        // bizType code; for example, 256 passes "-5". Every other type, including -1, finishes
        // with RESULT_OK straight away.
        switch (mSubjectType) {
            case 64:
                setBegin("-4");
                break;
            case 128:
                setBegin("-7");
                break;
            case 256:
                setBegin("-5");
                break;
            case 512:
                setBegin("-6");
                break;
            default:
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    private void setBegin(final String bizType) {
        // Both dialog buttons end by setting RESULT_OK and finishing, so the caller sees success
        // whichever button is pressed.
        DialogUtil.showTwo(mActivity, "", getString(R.string.account_added_successfully_do_you_need_to_set_the_initial_balance), getString(R.string.immediately_set), getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = BeginOrOPPreAddActivity.newIndexIntent(mActivity, bizType);
                // The balance screen is started with request code 52 before this activity sets its
                // result and finishes.
                startActivityForResult(intent, 52);
                setResult(RESULT_OK);
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
