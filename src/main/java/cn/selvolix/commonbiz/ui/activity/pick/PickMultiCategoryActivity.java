/*
 * Runs a two-level category picker: the activity forwards an optional CommonItem of prior picks to
 * the fragment, which asks the presenter for categories with subjectCate 3 and shows them in an
 * expandable list. Group and child taps keep each group's flag in line with its children, and the
 * menu toggles every entry at once. The bottom button gathers the selected names and ids with a
 * comma separator into a new CommonItem returned under "data". Prior picks are restored by
 * matching subject ids from the incoming item's sId; with no incoming item everything starts
 * selected.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.Category;
import cn.selvolix.commonbiz.bean.expend.category.CategoryLevel1Item;
import cn.selvolix.commonbiz.contract.PickMultiCategoryContract;
import cn.selvolix.commonbiz.ui.adapter.PickMultiCategoryAdapter;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.bean.CommonItem;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpFragment;
import cn.selvolix.customlib.widget.LoadingLayout;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class PickMultiCategoryActivity extends BaseShellContentActivity {

    /**
     * commonItem may be null; the fragment then selects everything after the first load.
     */
    public static Intent newIndexIntent(Context context, CommonItem commonItem) {
        Intent intent = new Intent(context, PickMultiCategoryActivity.class);
        intent.putExtra("data", commonItem);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(R.string.pick_category);
        return PickMultiCategoryFragment.newInstance((CommonItem) getIntent().getSerializableExtra("data"));
    }

    public static class PickMultiCategoryFragment extends BaseMvpFragment<PickMultiCategoryContract.P>
            implements PickMultiCategoryContract.View, View.OnClickListener {
        private List<MultiItemEntity> mList = new ArrayList<>();
        private PickMultiCategoryAdapter mAdapter;
        private LoadingLayout mLoading;
        /**
         * Starts true to match the select-all applied when there are no prior picks; the menu
         * item's title is chosen from this flag.
         */
        private boolean isSelectAll = true;
        private RecyclerView mRecyclerView;
        /**
         * Prior picks from the launch intent; only its sId is read, in onSuccess.
         */
        private CommonItem mSelectedItem;

        public static PickMultiCategoryFragment newInstance(CommonItem commonItem) {
            Bundle bundle = new Bundle();
            PickMultiCategoryFragment fragment = new PickMultiCategoryFragment();
            bundle.putSerializable("data", commonItem);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                mSelectedItem = (CommonItem) bundle.getSerializable("data");
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_multi_category_pick;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Enables the fragment's options menu so onCreateOptionsMenu and onOptionsItemSelected
            // get called.
            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mLoading = view.findViewById(R.id.loading_layout);
            view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
            mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
            mAdapter = new PickMultiCategoryAdapter(mList);
            mRecyclerView.setAdapter(mAdapter);
            // 加载中
            mLoading.setStatus(LoadingLayout.LOADING);
            initData();
        }

        private void initData() {
            HashMap<String, Object> map = new HashMap<>();
            // Fixed query of subjectCate 3, with an empty list passed alongside; results come back
            // through onSuccess or onError.
            map.put("subjectCate", 3);
            mPresenter.getCategory(map, new ArrayList<>());
        }

        @Override
        public void onClick(View v) {
            if (R.id.bw_btn_center == v.getId()) {
                // Walks mList in order and keeps every selected entry of either level, so a group
                // whose child is selected adds its own title and id too. With "," as the
                // separator, group "A" (id 1) with selected child "B" (id 5) gives names "A,B" and
                // ids "1,5".
                BizDataUtil.Builder subjectNames = new BizDataUtil.Builder(",");
                BizDataUtil.Builder subjectIds = new BizDataUtil.Builder(",");
                for (MultiItemEntity item : mList) {
                    if (item instanceof CategoryLevel1Item) {
                        CategoryLevel1Item categoryLevel1Item = (CategoryLevel1Item) item;
                        if (categoryLevel1Item.isSelected()) {
                            subjectNames.addValue(categoryLevel1Item.title);
                            subjectIds.addValue(categoryLevel1Item.getSubjectId());
                        }
                    } else if (item instanceof Category) {
                        Category category = (Category) item;
                        if (category.isSelected()) {
                            subjectNames.addValue(category.getSubjectName());
                            subjectIds.addValue(category.getSubjectId());
                        }
                    }
                }
                CommonItem item = new CommonItem(subjectNames.create(), subjectIds.create());
                // The result travels in a fresh Intent rather than the launching one.
                Intent intent = new Intent();
                intent.putExtra("data", item);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
            }
        }

        private void initEvent() {
            mAdapter.setOnClickCallBack(new PickMultiCategoryAdapter.CallBack() {
                @Override
                public void onGroupClick(CategoryLevel1Item lv1) {
                    // Children are set from the group's flag before the group flips: a selected
                    // group deselects all its children and then itself, and an unselected group
                    // selects them all and then itself. A null child list just flips the group.
                    List<Category> subItems = lv1.getSubItems();
                    if (subItems != null) {
                        int size = subItems.size();
                        for (int i = 0; i < size; i++) {
                            subItems.get(i).setSelected(!lv1.isSelected());
                        }
                    }
                    lv1.setSelected(!lv1.isSelected());
                    mAdapter.notifyDataSetChanged();
                }

                @Override
                public void onChildClick(Category lv2) {
                    CategoryLevel1Item parent = lv2.getParent();
                    // Deselecting a child clears the parent only when no sibling stays selected,
                    // while selecting a child always selects the parent. A group is therefore
                    // selected whenever at least one child is, so onClick reports the group for a
                    // partial selection too.
                    if (lv2.isSelected()) {
                        lv2.setSelected(false);
                        boolean isFullNotchecked = true;
                        for (int i = 0; i < parent.getSubItems().size(); i++) {
                            if (parent.getSubItems().get(i).isSelected()) {
                                isFullNotchecked = false;
                                break;
                            }
                        }
                        if (isFullNotchecked) {
                            parent.setSelected(false);
                        } else {
                            parent.setSelected(true);
                        }
                    } else {
                        lv2.setSelected(true);
                        parent.setSelected(true);
                    }

                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_select;
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            super.onCreateOptionsMenu(menu, inflater);
            MenuItem item = menu.findItem(R.id.action_select);
            // The title names the action the next tap performs, so while everything is selected it
            // offers deselect-all.
            item.setTitle(isSelectAll ? "全不选" : "全选");
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_select) {
                // Flips the flag through selectAll, which applies it to every entry of both
                // levels, then relabels the item the same way onCreateOptionsMenu does.
                selectAll(!isSelectAll);
                item.setTitle(isSelectAll ? "全不选" : "全选");
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        private void selectAll(boolean selected) {
            isSelectAll = selected;
            for (MultiItemEntity item : mList) {
                if (item instanceof CategoryLevel1Item) {
                    ((CategoryLevel1Item) item).setSelected(isSelectAll);
                } else if (item instanceof Category) {
                    ((Category) item).setSelected(isSelectAll);
                }
            }
            mAdapter.notifyDataSetChanged();
        }


        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (Activity.RESULT_OK == resultCode) {
                switch (requestCode) {
                    // Request code 14 with an OK result reloads the categories; every other result
                    // goes to the base class.
                    case 14:
                        initData();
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
        public void onSuccess(ArrayList<MultiItemEntity> res) {
            // Each load replaces the whole list, so a reload drops all selections before they are
            // applied again below.
            mList.clear();
            mList.addAll(res);
            // 加载成功
            mLoading.setStatus(LoadingLayout.SUCCESS);
            // Groups are expanded before selection is applied; the loops below handle both group
            // and child entries.
            mAdapter.expandAll();

            // No incoming item means select everything; an item whose sId is empty leaves each
            // entry's selection as it was loaded.
            if (mSelectedItem == null) {
                selectAll(true);
            } else {
                CharSequence sId = mSelectedItem.getsId();
                if (!TextUtils.isEmpty(sId)) {
                    // For sId "3,12", ids is ["3","12"]; String.valueOf turns each subject id into
                    // text so it can be compared with these strings.
                    List<String> ids = Arrays.asList(sId.toString().split(","));
                    for (MultiItemEntity item : mList) {
                        if (item instanceof CategoryLevel1Item) {
                            CategoryLevel1Item categoryLevel1Item = (CategoryLevel1Item) item;
                            // Matches whole comma-separated ids in sId only.
                            categoryLevel1Item.setSelected(ids.contains(String.valueOf(categoryLevel1Item.getSubjectId())));
                        } else if (item instanceof Category) {
                            Category category = (Category) item;
                            category.setSelected(ids.contains(String.valueOf(category.getSubjectId())));
                        }
                    }
                }
            }
            // A single notify covers the restore path; selectAll already notifies on its own.
            mAdapter.notifyDataSetChanged();
        }


        @Override
        public void onError() {
            // 加载失败
            mLoading.setStatus(LoadingLayout.ERROR);
        }

    }
}
