/*
 * Provides the add/edit screen for four stock document types keyed by mBizType "302" to "305", on
 * top of the product, warehouse and customer handling in BaseStockAddEditActivity. On start it
 * maps the type to an account scope, fills the payment account from any existing PodoInfo, and
 * asks two presenters for the other-account list and the book currencies; their callbacks
 * configure mAccountView. Pickers launched with startActivityForResult send accounts and scanned
 * products back through onActivityResult. Saving goes through intoOperate, which validates the
 * account and amounts and then calls the presenter's create or update. onCreateSuccess may run a
 * credit check whose dialog either opens a follow-up tally screen or finishes with RESULT_OK.
 */
package cn.selvolix.module_scm.ui.activity.sale;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Account;
import cn.selvolix.commonbiz.bean.CurrencyBean;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.PickAccountBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.ArapIsHasCreditContract;
import cn.selvolix.commonbiz.contract.CurrencyContract;
import cn.selvolix.commonbiz.contract.PickAccountContract;
import cn.selvolix.commonbiz.ui.activity.capture.ProductCaptureActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickAccountActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProductActivity;
import cn.selvolix.commonbiz.util.AccountUtil;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.util.LocalModelUtil;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.StockCommonBean;
import cn.selvolix.module_scm.contract.sale.StockCommonAddEditContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockAddEditActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;
import cn.selvolix.module_scm.widget.ScmAccountView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 销售、销售退货、采购、采购退货
 */
public class StockCommonAddEditActivity extends BaseStockAddEditActivity<StockCommonAddEditContract.P> implements
        StockCommonAddEditContract.View, PickAccountContract.View2, ButtonWidget.OnClickListener
        , ArapIsHasCreditContract.View, CurrencyContract.View {
    //ID值
    private static final int REQUEST_CODE_ADD_PRODUCT = 24;
    /**
     * Request codes for startActivityForResult. The payment-account picker uses the literal 10
     * instead of a constant, so a new code must avoid 10 as well as these.
     * REQUEST_CODE_ADD_PRODUCT is not matched in onActivityResult, so its result falls through to
     * the base class.
     */
    private static final int REQUEST_CODE_QR_CAPTURE = 66;
    private static final int REQUEST_CODE_PICK_OR_OP = 52;
    private static final int REQUEST_CODE_AR_AP_ACCOUNT = 22;

    protected SuperMenuItemView mivAccount;
    private ButtonWidget mBwAdd;
    private ButtonWidget mBwEdit;
    protected ScmAccountView mAccountView;
    /**
     * Account scope for the current type, set in initData: "-2" for 302/303 and "-3" for 304/305.
     * It stays "" for any other type. It is used by both the ar/ap account picker and the
     * account-list request in initPresenter.
     */
    private String mBizTypeForAccount = "";
    protected SuperMenuItemView mivArApAccount;

    /**
     * Payment account that must be set before any save. It comes either from the edited PodoInfo
     * or from the picker result with request code 10.
     */
    protected Account mAccount;      //账户
    /**
     * Account that takes the unpaid remainder. It is picked by the user or preset by
     * onGetAccountSuccess when exactly one other account exists. It is cleared whenever the chosen
     * payment account is itself an ar or ap account.
     */
    protected Account mArApAccount;   //挂账账户
    private ArapIsHasCreditContract.P mArapHasCreditPresenter;
    /**
     * Set from the create/update response and later passed into OrOpBean when the credit dialog's
     * confirm button is pressed.
     */
    private String mArapId;
    protected PickAccountContract.P2 mPickAccountP;
    private CurrencyContract.P mCurrencyPresenter;


    /**
     * Packs the type, the operate mode and an optional existing document under the extras bizType,
     * operateType and data. data may be null for a new document, because initCheckInfo does
     * nothing on null.
     */
    public static Intent newIndexIntent(Context context, String bizType, int operateType, PodoInfo data) {
        Intent intent = new Intent(context, StockCommonAddEditActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("operateType", operateType);
        intent.putExtra("data", data);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the presenter gets the type before the layout is set.
        mPresenter.setBizType(mBizType);
        setContent(R.layout.scm_activity_stock_common_add);
    }

    @Override
    protected void initData() {
        super.initData();
        // Unmatched types leave mBizTypeForAccount as "", which is still passed on to the account
        // requests.
        switch (mBizType) {
            case "302":
            case "303":
                mBizTypeForAccount = "-2";
                break;
            case "304":
            case "305":
                mBizTypeForAccount = "-3";
                break;
        }
        // The stored account is filled in before the presenters start loading, so the currency
        // callback can work on a view that already holds the document's values.
        initCheckInfo(mPodoInfo);
        initPresenter();
    }

    @Override
    protected void initCheckInfo(PodoInfo data) {
        super.initCheckInfo(data);
        // For a new document data is null, so mAccount stays null and intoOperate will refuse to
        // save until an account is picked.
        if (data != null) {

            Account hzAccount = new Account(data.getAccountName(), data.getAccountId(), data.getSubjectType());
            mAccount = hzAccount;

            // Restores the stored amount, allowed currencies, currency and rate, so the account
            // view shows the saved payment as it was entered.
            mAccountView.setCheckAccount(hzAccount, data.getAmount(), data.getAccountCurrencyIds(), data.getCurrencyId()
                    , data.getRate());
        }
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mivAccount = findViewById(R.id.miv_account);
        mivAccount.setOnClickListener(this);

        mivArApAccount = findViewById(R.id.miv_ar_ap_account);
        mivArApAccount.setOnClickListener(this);

        mAccountView = findViewById(R.id.account_view);
        findViewById(R.id.iv_scan).setOnClickListener(this);

        mBwAdd = (ButtonWidget) findViewById(R.id.bw_save);
        mBwEdit = (ButtonWidget) findViewById(R.id.bw_edit);
        // Both halves of each ButtonWidget report to onClick(int, View), with the widget id as
        // rid, so that method can tell the add pair from the edit pair.
        mBwAdd.setBtLeftClickListener(R.id.bw_save, this);
        mBwAdd.setBtRightClickListener(R.id.bw_save, this);

        mBwEdit.setBtLeftClickListener(R.id.bw_edit, this);
        mBwEdit.setBtRightClickListener(R.id.bw_edit, this);

        // The title is the action text followed by the type text. For example, mode 1 with type
        // 304 gives edit + scm_purchase. An unknown type gives only the action, and an unknown
        // mode shows neither button.
        String bizTitle = "";
        switch (mBizType) {
            case "302":
                bizTitle = getString(R.string.scm_sale);
                break;
            case "303":
                bizTitle = getString(R.string.scm_sale_return);
                break;
            case "304":
                bizTitle = getString(R.string.scm_purchase);
                break;
            case "305":
                bizTitle = getString(R.string.scm_purchase_return);
                break;
        }

        StringBuilder titleSb = new StringBuilder();
        // Modes 7 and 10 are treated the same here: the add button pair and the add title.
        if (mOperateType == 7) {
            mBwAdd.setVisibility(View.VISIBLE);
            titleSb.append(getString(R.string.add));
        } else if (mOperateType == 10) {
            mBwAdd.setVisibility(View.VISIBLE);
            titleSb.append(getString(R.string.add));
        } else if (mOperateType == 1) {
            mBwEdit.setVisibility(View.VISIBLE);
            titleSb.append(getString(R.string.edit));
        }
        setTitle(titleSb.append(bizTitle));
    }


    @Override
    protected void calculateAmount() {
        // After the base class recomputes mTotal, the total is pushed to the account view so its
        // paid and due figures follow the product lines.
        super.calculateAmount();
        mAccountView.setTotalAmount(mTotal);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.miv_account) {
            // With a zero total the picker is limited to cash account codes; otherwise it is
            // filtered by the document type. Both use request code 10.
            if (mTotal == 0.00) {
                startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, LocalModelUtil.getCashAccountCodes(), ""), 10);
            } else {
                startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, mBizType), 10);
            }
        } else if (id == R.id.miv_ar_ap_account) {
            startActivityForResult(PickAccountActivity.newIndexIntent(mActivity, mBizTypeForAccount), REQUEST_CODE_AR_AP_ACCOUNT);
        } else if (id == R.id.iv_scan) {
            // Types 302 and 305 need a warehouse before scanning. A non-empty message from
            // ViewUtil.textIsEmpty is shown and the scan is not started. Types 303 and 304 scan
            // with an empty warehouseId.
            String warehouseId = "";
            switch (String.valueOf(mBizType)) {
                case "302":
                case "305":

                    String s = ViewUtil.textIsEmpty(mivWarehouse);
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtil.toast(s);
                        return;
                    }
                    warehouseId = mWarehouseItem.getWarehouseId();
                    break;
            }

            startActivityForResult(ProductCaptureActivity.newIndexIntent(mActivity, mBizType, warehouseId, 2), REQUEST_CODE_QR_CAPTURE);

        } else if (id == R.id.tv_add_product) {
            // The product picker is opened with the same ParamsBean for all four types. Only 302
            // and 305 check the warehouse first, so for 303 and 304 mWarehouseItem may still be
            // unset.
            ParamsBean paramsBean = new ParamsBean();
            switch (String.valueOf(mBizType)) {
                case "302":
                case "305":
                    //    检测仓库
                    String s = ViewUtil.textIsEmpty(mivWarehouse);
                    if (!TextUtils.isEmpty(s)) {
                        ToastUtil.toast(s);
                        return;
                    }
                    paramsBean.setBizType(mBizType)
                            .setWarehouseItem(mWarehouseItem)
                            .setSelectList(mProductList)
                            .setCustomer(mCustomer)
                            .setShowStockFilter(true);
                    startActivityForResult(PickProductActivity.newIndexIntent(mActivity, paramsBean), REQUEST_CODE_ADD_PRODUCT);
                    break;
                case "304":
                case "303":
                    paramsBean.setBizType(mBizType)
                            .setWarehouseItem(mWarehouseItem)
                            .setSelectList(mProductList)
                            .setCustomer(mCustomer)
                            .setShowStockFilter(true);
                    startActivityForResult(PickProductActivity.newIndexIntent(mActivity, paramsBean), REQUEST_CODE_ADD_PRODUCT);
                    break;
            }
        } else {
            // Any other view id is handled by the base class.
            super.onClick(v);
        }
    }


    @Override
    public void onClick(int rid, View view) {
        // Mapping: save-left goes to 9, save-right to 7, edit-left to 6 (delete), edit-right to 1
        // (update).
        int id = view.getId();
        if (rid == R.id.bw_save) {
            if (id == R.id.bw_btn_left) {
                intoOperate(9);
            } else if (id == R.id.bw_btn_right) {
                intoOperate(7);
            }
        } else if (rid == R.id.bw_edit) {
            if (id == R.id.bw_btn_left) {
                intoOperate(6);
            } else if (id == R.id.bw_btn_right) {
                intoOperate(1);
            }
        }
    }

    /**
     * Delete skips every check below. The other modes must pass, in order: base params, account
     * chosen, account text, cash-account amounts, currency rate, and currency id. Only then are
     * the params completed inside the AccountUtil callback.
     */
    private void intoOperate(int operateType) {
        if (operateType == 6) {
            intoDelete();
            return;
        }
        final HashMap<String, Object> params = getParamsMap();
        // A null map means the base form failed its own checks, so this returns without a message
        // of its own.
        if (params == null) {
            return;
        }
        if (mAccount == null) {
            ToastUtil.toast("请选择账户");
            return;
        }
        // textIsEmpty returns a message when the account item shows no text; a non-empty result
        // blocks the save.
        String temp1 = ViewUtil.textIsEmpty(mivAccount);

        if (!TextUtils.isEmpty(temp1)) {
            ToastUtil.toast(temp1);
        } else {
            // Cash-account rules: the paid amount can't be zero when the total is non-zero, and it
            // can't exceed the total. For a partial payment, an ar/ap account is required when
            // several exist. Example: total 100, paid 60, several other accounts, and mArApAccount
            // null gives the dialog. With only one other account, onGetAccountSuccess has already
            // preset it.
            if (mAccount.isCrashAccount()) {
                if (mAccountView.getReceiveAmount() == 0  && mTotal != 0) {
                    DialogUtil.showOne(mActivity, getString(R.string.tips), "本次实付金额不能为零",
                            getString(R.string.know));
                    return;
                } else if (mAccountView.getReceiveAmount() > mAccountView.getTotalAmount()) {
                    DialogUtil.showOne(mActivity, getString(R.string.tips), "本次实付金额不能大于总金额",
                            getString(R.string.know));
                    return;
                } else if (mAccountView.getReceiveAmount() != mAccountView.getTotalAmount()
                        && mAccountView.isHasArapsAccount()
                        && mArApAccount == null) {
                    DialogUtil.showOne(mActivity, getString(R.string.tips), " 您没有一次性收完，请选择一个剩余金额的挂账账户。",
                            getString(R.string.know));
                    return;
                }
            }
            // A foreign currency needs a rate before saving. The currency id must also pass the
            // view's own check.
            if (mAccountView.isHasWaiBi() && ExtDataKt.isWaiBi(mAccountView.getCurrencyId())
                    && TextUtils.isEmpty(mAccountView.getRate())) {
                ToastUtil.toast("请选择币种");
                return;
            }
            if (!mAccountView.currencyIdIsValid()) {
                ToastUtil.toast("币种id不正确");
                return;
            }

            // Logs one analytics event per type for modes 7 and 9. Update (mode 1) logs nothing
            // here.
            switch (String.valueOf(mBizType)) {
                case "302":
                    if (operateType == 7)
                        EventUtil.onEvent(mActivity, "zw_sales_save");
                    else if (operateType == 9)
                        EventUtil.onEvent(mActivity, "zw_sales_keepinmind");
                    break;
                case "303":
                    if (operateType == 7)
                        EventUtil.onEvent(mActivity, "zw_salesreturns_save");
                    else if (operateType == 9)
                        EventUtil.onEvent(mActivity, "zw_salesreturns_keepinmind");
                    break;
                case "304":
                    if (operateType == 7)
                        EventUtil.onEvent(mActivity, "zw_purchase_save");
                    else if (operateType == 9)
                        EventUtil.onEvent(mActivity, "zw_purchase_keepinmind");
                    break;
                case "305":
                    if (operateType == 7)
                        EventUtil.onEvent(mActivity, "zw_purchasereturns_save");
                    else if (operateType == 9)
                        EventUtil.onEvent(mActivity, "zw_purchasereturns_keepinmind");
                    break;
            }

            // The request is built and sent only when the callback answers true. A false answer
            // leaves the screen as it is with nothing sent.
            new AccountUtil().isAddCurrencyIdToAccount(mActivity, mAccount, mAccountView.getCurrencyId(),
                    new CustomOnClickCallBack<Boolean>() {
                        @Override
                        public void callBack(Boolean response) {
                            if (response) {
                                // rpAccountId is added only when a remainder account is set, so a
                                // fully paid document omits it.
                                if (mArApAccount != null)
                                    params.put("rpAccountId", mArApAccount.getSubjectId());
                                params.put("amount", FmtUtil.fmtAmountNoTs(mTotal));
                                params.put("accountId", mAccount.getSubjectId());
                                params.put("paidAmount", FmtUtil.removeTs(mAccountView.getPaidAmount()));
                                params.put("podoItemList", getItemListJson());
                                params.put("currencyId", mAccountView.getCurrencyId());
                                params.put("rate", mAccountView.getRate());
                                // Modes 7 and 9 create a new document. Mode 1 updates the existing
                                // one, whose id replaces CloudApi.PLACE_HOLDER in the request, so
                                // mPodoInfo must be present in edit mode.
                                switch (operateType) {
                                    case 7:
                                    case 9:
                                        mPresenter.create(params, operateType);
                                        break;
                                    case 1:
                                        params.put(CloudApi.PLACE_HOLDER, mPodoInfo.getPodoId());
                                        mPresenter.update(params, operateType);
                                        break;

                                }
                            }
                        }
                    });
        }
    }


    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // Rows show the amount, the category, and a summary built as
        // price*quantity-with-unit*discountRate%.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, this) {
            @Override
            protected CharSequence getItemAmountTR(Product item) {
                return FmtUtil.fmtAmount(item.getAmount());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product item) {
                return item.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product item) {

                return FmtUtil.fmtPrice(item.getPrice()) + "*" +
                        BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()) + "*" +
                        item.getDiscountRate() + "%";
            }
        };
        return mBaseProdAdapter;
    }

    /**
     * Builds one JSON object per product in list order, with the fields the server receives as
     * podoItemList. An empty product list gives an empty array.
     */
    @Override
    public Object getItemListJson() {
        JsonArray array = new JsonArray();
        for (Product product : mProductList) {
            JsonObject object = new JsonObject();
            object.addProperty("productId", product.getProductId());
            object.addProperty("categoryId", product.getCategoryId());
            object.addProperty("price", product.getPrice());
            object.addProperty("discountRate", product.getDiscountRate());
            object.addProperty("quantity", product.getQuantity());
            object.addProperty("amount", product.getAmount());
            object.addProperty("description", product.getDescription());
            array.add(object);
        }
        return array;
    }

    @Override
    public void onSuccess(int operateType) {
        switch (mBizType) {
            case "302":
                EventUtil.onEvent(mActivity, "zw_sales_success");
                break;
            case "303":
                EventUtil.onEvent(mActivity, "zw_salesreturns_success");
                break;
            case "304":
                EventUtil.onEvent(mActivity, "zw_purchase_success");
                break;
            case "305":
                EventUtil.onEvent(mActivity, "zw_purchasereturns_success");
                break;
        }
        Intent intent = new Intent();
        intent.putExtra("data", operateType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, and the return event is logged after it.
        super.onBackPressed();
        switch (mBizType) {
            case "302":
                EventUtil.onEvent(mActivity, "zw_sales_return");
                break;
            case "303":
                EventUtil.onEvent(mActivity, "zw_salesreturns_return");
                break;
            case "304":
                EventUtil.onEvent(mActivity, "zw_purchase_return");
                break;
            case "305":
                EventUtil.onEvent(mActivity, "zw_purchasereturns_return");
                break;
        }

    }

    @Override
    public void onCreateSuccess(int operateType, StockCommonBean response) {
        mArapId = response.getArapId();
        onSaveSuccess();
        // For create or update paid through an ar or ap account, a credit check runs for the
        // customer in the chosen currency. Any other account finishes at once with the mode as
        // result.
        if ((operateType == 7 || operateType == 9
                || operateType == 1)
                && (mAccount.isApAccount() || mAccount.isArAccount())) {

            // The credit presenter is created once and reused on later saves.
            if (mArapHasCreditPresenter == null) {
                mArapHasCreditPresenter = new ArapIsHasCreditContract.P();
                mArapHasCreditPresenter.attachView(mActivity, this);
            }
            mArapHasCreditPresenter.loadData(mBizType, mCustomer.getPayeeId(), mAccountView.getCurrencyId());
        } else {
            Intent intent = new Intent();
            intent.putExtra("data", operateType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onHasCreditSuccess(boolean hasCredit, String tips, String yesText) {
        final Intent intent = new Intent();
        intent.putExtra("data", 7);
        if (hasCredit) {
            setResult(RESULT_OK, intent);
            DialogUtil.showTwo(mActivity, getString(R.string.tips), tips, yesText, "不需要",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The bean carries customer, currency, arap id, date, remark, total
                            // and due amount to the next screen.
                            OrOpBean bean = OrOpBean.getInstance(mCustomer.getPayeeName(), mCustomer.getPayeeId()
                                    , mAccountView.getCurrencyId()
                                    , mArapId, mivDate.getCenterLeftTextString(), mivRemark.getCenterLeftEditString()
                                    , mAccountView.getTotalAmount(), mAccountView.getDueAmount());
                            // 302 and 304 open PickOrOpHXTwoActivity with codes 227 and 228. 305
                            // and 303 open PickArApCJActivity with 221 and 220. A type outside
                            // these four leaves the dialog closed and the screen open.
                            switch (mBizType) {
                                case "302":
                                    Intent intent = ARouterHub.Utils.getIntent(mActivity,
                                            ARouterHub.Utils.getPostcard("/tally/PickOrOpHXTwoActivity"));
                                    intent.putExtra("bizType", "227");
                                    intent.putExtra("orOpBean", bean);
                                    startActivityForResult(intent, REQUEST_CODE_PICK_OR_OP);
                                    break;
                                case "304":
                                    Intent intentSaleIn = ARouterHub.Utils.getIntent(mActivity,
                                            ARouterHub.Utils.getPostcard("/tally/PickOrOpHXTwoActivity"));
                                    intentSaleIn.putExtra("bizType", "228");
                                    intentSaleIn.putExtra("orOpBean", bean);
                                    startActivityForResult(intentSaleIn, REQUEST_CODE_PICK_OR_OP);
                                    break;
                                case "305":
                                    Intent intentPurchaseReturn = ARouterHub.Utils.getIntent(mActivity,
                                            ARouterHub.Utils.getPostcard("/tally/PickArApCJActivity"));
                                    intentPurchaseReturn.putExtra("bizType", "221");
                                    intentPurchaseReturn.putExtra("orOpBean", bean);
                                    startActivityForResult(intentPurchaseReturn, REQUEST_CODE_PICK_OR_OP);
                                    break;
                                case "303":
                                    Intent intent1 = ARouterHub.Utils.getIntent(mActivity,
                                            ARouterHub.Utils.getPostcard("/tally/PickArApCJActivity"));
                                    intent1.putExtra("bizType", "220");
                                    intent1.putExtra("orOpBean", bean);
                                    startActivityForResult(intent1, REQUEST_CODE_PICK_OR_OP);
                                    break;
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        // The decline button finishes with the result set above.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    });

        } else {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled here. Cancelled or failed results all go to the base class.
        if (resultCode == RESULT_OK) {
            if (requestCode == 10) {            //返回付款账户
                if (data == null) return;
                // The picked account replaces the payment account. An ar or ap payment account
                // clears the remainder account, since the two are not used together.
                mAccount = (Account) data.getSerializableExtra("data");
                mAccountView.setAccountInfo(mAccount);
                if (mAccount.isApAccount() || mAccount.isArAccount()) {
                    mArApAccount = null;
                }
            } else if (requestCode == REQUEST_CODE_AR_AP_ACCOUNT) {  //挂账账户
                if (data == null) return;
                mArApAccount = (Account) data.getSerializableExtra("data");
                mAccountView.setArApAccount(mArApAccount);

            } else if (requestCode == REQUEST_CODE_PICK_OR_OP) {
                // Returning from the tally screen closes this screen as well, with RESULT_OK and
                // no data extra.
                setResult(RESULT_OK);
                finish();
            } else if (requestCode == REQUEST_CODE_QR_CAPTURE) {
                if (data == null) return;
                // Scanned products are appended without merging duplicates. The adapter is then
                // refreshed and the totals recomputed.
                ArrayList<Product> prodList = (ArrayList<Product>) data.getSerializableExtra("list");
                if (prodList != null) {
                    mProductList.addAll(prodList);
                    mBaseProdAdapter.notifyDataSetChanged();
                    calculateAmount();
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads other accounts for mBizTypeForAccount and the currencies with scope book. Both answers
     * arrive later through onGetAccountSuccess and onGetCurrencySuccess.
     */
    private void initPresenter() {
        mPickAccountP = new PickAccountContract.P2();
        mPickAccountP.attachView(mActivity, this);
        HashMap<String, Object> map = new HashMap<>();
        LocalModelUtil.setAccountParam(map, mBizTypeForAccount);
        mPickAccountP.loadData(map);
        mCurrencyPresenter = new CurrencyContract.P();
        mCurrencyPresenter.attachView(mActivity, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("scope", "book");
        mCurrencyPresenter.getCurrency(params);

    }


    @Override
    public void onGetAccountSuccess(PickAccountBean response) {
        List<Account> otherList = response.getOtherAccount();
        // More than one other account means the user must choose one on a partial payment. Exactly
        // one is chosen automatically. None leaves mArApAccount as it was, with the flag false.
        if (otherList.size() > 1) {
            mAccountView.setHasArapsAccount(true);
        } else {
            if (!otherList.isEmpty()) {
                mArApAccount = otherList.get(0);
            }
            mAccountView.setHasArapsAccount(false);
        }

    }

    @Override
    public void onGetCurrencySuccess(CurrencyBean response) {
        // Only mode 7 preselects the first book currency. Edit keeps the stored currency, and mode
        // 10 gets no default.
        mAccountView.initBookCurrencys(response.getList());
        if (mOperateType == 7 && !mAccountView.getCurrencyList().isEmpty()) {
            mAccountView.initBookCurrencyId(mAccountView.getCurrencyList().get(0).getsId());
        }

    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_yes;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar confirm button creates in modes 7 and 10 and updates in mode 1. The event
        // counts as handled in every mode, even when nothing runs.
        if (item.getItemId() == R.id.action_yes) {
            if (mOperateType == 7 || mOperateType == 10) {
                intoOperate(7);
            } else if (mOperateType == 1) {
                intoOperate(1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void warehouseChange() {
        // Only 302 and 305 react to a warehouse change, matching the types that require a
        // warehouse before picking or scanning.
        switch (String.valueOf(mBizType)) {
            case "302":
            case "305":
                super.warehouseChange();
                break;
        }
    }
}
