/*
 * Displays one stock document read-only and wires its products, header and status into the shared
 * check-screen base. The business type and document id come from the launching intent's extras.
 * initProductRv builds an adapter over mProductList whose price and amount text depends on
 * mBizType. initCheckCommonData and getCheckItemTitles copy a loaded PodoInfo into inherited
 * fields and into the title rows. Results from child screens call loadData and pass RESULT_OK back
 * to the caller.
 */
package cn.selvolix.module_scm.ui.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.BizStatusBean;
import cn.selvolix.commonbiz.bean.CheckItemBean;
import cn.selvolix.commonbiz.bean.Customer;
import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.ui.activity.base.BaseTigerCheckActivity;
import cn.selvolix.commonbiz.ui.activity.check.ProductItemCheckActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizStatusUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.widget.BizCheckTitleLayout;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.decoration.ItemDecoration;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.PodoInfo;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic over the presenter type only to pass it on to BaseTigerCheckActivity; it adds no
 * presenter logic of its own.
 */
public class BaseStockCheckActivity<P extends BasePresenter> extends BaseTigerCheckActivity<P> {
    /**
     * Defaults to 0 and is handed by value to the adapter and to dealAttachmentData, so a change
     * made after getProdItemAdapter runs does not reach an adapter already built.
     */
    protected int mOperateType = 0;
    /**
     * Passed to the adapter when it is built and, whole, to ProductItemCheckActivity on each row
     * click.
     */
    protected ArrayList<Product> mProductList = new ArrayList<>();
    protected PodoInfo mPodoInfo;
    /**
     * Reused by getCheckItemTitles, which clears and refills it, so every call returns this same
     * instance.
     */
    protected ArrayList<CheckItemBean> mCheckTitleList = new ArrayList<>();
    protected BaseProdAdapter mBaseProdAdapter;
    protected TextView mTvZhiDanInfo;
    protected RecyclerView mRvProduct;
    protected SuperMenuItemView mivTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mBizType must be non-null before product rows bind, because the adapter switches on it
        // and a switch on a null String throws NullPointerException.
        mBizType = getIntent().getStringExtra("bizType");
        mBizId = getIntent().getStringExtra("podoId");
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        // The subclass layout supplies these ids; mTitleLayout is an inherited field, and a layout
        // without tv_zhidan leaves mTvZhiDanInfo null, which initCheckCommonData tolerates.
        mRvProduct = (RecyclerView) findViewById(R.id.recycler_view);
        mTitleLayout = (BizCheckTitleLayout) findViewById(R.id.biz_check_title);
        mTvZhiDanInfo = (TextView) findViewById(R.id.tv_zhidan);
        mivTotal = (SuperMenuItemView) findViewById(R.id.miv_total);
    }

    protected void initProductRv() {
        // An override of getProdItemAdapter may return null, and the list is then left with no
        // layout manager and no adapter; mRvProduct must already be found by baseInitView.
        RecyclerView.Adapter adapter = getProdItemAdapter();
        if (adapter != null) {
            mRvProduct.setLayoutManager(new LinearLayoutManager(mActivity));
            // Each call adds another decoration, so calling initProductRv twice stacks dividers.
            mRvProduct.addItemDecoration(new ItemDecoration(mActivity));
            mRvProduct.setAdapter(adapter);
        }
    }

    protected RecyclerView.Adapter getProdItemAdapter() {
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                // Opens the detail screen with the full list, the clicked position and the current
                // type code.
                startActivity(ProductItemCheckActivity.newInstance(mActivity,
                        mProductList, position, mBizType));
            }
        }) {
            @Override
            protected CharSequence getItemAmountTR(Product item) {
                // Four type codes format the amount through the cost-function-aware formatter;
                // every other code uses the plain amount format.
                switch (mBizType) {
                    case "308":
                    case "309":
                    case "312":
                    case "313":
                        return FmtUtil.fmtAmountWithCostFuncs(item.getAmount());
                    default:
                        return FmtUtil.fmtAmount(item.getAmount());
                }
            }

            @Override
            protected CharSequence getCategoryNameCL(Product item) {
                return item.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product item) {
                // Builds the "price*quantity" row text: 302/303 append the discount rate as a
                // percent, 304/305 use a combined purchase price and quantity helper plus the
                // discount, and 312/313 may mask the price.
                switch (mBizType) {
                    case "302":
                    case "303":
                        return FmtUtil.fmtPrice(item.getPrice()) + "*"
                             + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()) + "*" + item.getDiscountRate() + "%";
                    case "304":
                    case "305":
                        return BizDataUtil.getProdPurchasePriceNumWithFuncs(item.getPrice(), item.getQuantity(), item.getUnit()) + "*" + item.getDiscountRate() + "%";
                    case "312":
                    case "313":
                        // Either restriction flag replaces the price with four asterisks, leaving
                        // only the quantity and unit visible.
                        if (UserManager.getInstance().isNoSeePurchasePrice() || UserManager.getInstance().isNoCostPriceFunc()) {
                            return "****" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
                        } else {
                            return FmtUtil.fmtCostPriceWithFuncs(item.getPrice()) + "*"
                                    + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
                        }
                    default:
                        return FmtUtil.fmtPrice(item.getPrice()) + "*"
                        + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
                }
            }
        };
        return mBaseProdAdapter;
    }

    protected void initCheckCommonData(PodoInfo podoInfo) {
        // Copies the document into the inherited fields the check screen shows, wrapping each name
        // and id pair in its bean.
        mJournalId = podoInfo.getJournalId();
        mCustomer = new Customer(podoInfo.getPayeeName(), podoInfo.getPayeeId());
        mProject = new Project(podoInfo.getProjectName(), podoInfo.getProjectId());
        mStaff = new Staff(podoInfo.getUserName(), podoInfo.getUserId());
        mDepartment = new Department(podoInfo.getDeptName(), podoInfo.getDeptId());
        mTradeTime = podoInfo.getTradeTime();
        mRemark = podoInfo.getRemark();
        mBizNo = podoInfo.getPodoNo();

        // Uses mOperateType, so the mode must be set before this method is called.
        dealAttachmentData(mOperateType, podoInfo.getAttachmentList());

        // Cleared first so a repeated load replaces the statuses instead of appending to them.
        mStatusList.clear();
        mBizStatusBean = new BizStatusBean(mBizType, podoInfo.getArapStatus(), podoInfo.getAuditStatus());
        mStatusList.addAll(BizStatusUtil.getStatusList(mBizStatusBean));
        if (mTvZhiDanInfo != null) {
            mTvZhiDanInfo.setText(BizDataUtil.getZhiDanInfo(podoInfo.getCreateTime(), podoInfo.getWriterName(),
                    podoInfo.getUpdateTime(), podoInfo.getModifierName()));
        }
        // The tag list doubles as the picked-tags state kept by the base class.
        mIsPickedList = podoInfo.getTagList();
    }

    @Override
    protected void dealAttachmentData(int operateType, List<ImageItem> attachmentList) {
        // After the inherited handling, a null or empty list hides the attachment view with
        // INVISIBLE, which keeps its space in the layout, unlike GONE.
        super.dealAttachmentData(operateType, attachmentList);
        if (mAttachmentView != null) {
            if (attachmentList == null || attachmentList.isEmpty()) {
                mAttachmentView.setVisibility(View.INVISIBLE);
            } else {
                mAttachmentView.setVisibility(View.VISIBLE);
            }
        }
    }

    protected ArrayList<CheckItemBean> getCheckItemTitles(PodoInfo podoInfo) {
        // The order of additions fixes the display order: reject remark, audit status, number,
        // tags, payee title, then label and value lines for date, warehouse, project, department
        // and staff, then remark.
        mCheckTitleList.clear();
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REJECT, podoInfo.getAuditRemark()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_AUDIT_STATUS, podoInfo.getAuditStatus()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_NO, podoInfo.getPodoNo()));
        mCheckTitleList.add(new CheckItemBean(podoInfo.getTagList()));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_TITLE, podoInfo.getPayeeName(), 24));
        // Each content line is label, full-width colon, value; MessageFormat writes a null value
        // as the text "null".
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.date), DateUtil.fmtDefaultDate(podoInfo.getTradeTime()))));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.scm_warehouse), podoInfo.getWarehouseName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.project), podoInfo.getProjectName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.department), podoInfo.getDeptName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_CONTENT, MessageFormat.format("{0}：{1}",
                getString(R.string.staff), podoInfo.getUserName())));
        mCheckTitleList.add(new CheckItemBean(BizCheckTitleLayout.TYPE_REMARK, podoInfo.getRemark()));
        return mCheckTitleList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled here; any other result goes to the parent unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // For code 52, an operateType extra of 6 closes this screen with RESULT_OK instead of
            // reloading; any other value, or a missing extra (default 1), reloads and still
            // reports RESULT_OK.
            if (requestCode == 52) {
                if (data != null) {
                    int operateType = data.getIntExtra("operateType", 1);
                    if (operateType == 6) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        loadData();
                        setResult(Activity.RESULT_OK);
                    }
                    // Returning here keeps the reload below from running a second time.
                    return;
                }
                // Reached only when a code-52 result carries no Intent.
                loadData();
                setResult(Activity.RESULT_OK);
            } else if (requestCode == 102) {
                // Code 102 always reloads and reports RESULT_OK; every other code falls to the
                // parent.
                loadData();
                setResult(Activity.RESULT_OK);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
