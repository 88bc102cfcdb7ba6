/*
 * Records a refund that reduces an expense, reusing the product/category add screen. save takes
 * the base map, adds the account as the debit side and the product mode, and sends it to the
 * presenter. onAddSuccess then offers to offset a payable or receivable, opens another add screen,
 * or simply closes.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.TuiExpendAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeAddEditActivity;

import java.util.HashMap;

/**
 * 冲减支出
 */

public class TuiExpendAddActivity extends BaseTallyProductTypeAddEditActivity<TuiExpendAddContract.P> implements
        TuiExpendAddContract.View {

    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, TuiExpendAddActivity.class);
        intent.putExtra("operateType", 7);  // 新增
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "205";
        setContent(R.layout.tally_activity_tuiexpend_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCategory.setTopLeftTextString("类别(冲减支出)");
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        // The left button is save and add another; the right one is plain save.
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

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map stops the save; the base class decides when that happens.
        if (paramsMap == null)
            return;
        // Money refunded comes into the account, so it is the debit side (subjectDr).
        paramsMap.put("subjectDr", mAccount.getSubjectId() + "");

        // As in the expense screen, no productMode is put when both lists have children.
        if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "0");  //0:不选择类别、产品
        } else if (mLlCategory.getChildCount() != 0 && mLlProduct.getChildCount() == 0) {
            paramsMap.put("productMode", "1");  // 1:选择类别
        } else if (mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() != 0) {
            paramsMap.put("productMode", "2");  //2:选择产品
        }

        mPresenter.add(paramsMap);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess(ArApBean bean) {
        super.onSaveSuccess();
        // A null response leaves mArApBean null, which skips the offset step.
        mArApBean = bean == null ? null : bean.getArap();
        setResult(RESULT_OK);
        // A refund booked against a payable may be deducted from it at once (冲减应付).
        if ((mAccount.isApAccount() || mAccount.isArAccount()) && mArApBean != null) {
            liJiCx();
        } else if (isSaveAgain) {
            // Opens a fresh add screen and closes this one.
            startActivityForResult(newIndexIntent(mActivity), 2);
            finish();
        } else {
            finish();
        }
    }
}
