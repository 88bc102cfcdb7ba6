/*
 * Shows income categories (type 3) and expense categories (type 4) in two collapsible lists on one
 * screen, with an extra "all" entry, and returns the picked Category as "data". initView finds the
 * views and builds one adapter for each list, then initData sends two separate presenter requests.
 * Each request's success callback rebuilds its groups and refills its own list in place. The add
 * menu item opens the category edit screen with request 14, and an OK result reloads both lists.
 * Only the income callback switches the loading layout to SUCCESS.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.commonbiz.contract.PickCategorySearchContract;
import cn.selvolix.commonbiz.ui.adapter.CategoryAdapter;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.util.AnimationUtil;
import cn.selvolix.customlib.widget.LoadingLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickCategorySearchActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickCategorySearchActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(R.string.pick_category);
        return PickCategorySearchFragment.newInstance();
    }


    public static class PickCategorySearchFragment extends BaseMvpFragment<PickCategorySearchContract.P> implements PickCategorySearchContract.View, CustomOnClickCallBack<Category> {
        private TextView mTvAll;
        private TextView mTvIncome;
        private RecyclerView mRvIncome;
        private TextView mTvExpense;
        private RecyclerView mRvExpense;
        /**
         * Each adapter gets one of these list objects when it is built; the success callbacks
         * clear and refill them instead of reassigning them.
         */
        private List<SampleGroupBean> mIncomeList = new ArrayList<>();
        private List<SampleGroupBean> mExpenseList = new ArrayList<>();
        private CategoryAdapter mIncomeAdapter;
        private CategoryAdapter mExpenseAdapter;
        /**
         * Only onIncomeCategorySuccess changes this layout's status; the expense reply and failed
         * loads do not touch it.
         */
        private LoadingLayout mLoading;

        public static PickCategorySearchFragment newInstance() {
            Bundle args = new Bundle();
            PickCategorySearchFragment fragment = new PickCategorySearchFragment();
            fragment.setArguments(args);
            return fragment;
        }


        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_category_search_pick;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            setHasOptionsMenu(true);
            // initEvent attaches listeners to views that initView looks up, so initView has to run
            // first; initView also starts the data requests.
            initView(view);
            initEvent();

        }

        private void initEvent() {
            mTvAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This "all" entry is built locally with an empty second argument and leaf
                    // flag "1", then goes through callBack, which returns only categories whose
                    // isCanPick is true.
                    Category category = new Category(getString(R.string.all_category), "");
                    category.setIsLeaf("1");
                    callBack(category);
                }
            });

            mTvIncome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable;
                    // Tapping the header toggles its list: a visible list collapses and shows the
                    // down arrow, and any other state expands and shows the up arrow.
                    if (mRvIncome.getVisibility() == View.VISIBLE) {
                        AnimationUtil.collapseVertical(mRvIncome);
                        drawable = mActivity.getResources().getDrawable(R.drawable.arrowdown);
                    } else {
                        AnimationUtil.expandVertical(mRvIncome);
                        drawable = mActivity.getResources().getDrawable(R.drawable.arrowup);
                    }
                    // setCompoundDrawables draws only drawables whose bounds are already set, so
                    // the bounds are taken from the drawable's minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvIncome.setCompoundDrawables(null, null, drawable, null);
                }
            });

            mTvExpense.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Drawable drawable;
                    if (mRvExpense.getVisibility() == View.VISIBLE) {
                        AnimationUtil.collapseVertical(mRvExpense);
                        drawable = mActivity.getResources().getDrawable(R.drawable.arrowdown);
                    } else {
                        AnimationUtil.expandVertical(mRvExpense);
                        drawable = mActivity.getResources().getDrawable(R.drawable.arrowup);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTvExpense.setCompoundDrawables(null, null, drawable, null);
                }
            });
        }

        private void initView(View view) {
            mLoading = view.findViewById(R.id.loading_layout);

            mTvAll = view.findViewById(R.id.tv_all);
            mTvIncome = view.findViewById(R.id.tv_income);
            mTvExpense = view.findViewById(R.id.tv_Expense);

            mRvIncome = view.findViewById(R.id.rv_income);
            mRvIncome.setLayoutManager(new LinearLayoutManager(mActivity));
            // Adapter types 3 and 4 match the subjectCate values that initData sends for the
            // income and expense requests.
            mIncomeAdapter = new CategoryAdapter(mIncomeList, 3, this);
            mRvIncome.setAdapter(mIncomeAdapter);

            mRvExpense = view.findViewById(R.id.rv_expense);
            mRvExpense.setLayoutManager(new LinearLayoutManager(mActivity));
            mExpenseAdapter = new CategoryAdapter(mExpenseList, 4, this);
            mRvExpense.setAdapter(mExpenseAdapter);

            initData();
        }

        /**
         * The two requests are independent, so their replies can come back in either order; each
         * reply updates only its own list and adapter.
         */
        private void initData() {
            HashMap<String, Object> incomeParams = new HashMap<>();
            incomeParams.put("subjectCate", 3);
            mPresenter.getIncomeCategory(incomeParams);

            HashMap<String, Object> expenseParams = new HashMap<>();
            expenseParams.put("subjectCate", 4);
            mPresenter.getExpenseCategory(expenseParams);
        }

        @Override
        public void callBack(Category data) {
            if (data.isCanPick()) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                mActivity.setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Only action_add is handled here; every other menu item goes to the superclass.
            if (item.getItemId() == R.id.action_add) {
                intoAdd();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        private void intoAdd() {
            // Unlike the single-type picker, this sends no categoryType extra to the edit screen.
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CategoryAddEditActivity"));
            startActivityForResult(intent, 14);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 14:
                        // Reloading sends both requests again, because a category added on the
                        // edit screen may belong to either type.
                        initData();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onIncomeCategorySuccess(CategoryListBean data) {
            // The grouping matches the single-type picker: one group per parent and one child per
            // sub, each child carrying the parent's id. An empty category list clears the
            // displayed list.
            List<SampleGroupBean> sampleGroupBeanList = new ArrayList<>();
            for (Category category : data.getCategoryList()) {
                List<SampleChildBean> sampleChildBeanList = new ArrayList<>();
                for (Category sub : category.getSubList()) {
                    sampleChildBeanList.add(new SampleChildBean(sub.getSubjectName(), R.drawable.icon_add_customer, category.getSubjectId(), sub.getSubjectId(), sub));
                }
                sampleGroupBeanList.add(new SampleGroupBean(sampleChildBeanList, category.getSubjectName(), category.getSubjectId(), category));
            }
            mIncomeList.clear();
            mIncomeList.addAll(sampleGroupBeanList);
            mIncomeAdapter.notifyDataSetChanged();
            // This switch to SUCCESS happens as soon as the income reply arrives, whether or not
            // the expense reply has come back.
            mLoading.setStatus(LoadingLayout.SUCCESS);
        }

        @Override
        public void onExpenseCategorySuccess(CategoryListBean data) {
            List<SampleGroupBean> sampleGroupBeanList = new ArrayList<>();
            for (Category category : data.getCategoryList()) {
                List<SampleChildBean> sampleChildBeanList = new ArrayList<>();
                for (Category sub : category.getSubList()) {
                    sampleChildBeanList.add(new SampleChildBean(sub.getSubjectName(), R.drawable.icon_add_customer, category.getSubjectId(), sub.getSubjectId(), sub));
                }
                sampleGroupBeanList.add(new SampleGroupBean(sampleChildBeanList, category.getSubjectName(), category.getSubjectId(), category));
            }
            mExpenseList.clear();
            mExpenseList.addAll(sampleGroupBeanList);
            mExpenseAdapter.notifyDataSetChanged();
        }
    }
}
