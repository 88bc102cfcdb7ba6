/*
 * Builds and sends a transfer between two accounts, both for a new transfer and for an edit of a
 * saved one. onCreate reads the optional bean, and initView uses it to choose the button bar and
 * prefill both accounts. Every save path runs judgeSave, which validates the pair and fills
 * subjectCr and subjectDr. It may also ask to add the currency to the receiving account before
 * save sends the map. Adds go through mPresenter and edits through a second, lazily attached
 * presenter that detachView releases. Results return through onAddSuccess and onDeleteSuccess.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.ui.activity.pick.PickAccountActivity;
import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.TransferAccountAddContract;
import cn.selvolix.module_tally.contract.TransferAccountEditContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyEditCheckActivity;

import java.util.HashMap;

/**
 * 转账 新增/编辑：moves money from the account on miv_account (转出) to the one on miv_account_in
 * (转入). With a bean in the intent the saved transfer is edited (PUT), otherwise a new one is
 * posted.
 */
public class TransferAccountAddActivity extends BaseTallyEditCheckActivity<TransferAccountAddContract.P> implements
        TransferAccountAddContract.View, TransferAccountEditContract.View {

    /**
     * Request code of the picker for the receiving account.
     */
    private static final int REQUEST_PICK_ACCOUNT_IN = 11;

    private SuperMenuItemView mivAccountIn;
    /**
     * Receiving account: null until picked or prefilled from the bean. judgeSave refuses to save
     * without it.
     */
    private Account mAccountIn;
    private ButtonWidget mBw;
    /**
     * 该bean存在则代表为修改
     */
    private BaseTallyCheckTitleBean mBean;
    /**
     * Created only on the first edit save and reused for later ones.
     */
    private TransferAccountEditContract.P mEditPresenter;

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, TransferAccountAddActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    /**
     * 修改
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = new Intent(context, TransferAccountAddActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        // This intent carries operateType 1, against 7 in the add intent.
        intent.putExtra("operateType", 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "207";
        // A missing extra leaves mBean null, and every later branch on mBean chooses between add
        // and edit from that.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_transfer_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mivAccountIn = findViewById(R.id.miv_account_in);
        if (mBean != null) {
            setTitle(getString(R.string.tally_edit_transfer));
            mBw = findViewById(R.id.bw_save_delete);
            // Edit mode uses the save/delete bar instead of the two save buttons and hides the
            // schedule row.
            mivSchedule.setVisibility(View.GONE);
            bindView();
        } else {
            mBw = findViewById(R.id.bw_two_save);
        }
        mBw.setVisibility(View.VISIBLE);
    }

    private void bindView() {
        setBaseTallyEditCheck(mBean);
        // 转出账户
        mAccount = new Account(mBean.getSubjectCrName(), mBean.getSubjectCr(), mBean.getSubjectCrType());
        mAccount.setCurrencyIds(mBean.getSubjectCrCurrencyIds());
        mivAccount.setCenterLeftTextString(mBean.getSubjectCrName());
        // 转入账户
        mAccountIn = new Account(mBean.getSubjectDrName(), mBean.getSubjectDr(), mBean.getSubjectDrType());
        mAccountIn.setCurrencyIds(mBean.getSubjectDrCurrencyIds());
        mivAccountIn.setCenterLeftTextString(mBean.getSubjectDrName());
        // The currency picker gets the saved currency checked, with the paying account's currency
        // ids as its list.
        mivCurrency.setCurrencyCheck(mBean.getCurrencyId());
        mivCurrency.setCurrencyListCheck(mBean.getSubjectCrCurrencyIds());
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivAccountIn.setOnClickListener(this);
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                // Editing shows save/delete, so the left button deletes; adding shows "save and
                // add another".
                if (mBean != null) {
                    intoDelete();
                } else {
                    isSaveAgain = true;
                    judgeSave();
                }
            }
        });
        mBw.setBtRightClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                judgeSave();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_account_in) {
            // mBizType is passed to the picker, and the result returns under
            // REQUEST_PICK_ACCOUNT_IN.
            startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, mBizType), REQUEST_PICK_ACCOUNT_IN);
        } else {
            super.onClick(v);
        }
    }

    /**
     * Both accounts must be picked and differ. The receiving account is then checked for the
     * transfer's currency; the user may add the currency to it and go on.
     */
    private void judgeSave() {
        final HashMap<String, Object> map = super.getParamsMap();
        if (map == null) {
            return;
        }
        if (mAccountIn == null || TextUtils.isEmpty(mAccountIn.getSubjectId())) {
            ToastUtil.toastFail(getString(R.string.tally_please_pick_account_in));
            return;
        }
        // Example: if both accounts have the same subject id, this shows the "same account" toast
        // and nothing is sent.
        if (TextUtils.equals(mAccount.getSubjectId(), mAccountIn.getSubjectId())) {
            ToastUtil.toastFail(getString(R.string.tally_transfer_account_same));
            return;
        }
        map.put("subjectCr", mAccount.getSubjectId());
        map.put("subjectDr", mAccountIn.getSubjectId());
        // Without a currency id the receiving account is not checked and the map is sent at once.
        String currencyId = (String) map.get("currencyId");
        if (TextUtils.isEmpty(currencyId)) {
            save(map);
            return;
        }
        // The map is final because the callback uses it later. When ok is false nothing is sent
        // and the screen stays open.
        new AccountUtil().isAddCurrencyIdToAccount(mActivity, mAccountIn, currencyId, new CustomOnClickCallBack<Boolean>() {
            @Override
            public void callBack(Boolean ok) {
                if (ok) {
                    save(map);
                }
            }
        });
    }

    private void save(HashMap<String, Object> map) {
        if (mBean != null) {
            // Edit saves carry the journal id so the edit presenter knows which transfer to
            // change.
            map.put("journalId", mBean.getJournalId());
            if (mEditPresenter == null) {
                mEditPresenter = new TransferAccountEditContract.P();
                mEditPresenter.attachView(mActivity, this);
            }
            mEditPresenter.add(map);
        } else {
            mPresenter.add(map);
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        judgeSave();
    }

    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(RESULT_OK);
        if (isSaveAgain) {
            // finish runs in both cases, so save-again swaps this screen for a fresh add screen.
            startActivityForResult(TransferAccountAddActivity.newIndexIntent(mActivity), 2); //再记一笔
        }
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // 92 tells the check screen that the transfer was deleted rather than saved.
        setResult(92);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful receiving-account pick is handled here; every other request or result
        // goes to the base class.
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_ACCOUNT_IN) {
            if (data == null) {
                return;
            }
            // A result without the extra sets mAccountIn to null but leaves the old name on the
            // row, and judgeSave then asks for the account again.
            mAccountIn = (Account) data.getSerializableExtra("data");
            if (mAccountIn != null) {
                mivAccountIn.setCenterLeftTextString(mAccountIn.getSubjectName());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // The edit presenter exists only after an edit save, hence the null check.
        if (mEditPresenter != null) {
            mEditPresenter.detachView(mActivity);
        }
    }
}
