/*
 * Fills the inherited category, amount and product widgets from a loaded record, so that an
 * existing entry opens for editing in one of three layouts chosen by its product mode.
 * setProductType reads the record's item list. It then either shows a single category, builds one
 * CategoryItemView per item, or appends the items to the shared product list and builds a
 * ProductItemView for each. It uses widgets and lists held by the superclass, so those must be
 * bound before it is called.
 */
package cn.selvolix.module_tally.ui.activity.base;

import android.view.View;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.module_tally.bean.BaseTallyCheckTitleBean;
import cn.selvolix.module_tally.ui.widget.CategoryItemView;
import cn.selvolix.module_tally.ui.widget.ProductItemView;

import java.util.List;

/******************************************************************************
 * <p/>
 * Description:
 * 查看 --> 编辑界面  有产品种类
 *
 *****************************************************************************/

public class BaseTallyProductTypeEditCheckActivity<P extends BasePresenter> extends BaseTallyProductTypeAddEditActivity<P> {

    /**
     * Adds nothing of its own; only delegates to the superclass.
     */
    @Override
    protected void setContent(int layoutId) {
        super.setContent(layoutId);
    }

    public void setProductType(BaseTallyCheckTitleBean mBtb) {
        // A null record or a null item list returns before any widget is touched.
        if (mBtb == null || mBtb.getExinItems() == null) {
            return;
        }

        List<Product> productList = mBtb.getExinItems();

        // Any mode other than "0", "1" or "2" matches no case and leaves every widget unchanged.
        switch (mBtb.getProductMode()) {
            case "0":
                // 单科目
                Product exinItem = productList.get(0);
                // Only the first item is used here. mCategory is rebuilt from its name and its id,
                // which is turned into a string by concatenation with "" (id 12 becomes "12").
                mivCategory.setCenterLeftTextString(exinItem.getSubjectName());
                mCategory = new Category(exinItem.getSubjectName(), "" + exinItem.getCategoryId());
                break;
            case "1":
                // 多科目
                mivAmount.setEnabled(false);
                for (int i = 0; i < productList.size(); i++) {
                    Product exinItemCategoryName = productList.get(i);
                    Category category = new Category(exinItemCategoryName.getSubjectName(), "" + exinItemCategoryName.getCategoryId());
                    CategoryItemView categoryItemView = new CategoryItemView(mActivity, category, mLlCategory, this);
                    categoryItemView.setBalance(exinItemCategoryName.getAmount());
                    mLlCategory.addView(categoryItemView);
                    // These visibility switches run on every pass, though one pass is enough. With
                    // an empty list they never run and the single-category layout stays visible.
                    mLlCategorySingleBG.setVisibility(View.GONE);
                    mLLCategoryBG.setVisibility(View.VISIBLE);
                }
                mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(mBtb.getAmount()));
                break;
            case "2":
                // 产品

                mivAmount.setEnabled(false);
                // Items are appended to mProductList rather than replacing it. Each
                // ProductItemView gets that same list instance together with the container it is
                // added to.
                mProductList.addAll(productList);
                for (int i = 0; i < mProductList.size(); i++) {
                    Product product = mProductList.get(i);
                    final ProductItemView productItemView = new ProductItemView(mActivity, product, mProductList, mLlProduct, this);
                    mLlProduct.addView(productItemView);
                }
                mLLProductBG.setVisibility(View.VISIBLE);
                mLlCategorySingleBG.setVisibility(View.GONE);
                mTvProduct.setVisibility(View.GONE);
                mivAmount.setCenterLeftTextString(FmtUtil.fmtAmount(mBtb.getAmount()));
                break;
        }
    }
}
