/*
 * Screen for receiving money against one or more open receivables, business type 208. The launcher
 * passes a list of OrOpBean. The first entry fixes the payee, the credited account, the currency
 * and the rate, and every entry adds an arapId and an amount to the araps array. save() posts
 * through the presenter, asking first when the chosen account lacks that currency. After saving, a
 * plain save closes with OK, while save-again sends the user through payee picking (request 81)
 * and then debt picking (request 52) before this screen closes.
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
import cn.selvolix.module_tally.contract.ShouHuiDebtAddContract;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpBadActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 收回旧债新增
 */

public class ShouHuiDebtAddActivity extends BaseTallyBadAddActivity<ShouHuiDebtAddContract.P> implements ShouHuiDebtAddContract.View {

    ButtonWidget mBw;

    /**
     * The list must be Serializable and hold at least one entry, since onCreate reads its first
     * item.
     */
    public static Intent newIndexIntent(Context context, List<OrOpBean> list) {
        Intent intent = new Intent(context, ShouHuiDebtAddActivity.class);
        intent.putExtra("orOpList", (Serializable) list);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "208";
        mOrOpList = (List<OrOpBean>) getIntent().getSerializableExtra("orOpList");
        // The first entry stands for the whole batch in payee, account, currency and rate.
        mOrOpBean = mOrOpList.get(0);
        setContent(R.layout.tally_activity_debt_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // The account row is relabelled as the receiving account.
        mivAccount.setTopLeftTextString(getString(R.string.receive_account));
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                isSaveAgain = true;
                save();
            }
        });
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
        // The payee is fixed by the picked debts, so the row is shown but not clickable, and
        // mCustomer is built from the same name and id.
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        mivCustomer.setClickable(false);

        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    private void save() {
        // Declared final so the dialog listener below can post the same map after the user
        // answers.
        final HashMap<String, Object> map = super.getParamsMap();
        if (map == null) return;
        // Debit goes to the chosen receiving account and credit goes to the account of the first
        // receivable.
        map.put("subjectDr", mAccount.getSubjectId());
        map.put("subjectCr", mOrOpBean.getAccountId());
        map.put("currencyId", mOrOpBean.getCurrencyId());
        map.put("rate", mOrOpBean.getRate());
        JsonArray array = new JsonArray();
        for (int i = 0; i < mOrOpList.size(); i++) {
            OrOpBean bean = mOrOpList.get(i);
            JsonObject object = new JsonObject();
            object.addProperty("arapId", bean.getArapId());
            // Each amount is written as a JSON number via Double.valueOf, with one object per
            // receivable in list order.
            object.addProperty("amount", Double.valueOf(bean.getArapAmount()));
            array.add(object);
        }
        map.put("araps", array);

        // 如果账户的币种列表不包含当前币种,确认后再保存
        if (!FmtUtil.getCurrencyIdsList(mAccount.getCurrencyIds())
                .contains(mOrOpBean.getCurrencyId())) {
            // In this branch the map is posted only from the dialog's listener, after the user's
            // choice.
            DialogUtil.showTwo(mActivity, getString(R.string.tips), "该账户下没有相关币种，是否添加此币种并保存单据？",
                    "确认", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            mPresenter.add(map);
                        }
                    });
        } else {
            // When the account already has the currency, the map is posted at once.
            mPresenter.add(map);
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        // "Save again" restarts the flow at payee picking (81), then debt picking (52). This
        // screen stays until the payee pick returns, so the OK result is only set on a plain save.
        if (isSaveAgain) {
            startActivityForResult(PickPayeesActivity.newIndexIntent(mActivity, "208"), 81);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // A picked account replaces mAccount; a null intent leaves the previous account in
                // place.
                case REQUEST_PICK_ACCOUNT:
                    if (data == null) return;
                    mAccount = (Account) data.getSerializableExtra("data");
                    mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
                    break;

                // The picked payee opens debt picking for type 208, and this screen then closes.
                case 81:
                    Customer customer = (Customer) data.getSerializableExtra("data");
                    startActivityForResult(PickOrOpBadActivity.newIndexIntent(mActivity,
                            customer, "208"), 52);
                    finish();
                    break;

                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            // A payee pick left without a choice ends the saved screen as well.
            if (requestCode == 81) finish();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
