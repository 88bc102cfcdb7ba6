/*
 * Records repayment of debt (biz type "209") for the entries passed in the launching intent. The
 * first entry fixes the payee, debit subject, currency and rate, and the user picks the paying
 * account. save() takes the base parameter map, adds the subjects and a JSON array of each entry's
 * id and amount, and hands it to the presenter. It first asks for confirmation when the account
 * lacks the entry's currency. On success the screen either finishes with RESULT_OK or, for
 * save-and-continue, chains into payee picking and then PickOrOpBadActivity before closing.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickPayeesActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.ChangHuanDebtAddContract;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 偿还欠款
 */
public class ChangHuanDebtAddActivity
        extends BaseTallyBadAddActivity<ChangHuanDebtAddContract.P>
        implements ChangHuanDebtAddContract.View {

    /**
     * Two-button bar: the left button saves and continues, the right button only saves.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, List<OrOpBean> orOpBeen) {
        Intent intent = new Intent(context, ChangHuanDebtAddActivity.class);
        // The list is cast to Serializable, so the caller must pass a serializable List
        // implementation such as ArrayList; onCreate reads it back under the same key.
        intent.putExtra("orOpList", (Serializable) orOpBeen);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "209";
        mOrOpList = (List<OrOpBean>) getIntent().getSerializableExtra("orOpList");
        // Only the first entry's payee, subject, currency and rate are used for the whole save,
        // and an empty list throws here.
        mOrOpBean = mOrOpList.get(0);
        setContent(R.layout.tally_activity_debt_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mivAccount.setTopLeftTextString(getString(R.string.payment_account));
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        //保存并继续
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                // onAddSuccess reads this flag to choose the continue path instead of finishing.
                isSaveAgain = true;
                save();
            }
        });
        //保存
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                save();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        // The payee is fixed by the entries, so mCustomer is built from the first entry rather
        // than picked.
        mivCustomer.setClickable(false);
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    private void save() {
        HashMap<String, Object> params = super.getParamsMap();
        // A null map stops the save with nothing sent to the presenter.
        if (params == null) return;
        // The debit is the entry's own subject and the credit is the chosen paying account;
        // mAccount is dereferenced here, so it must already hold a picked account.
        params.put("subjectDr", mOrOpBean.getAccountId());
        params.put("subjectCr", mAccount.getSubjectId());
        params.put("currencyId", mOrOpBean.getCurrencyId() + "");
        params.put("rate", mOrOpBean.getRate());
        JsonArray arrays = new JsonArray();
        for (int i = 0; i < mOrOpList.size(); i++) {
            OrOpBean orOpBean = mOrOpList.get(i);
            JsonObject object = new JsonObject();
            object.addProperty("arapId", orOpBean.getArapId());
            // Each entry is repaid for its full stored amount, parsed from text (for example
            // "150.5" becomes 150.5); non-numeric text throws NumberFormatException.
            object.addProperty("amount", Double.valueOf(orOpBean.getArapAmount()));
            arrays.add(object);
        }

        params.put("araps", arrays);
        // If the account's currency ids do not include the entry's currency, the save waits for
        // confirmation. Only the confirm button sends the map, and cancelling sends nothing.
        if (!FmtUtil.getCurrencyIdsList(mAccount.getCurrencyIds())
                .contains(mOrOpBean.getCurrencyId())) {
            DialogUtil.showTwo(mActivity,
                    getString(R.string.tips),
                    "该账户下没有相关币种，是否添加此币种并保存单据？",
                    "确认", "取消",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.add(params);
                        }
                    });
        } else {
            mPresenter.add(params);
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        // The base class's save trigger goes through the same save path as both buttons.
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        if (isSaveAgain) {//保存并继续
            // "Save and continue" restarts with payee picking under the same biz type 209. This
            // activity stays until result 80 comes back.
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "209"), 80);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Picking an account replaces mAccount and its label; a missing result is ignored.
                case REQUEST_PICK_ACCOUNT: // 账户
                    if (data == null) return;
                    mAccount = (Account) data.getSerializableExtra("data");
                    mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
                    break;
                case 80:    //保存并继续
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    // The chosen payee opens a new entry pick under the same biz type with request
                    // code 52. This screen then finishes, so the next repayment screen replaces
                    // it.
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity, customer, "209"), 52);
                    finish();
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            // A payee pick left without a choice ends the saved screen as well.
            if (requestCode == 80) finish();
            // Non-OK results still reach the base class, after the payee-pick case has closed the
            // screen.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
