/*
 * Screen for adding an opening deferred expense record under business type "105". It extends the
 * shared add/edit base with a start-date picker, a months field and a category picker. On save it
 * takes the base parameter map, checks those three fields, and wraps the category id and amount
 * into a one-element exinItems JSON array. It then passes the map to the presenter's add. The
 * presenter answers with onAddSuccess, which returns RESULT_OK. When the save-again button was
 * used, that callback also opens a fresh copy of this screen before finishing.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.PickViewHelper;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BeginDeferredAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;

public class BeginDeferredAddActivity extends BaseTallyAddEditActivity<BeginDeferredAddContract.P> implements BeginDeferredAddContract.View {

    SuperMenuItemView mivTanXiaoData;
    SuperMenuItemView mivTanXiaoMonths;
    LinearLayout mLlMonthDate;
    ButtonWidget mBw;

    /**
     * The operateType 7 extra marks this as an add. The same intent is reused to reopen the screen
     * after a save-again.
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, BeginDeferredAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType is set before setContent. onClick later uses it to pick the category type
        // passed to the category picker.
        mBizType = "105";
        setContent(R.layout.tally_activity_begin_deferred_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();


        mivTanXiaoData = (SuperMenuItemView) findViewById(R.id.miv_tanxiao_data);
        // The start date defaults to today until the user picks another.
        mivTanXiaoData.setCenterLeftTextString(DateUtil.getToday());
        mivTanXiaoData.setOnClickListener(this);

        mivTanXiaoMonths = (SuperMenuItemView) findViewById(R.id.miv_tanxiao_months);
        mLlMonthDate = (LinearLayout) findViewById(R.id.ll_month_date);
        mLlMonthDate.setVisibility(View.VISIBLE);

        // Assigns the inherited mivCategory field, which the base class and this class's save both
        // read.
        mivCategory = (SuperMenuItemView) findViewById(R.id.miv_type);
        mivCategory.setOnClickListener(this);


        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);


    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The left button sets isSaveAgain before saving. onAddSuccess reads that flag to decide
        // whether to reopen this screen.
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                save();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.miv_type) {
            // Request code 14 is matched in onActivityResult to receive the chosen Category.
            startActivityForResult(PickCategoryActivity.newIndexIntent(mActivity, BizTypeUtil.getCategoryType(mBizType)), 14);
        } else if (i == R.id.miv_tanxiao_data) {
            PickViewHelper.showYearMonthDay(mActivity, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    mivTanXiaoData.setCenterLeftTextString(DateUtil.fmtDate(date));
                }
            });

        } else {
            super.onClick(v);
        }
    }


    private void save() {
        // A null map from the base class means the base fields did not pass, so nothing is sent.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }
        // textIsEmpty returns a message for an empty field. Any non-empty message is shown and the
        // save stops.
        String s = ViewUtil.textIsEmpty(mivTanXiaoMonths, mivTanXiaoData, mivCategory);
        if (!TextUtils.isEmpty(s)) {
            ToastUtil.toastFail(s);
            return;
        }

        JsonArray jsonArray = new JsonArray();
        JsonObject jsonObject = new JsonObject();
        // The category id comes from mCategory, which is set by the picker result. The amount is
        // the amount widget's text after FmtUtil.removeTs.
        jsonObject.addProperty("categoryId", mCategory.getSubjectId());
        jsonObject.addProperty("amount", FmtUtil.removeTs(mivAmount.getCenterLeftTextString()));
        jsonArray.add(jsonObject);

        // Even a single category is sent as a one-element array under exinItems.
        paramsMap.put("exinItems", jsonArray);
        // Months is read from the field's editable text, and the start date from its display text.
        paramsMap.put("months", mivTanXiaoMonths.getCenterLeftEditString());
        paramsMap.put("startTime", mivTanXiaoData.getCenterLeftTextString());
        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // The result is set before finish() so the caller receives RESULT_OK. In save-again mode
        // the new screen is started first, so it takes this screen's place.
        super.onSaveSuccess();
        setResult(RESULT_OK);
        if (isSaveAgain) {
            startActivityForResult(newIndexIntent(mActivity), 2);
        }
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Non-OK results, and request codes other than 14, are left to the superclass.
        if (resultCode == RESULT_OK) {


            switch (requestCode) {

                case 14:
                    // An OK result with no data returns here without reaching the superclass.
                    if (data == null) {
                        return;
                    }
                    // The picker returns its Category as a Serializable under "data".
                    mCategory = (Category) data.getSerializableExtra("data");
                    mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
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
