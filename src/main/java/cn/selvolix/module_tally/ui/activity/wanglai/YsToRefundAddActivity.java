/*
 * Creates a new record from a list of items passed in the intent, with an account the user picks.
 * initView fixes the customer row from mOrOpBean, relabels the account row and shows the save
 * button. A pick result stores the chosen account in mAccount. save runs from the button or from
 * baseTallyAddEditSave. It puts the items' account in subjectDr and the picked account in
 * subjectCr, adds currency, rate and the araps array, and submits through the presenter. Success
 * returns RESULT_OK and closes the screen.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.YsToRefundAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class YsToRefundAddActivity extends BaseTallyBadAddActivity<YsToRefundAddContract.P> implements YsToRefundAddContract.View {
    /**
     * Save button, assigned in initView; initEvent dereferences it.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, List<OrOpBean> list) {
        Intent intent = new Intent(context, YsToRefundAddActivity.class);
        // The list must be serializable at runtime for this cast; operateType 7 is shared with the
        // other list-based add screens.
        intent.putExtra("orOpList", (Serializable) list);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // YsToRefundAddActivity has its own biz type, "224", set before the layout.
        mBizType = "224";
        setContent(R.layout.tally_activity_ysyf_refund_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // The account row is labelled payment_account; YfToRefundAddActivity uses receive_account.
        mivAccount.setTopLeftTextString(this.getString(R.string.payment_account));
        mBw = (ButtonWidget) findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);
        // bindView reads mOrOpBean and mivCustomer, so it comes after super.initView.
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int action, View view) {
                save();
            }
        });
    }

    /**
     * The payee from mOrOpBean is shown in a non-clickable customer row and copied into mCustomer
     * by name and id.
     */
    private void bindView() {
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        mivCustomer.setClickable(false);
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    private void save() {
        // A null map from getParamsMap ends the save early.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // The items' account is subjectDr and the picked account is subjectCr, the reverse of
        // YfToRefundAddActivity; mAccount must be non-null by now.
        paramsMap.put("subjectDr", mOrOpBean.getAccountId());
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        // Currency and rate come once from mOrOpBean for the whole request.
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        paramsMap.put("rate", mOrOpBean.getRate());
        // One {arapId, amount} object per item with numeric amounts; items at 10 and 5.5 give
        // entries with 10.0 and 5.5, and no items give [].
        JsonArray array = new JsonArray();
        for (int i = 0; i < mOrOpList.size(); i++) {
            OrOpBean bean = mOrOpList.get(i);
            JsonObject object = new JsonObject();
            object.addProperty("arapId", bean.getArapId());
            object.addProperty("amount", Double.valueOf(bean.getArapAmount()));
            array.add(object);
        }
        paramsMap.put("araps", array);
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }


    @Override
    public void onAddSuccess() {
        // onSaveSuccess comes first, then RESULT_OK is set before finish.
        super.onSaveSuccess();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with REQUEST_PICK_ACCOUNT is handled here; every other case goes to
        // super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_ACCOUNT:
                    // Missing data returns early, keeping the previous mAccount and not calling
                    // super.
                    if (null == data) {
                        return;
                    }
                    // The chosen Account is read from the "data" extra, and its subject name fills
                    // the account row.
                    mAccount = (Account) data.getSerializableExtra("data");
                    mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
