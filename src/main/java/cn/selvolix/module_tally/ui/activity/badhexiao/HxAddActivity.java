/*
 * Builds and submits an offset (write-off) between one receivable or payable entry and a list of
 * entries on the other side. The caller passes the first entry, the second-side list and a bizType
 * code; onCreate reads them, initView sets the title from the code, and bindView fills the
 * inherited form with the first entry's payee, amount, rate and currency and locks payee and
 * amount. Saving, from the button or the base class, puts the first entry on one side and every
 * second-side entry on the other, with the code choosing which side is debit. A successful add
 * reports RESULT_OK and closes.
 */
package cn.selvolix.module_tally.ui.activity.badhexiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.HxAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class HxAddActivity extends BaseTallyAddEditActivity<HxAddContract.P> implements HxAddContract.View {
    private OrOpBean mOrOpBean;
    private List<OrOpBean> mSecondList;
    private String mBizType;
    private ButtonWidget mBw;

    /**
     * secondList is cast to Serializable, so the list passed in has to be a serializable
     * implementation; operateType 7 is added for whoever reads that extra.
     */
    public static Intent newIndexIntent(Context context, OrOpBean orOpBean, List<OrOpBean> secondList, String
            bizType) {
        Intent intent = new Intent(context, HxAddActivity.class);
        intent.putExtra("orOpBean", orOpBean);
        intent.putExtra("secondList", (Serializable) secondList);
        intent.putExtra("bizType", bizType);
        intent.putExtra("operateType", 7);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContent so initView and bindView, which use these fields, get them.
        mOrOpBean = (OrOpBean) getIntent().getSerializableExtra("orOpBean");
        mSecondList = (List<OrOpBean>) getIntent().getSerializableExtra("secondList");
        mBizType = getIntent().getStringExtra("bizType");
        setContent(R.layout.tally_activity_hx_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mBw = (ButtonWidget) findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);

        // Positive and negative codes are paired, and several codes share a title; an unknown code
        // keeps the default title.
        switch (mBizType) {
            case "226":
                setTitle("冲销应付款");
                break;
            case "227":
                setTitle("冲销预收款");
                break;
            case "228":
                setTitle("冲销预付款");
                break;
            case "229":
                setTitle("冲销预付款");
                break;

            case "-226":
                setTitle("冲销应收款");
                break;
            case "-227":
                setTitle("冲销应收款");
                break;
            case "-228":
                setTitle("冲销应付款");
                break;
            case "-229":
                setTitle("冲销预收款");
                break;
        }

        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int i, View view) {
                save();
            }
        });
    }

    private void bindView() {
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(Double.valueOf(mOrOpBean.getHxAmount())));
        mivAmount.setBottomLeftTextString(FmtUtil.fmtCode(mOrOpBean.getCurrencyId()));
        // Payee and amount come from the chosen entry and cannot be edited here.
        mivCustomer.setClickable(false);
        mivAmount.setEnabled(false);
        mivRate.setRateCheck(mOrOpBean.getCurrencyId(), mOrOpBean.getRate());
        mivCurrency.setCurrencyCheck(mOrOpBean.getCurrencyId());
        mivCurrency.setCurrencyListCheck(mOrOpBean.getCurrencyId());

        // mCustomer is set directly, as if the payee had been picked, so the base form carries the
        // payee.
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        super.onClick(v);
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null params map from the base class or a missing first entry stops the save before
        // anything is sent.
        if (paramsMap == null || mOrOpBean == null) {
            return;
        }
        JsonArray drsArray = new JsonArray();
        JsonArray crsArray = new JsonArray();
        // Codes 226, 227, -228 and -229 put the first entry on the credit side and the second list
        // on the debit side; 228, 229, -226 and -227 reverse that. Example: with 228, a first
        // amount "100" and second amounts "60" and "40" give arapDrs [first: 100.0] and arapCrs
        // [two entries: 60.0, 40.0]. Any other code sends neither array.
        switch (mBizType) {
            case "226":
            case "227":
            case "-228":
            case "-229":

                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("arapId", mOrOpBean.getArapIdFirst());
                // getHxAmount is a string parsed with Double.valueOf; a non-numeric value throws
                // NumberFormatException.
                jsonObject.addProperty("amount", Double.valueOf(mOrOpBean.getHxAmount()));
                crsArray.add(jsonObject);
                //贷方
                paramsMap.put("arapCrs", crsArray);

                for (OrOpBean orOpBean : mSecondList) {
                    JsonObject jsonObject_1 = new JsonObject();
                    jsonObject_1.addProperty("arapId", orOpBean.getArapIdTwo());
                    jsonObject_1.addProperty("amount", Double.valueOf(orOpBean.getHxAmount()));
                    drsArray.add(jsonObject_1);
                }
                //借方
                paramsMap.put("arapDrs", drsArray);
                break;

            case "228":
            case "229":
            case "-226":
            case "-227":
                JsonObject jsonObject_4 = new JsonObject();
                jsonObject_4.addProperty("arapId", mOrOpBean.getArapIdFirst());
                jsonObject_4.addProperty("amount", Double.valueOf(mOrOpBean.getHxAmount()));
                drsArray.add(jsonObject_4);
                //借方
                paramsMap.put("arapDrs", drsArray);

                for (OrOpBean orOpBean : mSecondList) {
                    JsonObject jsonObject_1 = new JsonObject();
                    jsonObject_1.addProperty("arapId", orOpBean.getArapIdTwo());
                    jsonObject_1.addProperty("amount", Double.valueOf(orOpBean.getHxAmount()));
                    crsArray.add(jsonObject_1);
                }
                //贷方
                paramsMap.put("arapCrs", crsArray);
                break;
        }

        // bizType goes with the params so the presenter can pick the request for this direction.
        mPresenter.add(paramsMap, mBizType);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();

        // Sets RESULT_OK after the base success handling so the caller knows to refresh before
        // this screen closes.
        setResult(Activity.RESULT_OK);
        finish();
    }

}
