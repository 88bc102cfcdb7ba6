package cn.selvolix.module_tally.ui.activity.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CurrentRateBean;
import cn.selvolix.commonbiz.contract.common.CurrentRateContract;
import cn.selvolix.commonbiz.ui.activity.base.BaseTigerAddEditActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickAccountActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.ItemCurrencyView;
import cn.selvolix.commonbiz.widget.ItemRateView;
import cn.selvolix.commonbiz.widget.dialog.BaseCalculatorDialog;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnSureListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.Schedule;
import cn.selvolix.module_tally.ui.activity.changyong.schedule.ScheduleEditActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Base of the tally add and edit screens (收入, 支出, 转账, 借入 …).
 * <p>
 * On top of the shared date, party, project, department, staff, number, tags, remark and
 * attachment rows of BaseTigerAddEditActivity it looks up, when the layout has them: the amount
 * row miv_amount (tapping it opens the calculator), the money account row miv_account (picks an
 * account with request code 10; the account's currencies fill miv_currency), the currency row
 * miv_currency, the rate row miv_rate and the schedule row miv_schedule (sets up a recurring entry
 * with request code 66). getParamsMap checks the amount, the account and the rate and adds
 * amount, currencyId, rate and schedule to the request.
 * <p>
 * The layout is set synchronously, then baseInitView, initView, initEvent and initData run in that
 * order; initData restores the last trade time, project, department, staff and account of this
 * business type when the screen is opened to add (operateType 7).
 */
public class BaseTallyAddEditActivity<P extends BasePresenter> extends BaseTigerAddEditActivity<P>
        implements CurrentRateContract.View {

    /**
     * Request code of the account picker; its result carries the Account under "data".
     */
    protected static final int REQUEST_PICK_ACCOUNT = 10;
    /**
     * Request code of the schedule settings; its result carries the Schedule under "data".
     */
    protected static final int REQUEST_SCHEDULE = 66;

    protected SuperMenuItemView mivAmount;
    protected SuperMenuItemView mivAccount;
    protected ItemCurrencyView mivCurrency;
    protected ItemRateView mivRate;
    protected SuperMenuItemView mivSchedule;
    protected TextView mTvProduct;
    /**
     * Category row of the screens that book on one category; bound by those screens.
     */
    protected SuperMenuItemView mivCategory;
    protected Category mCategory;

    protected Account mAccount;
    /**
     * Repetition set on the schedule row; null means the entry is recorded once.
     */
    protected Schedule mSchedule;

    protected CurrentRateContract.P mCurrentRateP;
    private BaseCalculatorDialog mCalculatorDialog;

    @Override
    protected void setContent(int layoutResID) {
        // Inflated at once rather than asynchronously, so the rows exist as soon as setContent
        // returns.
        setDarkStatus();
        // The dark status bar and soft input mode are set before the layout is inflated. init runs
        // after it, so the lookups in baseInitView find the rows.
        setSoftInputModel();
        setContentView(layoutResID);
        init();
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mivAmount = findViewById(R.id.miv_amount);
        mivAccount = findViewById(R.id.miv_account);
        mivCurrency = findViewById(R.id.miv_currency);
        mivRate = findViewById(R.id.miv_rate);
        mivSchedule = findViewById(R.id.miv_schedule);
        mTvProduct = findViewById(R.id.tv_product);

        // The presenter is created in baseInitView, before the subclasses' initView and initData,
        // so they can already ask it for rates. detachView releases it.
        mCurrentRateP = new CurrentRateContract.P();
        mCurrentRateP.attachView(mActivity, this);

        // Each row is optional. A layout without it leaves the field null, and the code below
        // checks for that before use.
        if (mivAmount != null) {
            mivAmount.setOnClickListener(this);
        }
        if (mivAccount != null) {
            mivAccount.setOnClickListener(this);
        }
        if (mivSchedule != null) {
            mivSchedule.setOnClickListener(this);
            // The right icon is routed to onClick(View, int), which clears the repetition.
            mivSchedule.setRightIconClickListener(this);
        }
        if (mivCurrency != null) {
            mivCurrency.setListener(new CustomOnClickCallBack<String>() {
                @Override
                public void callBack(String currencyId) {
                    onCurrencyChanged(currencyId);
                }
            });
        }
        // "Done" on the remark keyboard saves the entry, like the save button.
        if (mivRemark != null && mivRemark.getEtCenterLeft() != null) {
            mivRemark.getEtCenterLeft().setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Other keyboard actions return false, so they keep their default handling.
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        baseTallyAddEditSave();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_amount) {
            showCalculator();
        } else if (id == R.id.miv_account) {
            startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, mBizType), REQUEST_PICK_ACCOUNT);
        } else if (id == R.id.miv_schedule) {
            // The schedule editor does not open when isNoBookFuncs returns true for "263".
            if (UserManager.getInstance().isNoBookFuncs(mActivity, "263")) {
                return;
            }
            // The current repetition is passed in; it is null when none is set.
            startActivityForResult(ScheduleEditActivity.newIndexIntent(mActivity, mSchedule), REQUEST_SCHEDULE);
        } else {
            super.onClick(v);
        }
    }

    /**
     * The clear icon of the schedule row drops the repetition; the other rows are handled by the
     * parent.
     */
    @Override
    public void onClick(View view, int what) {
        if (view.getId() == R.id.miv_schedule) {
            // With mSchedule null, getParamsMap sends no schedule.
            mSchedule = null;
            mivSchedule.setCenterLeftTextString("");
        } else {
            super.onClick(view, what);
        }
    }

    /**
     * Opens the calculator over the amount row; its result is written into the row. A disabled row
     * (amount given by split categories, products or the chosen receivables) does not open it.
     */
    protected void showCalculator() {
        if (mivAmount == null || !mivAmount.isEnabled() || mivAmount.getTvCenterLeft() == null) {
            return;
        }
        // The dialog is built once and reused. It is bound to the amount text, so the listener is
        // registered only a single time.
        if (mCalculatorDialog == null) {
            mCalculatorDialog = new BaseCalculatorDialog(mActivity);
            mCalculatorDialog.setCaculatorView(mivAmount.getTvCenterLeft(), null);
            mCalculatorDialog.addSureListener(new CustomOnSureListener() {
                @Override
                public void onCaculatorSureClick(View view, double result) {
                    onAmountChanged(result);
                }
            });
        }
        mCalculatorDialog.show();
    }

    /**
     * Called after the calculator confirmed an amount. Subclasses that derive other rows from the
     * amount override it.
     */
    protected void onAmountChanged(double amount) {
    }

    /**
     * Called when the currency row changes, either by the user or because the account changed.
     * A foreign currency shows the rate row with today's rate and its code under the amount.
     */
    protected void onCurrencyChanged(String currencyId) {
        if (mivRate != null) {
            mivRate.setRate(currencyId);
        }
        if (mivAmount != null && mivAmount.getTvBottomLeft() != null) {
            // The currency code under the amount is shown only for a foreign currency. For the
            // base currency that text is emptied.
            mivAmount.setBottomLeftTextString(ExtDataKt.isWaiBi(currencyId) ? FmtUtil.fmtCode(currencyId) : "");
        }
    }

    /**
     * Fills the currency row from the currencies the account holds; the first one becomes the
     * entry's currency.
     */
    protected void handleAccountCurrency(Account account) {
        if (account == null || mivCurrency == null) {
            return;
        }
        mivCurrency.setCurrencyList(account.getCurrencyIds());
    }

    /**
     * Today's rate for the rate row, when a subclass asked mCurrentRateP for it.
     */
    @Override
    public void onCurrentRateSuccess(CurrentRateBean response) {
        // A null response leaves the rate row unchanged.
        if (mivRate != null && response != null) {
            mivRate.setCenterLeftTextString(FmtUtil.fmtRate(response.getRate()));
        }
    }

    @Override
    protected void readCache() {
        super.readCache();
        Account account = BizDataUtil.getAccountCache(mBizType);
        // The cached account is used only if no account is chosen yet, the row exists, the
        // subclass allows it, and the cached account has an id.
        if (account != null && mAccount == null && mivAccount != null && isReadAccountCache()
                && !TextUtils.isEmpty(account.getSubjectId())) {
            mAccount = account;
            mivAccount.setCenterLeftTextString(account.getSubjectName());
            handleAccountCurrency(account);
        }
    }

    /**
     * Whether the account saved with the last entry of this business type is offered again.
     */
    protected boolean isReadAccountCache() {
        return true;
    }

    @Override
    protected void onSaveSuccess() {
        super.onSaveSuccess();
        // The cache is written only for an account with an id, which matches the check in
        // readCache.
        if (mAccount != null && mivAccount != null && !TextUtils.isEmpty(mAccount.getSubjectId())) {
            BizDataUtil.setAccountCache(mBizType, mAccount);
        }
    }

    /**
     * Adds amount, currency, rate and schedule to the parent's fields. Returns null, after telling
     * the user why, when a shown amount is empty or zero, no account is picked on a shown account
     * row, or a foreign currency has no valid rate.
     */
    @Override
    protected HashMap<String, Object> getParamsMap() {
        HashMap<String, Object> map = super.getParamsMap();
        if (map == null) {
            return null;
        }
        if (isShown(mivAmount)) {
            String amount = FmtUtil.removeTs(mivAmount.getCenterLeftTextString());
            // The amount must be numeric and non-zero; negative values pass this check. It is sent
            // as the string left after removeTs.
            if (TextUtils.isEmpty(amount) || !FmtUtil.isNumber(amount) || FmtUtil.parseDouble(amount) == 0) {
                ToastUtil.toastFail(getString(R.string.tally_please_input_amount));
                return null;
            }
            map.put("amount", amount);
        }
        // The account is required only when its row is visible.
        if (isShown(mivAccount) && (mAccount == null || TextUtils.isEmpty(mAccount.getSubjectId()))) {
            ToastUtil.toastFail(getString(R.string.tally_please_pick_account));
            return null;
        }
        if (mivCurrency != null) {
            String currencyId = mivCurrency.getCurrencyId();
            // An empty currency falls back to the base currency.
            if (TextUtils.isEmpty(currencyId)) {
                currencyId = FmtUtil.getBenBiId();
            }
            map.put("currencyId", currencyId);
            if (ExtDataKt.isWaiBi(currencyId) && mivRate != null) {
                double rate = mivRate.getRate();
                // A foreign currency needs a rate above 0. The row's text after removeTs is sent,
                // not the parsed number.
                if (rate <= 0) {
                    ToastUtil.toastFail(getString(R.string.tally_please_input_rate));
                    return null;
                }
                map.put("rate", FmtUtil.removeTs(mivRate.getCenterLeftTextString()));
            } else {
                // The base currency, or a layout without a rate row, sends rate "1".
                map.put("rate", "1");
            }
        }
        // A schedule is sent only when its row is visible and a repetition is set.
        if (isShown(mivSchedule) && mSchedule != null) {
            map.put("schedule", getScheduleJson(mSchedule));
        }
        return map;
    }

    private boolean isShown(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /**
     * The repetition as sent with a new entry.
     */
    protected JsonObject getScheduleJson(Schedule schedule) {
        JsonObject object = new JsonObject();
        object.addProperty("repeatType", schedule.getRepeatType());
        object.addProperty("intv", schedule.getIntv());
        object.addProperty("monthType", schedule.getMonthType());
        object.addProperty("dayNum", schedule.getDayNum());
        object.addProperty("monthWeekNo", schedule.getMonthWeekNo());
        object.addProperty("monthWeekNum", schedule.getMonthWeekNum());
        object.addProperty("launchTime", schedule.getLaunchTime());
        object.addProperty("endTime", schedule.getEndTime());
        object.addProperty("remark", schedule.getRemark());
        // weekNums is always present in the output, as an empty array when the schedule has none.
        JsonArray weekNums = new JsonArray();
        if (schedule.getWeekNums() != null) {
            for (String weekNum : schedule.getWeekNums()) {
                weekNums.add(weekNum);
            }
        }
        object.add("weekNums", weekNums);
        return object;
    }

    /**
     * Deletes the entry being edited after the user confirms; a user without the delete right of
     * this business type is stopped first.
     */
    @Override
    protected void intoDelete() {
        // A true result from the rights check stops the delete before the confirmation dialog
        // opens.
        if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, BizDataUtil.getBizDelCode(mBizType))) {
            return;
        }
        DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The qualified super reaches the parent's intoDelete. Calling this override again
                // would only show the dialog once more.
                BaseTallyAddEditActivity.super.intoDelete();
            }
        });
    }

    /**
     * Saves the form; each screen sends its own request. Also run by "done" on the remark
     * keyboard.
     */
    protected void baseTallyAddEditSave() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_ACCOUNT:
                    if (data == null) {
                        return;
                    }
                    // mAccount is replaced even when the extra is missing. The row and currencies
                    // change only for a non-null account.
                    mAccount = (Account) data.getSerializableExtra("data");
                    if (mAccount != null && mivAccount != null) {
                        mivAccount.setCenterLeftTextString(mAccount.getSubjectName());
                        handleAccountCurrency(mAccount);
                    }
                    break;
                case REQUEST_SCHEDULE:
                    if (data == null) {
                        return;
                    }
                    // mSchedule is likewise replaced by whatever the extra holds, and the row text
                    // is rebuilt from it.
                    mSchedule = (Schedule) data.getSerializableExtra("data");
                    if (mivSchedule != null) {
                        mivSchedule.setCenterLeftTextString(ScheduleEditActivity.getRepeatText(mActivity, mSchedule));
                    }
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
    protected void detachView() {
        super.detachView();
        // Detaching the presenter stops rate replies from reaching this screen after it closes.
        if (mCurrentRateP != null) {
            mCurrentRateP.detachView(mActivity);
        }
        // An open dialog is dismissed so its window does not outlive the activity.
        if (mCalculatorDialog != null && mCalculatorDialog.isShowing()) {
            mCalculatorDialog.dismiss();
        }
    }
}
