package cn.selvolix.module_scm.ui.activity.sale;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.CreditLogItem;
import cn.selvolix.commonbiz.util.BizIntentUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.commonbiz.widget.CreditLogView;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.bean.PodoInfoBean;
import cn.selvolix.module_scm.contract.sale.StockCommonCheckContract;
import cn.selvolix.module_scm.ui.activity.base.BaseStockCheckActivity;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 销售单、销售退货单、采购单、采购退货单 查看页面
 * <p>
 * Read-only view of one sale (302), sale return (303), purchase (304) or purchase return (305)
 * document, loaded by podoId. Editing opens StockCommonAddEditActivity with operateType 1.
 */
public class StockCommonCheckActivity extends BaseStockCheckActivity<StockCommonCheckContract.P>
        implements StockCommonCheckContract.View {

    /**
     * Rows missing from a layout stay null, and every use of them checks for that.
     */
    private SuperMenuItemView mivAccount;
    private SuperMenuItemView mivPaidAmount;
    private SuperMenuItemView mivDueAmount;

    /**
     * bizType must be one of 302 to 305; it picks the request path and the title.
     */
    public static Intent newIndexIntent(Context context, String bizType, String podoId) {
        Intent intent = new Intent(context, StockCommonCheckActivity.class);
        intent.putExtra("bizType", bizType);
        intent.putExtra("podoId", podoId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a bizType neither the path nor the title is known, so the screen closes.
        if (ViewUtil.bizTypeIsNull(mActivity, mBizType)) {
            return;
        }
        // The presenter needs the type before loadData, which runs at the end of setContent.
        mPresenter.setBizType(mBizType);
        setContent(R.layout.scm_activity_stock_common_check);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mivAccount = findViewById(R.id.miv_account);
        mivPaidAmount = findViewById(R.id.miv_paid_amount);
        mivDueAmount = findViewById(R.id.miv_due_amount);
        // mClv may be null too. initEvent and setCreditLog both check it.
        mClv = findViewById(R.id.clv);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getBizTitle());
        initProductRv();
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        if (mClv != null) {
            mClv.setCreditCallBack(new CreditLogView.CallBack() {
                @Override
                public void onCheck(CreditLogItem creditLogItem) {
                    // Opens the document this settlement entry belongs to.
                    Intent intent = BizIntentUtil.getIntent(mActivity, creditLogItem.getBizType(),
                            creditLogItem.getJournalId(), creditLogItem.getBizId());
                    // 102 reloads this document when the opened one reports a change.
                    BizIntentUtil.startActivityForResult(mActivity, intent, 102);
                }

                @Override
                public void onDeleteSuccess() {
                    // Deleting a settlement changes the paid and due amounts, so the document
                    // reloads and the caller is told to refresh.
                    loadData();
                    setResult(RESULT_OK);
                }
            });
        }
    }

    private String getBizTitle() {
        // A switch on a null String throws NullPointerException, so mBizType must be set here. An
        // unknown type gives an empty title.
        switch (mBizType) {
            case "302":
                return getString(R.string.scm_sale);
            case "303":
                return getString(R.string.scm_sale_return);
            case "304":
                return getString(R.string.scm_purchase);
            case "305":
                return getString(R.string.scm_purchase_return);
            default:
                return "";
        }
    }

    @Override
    protected void loadData() {
        HashMap<String, Object> params = new HashMap<>();
        // The podoId fills the path placeholder: GET /scm/sale/{podoId} and so on.
        params.put(CloudApi.PLACE_HOLDER, mBizId);
        mPresenter.loadData(params);
    }

    @Override
    public void onRetrieveSuccess(PodoInfoBean bean) {
        // Without podoInfo nothing changes, and the screen keeps whatever it showed before.
        if (bean == null || bean.getPodoInfo() == null) {
            return;
        }
        PodoInfo item = bean.getPodoInfo();
        // Kept for intoEditPage, which does nothing until a load has succeeded.
        mPodoInfo = item;

        mTitleLayout.setDatas(getCheckItemTitles(item));
        initCheckCommonData(item);

        // Cleared first so a reload replaces the rows instead of appending to them.
        mProductList.clear();
        if (item.getPodoItemList() != null) {
            mProductList.addAll(item.getPodoItemList());
        }
        mBaseProdAdapter.notifyDataSetChanged();

        mivTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCode(item.getCurrencyId(), item.getAmount()));
        if (mivAccount != null) {
            mivAccount.setCenterRightTextString(item.getAccountName());
        }
        // Example: an amount of 100, with 30 still due and 20 settled later, shows 50.
        if (mivPaidAmount != null) {
            // What was paid or received at once is the total less what is still due and what later settlements took.
            mivPaidAmount.setCenterRightTextString(FmtUtil.fmtAmountWithCode(item.getCurrencyId(),
                    item.getAmount() - item.getDueAmount() - item.getCreditAmount()));
        }
        if (mivDueAmount != null) {
            // The due row only shows for a positive due amount.
            mivDueAmount.setVisibility(item.getDueAmount() > 0 ? View.VISIBLE : View.GONE);
            mivDueAmount.setCenterRightTextString(FmtUtil.fmtAmountWithCode(item.getCurrencyId(), item.getDueAmount()));
        }
        setCreditLog(item);
    }

    private void setCreditLog(PodoInfo item) {
        if (mClv == null) {
            return;
        }
        // A null or empty log hides the view.
        if (item.getCreditLogList() == null || item.getCreditLogList().isEmpty()) {
            mClv.setVisibility(View.GONE);
        } else {
            mClv.setVisibility(View.VISIBLE);
            mClv.setData(mBizType, item.getCreditLogList(), item.getCurrencyId(), item.getDueAmount(),
                    item.getCreditAmount());
        }
    }

    @Override
    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo podoInfo) {
        // The super call fills mCheckTitleList in place, and its return value is not needed.
        // Inserting at index 6 needs at least 6 rows already there, or add throws
        // IndexOutOfBoundsException.
        super.getCheckItemTitles(podoInfo);
        // The customer or supplier is the title row; the account row follows the date.
        mCheckTitleList.add(6, new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.scm_account), podoInfo.getAccountName())));
        return mCheckTitleList;
    }

    /**
     * The server found the whole document editable, so the edit screen opens with it.
     */
    @Override
    public void intoEditPage() {
        if (mPodoInfo == null) {
            return;
        }
        startActivityForResult(StockCommonAddEditActivity.newIndexIntent(mActivity, mBizType, 1, mPodoInfo), 52);
    }
}
