/*
 * Runs the screen that records or edits an exchange between two currencies on one account; a
 * BaseTallyCheckTitleBean in the intent puts it in edit mode. The out amount and a rate produce
 * the in amount through calculate(). The rate comes from currentRateP after a currency pick, from
 * the rate dialog, or from an in amount typed by hand. Both currency pickers read mDialogList,
 * which is rebuilt from the account's currency ids whenever the account is set. Every save goes
 * through judgeSave, then the AccountUtil check, then save(), which calls mPresenter.add or put.
 */
package cn.selvolix.module_tally.ui.activity.changyong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.contract.common.CurrentRateContract;
import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomRateListener;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.round.RoundTextView;
import cn.selvolix.customlib.widget.textview.AlphaLinearLayout;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.contract.ExchangeAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Also receives current-rate results in onCurrentRateSuccess, because initView attaches
 * currentRateP to this activity.
 */
public class ExchangeAddEditActivity extends BaseTallyAddEditActivity<ExchangeAddContract.P> implements ExchangeAddContract.View {

    private EditTextWithDel mEtCurrencyIn; //转入币种金额
    private EditTextWithDel mEtCurrencyOut; //转出币种金额
    private TextView mTvCurrencyIn; //转入币种
    private TextView mTvCurrencyOut; //转出币种
    private AlphaLinearLayout mLlCurrencyOut; //转出币种 整体
    private AlphaLinearLayout mLlCurrencyIn; //转入币种 整体
    /**
     * Holds the currencies bound to the current account and serves both currency pickers. It stays
     * empty until an account is bound or picked.
     */
    private ArrayList<BuildDialogItem> mDialogList = new ArrayList<>();//币种弹出框
    private ButtonWidget mBw; //删除、保存
    /**
     * Both currency ids stay null until they are picked or bound from mBean. In edit mode the out
     * id comes from currencyIdCr and the in id from currencyIdDr, and save writes them back under
     * the same keys.
     */
    private String currencyIdOut; //转出币种id
    private String currencyIdIn; //转入币种id
    private BaseTallyCheckTitleBean mBean; // 该bean存在则代表为修改

    /**
     * Attached in initView. Each getCurrentRate call ends in onCurrentRateSuccess, which
     * overwrites the rate and recalculates the in amount.
     */
    protected CurrentRateContract.P currentRateP = new CurrentRateContract.P(); //获取当前汇率


    /**
     * Starts a new record: the intent carries operateType 7 and no bean, so mBean stays null and
     * saving calls add.
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, ExchangeAddEditActivity.class);
        intent.putExtra("operateType", 7);
        return intent;
    }

    /**
     * 修改
     */
    public static Intent newIndexIntent(Context context, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        // Carries no operateType; bindView sets mOperateType to 1 instead.
        Intent intent = new Intent(context, ExchangeAddEditActivity.class);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBizType = "233";
        // A missing extra leaves mBean null, and every later mBean check then treats the screen as
        // a new record.
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        setContent(R.layout.tally_activity_exchange_add_edit);
    }

    @Override
    protected void initView() {
        super.initView();
        mLlCurrencyIn = findViewById(R.id.ll_currency_in);
        mTvCurrencyIn = findViewById(R.id.tv_currency_in);
        mEtCurrencyIn = findViewById(R.id.et_currency_in);
        // The in amount is filled by calculate() and is not typed directly.
        mEtCurrencyIn.setEnabled(false);
        mLlCurrencyOut = findViewById(R.id.ll_currency_out);
        mTvCurrencyOut = findViewById(R.id.tv_currency_out);
        mEtCurrencyOut = findViewById(R.id.et_currency_out);
        // Edit mode fills the fields from mBean and shows the save/delete button pair; a new
        // record shows the two-save pair.
        if (mBean != null) {
            bindView();
            mBw = findViewById(R.id.bw_save_delete);
            mBw.setVisibility(View.VISIBLE);
        } else {
            mBw = findViewById(R.id.bw_two_save);
            mBw.setVisibility(View.VISIBLE);
        }
        currentRateP.attachView(mActivity, this);
    }

    /**
     * Copies mBean into the form and the base-class fields, then rebuilds the currency choices
     * from the bean's account.
     */
    private void bindView() {
        currencyIdIn = mBean.getCurrencyIdDr();
        currencyIdOut = mBean.getCurrencyIdCr();
        // The amount field holds the isWaiBi side's value. For example, with an isWaiBi out
        // currency, amount 100 and lAmount 650 show as out 100 and in 650; otherwise lAmount goes
        // to the out field.
        if (ExtDataKt.isWaiBi(currencyIdOut)) {
            mEtCurrencyOut.setText("" + mBean.getAmount());
            mEtCurrencyIn.setText("" + mBean.getLAmount());
        } else {
            mEtCurrencyOut.setText("" + mBean.getLAmount());
            mEtCurrencyIn.setText("" + mBean.getAmount());
        }
        mTvCurrencyOut.setText(BizDataUtil.getCurrencyCode(currencyIdOut));
        mTvCurrencyIn.setText(BizDataUtil.getCurrencyCode(currencyIdIn));
        mOperateType = 1;
        // save sends mJournalId as journalId when it updates the record.
        mJournalId = mBean.getJournalId();
        mivRate.setRateCheck(mBean.getCurrencyId(), mBean.getRate());
        // In edit mode the journal number is shown as an editable item in place of the plain text
        // view.
        mivNo.setVisibility(View.VISIBLE);
        mTvNo.setVisibility(View.GONE);

        mivNo.setCenterLeftEditString(mBean.getJournalNo());
        mivRemark.setCenterLeftEditString(mBean.getRemark());

        //日期
        if (!TextUtils.isEmpty(mBean.getTradeTime())) {
            mivDate.setCenterLeftTextString(DateUtil.fmtDefaultDate(mBean.getTradeTime()));
        } else {
            mivDate.setCenterLeftTextString(DateUtil.getToday());
        }

        // Project, department and staff are restored only when their names are non-empty. Their
        // ids are turned into strings with + "".
        if (!TextUtils.isEmpty(mBean.getProjectName())) {
            mivProject.setCenterLeftTextString(mBean.getProjectName());
            mProject = new Project(mBean.getProjectName(), mBean.getProjectId() + ""); //项目
            mivProject.setVisibility(View.VISIBLE);
            mTvProject.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mBean.getDeptName())) {
            mivDepartment.setCenterLeftTextString(mBean.getDeptName());
            mDepartment = new Department(mBean.getDeptName(), mBean.getDeptId() + "");
            mivDepartment.setVisibility(View.VISIBLE);
            mTvDepartment.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mBean.getUserName())) {
            mivStaff.setCenterLeftTextString(mBean.getUserName());
            mStaff = new Staff(mBean.getUserName(), mBean.getUserId() + "");
            mivStaff.setVisibility(View.VISIBLE);
            mTvStaff.setVisibility(View.GONE);
        }

        // The parsed tags become mIsPickedList, and each one is also added as a tag view to
        // mLlLable.
        mIsPickedList = BizDataUtil.getJsonArrayToList(mBean.getTags(), TagsBean.class);
        for (int i = 0; i < mIsPickedList.size(); i++) {
            TagsBean tagsBean = mIsPickedList.get(i);
            RoundTextView tagView = BizDataUtil.getTagsView(mActivity, tagsBean);
            mLlLable.addView(tagView);
        }

        mivAccount.setCenterLeftTextString(mBean.getAccountName()); // 账户
        mAccount = new Account(mBean.getAccountName(), mBean.getAccountId()); // 账户
        // 到所选账户绑定的币种列表
        List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(mBean.getAccountCurrencyIds());
        // The list is cleared before it is refilled so that rebinding never leaves duplicate
        // choices.
        mDialogList.clear();
        for (int i = 0; i < currencyIdsList.size(); i++) {
            mDialogList.add(new BuildDialogItem(FmtUtil.fmtCurrencyName(currencyIdsList.get(i)), currencyIdsList.get(i)));
        }
    }


    @Override
    protected void initEvent() {
        super.initEvent();
        // Clicks on the rate item reach this class's onClick, which opens the rate dialog.
        mivRate.setOnClickListener(this);
        // In edit mode the left button deletes. Otherwise it sets isSaveAgain, so onAddSuccess
        // opens a fresh screen after saving.
        mBw.setBtLeftClickListener(R.id.bw_two_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int whichButton, View view) {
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
            public void onClick(int whichButton, View view) {
                judgeSave();
            }
        });

        // The out picker needs an account, because mDialogList is filled from that account's
        // currencies.
        mLlCurrencyOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mivAccount.getCenterLeftTextString())) {
                    ToastUtil.customToast("账户不能为空");
                    return;
                }
                DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int whichButton) {
                        BuildDialogItem item = mDialogList.get(position);
                        mTvCurrencyOut.setText(BizDataUtil.getCurrencyCode(item.sId));
                        currencyIdOut = item.sId;
                        // An isWaiBi out pick forces the in currency to getBenBiId, fetches the
                        // current rate and labels it "1 <out code> = ? <BenBi code>". Any other
                        // pick changes only the out currency.
                        if (ExtDataKt.isWaiBi(currencyIdOut)) {
                            mTvCurrencyIn.setText(BizDataUtil.getCurrencyCode(FmtUtil.getBenBiId()));
                            currencyIdIn = FmtUtil.getBenBiId();
                            currentRateP.getCurrentRate(currencyIdOut);
                            mivRate.setTopLeftTextString(getString(R.string.rate) + "（1" + FmtUtil.fmtCode(currencyIdOut) + "=?" + FmtUtil.getBenBiCode() + "）");

                        }
                    }
                });
            }
        });

        mLlCurrencyIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The in picker needs an out currency first. When the out currency is isWaiBi, the
                // in currency is already fixed, so the picker does not open.
                if (TextUtils.isEmpty(mTvCurrencyOut.getText().toString())) {
                    ToastUtil.customToast("转出币种不能为空");
                    return;
                }
                if (ExtDataKt.isWaiBi(currencyIdOut)) { // 外币互转本币暂无
                    return;
                }
                DialogUtil.show(mActivity, mDialogList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View view, int whichButton) {
                        BuildDialogItem item = mDialogList.get(position);
                        // Only an isWaiBi pick is applied here. Picking a BenBi currency leaves
                        // the in currency and rate unchanged.
                        if (ExtDataKt.isWaiBi(item.sId)) {
                            currencyIdIn = item.sId;
                            mTvCurrencyIn.setText(BizDataUtil.getCurrencyCode(currencyIdIn));
                            currentRateP.getCurrentRate(currencyIdIn);
                            mivRate.setTopLeftTextString(getString(R.string.rate) + "（1" + FmtUtil.fmtCode(currencyIdIn) + "=?" + FmtUtil.getBenBiCode() + "）");
                        }
                    }
                });
            }
        });

        // Each edit to the out amount recomputes the in amount with the current rate.
        mEtCurrencyOut.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                calculate();
            }
        });

        mEtCurrencyIn.setCustomTextWatcher(new CustomTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // A rate is derived only from an in amount the user types into the field itself;
                // the rounded in amount that calculate() fills keeps the rate it came from. Both
                // amounts must be nonzero before a rate is derived, so a half-typed or cleared
                // field never causes a division by zero. For example, out 100 and in 650 give 6.5
                // when the out currency is isWaiBi, and about 0.1538 otherwise.
                double di = FmtUtil.parseDouble(mEtCurrencyOut.getText().toString());
                double jin = FmtUtil.parseDouble(mEtCurrencyIn.getText().toString());
                if (!mEtCurrencyIn.hasFocus() || di == 0d || jin == 0d) {
                    return;
                }
                double rate;
                if (ExtDataKt.isWaiBi(currencyIdOut)) {
                    rate = jin / di;
                } else {
                    rate = di / jin;
                }
                mivRate.setCenterLeftTextString(FmtUtil.fmtRate(rate));
            }
        });
    }

    /**
     * Derives the in amount from the out amount and the rate shown. For example, with out 100 and
     * rate 6.5, an isWaiBi out currency gives 650; otherwise it gives 100 / 6.5, about 15.38. An
     * empty or zero rate shows a toast and leaves the in amount as it is.
     */
    private void calculate() {
        double di = FmtUtil.parseDouble(mEtCurrencyOut.getText().toString());
        double jin = FmtUtil.parseDouble(mEtCurrencyIn.getText().toString());
        double rate = FmtUtil.parseDouble(mivRate.getCenterLeftTextString());
        if (rate == 0d) {
            ToastUtil.customToast("汇率不能为0");
            return;
        }
        if (ExtDataKt.isWaiBi(currencyIdOut)) {
            mEtCurrencyIn.setText(FmtUtil.fmtAmount(di * rate));
        } else {
            mEtCurrencyIn.setText(FmtUtil.fmtAmount(di / rate));
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_rate) {
            // The rate dialog needs both currencies, because it is quoted in the code of the
            // isWaiBi side: the out currency if that one is isWaiBi, otherwise the in currency.
            if (TextUtils.isEmpty(currencyIdOut) || TextUtils.isEmpty(currencyIdIn)) {
                ToastUtil.customToast(getString(R.string.please_select_transfer_currency));
            } else {
                String currencyId = ExtDataKt.isWaiBi(currencyIdOut) ? currencyIdOut : currencyIdIn;
                View view = new View(mActivity);
                BizViewUtil.setRateDialog(mActivity, view, FmtUtil.fmtCode(currencyId), new CustomRateListener() {
                    @Override
                    public void onItemClick(double result, View view, String time, int whichButton) {
                        // A rate chosen in the dialog is formatted, shown, and applied to the in
                        // amount straight away.
                        mivRate.setCenterLeftTextString(FmtUtil.fmtRate(result));
                        calculate();
                    }
                });
            }
        } else {
            super.onClick(v);
        }
    }

    /**
     * Saving goes ahead only when AccountUtil reports true for the in currency on the chosen
     * account. A false result stops here with no further step in this class.
     */
    private void judgeSave() {
        AccountUtil util = new AccountUtil();
        util.isAddCurrencyIdToAccount(mActivity, mAccount, currencyIdIn, new CustomOnClickCallBack<Boolean>() {
            @Override
            public void callBack(Boolean aBoolean) {
                if (aBoolean) {
                    save();
                }

            }
        });

    }

    private void save() {
        // A null map from the base class stops the save before any exchange-specific check runs.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null) {
            return;
        }

        if (TextUtils.isEmpty(mTvCurrencyIn.getText().toString())) {
            ToastUtil.customToast("转入币种不能为空");
            return;
        }

        if (TextUtils.isEmpty(mTvCurrencyOut.getText().toString())) {
            ToastUtil.customToast("转出币种不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtCurrencyIn.getText().toString())) {
            ToastUtil.customToast("转入币种金额不能为空");
            return;
        }

        if (TextUtils.isEmpty(mEtCurrencyOut.getText().toString())) {
            ToastUtil.customToast("转出币种金额不能为空");
            return;
        }

        // The rate text is checked separately from the amounts, because a zero or unparsable rate
        // would make the stored rate meaningless.
        double rate = FmtUtil.parseDouble(mivRate.getCenterLeftTextString());
        if(rate==0){
            ToastUtil.customToast("请输入正确的汇率");
            return;
        }

        // The isWaiBi side's amount is sent as amount and the other side's as lAmount.
        // FmtUtil.removeTs is applied to each value before it is sent.
        if (ExtDataKt.isWaiBi(currencyIdIn)) {
            paramsMap.put("amount", FmtUtil.removeTs(mEtCurrencyIn.getText().toString()));
            paramsMap.put("lAmount", FmtUtil.removeTs(mEtCurrencyOut.getText().toString()));
        } else {
            paramsMap.put("amount", FmtUtil.removeTs(mEtCurrencyOut.getText().toString()));
            paramsMap.put("lAmount", FmtUtil.removeTs(mEtCurrencyIn.getText().toString()));
        }

        paramsMap.put("rate", FmtUtil.removeTs(mivRate.getCenterLeftTextString()));
        paramsMap.put("accountId", mAccount.getSubjectId());
        paramsMap.put("currencyIdDr", currencyIdIn);
        paramsMap.put("currencyIdCr", currencyIdOut);

        // Edit mode sends journalId and updates the record with put; otherwise the record is
        // added.
        if (mBean != null) {
            paramsMap.put("journalId", mJournalId);
            mPresenter.put(paramsMap);
        } else {
            mPresenter.add(paramsMap);
        }
    }

    @Override
    protected void baseTallyAddEditSave() {
        judgeSave();
    }

    @Override
    public void onDeleteSuccess() {
        // Result code 92 tells the caller the record was deleted before this screen closes.
        setResult(92);
        finish();
    }

    @Override
    public void onCurrentRateSuccess(CurrentRateBean response) {
        mivRate.setCenterLeftTextString(FmtUtil.fmtRate(response.getRate()));
        calculate();
    }


    @Override
    public void onAddSuccess() {
        super.onSaveSuccess();
        setResult(RESULT_OK);
        // With isSaveAgain set, a fresh new-record screen is opened with request code 2 before
        // this one finishes.
        if (isSaveAgain == true) {
            startActivityForResult(ExchangeAddEditActivity.newIndexIntent(mActivity), 2); //再记一笔
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // An account pick is handled here and not passed to the base class. It replaces
                // mAccount and refills the currency choices, and returns early when no data comes
                // back.
                case REQUEST_PICK_ACCOUNT: // 选择账户
                    if (data == null) {
                        return;
                    }
                    mAccount = (Account) data.getSerializableExtra("data");
                    mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
                    //到所选账户绑定的币种列表
                    List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(mAccount.getCurrencyIds());
                    mDialogList.clear();
                    for (int i = 0; i < currencyIdsList.size(); i++) {
                        mDialogList.add(new BuildDialogItem(FmtUtil.fmtCurrencyName(currencyIdsList.get(i)), currencyIdsList.get(i)));
                    }
                    break;

                // Request code 41 returns a Contact whose currency becomes the in currency. A
                // non-isWaiBi currency is refused with a toast; otherwise the rate label is
                // updated and the current rate is fetched.
                case 41: // 选择币种
                    if (data == null) {
                        return;
                    }
                    Contact contact = (Contact) data.getSerializableExtra("data");
                    if (!ExtDataKt.isWaiBi(contact.getCurrencyId())) {
                        ToastUtil.customToast("不能选择本币");
                        return;
                    }
                    mTvCurrencyIn.setText(BizDataUtil.getCurrencyCode(contact.getCurrencyId()));
                    currencyIdIn = contact.getCurrencyId();
                    mivRate.setTopLeftTextString(getString(R.string.rate) + "（1" + FmtUtil.fmtCode(contact.getCurrencyId()) + "=?" + FmtUtil.getBenBiCode() + "）");
                    currentRateP.getCurrentRate(contact.getCurrencyId());
                    break;
                default:
                    super.onActivityResult(requestCode, resultCode, data);
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void handleAccountCurrency(Account account) {
        super.handleAccountCurrency(account);
        //到所选账户绑定的币种列表
        List<String> currencyIdsList = FmtUtil.getCurrencyIdsList(mAccount.getCurrencyIds());
        mDialogList.clear();
        for (int i = 0; i < currencyIdsList.size(); i++) {
            mDialogList.add(new BuildDialogItem(FmtUtil.fmtCurrencyName(currencyIdsList.get(i)), currencyIdsList.get(i)));
        }
    }
}
