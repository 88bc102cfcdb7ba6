/*
 * A form for creating a new lending entry of business type "215", on the shared add/edit base.
 * Both buttons call save, and the left one first sets isSaveAgain. save takes the base's parameter
 * map, adds the payment account as credit subject and the customer as debit subject, and posts it
 * through the presenter. onAddSuccess returns RESULT_OK and, with isSaveAgain set, opens a fresh
 * lending form before finishing.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.LendAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

// 215
public class LendAddActivity extends BaseTallySubTitleAddEditActivity<LendAddContract.P>
        implements LendAddContract.View {

    /**
     * Two-button save bar; it must be bound in initView before initEvent attaches listeners.
     */
    ButtonWidget mBw;

    /**
     * operateType is only forwarded as an extra; onAddSuccess reuses this factory with 7.
     */
    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, LendAddActivity.class);
        intent.putExtra("operateType", operateType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "215";
        // Shares its layout with the borrowing add and edit pages.
        setContent(R.layout.tally_activity_lend_barrow_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // Shows the two-save bar; the edit page shows bw_save_delete from the same layout.
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
        // 抬头
        mivAccount.setTopLeftTextString(getString(R.string.payment_account));
        mTvToolBar.setText(R.string.add_lend_baozhengjin);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                // Marks the save as save-and-continue, so a successful add opens another blank
                // form.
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
        v.getId();

        super.onClick(v);
    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from the base means the form did not pass its checks, so nothing is sent.
        if (paramsMap == null) return;

        // 账户
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        // 客户
        paramsMap.put("subjectDr", mTitleAccount.getSubjectId());

        // Lending credits the payment account and debits the customer, the reverse of
        // BorrowAddActivity.
        mPresenter.add(paramsMap);
    }

    // 重写基类保存
    @Override
    protected void baseTallyAddEditSave() {
        // Routes the base's save action through the same path as the right button.
        save();
    }

    // 重写基类成功
    @Override
    public void onAddSuccess() {
        // 保存成功
        super.onSaveSuccess();

        // The result is set first so the caller refreshes even when a new form follows.
        setResult(Activity.RESULT_OK);
        if (isSaveAgain) {
            // The new form gets operateType 7 and request code 2, and this one then finishes,
            // leaving the user on a blank lending form.
            startActivityForResult(LendAddActivity.newIndexIntent(mActivity, 7), 2);
        }

        finish();
    }
}
