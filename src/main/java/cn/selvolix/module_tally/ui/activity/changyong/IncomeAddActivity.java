/*
 * Screen for recording a new income entry with business type 202. The base class collects the
 * form, save() adds the account subject and a product mode and hands the map to the presenter, and
 * onAddSuccess decides whether to close, start a fresh add screen or call liJiCx. Two buttons
 * share save(); the left one first sets isSaveAgain so that a successful save opens a new add
 * screen. Analytics events are logged on show, on each save path, on success and on back.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.IncomeAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeAddEditActivity;

import java.util.HashMap;

/**
 * 收入新增
 */

public class IncomeAddActivity extends BaseTallyProductTypeAddEditActivity<IncomeAddContract.P> implements IncomeAddContract.View {

    ButtonWidget mBw;

    /**
     * Builds the launch intent with operate type 7, the only extra this screen is started with.
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, IncomeAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "202";
        setContent(R.layout.tally_activity_income_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        EventUtil.onEvent(mActivity, "zw_income_show");
        mBw = (ButtonWidget) findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                EventUtil.onEvent(mActivity, "zw_income_keepinmind");
                isSaveAgain = true;
                save();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int id, View view) {
                EventUtil.onEvent(mActivity, "zw_income_save");
                save();
            }
        });
    }

    private void save() {
        HashMap<String, Object> map = super.getParamsMap();
        // A null map from the base class stops the save with nothing sent.
        if (map == null) return;
        map.put("subjectDr", mAccount.getSubjectId());

        // Product mode follows which lists hold rows: neither gives 0, categories only give 1,
        // products only give 2. If both hold rows, no mode is put.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "0");
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            map.put("productMode", "1");
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            map.put("productMode", "2");
        }

        mPresenter.add(map);
    }

    @Override
    protected void baseTallyAddEditSave() {
        EventUtil.onEvent(mActivity, "zw_income_save");
        save();
    }

    @Override
    public void onAddSuccess(ArApBean response) {
        super.onSaveSuccess();
        mArApBean = response.getArap();
        EventUtil.onEvent(mActivity, "zw_income_success");
        setResult(RESULT_OK);
        // For an AR account both branches call liJiCx. Otherwise save-again opens a new add screen
        // under request 2 and closes this one, and a plain save just closes. RESULT_OK is set
        // first in every case.
        if (isSaveAgain) {
            if (mAccount.isArAccount()) {
                liJiCx();
            } else {
                startActivityForResult(IncomeAddActivity.newIndexIntent(mActivity), 2);
                finish();
            }
        } else {
            if (mAccount.isArAccount()) {
                liJiCx();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventUtil.onEvent(mActivity, "zw_income_return");
    }
}
