package cn.selvolix.module_tally.ui.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.AccountBegsBean;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.contract.common.CurrentRateContract;
import cn.selvolix.commonbiz.ui.activity.pick.PickCurrencyActivity;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.AddCurrencyLayout;
import cn.selvolix.commonbiz.widget.cn.Contact;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Form shared by adding and editing a money account (layout tally_activity_account_add_edit):
 * name, the currencies the account holds with an opening balance each, remark, whether it is in
 * use and which users may use it.
 * <p>
 * Subclasses set mSubjectType before setContent and build the first currency rows themselves;
 * getParamsMap checks the form and returns the request body, or null after a toast when the form
 * is not complete.
 */
public abstract class BaseAccountAddEditActivity<P extends BasePresenter> extends BaseMvpActivity<P>
        implements View.OnClickListener, CurrentRateContract.View {

    /**
     * Request codes of the pickers opened from this form.
     */
    protected static final int REQUEST_PICK_CURRENCY = 41;
    protected static final int REQUEST_USE_RANGE = 42;

    /**
     * Account type as a power of two (1 cash, 2 bank, ... 1024 other liability).
     */
    protected int mSubjectType = -1;
    /**
     * "0" until the account is saved; the edit screen sets the account's id so the currency rows
     * can ask whether their currency is in use.
     */
    protected String mSubjectId = "0";
    /**
     * Comma-joined user ids that may use the account; "0" means all users.
     */
    protected String mAuthScope = "0";

    protected SuperMenuItemView mivAccount;
    protected SuperMenuItemView mivCurrency;
    protected SuperMenuItemView mivYuE;
    protected SuperMenuItemView mivRemark;
    protected SuperMenuItemView mivUse;
    protected SuperMenuItemView mivRang;
    /**
     * Holds one AddCurrencyLayout per currency of the account.
     */
    protected LinearLayout mLlCurrency;

    /**
     * Fetches the current rate of a currency added to the form.
     */
    private CurrentRateContract.P mCurrentRateP = new CurrentRateContract.P();
    /**
     * The row waiting for its rate; rates arrive one at a time because rows are added one at a
     * time.
     */
    private AddCurrencyLayout mRateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rate presenter is attached here so that it can deliver to this view before any
        // currency row is added.
        mCurrentRateP.attachView(mActivity, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mivAccount = findViewById(R.id.miv_account);
        mivCurrency = findViewById(R.id.miv_currency);
        mivYuE = findViewById(R.id.miv_yue);
        mivRemark = findViewById(R.id.miv_remark);
        mivUse = findViewById(R.id.miv_use);
        mivRang = findViewById(R.id.miv_rang);
        mLlCurrency = findViewById(R.id.ll_currency);
        mivRang.setCenterLeftTextString(getString(R.string.tally_all_users));
        // Receivables, payables and advances carry no opening balance here; theirs are entered
        // per party on the opening receivable/payable screen.
        if (isArApType()) {
            mivYuE.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mivCurrency.setOnClickListener(this);
        mivRang.setOnClickListener(this);
    }

    @Override
    public int getMenuResId() {
        return R.menu.tally_menu_account_save;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_yes) {
            baseTallyAddEditSave();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_currency) {
            startActivityForResult(PickCurrencyActivity.newIndexIntent(mActivity), REQUEST_PICK_CURRENCY);
        } else if (id == R.id.miv_rang) {
            // The current scope is passed so the picker opens with the present selection.
            startActivityForResult(UseRangeActivity.newIndexIntent(mActivity, mAuthScope), REQUEST_USE_RANGE);
        }
    }

    /**
     * Saves the form; called by the toolbar's save item and the subclass's save button.
     */
    protected abstract void baseTallyAddEditSave();

    /**
     * These are the four types whose opening balance row initView hides. The check is only correct
     * once mSubjectType has been set, which must happen before initView.
     */
    protected boolean isArApType() {
        return mSubjectType == 64 || mSubjectType == 128 || mSubjectType == 256 || mSubjectType == 512;
    }

    /**
     * Adds one currency row to the form.
     */
    protected AddCurrencyLayout addCurrencyLayout(AccountBegsBean bean) {
        // The row receives the account id and type. On the add screen the id is still "0".
        AddCurrencyLayout layout = new AddCurrencyLayout(mActivity, bean, mSubjectId, mLlCurrency, mSubjectType);
        mLlCurrency.addView(layout);
        return layout;
    }

    /**
     * The row of the given currency, or null when the account does not hold it yet.
     */
    protected AddCurrencyLayout findCurrencyLayout(String currencyId) {
        // Only currency rows are compared, and any other child of the container is skipped.
        for (int i = 0; i < mLlCurrency.getChildCount(); i++) {
            View child = mLlCurrency.getChildAt(i);
            if (child instanceof AddCurrencyLayout
                    && TextUtils.equals(((AddCurrencyLayout) child).getCurrencyId(), currencyId)) {
                return (AddCurrencyLayout) child;
            }
        }
        return null;
    }

    /**
     * Checks the form and builds the body shared by add and edit: subjectName, subjectType,
     * remark, isUse ("1"/"0"), authScope and accountBegs, a JSON array of {currencyId, initBalance,
     * rate}. Returns null after a toast when the name or the currencies are missing or a balance
     * is not a number.
     */
    protected HashMap<String, Object> getParamsMap() {
        String name = mivAccount.getCenterLeftEditString();
        // A name made only of spaces counts as missing. The trimmed name is what gets sent.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
            ToastUtil.toastFail(getString(R.string.tally_please_input_account_name));
            return null;
        }
        JsonArray accountBegs = new JsonArray();
        for (int i = 0; i < mLlCurrency.getChildCount(); i++) {
            View child = mLlCurrency.getChildAt(i);
            if (!(child instanceof AddCurrencyLayout)) {
                continue;
            }
            AddCurrencyLayout layout = (AddCurrencyLayout) child;
            String balance = FmtUtil.removeTs(layout.getInitBalance());
            // An empty balance is sent as 0. A balance that does not parse stops the whole save,
            // and nothing is sent.
            double initBalance = 0;
            if (!TextUtils.isEmpty(balance)) {
                try {
                    initBalance = Double.parseDouble(balance);
                } catch (NumberFormatException e) {
                    ToastUtil.toastFail(getString(R.string.tally_please_input_right_init_balance));
                    return null;
                }
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("currencyId", layout.getCurrencyId());
            jsonObject.addProperty("initBalance", initBalance);
            jsonObject.addProperty("rate", layout.getRate());
            accountBegs.add(jsonObject);
        }
        // Only currency rows are counted, so an account without any currency cannot be saved.
        if (accountBegs.size() == 0) {
            ToastUtil.toastFail(getString(R.string.tally_please_add_currency));
            return null;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("subjectName", name.trim());
        params.put("subjectType", mSubjectType);
        params.put("remark", mivRemark.getCenterLeftEditString());
        // isUse goes out as the string "1" or "0", the same form onGetSuccess reads back.
        params.put("isUse", mivUse.getRightSwitch().isChecked() ? "1" : "0");
        params.put("authScope", mAuthScope);
        params.put("accountBegs", accountBegs);
        return params;
    }

    @Override
    public void onCurrentRateSuccess(CurrentRateBean response) {
        // The rate goes to the row that asked for it. The field is then cleared, so a reply
        // arriving later is ignored.
        if (mRateLayout != null) {
            mRateLayout.setRate(response.getRate());
            mRateLayout = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and results without data, go to the parent unchanged.
        if (resultCode != RESULT_OK || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_CURRENCY:
                Contact contact = (Contact) data.getSerializableExtra("data");
                if (contact == null) {
                    return;
                }
                // Each currency may appear at most once on the form. Picking one again only shows
                // a toast.
                if (findCurrencyLayout(contact.getCurrencyId()) != null) {
                    ToastUtil.customToast(getString(R.string.tally_currency_already_added));
                    return;
                }
                // A new row starts with an opening balance of "0".
                AddCurrencyLayout layout = addCurrencyLayout(new AccountBegsBean(contact.getCurrencyId(), "0"));
                // A foreign currency row needs the current rate to turn its balance into the base
                // currency.
                if (!TextUtils.equals(contact.getCurrencyId(), FmtUtil.getBenBiId())) {
                    mRateLayout = layout;
                    mCurrentRateP.getCurrentRate(contact.getCurrencyId());
                }
                break;
            case REQUEST_USE_RANGE:
                String authScope = data.getStringExtra("authScope");
                // An empty result means all users, so the scope becomes "0" and the label falls
                // back to the all-users text.
                mAuthScope = TextUtils.isEmpty(authScope) ? "0" : authScope;
                String names = data.getStringExtra("payeeName");
                mivRang.setCenterLeftTextString(TextUtils.isEmpty(names) ? getString(R.string.tally_all_users) : names);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }
}
