/*
 * Adds or edits an opening account balance (type 1) or an opening fixed-asset amount (type 2). The
 * "type" and optional entry extras set mType, mBean and mBizType, and the layout shows either the
 * account and currency rows or just the amount. For type 1, choosing an account triggers
 * loadAccountBegs. The presenter's onGetSuccess then rebuilds one AddCurrencyLayout per currency,
 * and save gathers those rows into "accountBegs". Type 2 saves through two extra presenters, one
 * to add and one to edit. These are attached in onCreate and detached in detachView, and their
 * callbacks land on this same activity.
 */
package cn.selvolix.module_tally.ui.activity.begin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.ui.activity.pick.PickCurrencyActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddCurrencyLayout;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.bean.BeginYuEAddBean;
import cn.selvolix.module_tally.contract.BeginAssetAddContract;
import cn.selvolix.module_tally.contract.BeginAssetEditContract;
import cn.selvolix.module_tally.contract.BeginYuEAssetAddContract;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyAddEditActivity;
import cn.selvolix.module_tally.ui.activity.base.BaseTallyCheckActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * 期初单：账户期初余额 (type 1, bizType 101) 和 期初固定资产 (type 2, bizType 107)
 * <p>
 * Type 1: pick an account; its opening balance per currency is read from "/account/accountBegs"
 * and shown as one AddCurrencyLayout per currency, more currencies can be added, and saving sends
 * the balances with a PUT to "/account/accountBalance".
 * <p>
 * Type 2: the opening amount of fixed assets; a new one is posted to "/tally/assetBegin", an
 * existing one (opened from its check screen) is sent with a PUT to "/account/accountBalance".
 * <p>
 * Extras: "type" (1 or 2) and, when editing, "baseTallyCheckTitleBean". Returns RESULT_OK after a
 * save and 92 after a delete.
 */
public class BeginYuEAssetAddActivity extends BaseTallyAddEditActivity<BeginYuEAssetAddContract.P>
        implements BeginYuEAssetAddContract.View, BeginAssetAddContract.View, BeginAssetEditContract.View {

    /**
     * This is the currency-picker request code; onActivityResult tells it apart from
     * REQUEST_PICK_ACCOUNT and hands every other result to the base class.
     */
    private static final int REQUEST_ADD_CURRENCY = 41;

    /**
     * 1 opening account balance, 2 opening fixed assets.
     */
    private int mType;
    /**
     * The entry being edited; null when adding.
     */
    private BaseTallyCheckTitleBean mBean;

    private SuperMenuItemView mivAddCurrency;
    private LinearLayout mLlCurrency;
    private ButtonWidget mBwSave;
    private ButtonWidget mBwSaveDelete;

    /**
     * These two presenters serve type 2 only; balance loading and balance saving go through
     * mPresenter.
     */
    private BeginAssetAddContract.P mAssetAddP;
    private BeginAssetEditContract.P mAssetEditP;
    /**
     * The currency row waiting for today's rate.
     */
    private AddCurrencyLayout mRateLayout;

    public static Intent newIndexIntent(Context context, int type) {
        Intent intent = new Intent(context, BeginYuEAssetAddActivity.class);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Opens the screen on a saved entry, from BeginAssetCheckActivity.
     */
    public static Intent newEditIntent(Context context, int type, BaseTallyCheckTitleBean baseTallyCheckTitleBean) {
        Intent intent = newIndexIntent(context, type);
        intent.putExtra("baseTallyCheckTitleBean", baseTallyCheckTitleBean);
        return intent;
    }

    /**
     * The account of an opening balance entry: the debit side for assets, the credit side for
     * liabilities, whichever the entry fills.
     */
    static String getBalanceAccountName(BaseTallyCheckTitleBean bean) {
        // A null bean gives a null name, which the check screen's header accepts.
        if (bean == null) {
            return null;
        }
        // For example, an entry with an empty subjectDr and a subjectCrName gives the credit-side
        // name; otherwise the debit-side name wins.
        return TextUtils.isEmpty(bean.getSubjectDr()) ? bean.getSubjectCrName() : bean.getSubjectDrName();
    }

    /**
     * Same side rule as getBalanceAccountName, but it needs a non-null bean; it is only called
     * from initData after that check.
     */
    private static Account getBalanceAccount(BaseTallyCheckTitleBean bean) {
        if (TextUtils.isEmpty(bean.getSubjectDr())) {
            return new Account(bean.getSubjectCrName(), bean.getSubjectCr(), bean.getSubjectCrType());
        }
        return new Account(bean.getSubjectDrName(), bean.getSubjectDr(), bean.getSubjectDrType());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the "type" extra is missing, the screen acts as a type 1 balance screen.
        mType = getIntent().getIntExtra("type", 1);
        mBean = (BaseTallyCheckTitleBean) getIntent().getSerializableExtra("baseTallyCheckTitleBean");
        // mBizType follows mType alone, so 2 gives "107" and everything else gives "101".
        mBizType = mType == 2 ? "107" : "101";
        mAssetAddP = new BeginAssetAddContract.P();
        mAssetAddP.attachView(this, this);
        mAssetEditP = new BeginAssetEditContract.P();
        mAssetEditP.attachView(this, this);
        setContent(R.layout.tally_activity_begin_yue_asset_add);
    }

    @Override
    protected void initView() {
        super.initView();
        mivAddCurrency = findViewById(R.id.miv_add_currency);
        mLlCurrency = findViewById(R.id.ll_currency);
        mBwSave = findViewById(R.id.bw_save);
        mBwSaveDelete = findViewById(R.id.bw_save_delete);
        // Type 2 keeps only the amount row, and type 1 keeps everything except the amount row.
        if (mType == 2) {
            setTitle(mBean == null ? getString(R.string.tally_add_begin_asset) : getString(R.string.tally_edit_begin_asset));
            mivAccount.setVisibility(View.GONE);
            mivAddCurrency.setVisibility(View.GONE);
            mLlCurrency.setVisibility(View.GONE);
        } else {
            setTitle(mBean == null ? getString(R.string.tally_add_begin_balance) : getString(R.string.tally_edit_begin_balance));
            mivAmount.setVisibility(View.GONE);
        }
        // An entry being edited can be deleted, so the single save bar is swapped for the
        // save/delete bar.
        if (mBean != null) {
            mBwSave.setVisibility(View.GONE);
            mBwSaveDelete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivAddCurrency.setOnClickListener(this);
        mBwSave.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
        mBwSaveDelete.setBtLeftClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                intoDelete();
            }
        });
        mBwSaveDelete.setBtRightClickListener(R.id.bw_save_delete, new ButtonWidget.OnClickListener() {
            @Override
            public void onClick(int what, View view) {
                save();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (mBean == null) {
            return;
        }
        // The base class's journal id is set to the entry's id when editing.
        mJournalId = mBean.getJournalId();
        mivRemark.setCenterLeftEditString(mBean.getRemark());
        dealAttachmentData(1, mBean.getAttachmentList());
        if (mType == 2) {
            mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(mBean.getAmount()));
        } else {
            // Type 1 shows the entry's account, but the balances themselves are fetched again, so
            // the rows show that account's current balances.
            mAccount = getBalanceAccount(mBean);
            mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
            loadAccountBegs();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.miv_add_currency) {
            // Currency rows are built with the account's subject id and type, so an account must
            // be picked first.
            if (mAccount == null) {
                ToastUtil.toastFail(getString(R.string.tally_pick_account_hint));
                return;
            }
            startActivityForResult(PickCurrencyActivity.newIndexIntent(mActivity), REQUEST_ADD_CURRENCY);
        } else if (v.getId() == R.id.miv_account && mBean != null) {
            // An entry being edited keeps its account.
            return;
        } else {
            super.onClick(v);
        }
    }

    /**
     * Reads the picked account's opening balance in each of its currencies.
     */
    private void loadAccountBegs() {
        // With no account there is nothing to ask for, and the currency list stays as it is.
        if (mAccount == null) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectId", mAccount.getSubjectId());
        mPresenter.getAccount(params);
    }

    private AddCurrencyLayout addCurrencyLayout(AccountBegsBean bean) {
        // Without an account, the row is built with subject id "0" and type 0.
        String subjectId = mAccount == null ? "0" : mAccount.getSubjectId();
        int subjectType = mAccount == null ? 0 : mAccount.getSubjectType();
        AddCurrencyLayout layout = new AddCurrencyLayout(mActivity, bean, subjectId, mLlCurrency, subjectType);
        mLlCurrency.addView(layout);
        return layout;
    }

    private boolean hasCurrency(String currencyId) {
        // This is a linear scan over the container; only AddCurrencyLayout children count, and
        // each is compared by currency id.
        for (int i = 0; i < mLlCurrency.getChildCount(); i++) {
            View child = mLlCurrency.getChildAt(i);
            if (child instanceof AddCurrencyLayout && TextUtils.equals(((AddCurrencyLayout) child).getCurrencyId(), currencyId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onGetSuccess(BeginYuEAddBean bean) {
        // The rows are cleared first, so picking another account replaces the old account's
        // currencies instead of adding to them.
        mLlCurrency.removeAllViews();
        if (bean != null && bean.getAccountBegs() != null) {
            for (AccountBegsBean accountBegs : bean.getAccountBegs()) {
                addCurrencyLayout(accountBegs);
            }
        }
        // An account without any balance yet starts with the base currency.
        if (mLlCurrency.getChildCount() == 0) {
            addCurrencyLayout(new AccountBegsBean(FmtUtil.getBenBiId(), "0"));
        }
        // Attachments from the response are used only when adding; when editing they already came
        // from mBean in initData.
        if (mBean == null && bean != null && bean.getAttachmentList() != null) {
            dealAttachmentData(1, bean.getAttachmentList());
        }
    }

    /**
     * The balances as a JSON array of {currencyId, initBalance, rate}, or null after a toast when
     * a balance is not a number.
     */
    private JsonArray getAccountBegs() {
        JsonArray array = new JsonArray();
        // Rows are read in display order, and any child that is not a currency row is skipped.
        for (int i = 0; i < mLlCurrency.getChildCount(); i++) {
            View child = mLlCurrency.getChildAt(i);
            if (!(child instanceof AddCurrencyLayout)) {
                continue;
            }
            AddCurrencyLayout layout = (AddCurrencyLayout) child;
            // The row's text is cleaned through FmtUtil.removeTs before parsing. An empty result
            // counts as 0, so "" gives initBalance 0.0. Text that still fails to parse, such as
            // "abc", shows a toast and aborts the whole array.
            String balance = FmtUtil.removeTs(layout.getInitBalance());
            double initBalance = 0;
            if (!TextUtils.isEmpty(balance)) {
                try {
                    initBalance = Double.parseDouble(balance);
                } catch (NumberFormatException e) {
                    ToastUtil.toastFail(getString(R.string.tally_please_input_right_init_balance));
                    return null;
                }
            }
            JsonObject object = new JsonObject();
            object.addProperty("currencyId", layout.getCurrencyId());
            object.addProperty("initBalance", initBalance);
            object.addProperty("rate", layout.getRate());
            array.add(object);
        }
        return array;
    }

    private void save() {
        HashMap<String, Object> params = super.getParamsMap();
        if (params == null) {
            return;
        }
        // Type 2 has no currency rows; it is added or edited with only the base parameters plus,
        // when editing, the journal id.
        if (mType == 2) {
            if (mBean == null) {
                mAssetAddP.add(params);
            } else {
                params.put("journalId", mBean.getJournalId());
                mAssetEditP.add(params);
            }
            return;
        }
        JsonArray accountBegs = getAccountBegs();
        if (accountBegs == null) {
            return;
        }
        // An empty array means every row was removed, and saving a balance with no currency is
        // refused.
        if (accountBegs.size() == 0) {
            ToastUtil.toastFail(getString(R.string.tally_please_add_currency));
            return;
        }
        // mAccount is non-null here, because currency rows only ever appear after an account is
        // picked; both loadAccountBegs and the add-currency click require it.
        params.put("subjectId", mAccount.getSubjectId());
        params.put("accountBegs", accountBegs);
        if (mBean != null) {
            // With the journal id the PUT updates the existing entry; without it the same call
            // records a new one.
            params.put("journalId", mBean.getJournalId());
        }
        mPresenter.add(params);
    }

    @Override
    protected void baseTallyAddEditSave() {
        save();
    }

    @Override
    public void onAddSuccess() {
        // The base class's save handling runs first; then the caller gets RESULT_OK.
        super.onSaveSuccess();
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onDeleteSuccess() {
        // Returning 92 makes BeginAssetCheckActivity close instead of reloading.
        setResult(BaseTallyCheckActivity.RESULT_DELETED);
        finish();
    }

    @Override
    public void onCurrentRateSuccess(CurrentRateBean response) {
        // Only one row can wait for a rate at a time. Clearing mRateLayout sends later rate
        // responses back to the base class.
        if (mRateLayout != null && response != null) {
            mRateLayout.setRate(response.getRate());
            mRateLayout = null;
        } else {
            super.onCurrentRateSuccess(response);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_PICK_ACCOUNT) {
            // The base class stores the picked account first, and then its balances are loaded
            // into the rows.
            super.onActivityResult(requestCode, resultCode, data);
            loadAccountBegs();
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_ADD_CURRENCY) {
            Contact contact = data == null ? null : (Contact) data.getSerializableExtra("data");
            if (contact == null) {
                return;
            }
            // Each currency may appear only once; picking one that is already listed just shows a
            // toast.
            if (hasCurrency(contact.getCurrencyId())) {
                ToastUtil.customToast(getString(R.string.tally_currency_already_added));
                return;
            }
            AddCurrencyLayout layout = addCurrencyLayout(new AccountBegsBean(contact.getCurrencyId(), "0"));
            // A base-currency row needs no rate; any other currency stores its row and asks for
            // today's rate, which onCurrentRateSuccess fills in.
            if (!TextUtils.equals(contact.getCurrencyId(), FmtUtil.getBenBiId())) {
                mRateLayout = layout;
                mCurrentRateP.getCurrentRate(contact.getCurrencyId());
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void detachView() {
        super.detachView();
        // The two extra presenters were attached in onCreate, so they are detached here together
        // with the base presenter.
        mAssetAddP.detachView(mActivity);
        mAssetEditP.detachView(mActivity);
    }
}
