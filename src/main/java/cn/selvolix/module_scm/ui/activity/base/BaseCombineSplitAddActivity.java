/*
 * Builds the shared add screen for combine/split stock documents: a list of component lines
 * (mProductList) plus one finished-product line (mChengPinProduct) shown in its own row. Picking a
 * template from the menu opens a selection screen, and its result feeds a presenter whose callback
 * onMuBanSuccess fills the header fields, both lists and the template baselines. For business type
 * "308" the finished product's amount and unit cost are derived from the component total. Other
 * types show the finished product's own cost or a prompt to enter it. While template mode holds,
 * changeZJQuantity scales component quantities to the finished-product quantity, and
 * calculateAmount refreshes totals after every change.
 */
package cn.selvolix.module_scm.ui.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Department;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.bean.Project;
import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.TagsBean;
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.util.SpannableUtils;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.swipemenu.EasySwipeMenuLayout;
import cn.selvolix.customlib.widget.textview.AlphaTextView;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.MuBanDetailBean;
import cn.selvolix.module_scm.contract.combinesplit.MuBanDetailContract;
import cn.selvolix.module_scm.ui.activity.combinesplit.SelectMuBanListActivity;
import cn.selvolix.module_scm.ui.adapter.BaseProdAdapter;
import cn.selvolix.module_scm.widget.ItemOneKeyHeSuanView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Generic over the presenter of the parent screen; implementing MuBanDetailContract.View lets a
 * presenter created in onActivityResult report back through onMuBanSuccess.
 */
public class BaseCombineSplitAddActivity<P extends BasePresenter> extends BaseStockAddEditActivity<P> implements MuBanDetailContract.View {
    protected AlphaTextView mTvAddChengpin;
    protected AlphaTextView mTvAddProduct;

    protected SuperMenuItemView mivTotal;
    protected SuperMenuItemView mivChengpin;

    private Button mBtLeft;

    protected EasySwipeMenuLayout mEsm;
    /**
     * Input popup for the finished product, built from factory variant "0"; component lines use
     * mProdInputPopupView with variant "1".
     */
    protected BaseProdInputPopupView mChengpinPopupView;

    protected ItemOneKeyHeSuanView mItemOneKeyHeSuanView;

    /**模板相关，是否使用了套组功能*/
    protected boolean isMuban = false;
    /**
     * Finished-product quantity that the next scaling divides by; set from the template and moved
     * to the current quantity after each scaling.
     */
    protected double chengPinMubanQuantity = 0;
    /**
     * Number of component lines the template supplied; once the list size differs,
     * changeZJQuantity turns template mode off.
     */
    protected int zuJianMubanQuantity = 0;

    /**
     * Stays null until a template provides it, and calculateAmount checks for null before touching
     * it.
     */
    protected Product mChengPinProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();

        mItemOneKeyHeSuanView = findViewById(R.id.item_one_key_he_suan);

        mBtLeft = findViewById(R.id.bw_btn_left);
        // The bottom-left button is relabelled here to save the current document as a template.
        mBtLeft.setText("保存为模板");

        mTvAddChengpin = findViewById(R.id.tv_add_cp);
        // Clicks on these views are routed to this activity, which is registered as the listener.
        mTvAddChengpin.setOnClickListener(this);
        mTvAddProduct = findViewById(R.id.tv_add_product);
        mTvAddProduct.setOnClickListener(this);

        mivTotal = findViewById(R.id.miv_total);
        mivChengpin = findViewById(R.id.miv_chengpin);
        mivChengpin.setOnClickListener(this);
        mEsm = findViewById(R.id.esm);
    }

    @Override
    protected void initInputPopupView() {
        // Without a business type the factory has no variant to choose, so both popups stay null.
        if (TextUtils.isEmpty(mBizType)) {
            return;
        }

        mChengpinPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity)
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Loads the finished product each time the popup opens, so it edits
                        // whatever mChengPinProduct holds at that moment rather than the value it
                        // held at creation.
                        mChengpinPopupView.setProduct(mChengPinProduct, 1);
                    }
                })
                .asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType, "0"));

        // Same pattern for component lines, reloaded from mEditProduct on every show.
        mProdInputPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity)
                .autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        mProdInputPopupView.setProduct(mEditProduct, 1);
                    }
                })
                .asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType, "1"));
    }

    @Override
    protected void initEvent() {
        super.initEvent();
    }

    @Override
    public int getMenuResId() {
        return R.menu.menu_muban;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_muban) {
            // Request code 105 is the one onActivityResult checks to load the chosen template.
            startActivityForResult(SelectMuBanListActivity.newIndexIntent(mActivity, mBizType), 105);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected RecyclerView.Adapter getProdItemAdapter() {
        // Overrides the row texts so that lines whose cost has not been worked out yet show a
        // prompt instead of an amount or price.
        mBaseProdAdapter = new BaseProdAdapter(mActivity, mProductList, mOperateType, this) {

            @Override
            protected CharSequence getItemAmountTR(Product item) {
                // An uncosted line shows a blue prompt in place of its amount.
                if (!item.isHsCostPrice()) {
                    return SpannableUtils.getBuilder("请核算成本价")
                            .setForegroundColor(BaseCombineSplitAddActivity.this.getResources().getColor(R.color.wolf_color_2798F5))
                            .create();
                }
                return FmtUtil.fmtAmountWithCostFuncs(item.getAmount());
            }

            @Override
            protected CharSequence getCategoryNameCL(Product item) {
                return item.getCategoryName();
            }

            @Override
            protected CharSequence getItemCenterRight(Product item) {
                // Empty until the line is costed; after that it reads as "unit cost*quantity
                // unit".
                if (!item.isHsCostPrice()) {
                    return "";
                }
                return FmtUtil.fmtCostPriceWithFuncs(item.getPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit());
            }
        };
        return mBaseProdAdapter;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result with code 105 is handled here; every other result, including a
        // cancelled one, goes to the parent.
        if (resultCode == RESULT_OK) {
            if (requestCode == 105) {
                String templateId = data.getStringExtra("templateId");
                // A fresh presenter is made for each selection and attached to this view, so the
                // detail arrives in onMuBanSuccess.
                MuBanDetailContract.P muBanDetailPresenter = new MuBanDetailContract.P();
                muBanDetailPresenter.attachView(mActivity, this);
                final HashMap<String, Object> params = new HashMap<>();
                // The template id is sent under the CloudApi.PLACE_HOLDER key rather than as a
                // named parameter.
                params.put(CloudApi.PLACE_HOLDER, templateId);
                muBanDetailPresenter.getMuBanDetail(params);
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onMuBanSuccess(MuBanDetailBean muBanDetailBean) {
        // Turns on the quantity scaling in changeZJQuantity for the lines loaded below.
        isMuban = true;

        MuBanDetailBean.TemplateBean bean = muBanDetailBean.getTemplate();
        // The numeric warehouse id is turned into a string by concatenation, as WarehouseItem
        // takes it.
        mWarehouseItem = new WarehouseItem(bean.getWarehouseName(), bean.getWarehouseId() + "");
        mivWarehouse.setCenterLeftTextString(mWarehouseItem.getWarehouseName());
        mivRemark.setCenterLeftEditString(bean.getRemark());
        // Old tags are removed first, so loading a second template does not stack its tags onto
        // the first one's.
        mLlLable.removeAllViews();
        ArrayList<TagsBean> mTagsBeans = bean.getTagList();
        BizViewUtil.setTag(mActivity, mLlLable, mTagsBeans);
        // 处理附件
        dealAttachmentData(1, bean.getAttachment());
        // Project, department and staff rows are expanded and filled only when the template
        // carries a name for them; otherwise the current values stay.
        if (!TextUtils.isEmpty(bean.getProjectName())) {
            onExpandItem(mivProject, mTvProject);
            mProject = new Project(bean.getProjectName(), bean.getProjectId() + "");
            mivProject.setCenterLeftTextString(mProject.getProjectName());
        }
        if (!TextUtils.isEmpty(bean.getDeptName())) {
            onExpandItem(mivDepartment, mTvDepartment);
            mDepartment = new Department(bean.getDeptName(), bean.getDeptId());
            mivDepartment.setCenterLeftTextString(mDepartment.getDeptName());
        }
        if (!TextUtils.isEmpty(bean.getUserName())) {
            onExpandItem(mivStaff, mTvStaff);
            mStaff = new Staff(bean.getUserName(), bean.getUserId());
            mivStaff.setCenterLeftTextString(mStaff.getUserName());
        }
        // 不同业务单据分别处理,组装技拆分在mProductList中是输出的数据,要使用下面的数据
        if (TextUtils.equals(mBizType, "308")) {
            mProductList.clear();
            // Each output line keeps its quantity, but its amount is zeroed and its cost price
            // cleared, so the line shows as uncosted until costs are worked out again and sums as
            // 0 meanwhile.
            for (Product product : bean.getPodoItemOutList()) {
                product.setAmount(0.0D);
                product.setCostPrice(null);
                mProductList.add(product);
            }
            // Baseline count for changeZJQuantity; for example, 3 template components followed by
            // one added line gives 4 ≠ 3, which ends template scaling.
            zuJianMubanQuantity = mProductList.size();
            mBaseProdAdapter.notifyDataSetChanged();
            // Only the first input line is used as the finished product; an empty or null list
            // leaves the add button showing.
            ArrayList<Product> chengPinList = (ArrayList<Product>) bean.getPodoItemInList();
            if (chengPinList != null && chengPinList.size() > 0) {
                mChengPinProduct = chengPinList.get(0);
                // The template's finished quantity becomes the first divisor for scaling.
                chengPinMubanQuantity = mChengPinProduct.getQuantity();
                mEsm.setVisibility(View.VISIBLE);
                mTvAddChengpin.setVisibility(View.GONE);
            }

            // 初始化一键核算
            mItemOneKeyHeSuanView.setProductList(mProductList, mBizType);
            // Each list the one-key costing view publishes triggers a new total and a redraw of
            // the component rows.
            mItemOneKeyHeSuanView.mLiveData.observe(this, new Observer<List<Product>>() {
                @Override
                public void onChanged(List<Product> productList) {
                    calculateAmount();
                    mBaseProdAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mProductList.clear();
            // For other types the input lines are used as components with their amounts unchanged,
            // and the first output line becomes the finished product.
            mProductList.addAll(bean.getPodoItemInList());
            zuJianMubanQuantity = mProductList.size();
            mBaseProdAdapter.notifyDataSetChanged();
            ArrayList<Product> chengPinList = (ArrayList<Product>) bean.getPodoItemOutList();
            if (chengPinList != null && chengPinList.size() > 0) {
                mChengPinProduct = chengPinList.get(0);
                chengPinMubanQuantity = mChengPinProduct.getQuantity();
                // The finished product's cost is cleared so that calculateAmount shows the
                // cost-entry prompt until a cost is given.
                mChengPinProduct.setCostPrice(null);
                mChengPinProduct.setAmount(0D);
                mEsm.setVisibility(View.VISIBLE);
                mTvAddChengpin.setVisibility(View.GONE);
            }
        }
        // Runs for both branches so the total and the finished-product row reflect the loaded
        // lines.
        calculateAmount();
    }

    protected void changeZJQuantity() {
        if (mProductList.size() != zuJianMubanQuantity) {
            isMuban = false;
        }
        if (isMuban) {
            // Scales every component quantity by the ratio of the current finished-product
            // quantity to the last one (at first the template's). Example: template finished qty
            // 2, now 5 → factor 2.5, so a component at 4 becomes 10. If chengPinMubanQuantity is
            // 0 the division yields Infinity or NaN.
            double factor = mChengPinProduct.getQuantity() / chengPinMubanQuantity;
            for (Product product : mProductList) {
                // Each call multiplies the quantity already held, not the template value. The base
                // finished-product quantity is moved to the current one afterwards.
                product.setQuantity(product.getQuantity() * factor);
                if (product.getCostPrice() != null) {
                    product.setAmount(product.getQuantity() * product.getCostPrice());
                }
            }
            chengPinMubanQuantity = mChengPinProduct.getQuantity();
        }
        calculateAmount();
    }

    @Override
    protected void calculateAmount() {
        // For "308" the finished product takes its value from the components: amount equals the
        // component total, and unit cost equals total divided by quantity.
        if (TextUtils.equals(mBizType, "308")) {
            mTotal = 0;
            for (Product product : mProductList) {
                // Lines with a null amount are skipped, so uncosted lines add nothing rather than
                // failing.
                if (product.getAmount() != null)
                    mTotal = MathUtil.add(mTotal, product.getAmount());
            }
            mivTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(mTotal));
            if (mChengPinProduct != null) {
                mChengPinProduct.setAmount(mTotal);
                // Example: components of 30 and 20 give a total of 50, and a finished quantity of
                // 5 gives a unit cost of 10.
                mChengPinProduct.setCostPrice(MathUtil.div(mTotal, mChengPinProduct.getQuantity().doubleValue()));
                mivChengpin.setTopLeftTextString(BizDataUtil.getProductName(mChengPinProduct.getProductCode(), mChengPinProduct.getProductName(), mChengPinProduct.getSpec()));
                mivChengpin.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(mChengPinProduct.getAmount()));
                mivChengpin.setCenterLeftTextString(mChengPinProduct.getDescription());
                mivChengpin.setCenterRightTextString(FmtUtil.fmtCostPriceWithFuncs(mChengPinProduct.getCostPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(mChengPinProduct.getQuantity()), mChengPinProduct.getUnit()));
            }
        } else {
            // For other types only the component total is derived; the finished product's cost and
            // amount are shown as they are.
            mTotal = 0;
            for (Product product : mProductList) {
                if (product.getAmount() != null)
                    mTotal = MathUtil.add(mTotal, product.getAmount());
            }
            mivTotal.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(mTotal));
            if (mChengPinProduct != null) {
                mivChengpin.setTopLeftTextString(BizDataUtil.getProductName(mChengPinProduct.getProductCode(), mChengPinProduct.getProductName(), mChengPinProduct.getSpec()));
                mivChengpin.setCenterLeftTextString(mChengPinProduct.getDescription());
                // A null cost price means no cost has been entered, so the amount area shows a
                // prompt in the accent colour and the price line is blanked.
                if (mChengPinProduct.getCostPrice() != null) {
                    mivChengpin.setTopRightTextString(FmtUtil.fmtAmountWithCostFuncs(mChengPinProduct.getAmount()));
                    mivChengpin.setCenterRightTextString(FmtUtil.fmtAmountWithCostFuncs(mChengPinProduct.getCostPrice()) + "*" + BizDataUtil.getProductNum(FmtUtil.fmtNum(mChengPinProduct.getQuantity()), mChengPinProduct.getUnit()));
                    mivChengpin.setTopRightTextColor(R.color.tv_color_main_text);
                } else {
                    mivChengpin.setTopRightTextString(getString(R.string.please_calculate_cost_price));
                    mivChengpin.setTopRightTextColor(R.color.colorAccent);
                    mivChengpin.setCenterRightTextString("");
                }
            }
        }
    }
}
