/*
 * Creates a new record from a list of items passed in the intent. initView fixes the customer row
 * from mOrOpBean and shows the save button. Either the button or the base-class hook
 * baseTallyAddEditSave runs save. save extends the base parameter map with the category, the
 * subjectCr account, the currency, the rate and one araps entry per item, then hands it to the
 * presenter. onAddSuccess returns RESULT_OK to the caller and closes the screen.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.YfToBadAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class YfToBadAddActivity extends BaseTallyBadAddActivity<YfToBadAddContract.P> implements YfToBadAddContract.View {
    /**
     * Save button, null until initView finds it; initEvent dereferences it, so it relies on
     * initView having run first.
     */
    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, List<OrOpBean> list) {
        Intent intent = new Intent(context, YfToBadAddActivity.class);
        // The list is cast to Serializable, so its runtime type must be serializable, as ArrayList
        // is; operateType 7 is sent by each list-based add screen here.
        intent.putExtra("orOpList", (Serializable) list);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // YfToBadCheckActivity uses the same biz type, "223".
        mBizType = "223";
        setContent(R.layout.tally_activity_to_bad_add);
    }

    @Override
    protected void initView() {
        super.initView();
        // The category label uses setting_category_out, where YsToBadAddActivity uses
        // setting_category_in.
        mivCategory.setTopLeftTextString(this.getString(R.string.setting_category_out));
        mBw = (ButtonWidget) findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);
        // bindView reads mOrOpBean and mivCustomer, so it runs only after super.initView.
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
     * The customer row is locked to the payee of mOrOpBean, and mCustomer gets the same name and
     * id so inherited state matches what is shown.
     */
    private void bindView() {
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        mivCustomer.setClickable(false);
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from getParamsMap ends the save with no request sent.
        if (paramsMap == null) {
            return;
        }
        // textIsEmpty returns a message when the category row is blank; a non-empty result is
        // toasted and save stops before mCategory is dereferenced.
        String s = ViewUtil.textIsEmpty(mivCategory);
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.toastFail(s);
            return;
        }
        paramsMap.put("categoryId", mCategory.getSubjectId());
        // The account, currency and rate all come from mOrOpBean, not from each item; the account
        // goes in as subjectCr.
        paramsMap.put("subjectCr", mOrOpBean.getAccountId());
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        paramsMap.put("rate", mOrOpBean.getRate());
        // Each item becomes {arapId, amount}; two items with amounts 100 and 25.5 give araps
        // [{arapId: a, amount: 100.0}, {arapId: b, amount: 25.5}], and an empty list sends an
        // empty array.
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
        // onSaveSuccess runs first, then RESULT_OK is set before finish so the caller receives it.
        super.onSaveSuccess();
        setResult(Activity.RESULT_OK);
        finish();
    }

}
