/*
 * A form for creating a new borrowing entry of business type "214", built on the shared add/edit
 * base. Both buttons lead to save, and the left one first sets isSaveAgain. save takes the base's
 * parameter map, adds the customer as credit subject and the receiving account as debit subject,
 * and posts it through the presenter. onAddSuccess returns RESULT_OK and, when isSaveAgain is set,
 * opens a fresh add form before this one finishes.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.BorrowAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

//214  新增借款
public class BorrowAddActivity extends BaseTallySubTitleAddEditActivity<BorrowAddContract.P>
        implements BorrowAddContract.View {


    /**
     * Two-button save bar; initView must bind it before initEvent attaches its listeners.
     */
    ButtonWidget mBw;

    /**
     * operateType is only forwarded as an extra; onAddSuccess reuses this factory with 7 for the
     * follow-up form.
     */
    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, BorrowAddActivity.class);
        intent.putExtra("operateType", operateType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "214";
        setContent(R.layout.tally_activity_lend_barrow_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // The layout holds more than one button bar; the add form shows bw_two_save, while the
        // edit page shows bw_save_delete.
        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
        // 抬头
        mTvToolBar.setText(R.string.add_borrow_baozhengjin);

        // 账户左上角
        mivAccount.setTopLeftTextString("收款账户");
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

        // 客户
        paramsMap.put("subjectCr", mTitleAccount.getSubjectId());
        // 账户
        paramsMap.put("subjectDr", mAccount.getSubjectId());

        // Borrowing credits the customer and debits the receiving account; LendAddActivity uses
        // the opposite assignment.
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

        // The result is set before any new form starts, so the caller refreshes even on
        // save-and-continue.
        setResult(Activity.RESULT_OK);
        if (isSaveAgain) {
            // The replacement form opens with operateType 7 and request code 2, and then this
            // instance finishes, so the user lands on a new blank borrowing form.
            startActivityForResult(BorrowAddActivity.newIndexIntent(mActivity, 7), 2);
        }

        finish();
    }
}
