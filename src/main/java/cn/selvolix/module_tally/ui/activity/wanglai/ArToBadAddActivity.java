/*
 * Records one entry covering a list of OrOpBean items with mBizType "218". The customer row is
 * locked to mOrOpBean's payee, the category row is labelled setting_category_out, and saving
 * starts from the button or baseTallyAddEditSave. save takes the base parameter map, requires a
 * category, and puts category, credit subject, currency and rate from mOrOpBean. It then adds one
 * arapId/amount object per list item before calling the presenter's add, and onAddSuccess sets
 * RESULT_OK and closes.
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
import cn.selvolix.module_tally.contract.ArToExpenseAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyBadAddActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class ArToBadAddActivity extends BaseTallyBadAddActivity<ArToExpenseAddContract.P> implements
        ArToExpenseAddContract.View {

    ButtonWidget mBw;

    /**
     * The list is cast to Serializable for putExtra, so it must be a Serializable implementation
     * such as ArrayList, otherwise the cast throws ClassCastException.
     */
    public static Intent newIndexIntent(Context context, List<OrOpBean> orOpList) {
        Intent intent = new Intent(context, ArToBadAddActivity.class);
        intent.putExtra("orOpList", (Serializable) orOpList);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so code in the base onCreate runs before this business
        // type is set.
        mBizType = "218";
        setContent(R.layout.tally_activity_to_bad_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCategory.setTopLeftTextString(getString(R.string.setting_category_out));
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
        mivCustomer.setClickable(false);
        // The customer is fixed from the payee and the row made unclickable, so the counterparty
        // cannot be changed here.
        mCustomer = new Customer(mOrOpBean.getPayeeName(), mOrOpBean.getPayeeId());
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return;
        // A non-empty message means the category row is blank; it is toasted and nothing is sent.
        String emptyView = ViewUtil.textIsEmpty(new SuperMenuItemView[]{mivCategory});
        if (!TextUtils.isEmpty(emptyView)) {
            ToastUtil.toastFail(emptyView);
            return;
        }

        // 类别
        paramsMap.put("categoryId", mCategory.getSubjectId());
        // 科目贷
        paramsMap.put("subjectCr", mOrOpBean.getAccountId());
        // 货币
        paramsMap.put("currencyId", mOrOpBean.getCurrencyId());
        // 汇率
        paramsMap.put("rate", mOrOpBean.getRate());
        // The account goes in as subjectCr here. Currency and rate come from mOrOpBean alone,
        // while each list item supplies its own arapId and amount, so three items give three
        // objects and an empty list sends an empty array.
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
