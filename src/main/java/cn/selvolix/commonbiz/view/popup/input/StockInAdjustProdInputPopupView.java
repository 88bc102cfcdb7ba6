/*
 * Lets the user enter one line of a stock-in cost adjustment: the current cost price is shown
 * read-only, and the user types either the cost adjustment or the adjusted cost price. A valid
 * edit in either box schedules a lookup one second later through GetAdjustCostContract.P.
 * onSuccess then writes both returned values into the boxes and into mProduct. Watchers are
 * detached around every programmatic setText, so filling a box never schedules a new lookup.
 * getCostPriceSuccess keeps the outcome of the latest lookup, and intoAdd checks it before handing
 * the line to the base class.
 */
package cn.selvolix.commonbiz.view.popup.input;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.AdjustCostInfo;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.scm.GetAdjustCostContract;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.listener.CustomTextWatcher;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.RegularUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.widget.EditTextWithDel;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import java.util.HashMap;

/**
 * 库存调整商品录入弹出框
 */

public class StockInAdjustProdInputPopupView extends BaseProdInputPopupView implements GetAdjustCostContract.View {

    /**
     * 调整前成本价
     */
    private SuperMenuItemView mMivPreCost;

    /**
     * 成本价调整
     */
    private SuperMenuItemView mMivCostAdjust;
    /**
     * Editable part of the cost adjustment row; delayCostAdjustRunnable sends its text as
     * adjustCost.
     */
    private EditTextWithDel mEtCostAdjust;

    /**
     * 调整后成本价
     */
    private SuperMenuItemView mMivAfterCost;
    /**
     * Editable part of the adjusted cost row; delayAfterCostRunnable sends its text as
     * adjustCostPrice.
     */
    private EditTextWithDel mEtAfterCost;

    /**
     * Request parameters reused by both runnables; each run clears the map first, so an adjustCost
     * key cannot ride along with an adjustCostPrice request, or the other way round.
     */
    private HashMap<String, Object> mParams = new HashMap<>();

    /**
     * Starts true, turns false when a lookup fails or returns no adjustment data, and turns true
     * again on the next good response; intoAdd blocks while it is false.
     */
    private boolean getCostPriceSuccess = true;

    public StockInAdjustProdInputPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // initView must run before addEtWatch, because the watchers attach to the edit texts that
        // initView looks up.
        initView();
        addEtWatch();
        mGetPriceP = new GetAdjustCostContract.P();
        mGetPriceP.attachView(mContext, this);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_stock_in_adjust_prod_input;
    }

    @Override
    protected void initView() {
        super.initView();
        mMivPreCost = (SuperMenuItemView) findViewById(R.id.miv_pre_cost);
        mMivCostAdjust = (SuperMenuItemView) findViewById(R.id.miv_cost_adjust);
        mEtCostAdjust = mMivCostAdjust.getEtCenterRight();
        mMivAfterCost = (SuperMenuItemView) findViewById(R.id.miv_after_cost);
        mEtAfterCost = mMivAfterCost.getEtCenterRight();
        mTvCategory.setHint(mContext.getString(R.string.category_in));

        // The total amount box is hidden here; the amount is taken from the adjustment in
        // onSuccess instead of being typed.
        mEtTotalAmount.setVisibility(GONE);
        mTvTotalAmountName.setVisibility(GONE);
    }

    private BuilderDialog mBuilderDialog;
    private GetAdjustCostContract.P mGetPriceP;

    @Override
    public void onSuccess(boolean isAdjustCost, AdjustCostInfo response) {
        // Both request types end here, and the response carries both the adjusted price and the
        // adjustment, so both boxes are refreshed whichever one the user typed in.
        AdjustCostInfo.AdjustCost adjustCostInfo = response.getAdjustCostInfo();
        if (adjustCostInfo != null) {
            getCostPriceSuccess = true;
            // Without detaching, the two setText calls below would fire the watchers and post
            // another lookup with the values just received.
            removeEtWatch();
            mEtAfterCost.setText(FmtUtil.fmtCostPriceNoTs(adjustCostInfo.getAdjustCostPrice()));
            mEtCostAdjust.setText(FmtUtil.fmtCostPriceNoTs(adjustCostInfo.getAdjustCost()));
            addEtWatch();
            mProduct.setAdjustCostPrice(adjustCostInfo.getAdjustCostPrice());
            mProduct.setCost(adjustCostInfo.getAdjustCost());
            mProduct.setAmount(mProduct.getCost());
        } else {
            getCostPriceSuccess = false;
        }
    }

    @Override
    public void onFail() {
        getCostPriceSuccess = false;
    }

    protected Handler mHandler = BaseApp.getHandler();

    /**
     * Reads the box when it runs, so it sends the text as it stands after the one-second pause;
     * true marks an adjustment lookup.
     */
    private Runnable delayCostAdjustRunnable = new Runnable() {
        @Override
        public void run() {
            mParams.clear();
            mParams.put("productId", mProduct.getProductId());
            mParams.put("adjustCost", mEtCostAdjust.getText().toString());
            mGetPriceP.getCostPrice(true, mParams);
        }
    };

    protected CustomTextWatcher mCostAdjustWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String date = s.toString();
            // The pattern allows an optional sign, digits and an optional fraction with at least
            // one digit, so "-2.5" and "+3" pass while "3." and ".5" do not. parseDouble runs only
            // after a match, and a zero such as "0.00" schedules nothing.
            if (RegularUtil.match("^[-+]?[0-9]+(\\.[0-9]+)?$", date) && Double.parseDouble(date) != 0.0) {
                if (delayCostAdjustRunnable != null) {
                    // Removing the pending run before posting debounces typing: entering "1",
                    // "12", "12.5" within a second leaves a single request, for "12.5".
                    mHandler.removeCallbacks(delayCostAdjustRunnable);
                }
                mHandler.postDelayed(delayCostAdjustRunnable, 1000);
            }
        }
    };

    private Runnable delayAfterCostRunnable = new Runnable() {
        @Override
        public void run() {
            mParams.clear();
            mParams.put("productId", mProduct.getProductId());
            mParams.put("adjustCostPrice", mEtAfterCost.getText().toString());
            mGetPriceP.getCostPrice(false, mParams);
        }
    };

    protected CustomTextWatcher mAfterCostWatcher = new CustomTextWatcher() {
        @Override
        public void afterTextChanged(Editable s) {
            String s1 = s.toString();
            // Same number pattern as the adjustment box, but the adjusted cost price must be
            // strictly positive, so "-1" and "0" schedule nothing.
            if (RegularUtil.match("^[-+]?[0-9]+(\\.[0-9]+)?$", s1) && Double.parseDouble(s1) > 0) {
                if (delayAfterCostRunnable != null) {
                    mHandler.removeCallbacks(delayAfterCostRunnable);
                }
                mHandler.postDelayed(delayAfterCostRunnable, 1000);
            }
        }
    };

    @Override
    protected void addEtWatch() {
        mEtCostAdjust.setCustomTextWatcher(mCostAdjustWatcher);
        mEtAfterCost.setCustomTextWatcher(mAfterCostWatcher);
    }

    @Override
    protected void removeEtWatch() {
        mEtCostAdjust.removeCustomTextChangedListener();
        mEtAfterCost.removeCustomTextChangedListener();
    }

    @Override
    public void initProdData(int operateType, Product product) {

        // Case 1 edits an existing line and case 7 adds a new one; any other value leaves the
        // popup untouched.
        switch (operateType) {
            // 编辑
            case 1:
                // Watchers are off while the saved values are put back, so reopening a line does
                // not query the server.
                removeEtWatch();

                mMivPreCost.setCenterRightTextString(FmtUtil.fmtCostPrice(product.getCostPrice()));
                mEtAfterCost.setText(FmtUtil.fmtCostPriceNoTs(product.getAdjustCostPrice()));
                mEtCostAdjust.setText(FmtUtil.fmtCostPriceNoTs(product.getCost()));

                addEtWatch();

                Category category = new Category();
                category.setSubjectName(product.getCategoryName());
                category.setSubjectId(product.getCategoryId());
                setCategory(category);

                break;

            // 新增流水
            case 7:
                // Without an initial cost price the line cannot be adjusted: a dialog is shown,
                // and confirming it dismisses the popup.
                if (!product.isInitCostPrice()) {
                    DialogUtil.showOne(mContext,
                            mContext.getString(R.string.tips),
                            mContext.getString(R.string.tip_scm_adjust_cost_price_not_set),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    StockInAdjustProdInputPopupView.this.dismiss();
                                }
                            });
                } else {
                    setCategory(null);
                    mMivPreCost.setCenterRightTextString(FmtUtil.fmtCostPrice(product.getCostPrice()));
                    // Clearing the boxes with watchers attached posts nothing, since an empty
                    // string fails the number pattern.
                    mEtAfterCost.setText("");
                    mEtCostAdjust.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void intoAdd() {
        // Checks run in order: a category when its row is visible, then both boxes filled, then a
        // successful latest lookup; only then does the base class add the line.
        if (mTvCategory.getVisibility() == View.VISIBLE && mCategory == null) {
            ToastUtil.toast(mContext.getString(R.string.tip_category_no_null));
        } else if (!TextUtils.isEmpty(mEtAfterCost.getText()) && !TextUtils.isEmpty(mEtCostAdjust.getText())) {
            if (getCostPriceSuccess) {
                super.intoAdd();
            } else {
                ToastUtil.toast("成本价调整有误");
            }
        } else {
            ToastUtil.toast("请先设置成本价");
        }
    }

}
