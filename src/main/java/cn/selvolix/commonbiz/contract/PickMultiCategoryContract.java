/*
 * Builds a three-level expandable category tree for a picker from one or two network requests.
 * getCategory fetches the categories for the subjectCate in params. It turns each top category
 * into a level-1 item that holds its sub categories, groups those under one titled level-0 item
 * and appends it to the caller's list. That list is shared across the chained requests, so when
 * two passes run it holds two level-0 items before the view receives it.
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

/**
 *选择多级的Category
 */

public interface PickMultiCategoryContract {

    // _________________________________multi-level list start for Expandable Category _____________________________

    abstract class Presenter extends BasePresenter<View> {

    }

    /**
     * Plain view contract: onSuccess receives the finished tree list, and onError receives any
     * request failure.
     */
    interface View {

        void onSuccess(ArrayList<MultiItemEntity> res);
        void onError();

    }

    class P extends Presenter {

        /**
         * 加载params中subjectCate对应的类别树并加入res；
         * 不是支出类别(4)时，再加载支出类别，全部加载完后回调view。
         * level 0: CategoryLevel0Item
         * level 1: CategoryLevel1Item
         * level 2: Category
         */

        public void getCategory(final HashMap<String, Object> params, final ArrayList<MultiItemEntity> res) {

            NetManager.getInstance().requestGet(mContext, "/setting/categorys/forSelect", params,
                    new CommonResponseCallBack<CategoryListBean>() {
                        @Override
                        public void onSuccess(Object tag, CategoryListBean response) {
                            ArrayList<Category> list = response.getCategoryList();
                            // params must hold subjectCate as an Integer, because a missing key or
                            // another type throws here.
                            int subjectCate = (int) params.get("subjectCate");
                            // retry is true only on the subjectCate 4 pass, which is always the
                            // last one. True means deliver the list, and false means chain another
                            // request.
                            boolean retry = (subjectCate == 4) ? true : false;
                            final CategoryLevel0Item lv0;
                            lv0 = new CategoryLevel0Item("");
                            if (subjectCate == 4) {
                                lv0.title = "支出类别";
                            } else {
                                lv0.title = "收入类别";
                            }
                            // For each top category, one CategoryLevel1Item copies its name, id
                            // and code and then collects its sub list, which must not be null for
                            // the inner loop.
                            for (Category subCategory : list) {
                                List<Category> subList = subCategory.getSubList();
                                final CategoryLevel1Item lv1;
                                lv1 = new CategoryLevel1Item(subCategory.getSubjectName());
                                lv1.setSubjectId(subCategory.getSubjectId());
                                lv1.setSubjectCode(subCategory.getSubjectCode());
                                //inner loop
                                for (Category level2Category : subList) {
                                    // Each leaf is both linked back to its level-1 item and added
                                    // to it as a sub item.
                                    level2Category.setParent(lv1);
                                    lv1.addSubItem(level2Category);
                                }
                                lv0.addSubItem(lv1);
                            }
                            // The level-0 item is appended, not swapped in, so a second pass adds
                            // its item after the first one.
                            res.add(lv0);
                            if (retry) {
                                // Example: a first call with subjectCate 2 appends the 收入类别 group
                                // and requests again with 4. That pass appends the 支出类别 group and
                                // only then reports a list of two level-0 items. A first call with
                                // 4 reports just one.
                                mView.onSuccess(res);
                            } else {
                                // The follow-up map holds only subjectCate 4, so the other keys
                                // from the first call's params are not sent again.
                                HashMap<String, Object> params = new HashMap<>();
                                params.put("subjectCate", 4);
                                getCategory(params, res);
                            }
                        }
                        @Override
                        public void onExceptionCallBack(Object tag, Throwable e) {
                            super.onExceptionCallBack(tag, e);
                            // A failure in either pass reports onError, and the view gets none of
                            // the groups already built.
                            mView.onError();
                        }
                    });
        }
    }

    // _______________________________multi-level list end   for Expandable Category_________________________________
}
