/*
 * Lists products filtered by one product group, with search, add, and open-to-view. The fragment
 * keeps the current group in mProductGroupItem. That group starts from ProductGroupItem(2) and is
 * replaced by the group picker result (request 53) or by a search's group. loadData writes the
 * group id and a showDisabled default into mParams before every request. Product screens opened
 * with request 52 that return RESULT_OK pass RESULT_OK upward and refresh the list; other results
 * go to the super class.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.ui.activity.pick.PickProdGroupListActivity;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.ProductListBean;
import cn.selvolix.module_scm.bean.ProductMgr;
import cn.selvolix.module_scm.contract.prod.ProductListContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品管理
 * <p>
 * Every product of the book, disabled ones included (GET /scm/product/list), filtered by group.
 * A tap opens the product; "+" adds one.
 */
public class ProductMgrActivity extends BaseShellContentActivity {

    /**
     * The intent carries no extras, so the fragment always starts with the initial group.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ProductMgrActivity.class);
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.scm_product_mgr));
        return ProductMgrFragment.newInstance();
    }

    public static class ProductMgrFragment extends BaseSearchListFragment<ProductListContract.P>
            implements ProductListContract.View, CustomOnItemClickListener {

        /**
         * The adapter reads this same instance, and handleData fills it in place.
         */
        private ArrayList<ProductMgr> mList = new ArrayList<>();
        private BaseQuickAdapter mAdapter;
        private TextView mTvGroup;
        /**
         * This is the group the list is filtered by and the label shows; it is never null after
         * onViewCreated.
         */
        private ProductGroupItem mProductGroupItem;

        public static ProductMgrFragment newInstance() {
            ProductMgrFragment fragment = new ProductMgrFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_product_mgr;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // The starting group comes from the constructor taking 2, the same value given to the
            // group picker, and its name fills the label.
            mProductGroupItem = new ProductGroupItem(2);
            mTvGroup = view.findViewById(R.id.tv_group);
            mTvGroup.setText(mProductGroupItem.getProductGroupName());
            // Clicks on the label reach this fragment's onClick, which opens the group picker.
            mTvGroup.setOnClickListener(this);
            initRvView();
            // The group must be set before this first load, because loadData reads its id.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // Search parameters are merged first so the two writes below can override or fill
            // them.
            if (mItemSearchBean != null && mItemSearchBean.getParams() != null) {
                mParams.putAll(mItemSearchBean.getParams());
            }
            // This write overwrites any productGroupId from the search, so the label's group
            // always filters the list. For example, a search map with productGroupId A still loads
            // the current group's id.
            mParams.put("productGroupId", mProductGroupItem.getProductGroupId());
            // Management shows disabled products too, unless a search said otherwise.
            if (!mParams.containsKey("showDisabled")) {
                // The default of "1" applies only when the key is absent, so a search that set
                // showDisabled to "0" keeps its value.
                mParams.put("showDisabled", "1");
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<ProductMgr>(mActivity, mList, this, R.layout.scm_item_product_mgr) {
                @Override
                public void convert(ViewHolder holder, ProductMgr item, int position) {
                    SuperMenuItemView miv = holder.getView(R.id.miv_item);
                    // The top line combines code, name and spec, and the second line holds the
                    // group name and the stock with its unit.
                    miv.setTopLeftTextString(BizDataUtil.getProductName(item.getProductCode(), item.getProductName(), item.getSpec()));
                    // An empty string clears the disabled mark on a recycled row that last showed
                    // a disabled product.
                    miv.setTopRightTextString(item.isDisabled() ? getString(R.string.scm_disabled) : "");
                    miv.setCenterLeftTextString(item.getProductGroupName());
                    miv.setCenterRightTextString(getString(R.string.scm_stock) + "："
                            + BizDataUtil.getProductNum(FmtUtil.fmtNum(item.getQuantity()), item.getUnit()));
                    // The sale price and the purchase price share one line, each formatted by its
                    // own FmtUtil method.
                    miv.setBottomLeftTextString(getString(R.string.scm_sale_price) + "：" + FmtUtil.fmtPrice(item.getSalePrice())
                            + "    " + getString(R.string.scm_purchase_price) + "：" + FmtUtil.fmtPurChaseWithFuncs(item.getPurchasePrice()));
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onSuccess(ProductListBean bean, int loadType, int curPage) {
            // A null product list becomes an empty one so handleData always receives a list.
            handleData(mList, bean.getProductList() == null ? new ArrayList<ProductMgr>() : bean.getProductList(),
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_group) {
                // The group picker opens with request 53; its choice is read in onActivityResult.
                startActivityForResult(PickProdGroupListActivity.newIndexIntent(mActivity, 2, false), 53);
            } else {
                // Other clicked views go to the base search fragment.
                super.onClick(v);
            }
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Opening a product with request 52 means a change made there refreshes this list.
            startActivityForResult(ProductCheckActivity.newIndexIntent(mActivity, mList.get(position).getProductId()), 52);
        }

        @Override
        public void intoAdd() {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_3")) {
                return;
            }
            startActivityForResult(ProductAddActivity.newIndexIntent(mActivity, null), 52);
        }

        @Override
        protected void doActionSearch() {
            // The first search creates the bean with showDisabled "1" to match the list's default;
            // later searches reuse it and keep the user's choices.
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
                mItemSearchBean.setShowDisabled("1");
            }
            // The current group is copied in each time so the search screen starts from the
            // label's group.
            mItemSearchBean.setProductGroupItem(mProductGroupItem);
            // 301 is the product search (name, number, spec, group).
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 301, mItemSearchBean), 54);
        }

        @Override
        protected void superSearchCallBack() {
            // After the base applies the search, the search's group becomes the filter and the
            // label shows it.
            super.superSearchCallBack();
            if (mItemSearchBean != null && mItemSearchBean.getProductGroupItem() != null) {
                mProductGroupItem = mItemSearchBean.getProductGroupItem();
                mTvGroup.setText(mProductGroupItem.getProductGroupName());
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Request 52 with RESULT_OK: the change is passed upward and the list reloads.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else if (resultCode == Activity.RESULT_OK && requestCode == 53) {
                // A picker result without a serializable "data" extra changes nothing; with one,
                // the new group is shown and the list reloads with load type 5.
                if (data != null && data.getSerializableExtra("data") != null) {
                    mProductGroupItem = (ProductGroupItem) data.getSerializableExtra("data");
                    mTvGroup.setText(mProductGroupItem.getProductGroupName());
                    loadData(5);
                }
            } else {
                // Everything else reaches the super class, including request 54 and any result
                // other than RESULT_OK.
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
