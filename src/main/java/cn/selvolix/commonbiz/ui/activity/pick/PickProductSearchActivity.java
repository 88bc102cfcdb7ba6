/*
 * Product search picker. The activity uses the subtitle layout, hides the subtitle and hosts
 * PickProductSearchFragment. The fragment loads pages of products into mList through its
 * presenter. A tap returns the chosen Product under "data" with RESULT_OK and finishes; position
 * -1 returns a blank Product instead. The fragment can open the product add screen (request 52),
 * after which it reloads and marks the activity's result as OK. It can also open the advanced
 * search screen (request 54) with a search bean whose showDisabled defaults to "1".
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.PickProductBean;
import cn.selvolix.commonbiz.bean.Product;
import cn.selvolix.commonbiz.contract.PickProductContract;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.adapter.PickProductSearchAdapter;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.widget.DateSelectView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 产品选择搜索
 */

public class PickProductSearchActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickProductSearchActivity.class);
        return intent;
    }

    @Override
    protected int setLayout() {
        // getFragment below looks up tv_sub_title, which comes from this layout.
        return R.layout.common_activity_sub_title_fragment_layout;
    }

    @Override
    public Fragment getFragment() {
        // The subtitle is hidden, so this screen shows only a title.
        TextView tvSubTitle = findViewById(R.id.tv_sub_title);
        tvSubTitle.setVisibility(View.GONE);
        return PickProductSearchFragment.newInstance();
    }


    public static class PickProductSearchFragment extends BaseSearchListFragment<PickProductContract.P> implements
            CustomOnItemClickListener, PickProductContract.View {
        private PickProductSearchAdapter mPickProductSearchAdapter;
        private TextView mTvTotalAmount;
        private DateSelectView mDsv;
        /**
         * Initialised at declaration, so getAdapter always receives a non-null list.
         */
        private List<Product> mList = new ArrayList<>();

        public static PickProductSearchFragment newInstance() {
            Bundle args = new Bundle();
            PickProductSearchFragment fragment = new PickProductSearchFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.fragment_pick_product_search;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Lets this fragment add items to the options menu.
            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            // Sets up the list, then requests the first page.
            initRvView();
            loadData(1);
        }

        private void initEvent() {
        }

        @Override
        protected void loadData(final int loadType) {
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mPickProductSearchAdapter = new PickProductSearchAdapter(mActivity, mList, this);
            return mPickProductSearchAdapter;
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            Product item;
            // -1 returns a Product with empty name and id instead of a list entry. Any other
            // position indexes mList directly.
            if (position == -1) {
                item = new Product();
                item.setProductName("");
                item.setProductId("");
            } else {
                item = mList.get(position);
            }
            Intent intent = new Intent();
            intent.putExtra("data", item);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }


        @Override
        public void onSuccess(PickProductBean response, int loadType, int currentPage) {
            ArrayList<Product> list = response.getProductList();
            // handleData merges the page into mList according to loadType, using
            // loadFinish(currentPage) and pageSize. The adapter then redraws.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo()
                    .getPageSize());
            mPickProductSearchAdapter.notifyDataSetChanged();
        }

        @Override
        public void intoAdd() {
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProductAddActivity"));
            // onActivityResult matches code 52 to reload the list after a product is added.
            startActivityForResult(intent, 52);
        }

        @Override
        protected void intoSuperSearch() {
            // Creates the search bean on first use. showDisabled is filled with "1" only when it
            // has no value, so an existing choice is kept.
            if (null == mItemSearchBean) {
                mItemSearchBean = new ItemSearchBean();
                mItemSearchBean.setShowDisabled("1");
            } else if (mItemSearchBean.getShowDisabled() == null) {
                mItemSearchBean.setShowDisabled("1");
            }
            // 301 is passed to SearchMgrActivity as given. Request 54 has no case here, so its
            // result goes to the base class.
            Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 301, mItemSearchBean);
            startActivityForResult(intent, 54);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (requestCode == 52) {
                // After a successful add the list reloads and the activity result becomes
                // RESULT_OK with no data. If the user then leaves without picking, the caller gets
                // RESULT_OK and no "data" extra; a later pick replaces this result.
                if (resultCode == Activity.RESULT_OK) {
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);

            }
        }
    }
}
