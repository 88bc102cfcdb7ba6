/*
 * Runs a screen that lists categories of a single type as parent groups with child entries, and
 * returns the tapped category as the "data" extra with RESULT_OK. The type travels from
 * newIndexIntent's "categoryType" extra to getFragment, then into the fragment's arguments, and
 * onCreate reads it back from there. onViewCreated sends the type as the "subjectCate" request
 * parameter and starts loading page 1. The presenter's reply reaches onSuccess, which turns each
 * parent and its sub list into group and child beans inside mList. The add menu opens the category
 * edit screen with request code 14, and an OK result from it refreshes the list.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.CategoryListBean;
import cn.selvolix.commonbiz.contract.PickCategoryListContract;
import cn.selvolix.commonbiz.ui.adapter.CategoryAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.bean.SampleChildBean;
import cn.selvolix.customlib.bean.SampleGroupBean;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;

import java.util.ArrayList;
import java.util.List;

public class PickCategoryActivity extends BaseShellContentActivity {

    private int mCategoryType;

    public static Intent newIndexIntent(Context context, int categoryType) {
        Intent intent = new Intent(context, PickCategoryActivity.class);
        intent.putExtra("categoryType", categoryType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra defaults to type 3; a present extra keeps its own value, whatever it is.
        mCategoryType = getIntent().getIntExtra("categoryType", 3);
        String title = "";
        // Types 4 and 3 both get the same pick-category title, and any other type leaves the title
        // as the empty string.
        if (mCategoryType == 4) {
            title = getString(R.string.pick_category);
        } else if (mCategoryType == 3) {
            title = getString(R.string.pick_category);
        }
        setTitle(title);
        // The fragment receives the type through its arguments, not through this activity's field,
        // so the fragment can read it again in onCreate.
        return PickCategoryFragment.newInstance(mCategoryType);
    }

    public static class PickCategoryFragment extends BaseSearchListFragment<PickCategoryListContract.P> implements PickCategoryListContract.View, CustomOnClickCallBack<Category> {

        private List<SampleGroupBean> mList;
        private CategoryAdapter mAdapter;
        /**
         * Stays 0 when the fragment has no arguments; Bundle.getInt also returns 0 when the key is
         * absent.
         */
        private int mCategoryType;

        public static PickCategoryFragment newInstance(int categoryType) {
            Bundle args = new Bundle();
            args.putInt("categoryType", categoryType);
            PickCategoryFragment fragment = new PickCategoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle arguments = getArguments();
            if (arguments != null) {
                mCategoryType = arguments.getInt("categoryType");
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
            // getAdapter builds its adapter over mList, so the list has to exist before any
            // getAdapter call.
            mList = new ArrayList<>();
            initRvView();
            // The same type value decides both the server query and the adapter built in
            // getAdapter.
            mParams.put("subjectCate", mCategoryType);
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new CategoryAdapter(mList, mCategoryType, this);
            return mAdapter;
        }

        @Override
        public void callBack(Category data) {
            // Categories whose isCanPick is false are ignored: the screen stays open and no result
            // is set.
            if (data.isCanPick()) {
                Intent intent = new Intent();
                intent.putExtra("data", data);
                mActivity.setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        }

        @Override
        protected void initSearchView() {
            super.initSearchView();
            mTvSuperSearch.setVisibility(View.GONE);
        }

        @Override
        protected CharSequence getQueryHint() {
            return "请输入父类别/子类别";
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add_search_no;
        }

        @Override
        public void intoAdd() {
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CategoryAddEditActivity"));
            intent.putExtra("categoryType", mCategoryType);
            // Request code 14 is the value that onActivityResult checks to trigger a refresh.
            startActivityForResult(intent, 14);
        }

        @Override
        public void onSuccess(CategoryListBean data, int loadType, int currentPage) {
            // Example: a parent with subs A and B becomes one group with two children; each child
            // carries the parent's subject id, its own id and its Category object.
            List<SampleGroupBean> sampleGroupBeanList = new ArrayList<>();
            for (Category category : data.getCategoryList()) {
                List<SampleChildBean> sampleChildBeanList = new ArrayList<>();
                for (Category sub : category.getSubList()) {
                    sampleChildBeanList.add(new SampleChildBean(sub.getSubjectName(), R.drawable.icon_add_customer, category.getSubjectId(), sub.getSubjectId(), sub));
                }
                sampleGroupBeanList.add(new SampleGroupBean(sampleChildBeanList, category.getSubjectName(), category.getSubjectId(), category));
            }
            // The built groups and loadType go to the base class's handleData together with mList,
            // which is the list the adapter was given.
            handleData(mList, sampleGroupBeanList, loadType, true, 1);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request 14 with RESULT_OK reloads; other results, and cancelled ones, go to the
            // superclass.
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case 14:
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
