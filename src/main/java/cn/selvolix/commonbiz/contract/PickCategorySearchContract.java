/*
 * Fetches categories from "/setting/categorys/forSelect" in three ways that differ only in what
 * happens with the response. The income and expense calls send the caller's map unchanged and pass
 * the result to their own view callback. The caller's parameters decide which kind the server
 * returns. getCategory turns the response into a two-level expandable structure of MultiItemEntity
 * rows. No view call is made from getCategory.
 */
package cn.selvolix.commonbiz.contract;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel0Item;
import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel1Item;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface PickCategorySearchContract {
    interface View{
        void onExpenseCategorySuccess(CategoryListBean bean);
        void onIncomeCategorySuccess(CategoryListBean bean);
    }

    abstract class Presenter extends BasePresenter<View>{

    }

    class P extends Presenter{
        /**
         * Same request as getExpenseCategory. Only the view callback differs. Failures reach only
         * the base callback.
         */
        public void getIncomeCategory(HashMap<String,Object> params){
            NetManager.getInstance().requestGet(mContext, "/setting/categorys/forSelect", params, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    mView.onIncomeCategorySuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
        public void getExpenseCategory(HashMap<String,Object> params){
            NetManager.getInstance().requestGet(mContext, "/setting/categorys/forSelect", params, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    mView.onExpenseCategorySuccess(response);
                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }

        /**
         * Builds a tree: one level-0 root titled as the income group, with one level-1 item per
         * top-level category and its sub-categories as children.
         */
        public void getCategory(HashMap<String,Object> params){
            NetManager.getInstance().requestGet(mContext, "/setting/categorys/forSelect", params, new CommonResponseCallBack<CategoryListBean>() {
                @Override
                public void onSuccess(Object tag, CategoryListBean response) {
                    ArrayList<Category> categoryList = response.getCategoryList();
                    List<MultiItemEntity> datas = new ArrayList<>();
                    CategoryLevel0Item incomeItem = new CategoryLevel0Item("收入类别");
                    datas.add(incomeItem);
                    // Each level-1 item is both attached to the root and added to the flat datas
                    // list. After the loop, datas holds the root followed by each level-1 item in
                    // response order. Example: two categories with 3 and 1 subcategories give
                    // datas of size 3, and the root has 2 children.
                    for (Category category : categoryList) {
                        List<Category> subList = category.getSubList();
                        // The level-1 row takes only the category's subject name. Its subject
                        // code, id and selected flag stay unset.
                        CategoryLevel1Item level1Item = new CategoryLevel1Item(category.getSubjectName());
                        for (Category subCategory : subList) {
                            level1Item.addSubItem(subCategory);
                        }
                        incomeItem.addSubItem(level1Item);
                        datas.add(level1Item);
                    }

                }

                @Override
                public void onExceptionCallBack(Object tag, Throwable e) {
                    super.onExceptionCallBack(tag, e);
                }
            });
        }
    }
}
