/*
 * A form for creating a new prepayment of business type "213", on the shared add/edit base, with
 * analytics events at each step. Every save path first goes through judgeSave, which asks
 * AccountUtil whether the chosen currency may be used with the customer account. Only a true
 * answer reaches save, which posts the base's parameter map with the payment account as credit
 * subject and the customer as debit subject. onAddSuccess logs a success event and returns
 * RESULT_OK. With isSaveAgain set, it opens a fresh prepayment form before finishing.
 */
package cn.selvolix.module_tally.ui.activity.xinzeng;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.contract.PrePaymentAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallySubTitleAddEditActivity;

import java.util.HashMap;

// 预付款
public class PrePaymentAddActivity extends BaseTallySubTitleAddEditActivity<PrePaymentAddContract.P>
        implements PrePaymentAddContract.View {


    /**
     * Two-button save bar; it must be bound in initView before initEvent attaches listeners.
     */
    ButtonWidget mBw;

    /**
     * operateType is only forwarded as an extra; onAddSuccess reuses this factory with 7.
     */
    public static Intent newIndexIntent(Context context, int operateType) {
        Intent intent = new Intent(context, PrePaymentAddActivity.class);
        intent.putExtra("operateType", operateType);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "213";
        // Uses its own layout, not the one shared by the lend and borrow forms.
        setContent(R.layout.tally_activity_prereceive_payment_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();

        // The show event is logged once per initView, as the form is built.
        EventUtil.onEvent(mActivity, "zw_advancepay_show");

        mTvToolBar.setText(R.string.add_pre_paypent);
        mivAccount.setTopLeftTextString(getString(R.string.payment_account));

        mBw = findViewById(R.id.bw_two_save);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                // Each button logs its own event before saving, so save-and-continue and plain
                // save are counted apart.
                EventUtil.onEvent(mActivity, "zw_advancepay_keepinmind");

                // Set before the currency check, so onAddSuccess can open another blank form if
                // the save goes through.
                isSaveAgain = true;
                judgeSave();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View v) {
                EventUtil.onEvent(mActivity, "zw_advancepay_save");
                judgeSave();
            }
        });
    }

    @Override
    public void onClick(View v) {
        v.getId();

        super.onClick(v);
    }

    /**
     * Defers saving to an asynchronous account check; the form is submitted only from the
     * callback.
     */
    private void judgeSave() {
        AccountUtil accountUtil = new AccountUtil();

        // The check takes the customer account and the currency id from the currency picker.
        accountUtil.isAddCurrencyIdToAccount(mActivity, mTitleAccount, mivCurrency.getCurrencyId(),
                new CustomOnClickCallBack<Boolean>() {
            @Override
            public void callBack(Boolean isAdd) {
                // A false answer ends the flow here, with no save and no further event.
                if (isAdd) {
                    save();
                }
            }
        });

    }

    private void save() {
        HashMap<String, Object> paramsMap = super.getParamsMap();
        // A null map from the base means the form did not pass its checks, so nothing is sent.
        if (paramsMap == null) return;

        // 账户
        paramsMap.put("subjectCr", mAccount.getSubjectId());
        // 客户
        paramsMap.put("subjectDr", mTitleAccount.getSubjectId());

        // As with lending, the payment account is credited and the customer debited.
        mPresenter.add(paramsMap);
    }

    // 重写基类保存
    @Override
    protected void baseTallyAddEditSave() {
        // The base's save action logs the same event as the right button and goes through the same
        // currency check.
        EventUtil.onEvent(mActivity, "zw_advancepay_save");
        judgeSave();
    }

    // 重写基类成功
    @Override
    public void onAddSuccess() {
        // 保存成功
        super.onSaveSuccess();

        // The success event is logged only after the presenter reports the add succeeded.
        EventUtil.onEvent(mActivity, "zw_advancepay_success");

        // The result is set before any follow-up form starts, so the caller refreshes either way.
        setResult(Activity.RESULT_OK);

        if (isSaveAgain) {
            // The new form gets operateType 7 and request code 2, and this one then finishes,
            // leaving a blank prepayment form.
            startActivityForResult(PrePaymentAddActivity.newIndexIntent(mActivity, 7), 2);
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // The return event is logged after super.onBackPressed has already handled the back press.
        EventUtil.onEvent(mActivity, "zw_advancepay_return");
    }
}
