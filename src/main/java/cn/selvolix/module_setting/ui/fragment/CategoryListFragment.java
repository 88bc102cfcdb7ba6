/*
 * Shows the categories of one type as groups, with their subcategories as children, and opens the
 * add/edit screen for new or tapped categories. The type comes from the arguments set by
 * newInstance and is read in onCreate. It is then used both as the "subjectCate" request parameter
 * and as the adapter's type. onSuccess rebuilds the groups from each response, and a RESULT_OK
 * with request code 14 triggers a refresh.
 */
package cn.selvolix.module_setting.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.commonbiz.ui.adapter.CategoryAdapter;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.CategoryListContract;
import cn.selvolix.module_setting.ui.activity.more.CategoryAddEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 类别列表
 */

public class CategoryListFragment extends BaseMvpListFragment<CategoryListContract.P> implements CategoryListContract.View, CustomOnClickCallBack<Category> {

    /**
     * Assigned only inside getAdapter, so onSuccess depends on getAdapter having run before the
     * first response arrives.
     */
    private CategoryAdapter mAdapter;
    private List<SampleGroupBean> mList;
    /**
     * Stays 0 when the fragment has no arguments, since onCreate reads it only from a non-null
     * bundle.
     */
    private int mCategoryType;

    public static CategoryListFragment newInstance(int categoryType) {
        Bundle args = new Bundle();
        args.putInt("categoryType", categoryType);
        CategoryListFragment fragment = new CategoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCategoryType = bundle.getInt("categoryType");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_list_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setHasOptionsMenu(true);
        // getAdapter hands this same instance to the adapter, and onSuccess fills it in place
        // through handleData.
        mList = new ArrayList<>();
        initRvView();
        // The type filter is set before the first load, so the page 1 request carries it.
        mParams.put("subjectCate", mCategoryType);
        loadData(1);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return mAdapter = new CategoryAdapter(mList, mCategoryType, this);
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_add;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add) {
            intoAdd();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Passing a null id opens the screen for a new category, whereas callBack passes the tapped
     * category's subjectId to edit it.
     */
    private void intoAdd() {
        //  跳转新建/编辑类别页面
        startActivityForResult(CategoryAddEditActivity.newIndexIntent(mActivity, mCategoryType, null), 14);
    }

    @Override
    public void onSuccess(CategoryListBean response, int loadType, int currentPage) {
        // Each top-level category becomes one group. For example, a category with two
        // subcategories yields one SampleGroupBean holding two SampleChildBeans, each carrying the
        // parent's id, its own id and its Category.
        List<SampleGroupBean> list = new ArrayList<>();
        List<Category> categoryList = response.getCategoryList();
        for (Category category : categoryList) {
            List<SampleChildBean> subjectList = new ArrayList<>();  // 二级
            List<Category> subList = category.getSubList();
            for (Category subCategory : subList) {
                SampleChildBean sampleChildBean = new SampleChildBean(subCategory.getSubjectName(), R.drawable.icon_add_customer, category.getSubjectId(), subCategory.getSubjectId(), subCategory);
                subjectList.add(sampleChildBean);
            }
            // The group stores subjectId converted to a string, while each child bean receives the
            // ids exactly as getSubjectId returns them.
            SampleGroupBean sampleGroupBean = new SampleGroupBean(subjectList, category.getSubjectName(), category.getSubjectId()+"", category);
            list.add(sampleGroupBean);
        }
        // The customer list passes the page info's loadFinish result and page size in these two
        // positions; here a fixed true and 1 are passed instead.
        handleData(mList, list, loadType, true, 1);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A category added (menu) or edited (row) with code 14 reloads the list.
        if (requestCode == 14 && resultCode == android.app.Activity.RESULT_OK) {
            onRefresh();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void callBack(Category category) {
        // A tapped category opens for editing; the list reloads on return (code 14).
        startActivityForResult(CategoryAddEditActivity.newIndexIntent(mActivity, mCategoryType, category.getSubjectId()), 14);
    }
}
