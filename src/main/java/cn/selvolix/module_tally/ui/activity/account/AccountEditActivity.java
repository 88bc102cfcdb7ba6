/*
 * Loads one account into the shared add/edit form and saves or deletes it through the presenter.
 * onCreate reads subjectId and subjectType from the intent before setContent, since the base form
 * and its currency rows read mSubjectType and mSubjectId. initData asks for the account, and
 * onGetSuccess fills every field and rebuilds the currency rows. Saving reuses the base form's
 * getParamsMap checks and adds subjectId. The save and delete callbacks set the result and finish.
 */
package cn.selvolix.module_tally.ui.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AccountEditBean;
import cn.selvolix.module_tally.contract.AccountEditContract;

import java.util.HashMap;

/**
 * Edits or deletes one money account. The account is loaded again from "/account/account";
 * saving sends the whole form with the account's subjectId. Returns RESULT_OK after a save and
 * 92 after a delete, so the account screen that opened it can close.
 */
public class AccountEditActivity extends BaseAccountAddEditActivity<AccountEditContract.P> implements AccountEditContract.View {

    private ButtonWidget mBw;

    public static Intent newIndexIntent(Context context, String subjectId, int subjectType) {
        Intent intent = new Intent(context, AccountEditActivity.class);
        intent.putExtra("subjectId", subjectId);
        intent.putExtra("subjectType", subjectType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSubjectId = getIntent().getStringExtra("subjectId");
        // -1 matches the base form's default when the extra is missing; onGetSuccess may still
        // replace it with the type the server returns.
        mSubjectType = getIntent().getIntExtra("subjectType", -1);
        setContent(R.layout.tally_activity_account_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.tally_edit_account));
        // The single save button is swapped for a two-button widget: its left button deletes and
        // its right button saves.
        findViewById(R.id.bw_save).setVisibility(View.GONE);
        mBw = findViewById(R.id.bw_save_delete);
        mBw.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mBw.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                delete();
            }
        });
        mBw.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                baseTallyAddEditSave();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectId", mSubjectId);
        mPresenter.getData(params);
    }

    @Override
    protected void baseTallyAddEditSave() {
        // getParamsMap has already shown a toast when it returns null, such as for an empty name
        // or no currency rows, so nothing is sent.
        HashMap<String, Object> params = getParamsMap();
        if (params == null) {
            return;
        }
        // The body built by the base form has no id, so subjectId is what identifies the account
        // being edited.
        params.put("subjectId", mSubjectId);
        mPresenter.edit(params);
    }

    private void delete() {
        DialogUtil.showTwo(mActivity, getString(R.string.tips), getString(R.string.tally_confirm_delete_account),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The delete request is built only inside the dialog listener, so nothing
                        // is sent until the user answers the dialog.
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("subjectId", mSubjectId);
                        mPresenter.delete(params);
                    }
                });
    }

    @Override
    public void onGetSuccess(AccountEditBean response) {
        if (response == null) {
            return;
        }
        // A type of 0 from the server keeps the one from the intent; for example, intent 2 and
        // response 0 leave mSubjectType at 2.
        if (response.getSubjectType() != 0) {
            mSubjectType = response.getSubjectType();
        }
        mivAccount.setCenterLeftEditString(response.getSubjectName());
        mivRemark.setCenterLeftEditString(response.getRemark());
        // Any isUse other than "0", including null, turns the switch on.
        mivUse.getRightSwitch().setChecked(!TextUtils.equals("0", response.getIsUse()));
        // An empty scope counts as "0", all users. The "all users" label is also shown when the
        // scope names are missing.
        mAuthScope = TextUtils.isEmpty(response.getAuthScope()) ? "0" : response.getAuthScope();
        if (TextUtils.equals("0", mAuthScope) || TextUtils.isEmpty(response.getAuthScopeName())) {
            mivRang.setCenterLeftTextString(getString(R.string.tally_all_users));
        } else {
            mivRang.setCenterLeftTextString(response.getAuthScopeName());
        }
        // Old rows are cleared first so a repeated load does not duplicate currencies. A null
        // accountBegs leaves no rows, and a later save then asks for a currency.
        mLlCurrency.removeAllViews();
        if (response.getAccountBegs() != null) {
            for (AccountBegsBean bean : response.getAccountBegs()) {
                addCurrencyLayout(bean);
            }
        }
    }

    @Override
    public void onEditSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        setResult(92);
        finish();
    }
}
