/*
 * Lists subject categories of one type and returns the one the user taps. The caller's category
 * type goes from the intent through the fragment arguments into mCategoryType. From there it is
 * put into mParams as "subjectCate" before the first load, and it also picks the icon lookup for
 * each row. A tap puts the chosen Category under "data", sets RESULT_OK and finishes.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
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
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickPCategoryActivity extends BaseShellContentActivity {

    /**
     * Set in getFragment only so it can be passed on to newInstance.
     */
    private int mCategoryType;

    /**
     * cateType ends up in both the request parameter and the icon choice in the fragment's
     * adapter.
     */
    public static Intent newIndexIntent(Context context, int cateType) {
        Intent intent = new Intent(context, PickPCategoryActivity.class);
        intent.putExtra("categoryType", cateType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // With no extra the type defaults to 3, which the adapter maps to getCategoryInIcon.
        mCategoryType = getIntent().getIntExtra("categoryType", 3);
        setTitle(R.string.pick_p_category);
        return PickPCategoryFragment.newInstance(mCategoryType);
    }


    public static class PickPCategoryFragment extends BaseMvpListFragment<PickCategoryListContract.P>
            implements PickCategoryListContract.View, CustomOnItemClickListener {

        private ArrayList<Category> mList;
        private BaseQuickAdapter mAdapter;
        private int mCategoryType;

        public static PickPCategoryFragment newInstance(int cateType) {
            Bundle args = new Bundle();
            args.putInt("categoryType", cateType);

            PickPCategoryFragment fragment = new PickPCategoryFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                // getInt yields 0 when the key is missing, and 0 is a type for which convert sets
                // no icon.
                mCategoryType = args.getInt("categoryType");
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
            mList = new ArrayList<>();

            initRvView();
            // Put into mParams before loadData so the first request already carries the category
            // type.
            mParams.put("subjectCate", mCategoryType);
            loadData(1);
        }


        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<Category>(mActivity, mList, this, R.layout.adapter_category_item_group) {
                @Override
                public void convert(ViewHolder helper, Category item, int position) {
                    // Type 3 takes icons from getCategoryInIcon and type 4 from
                    // getCategoryOutIcon, both keyed by the subject code. Any other type sets no
                    // icon on iv_icon.
                    if (mCategoryType == 3) {
                        helper.setImageResource(R.id.iv_icon, BizDataUtil.getCategoryInIcon(item.getSubjectCode()));
                    } else if (mCategoryType == 4) {
                        helper.setImageResource(R.id.iv_icon, BizDataUtil.getCategoryOutIcon(item.getSubjectCode()));
                    }
                    // The group indicator is hidden on every row of this pick list.
                    helper.setVisible(R.id.group_item_indicator,false);
                    helper.setText(R.id.tv_name,item.getSubjectName());

                    helper.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mList directly, so it must match the order the adapter shows.
            Category item = mList.get(position);

            Intent data = new Intent();
            data.putExtra("data", item);
            // A single tap selects the category and closes the screen.
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }

        @Override
        public void onSuccess(CategoryListBean response, int what, int i) {
            // handleData receives the new categories and whether paging is finished, as judged by
            // the page info from i. Every row is redrawn afterwards.
            handleData(mList, response.getCategoryList(), what, response.getPageInfo().loadFinish(i), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }
    }

}
