/*
 * Records one entry covering a list of OrOpBean items. newIndexIntent packs the list, and the
 * customer row is locked to the payee of the inherited mOrOpBean. The save button and
 * baseTallyAddEditSave both run save. save takes the base parameter map, requires the category row
 * to be filled, adds category, debit subject, currency and rate from mOrOpBean, and appends one
 * arapId/amount object per list item before handing everything to the presenter's add.
 * onAddSuccess then reports RESULT_OK to the caller and closes.
 */
package cn.selvolix.module_tally.ui.activity.wanglai;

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
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.ApToBadAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ApToBadAddActivity extends BaseTallyBadAddActivity<ApToBadAddContract.P> implements
        ApToBadAddContract.View {

    ButtonWidget mBw;

    /**
     * The list is cast to Serializable for putExtra, so it must be a Serializable implementation
     * such as ArrayList, otherwise the cast throws ClassCastException.
     */
    public static Intent newIndexIntent(Context context, List<OrOpBean> orOpList) {
        Intent intent = new Intent(context, ApToBadAddActivity.class);
        intent.putExtra("orOpList", (Serializable) orOpList);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so code in the base onCreate runs before this business
        // type is set.
        mBizType = "219";
        setContent(R.layout.tally_activity_to_bad_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCategory.setTopLeftTextString(getString(R.string.setting_category_in));
        mBw = (ButtonWidget) findViewById(R.id.bw_save);
        mBw.setVisibility(View.VISIBLE);
        // bindView reads the inherited mOrOpBean, so that field must already be populated when
        // initView runs.
        bindView();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    private void bindView() {
        mivCustomer.setCenterLeftTextString(mOrOpBean.getPayeeName());
        // The customer is fixed from the payee and the row made unclickable, so the user cannot
        // pick another counterparty.
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
        mivCustomer.setClickable(false);
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return;
        // textIsEmpty yields a non-empty message when the category row is blank; that message is
        // toasted and nothing is sent.
        String emptyView = ViewUtil.textIsEmpty(new SuperMenuItemView[]{mivCategory});
        if (!TextUtils.isEmpty(emptyView)) {
            ToastUtil.toastFail(emptyView);
            return;
        }

        // 类别
        paramsMap.put("categoryId", mCategory.getSubjectId());
        // 科目借
        paramsMap.put("subjectDr", mOrOpBean.getAccountId());
        // 货币
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        // 汇率
        paramsMap.put("rate", mOrOpBean.getRate());
        // Currency and rate come only from mOrOpBean, while each list item adds its own arapId and
        // amount; two items give an array of two objects, and an empty list still sends an empty
        // araps array.
        JsonArray jsonArray = new JsonArray();
        for (int i = 0; i < mOrOpList.size(); i++) {
            OrOpBean orOpBean = mOrOpList.get(i);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("arapId", orOpBean.getArapId());
            jsonObject.addProperty("amount", orOpBean.getArapAmount());
            jsonArray.add(jsonObject);
        }
        paramsMap.put("araps", jsonArray);
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    /**
     * 新增成功
     */
    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(RESULT_OK);
        finish();
    }
}
