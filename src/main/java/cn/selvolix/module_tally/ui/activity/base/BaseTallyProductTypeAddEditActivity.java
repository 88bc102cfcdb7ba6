/*
 * Drives an add/edit screen where the amount is entered in one of three ways: a single category
 * with a typed amount, several category rows whose balances are summed, or a list of picked
 * products whose amounts are summed. Clicks and row callbacks switch which section is visible, and
 * the amount field is editable only when no rows drive it. Picker results come back through
 * onActivityResult by request code and are applied to the matching target. getParamsMap turns
 * whichever section is active into an exinItems JSON array. After a save the single category is
 * cached per business type and restored by readCache, while liJiCx and onHasCreditSuccess may open
 * a follow-up screen built from mArApBean before finishing.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import cn.selvolix.commonbiz.bean.ArApBean;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.OrOpBean;
import cn.selvolix.commonbiz.bean.ParamsBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.ArapIsHasCreditContract;
import cn.selvolix.commonbiz.support.listener.ProductInputCallBack;
import cn.selvolix.commonbiz.ui.activity.pick.PickCategoryActivity;
import cn.selvolix.commonbiz.ui.activity.pick.PickProductActivity;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.BizTypeUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.commonbiz.view.popup.input.BaseProdInputPopupView;
import cn.selvolix.commonbiz.view.popup.input.ProdInputFactory;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.EasyAnimationListener;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MathUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickArApCJActivity;
import cn.selvolix.module_tally.ui.activity.badhexiao.PickOrOpHXTwoActivity;
import cn.selvolix.module_tally.ui.activity.changyong.ExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.IncomeAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiExpendAddActivity;
import cn.selvolix.module_tally.ui.activity.changyong.TuiIncomeAddActivity;
import cn.selvolix.module_tally.ui.widget.CategoryItemView;
import cn.selvolix.module_tally.ui.widget.ProductItemView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Generic over the presenter so subclasses keep their own. It listens for callbacks from
 * CategoryItemView and ProductItemView rows, and receives the result of the credit check started
 * in liJiCx.
 */
public class BaseTallyProductTypeAddEditActivity<P extends BasePresenter> extends BaseTallyEditCheckActivity<P> implements CustomOnItemClickListener, ArapIsHasCreditContract.View {
    /**
     * Row that last asked for a category through item id 2; the request 78 result is written into
     * it.
     */
    private CategoryItemView categoryItemView;
    /**
     * Category for single-category mode. It goes into exinItems only when no category or product
     * rows exist, and it is cached after a save.
     */
    protected Category mCategory;
    protected ArApBean.ArAp mArApBean;
    protected SuperMenuItemView mivCategory;
    protected LinearLayout mLlCategory, mLLCategoryBG, mLlCategorySingleBG, mLlProduct;
    LinearLayout mLLProductBG;
    /**
     * Backing list for the product rows. upData rebuilds mLlProduct from it, and it is passed to
     * each ProductItemView and to the product picker as the current selection.
     */
    protected ArrayList<Product> mProductList = new ArrayList<>();
    protected BaseProdInputPopupView mProdInputPopupView;
    /**
     * Product chosen for editing by item id 4. The popup's onShow hands it over each time the
     * popup opens.
     */
    private Product mClickProduct;

    @Override
    protected void baseInitView() {
        // The superclass setup runs before this class looks up its own views.
        super.baseInitView();
        BaseTallyProductTypeAddEditInitView();
    }

    private void BaseTallyProductTypeAddEditInitView() {
        // Built once, with the soft keyboard kept closed. The concrete input view is chosen from
        // mBizType by ProdInputFactory.
        mProdInputPopupView = (BaseProdInputPopupView) new XPopup.Builder(mActivity).autoOpenSoftInput(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow(BasePopupView popupView) {
                        // Runs on every show, so the popup always edits the product most recently
                        // set by onItemClick case 4.
                        mProdInputPopupView.setProduct(mClickProduct, 1);
                    }

                }).asCustom(ProdInputFactory.getProdInputView(mActivity, mBizType));
        mProdInputPopupView.setInputCallBack(new ProductInputCallBack() {
            @Override
            public void add(Product product) {
                // The product argument is not used here. Rows are rebuilt from mProductList and
                // the total is recalculated.
                upData();
                mProdInputPopupView.dismiss();
            }

            @Override
            public void pickCategory() {
                // Request 104 sends the picked category back into the popup, not into the screen's
                // own category.
                startActivityForResult(
                        PickCategoryActivity.newIndexIntent(mActivity,
                                BizTypeUtil.getCategoryType(mBizType)), 104);
            }
        });

        mivCategory = findViewById(R.id.miv_type);
        mLlCategory = findViewById(R.id.ll_type);
        mLLCategoryBG = findViewById(R.id.ll_type_bg);
        mLlCategorySingleBG = findViewById(R.id.ll_type_single_bg);
        mLlProduct = findViewById(R.id.ll_product);
        mLLProductBG = findViewById(R.id.ll_product_bg);

        // Each of these views is optional in the inflated layout, so listeners are attached only
        // to the ones that are present.
        if (mivCategory != null)
            mivCategory.setOnClickListener(this);
        if (findViewById(R.id.atv_chaifen) != null)
            findViewById(R.id.atv_chaifen).setOnClickListener(this);
        if (mTvProduct != null)
            mTvProduct.setOnClickListener(this);
        if (findViewById(R.id.tv_add_type) != null)
            findViewById(R.id.tv_add_type).setOnClickListener(this);
        if (findViewById(R.id.tv_add_product) != null)
            findViewById(R.id.tv_add_product).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Single-category mode: the request 14 result is stored in mCategory and its label.
        if (i == R.id.miv_type) {
            startActivityForResult(
                    PickCategoryActivity.newIndexIntent(mActivity,
                            BizTypeUtil.getCategoryType(mBizType)), 14);
        } else if (i == R.id.atv_chaifen) {
            // Switches to category split. The single bar is hidden, the split area is shown with
            // one empty row, and the amount field is locked because the total now comes from the
            // row balances.
            AnimationUtil.collapseVertical(mLlCategorySingleBG);
            AnimationUtil.expandVertical(mLLCategoryBG);
            mLlCategory.addView(new CategoryItemView(mActivity, new Category(), mLlCategory, this));
            mivAmount.setEnabled(false);
        } else if (i == R.id.tv_product) {
            // The picker opens only after the collapse animation completes. The current list and
            // customer let it show what is already selected.
            AnimationUtil.collapseHorizontal(mTvProduct, AnimationUtil.DEFAULT_ANIMATION_DURATION, new EasyAnimationListener() {
                @Override
                public void complete() {
                    ParamsBean paramsBean = new ParamsBean()
                            .setBizType(mBizType)
                            .setSelectList(mProductList)
                            .setCustomer(mCustomer);
                    startActivityForResult(PickProductActivity.newIndexIntent(mActivity, paramsBean),
                            24);
                }
            });
            // Switching to product mode discards any category split rows and blanks the single
            // category label, while mCategory itself keeps its value.
            AnimationUtil.expandVertical(mLLProductBG);
            AnimationUtil.collapseVertical(mLlCategorySingleBG);
            AnimationUtil.collapseVertical(mLLCategoryBG);
            mLlCategory.removeAllViews();
            mivCategory.setCenterLeftTextString("");
        } else if (i == R.id.tv_add_type) {
            // Adds one more empty row to an existing split.
            mLlCategory.addView(new CategoryItemView(mActivity, new Category(), mLlCategory, this));
        } else if (i == R.id.tv_add_product) {
            // Opens the same picker as tv_product but without the animation; the results are
            // appended through request 24.
            ParamsBean paramsBean = new ParamsBean()
                    .setBizType(mBizType)
                    .setSelectList(mProductList)
                    .setCustomer(mCustomer);
            startActivityForResult(PickProductActivity.newIndexIntent(mActivity, paramsBean),
                    24);
        } else
            super.onClick(v);
    }

    @Override
    public void onItemClick(int position, View view, int id) {
        // The ids are reported by the row views.
        switch (id) {
            case 0:
                // A category row reported id 0. Once no category rows remain, the screen returns
                // to the single-category bar and the amount is unlocked for typing.
                if (mLlCategory.getChildCount() == 0) {
                    AnimationUtil.collapseVertical(mLLCategoryBG);
                    AnimationUtil.expandVertical(mLlCategorySingleBG);
                    mivAmount.setEnabled(true);
                }
                // Runs even when the split has just closed, so with no rows at all the amount
                // shows the formatted zero.
                calculateTotalAmount();
                break;
            case 1://删除商品
                // When the last product is gone the total is reset to "0". Removing a product
                // while others remain recalculates the total from the remaining rows.
                if (mLlProduct.getChildCount() == 0) {
                    AnimationUtil.collapseVertical(mLLProductBG);
                    AnimationUtil.expandHorizontal(mTvProduct);
                    AnimationUtil.collapseVertical(mLLCategoryBG);
                    AnimationUtil.expandVertical(mLlCategorySingleBG);
                    mivAmount.setEnabled(true);
                    mivAmount.setCenterLeftTextString("0");
                } else {
                    calculateTotalAmount();
                }
                break;
            case 2: //分类
                // Remembers the row so the request 78 result can be applied to it.
                categoryItemView = (CategoryItemView) view;
                startActivityForResult(
                        PickCategoryActivity.newIndexIntent(mActivity,
                                BizTypeUtil.getCategoryType(mBizType)), 78);
                break;
            case 3:
                // A row reported an amount change, so the sum is recomputed.
                calculateTotalAmount();
                break;
            case 4://编辑商品
                // toggle opens the popup when it is hidden, and its onShow callback then loads
                // mClickProduct.
                mClickProduct = ((ProductItemView) view).getProduct();
                mProdInputPopupView.toggle();
                break;
            default:
                break;
        }
    }

    @Override
    protected HashMap<String, Object> getParamsMap() {
        // A null map from the superclass is returned as is, and no exinItems are built.
        HashMap<String, Object> paramsMap = super.getParamsMap();
        if (paramsMap == null)
            return null;
        JsonArray exinItems = new JsonArray();
        // Category split rows take priority. Only when there are none does it fall back to the
        // single category or the product rows.
        if (mLlCategory.getChildCount() == 0) {
            // The single-category item uses the typed amount after FmtUtil.removeTs. When
            // mCategory is null and there are no products, the else loop runs zero times and
            // exinItems is sent empty.
            if (mLlProduct.getChildCount() == 0 && mCategory != null) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("categoryId", mCategory.getSubjectId());
                jsonObject.addProperty("amount", FmtUtil.removeTs(mivAmount.getCenterLeftTextString()));
                exinItems.add(jsonObject);
            } else {
                // Adds one item per product row, in on-screen order, each carrying the product's
                // own category.
                for (int i = 0; i < mLlProduct.getChildCount(); i++) {
                    JsonObject jsonObject = new JsonObject();
                    Product product = ((ProductItemView) mLlProduct.getChildAt(i)).getProduct();
                    jsonObject.addProperty("categoryId", product.getCategoryId());
                    jsonObject.addProperty("amount", product.getAmount());
                    jsonObject.addProperty("productId", product.getProductId());
                    jsonObject.addProperty("price", product.getPrice());
                    jsonObject.addProperty("quantity", product.getQuantity());
                    jsonObject.addProperty("unit", product.getUnit());
                    jsonObject.addProperty("description", product.getDescription());
                    exinItems.add(jsonObject);
                }
            }
        } else {
            // Adds one item per category row, with its balance text passed through
            // FmtUtil.removeTs.
            for (int i = 0; i < mLlCategory.getChildCount(); i++) {
                JsonObject jsonObject = new JsonObject();
                CategoryItemView categoryItemView = (CategoryItemView) mLlCategory.getChildAt(i);
                jsonObject.addProperty("categoryId", categoryItemView.getCategoryId());
                jsonObject.addProperty("amount", FmtUtil.removeTs(categoryItemView.getBalance()));
                exinItems.add(jsonObject);
            }
        }

        paramsMap.put("exinItems", exinItems);
        return paramsMap;
    }

    private void calculateTotalAmount() {
        // Sums category row balances parsed from text and product row amounts with MathUtil.add.
        // For example, rows "10.5" and "2" plus a product of 3 give 15.5, which FmtUtil.fmtAmount
        // formats into the amount field.
        double total = 0;
        for (int i = 0; i < mLlCategory.getChildCount(); i++) {
            CategoryItemView categoryItemView = (CategoryItemView) mLlCategory.getChildAt(i);
            total = MathUtil.add(total, FmtUtil.parseDouble(categoryItemView.getBalance()));
        }
        for (int j = 0; j < mLlProduct.getChildCount(); j++) {
            ProductItemView productItemView = (ProductItemView) mLlProduct.getChildAt(j);
            total = MathUtil.add(total, productItemView.getAmount());
        }
        mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(total));
    }

    private void upData() {
        // Full rebuild: every row is discarded and recreated from mProductList, so the rows follow
        // the list order. Each row gets the list, the container and this listener.
        mLlProduct.removeAllViews();
        for (int i = 0; i < mProductList.size(); i++) {
            Product product = mProductList.get(i);
            ProductItemView productItemView = new ProductItemView(mActivity, product, mProductList, mLlProduct, this);
            mLlProduct.addView(productItemView);
        }
        // The total is refreshed after every rebuild.
        calculateTotalAmount();
    }

    protected boolean isNoSplit() {
        // True only in single-category mode, when neither category nor product rows exist.
        return mLlCategory.getChildCount() == 0 && mLlProduct.getChildCount() == 0;
    }

    /**
     * 缓存刚刚选择的分类
     */
    protected void cacheCategory() {
        // Caching only in single-category mode keeps a split or product entry from overwriting the
        // remembered category.
        if (isNoSplit())
            BizDataUtil.setCategoryCache(mBizType, mCategory);
    }

    @Override
    protected void readCache() {
        super.readCache();
        //分类
        Category category = BizDataUtil.getCategoryCache(mBizType);
        // Restores the cached category into both the label and mCategory. This is skipped when the
        // layout has no category item.
        if (category != null && mivCategory != null) {
            mivCategory.setCenterLeftTextString(category.getSubjectName());
            mCategory = category;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with one of the four codes is handled here; any other code, or a non-OK
        // result, goes to the superclass. A null Intent returns without calling super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 104:
                    if (data == null) {
                        return;
                    }
                    Category productCategory = (Category) data.getSerializableExtra("data");
                    mProdInputPopupView.setCategory(productCategory);
                    break;
                case 14:
                    if (data == null) {
                        return;
                    }
                    mCategory = (Category) data.getSerializableExtra("data");
                    mivCategory.setCenterLeftTextString(mCategory.getSubjectName());
                    break;
                case 24:
                    if (data == null) {
                        return;
                    }
                    // Picked products are appended to mProductList rather than replacing it. The
                    // amount is locked because the total now comes from product rows.
                    mivAmount.setEnabled(false);
                    ArrayList<Product> list = (ArrayList<Product>) data.getSerializableExtra("data");
                    if (list != null) {
                        mProductList.addAll(list);
                        upData();
                    }
                    break;
                case 78:
                    if (data == null) {
                        return;
                    }
                    Category category = (Category) data.getSerializableExtra("data");
                    // Written into the row saved by onItemClick case 2.
                    categoryItemView.setCategory(category);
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
    protected void onSaveSuccess() {
        super.onSaveSuccess();
        // The cache is updated after the superclass's save handling, and only when isNoSplit
        // holds.
        cacheCategory();
    }

    protected void liJiCx() {
        // Creates a new presenter for each call and attaches this activity as its view; the answer
        // arrives in onHasCreditSuccess. Needs mCustomer and the currency item to be set.
        ArapIsHasCreditContract.P p = new ArapIsHasCreditContract.P();
        p.attachView(mActivity, this);
        p.loadData(mBizType, mCustomer.getPayeeId(), mivCurrency.getCurrencyId());
    }

    @Override
    public void onHasCreditSuccess(boolean isHasCredit, String message, String arOrArText) {
        // When a record exists, the dialog offers the follow-up screen on the arOrArText button or
        // a decline; otherwise the screen just closes.
        if (isHasCredit) {
            DialogUtil.showTwo(mActivity, getString(R.string.tips), message, arOrArText, "不需要", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                    Intent intent = null;
                    switch (mBizType) {
                        case "201":
                            // When userFuncsAndVipExpiredJudge returns true, the handler returns
                            // before building an intent or finishing, so the screen stays open.
                            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "237_3")) {
                                return;
                            }
                            // Types 201 and 202 build the bean including the rate and open
                            // PickOrOpHXTwoActivity. They differ only in the code passed to the
                            // picker.
                            OrOpBean arApOpBean = OrOpBean.getInstance(mCustomer.getPayeeName(), mArApBean.getPayeeId() + "", mArApBean.getCurrencyId(), mArApBean.getRate(), mArApBean.getArapId(), mArApBean.getTradeTime(), mArApBean.getRemark(), mArApBean.getAmount(), mArApBean.getDueAmount());
                            intent = PickOrOpHXTwoActivity.newIndexIntent(mActivity, arApOpBean, "228");
                            break;
                        case "202":
                            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "237_3")) {
                                return;
                            }
                            OrOpBean arApOpBean2 = OrOpBean.getInstance(mCustomer.getPayeeName(), mArApBean.getPayeeId() + "", mArApBean.getCurrencyId(), mArApBean.getRate(), mArApBean.getArapId(), mArApBean.getTradeTime(), mArApBean.getRemark(), mArApBean.getAmount(), mArApBean.getDueAmount());
                            intent = PickOrOpHXTwoActivity.newIndexIntent(mActivity, arApOpBean2, "227");
                            break;
                        case "206": //销项退
                            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "243_3")) {
                                return;
                            }
                            // Types 205 and 206 use the overload without the rate and open
                            // PickArApCJActivity, each with its own permission code and picker
                            // code.
                            OrOpBean ccArApBean = OrOpBean.getInstance(mCustomer.getPayeeName(), mArApBean.getPayeeId() + "", mArApBean.getCurrencyId(), mArApBean.getArapId(), mArApBean.getTradeTime(), mArApBean.getRemark(), mArApBean.getAmount(), mArApBean.getDueAmount());
                            intent = PickArApCJActivity.newIndexIntent(mActivity, ccArApBean, "220");
                            break;
                        case "205": //进项退
                            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "245_3")) {
                                return;
                            }
                            ccArApBean = OrOpBean.getInstance(mCustomer.getPayeeName(), mArApBean.getPayeeId() + "", mArApBean.getCurrencyId(), mArApBean.getArapId(), mArApBean.getTradeTime(), mArApBean.getRemark(), mArApBean.getAmount(), mArApBean.getDueAmount());
                            intent = PickArApCJActivity.newIndexIntent(mActivity, ccArApBean, "221");
                            break;
                    }
                    // Any other business type leaves intent null, so nothing is launched, but the
                    // screen still finishes.
                    if (intent != null) {
                        startActivityForResult(intent, 52);
                    }
                    finish();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Declining always finishes the screen. When isSaveAgain is set, it first
                    // opens a fresh add screen for the same business type; any other type opens
                    // nothing.
                    if (isSaveAgain) {
                        switch (mBizType) {
                            case "201":
                                startActivityForResult(ExpendAddActivity.newIndexIntent(mActivity), 2);
                                break;
                            case "202":
                                startActivityForResult(IncomeAddActivity.newIndexIntent(mActivity), 2);
                                break;
                            case "205": //进项退
                                startActivityForResult(TuiExpendAddActivity.newIndexIntent(mActivity), 2);
                                break;
                            case "206": //销项退
                                startActivityForResult(TuiIncomeAddActivity.newIndexIntent(mActivity), 2);

                        }
                    }
                    finish();
                }
            });

        } else {
            finish();
        }
    }
}
