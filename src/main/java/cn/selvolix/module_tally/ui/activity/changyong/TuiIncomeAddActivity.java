/*
 * Creates a new offset-income entry (biz type "206"). initView shows a two-button bar, and both
 * buttons call save, the left one first setting isSaveAgain. save adds the credit subject and a
 * product mode to the base parameter map and sends it to the presenter's add. onAddSuccess then
 * calls liJiCx for an AR account, opens a fresh instance of this screen when save-again was
 * chosen, or finishes.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.TuiIncomeAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyProductTypeAddEditActivity;

import java.util.HashMap;

/**
 * 冲减收入
 */

public class TuiIncomeAddActivity extends BaseTallyProductTypeAddEditActivity<TuiIncomeAddContract.P> implements
        TuiIncomeAddContract.View {

    ButtonWidget mBw;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, TuiIncomeAddActivity.class);
        intent.putExtra("operateType", 7);  // 新增
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "206";
        setContent(R.layout.tally_activity_tuiincome_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivCategory.setTopLeftTextString("类别(冲减收入)");
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                // The flag is read in onAddSuccess to start another add screen after a successful
                // save.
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
        // A null map from the base class ends the save with no request.
        if (paramsMap == null)
            return;
        // Income offsets put the account's subject on the credit side, as a string.
        paramsMap.put("subjectCr", mAccount.getSubjectId() + "");

        // Same mapping as the edit screens: no rows gives 0, categories only 1, products only 2,
        // and rows in both lists put no productMode.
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
        // The base onSaveSuccess runs first, then the arap record is kept and RESULT_OK is set.
        super.onSaveSuccess();
        mArApBean = bean.getArap();
        setResult(RESULT_OK);
        if (isSaveAgain) {

            // An AR account goes to liJiCx whether or not save-again was chosen; otherwise
            // save-again starts a new TuiIncomeAddActivity with request code 2 and closes this
            // one.
            if (mAccount.isArAccount()) {
                liJiCx();
            } else {
                startActivityForResult(newIndexIntent(mActivity), 2);
                finish();
            }
        } else {

            if (mAccount.isArAccount()) {
                liJiCx();//立即冲销
            } else
                finish();
        }
    }
}
