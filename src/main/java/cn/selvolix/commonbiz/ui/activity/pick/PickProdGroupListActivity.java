/*
 * Hosts one fragment that lists product groups and returns the tapped group to the caller. The
 * activity reads pickType and isCommon from its Intent and passes them to
 * PickProdGroupListFragment as arguments. The fragment adds optional header rows based on those
 * flags and loads pages into mList through its presenter. On a tap it sets RESULT_OK with the
 * ProductGroupItem under "data" and finishes the activity. A menu action opens the product group
 * management screen, and a RESULT_OK return from that screen reloads the list.
 */
package cn.selvolix.commonbiz.ui.activity.pick;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.ProdGroupBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.commonbiz.contract.PickProdGroupContract;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

/**
 * @描述: 产品类别列表
 */

public class PickProdGroupListActivity extends BaseShellContentActivity {
    /**
     * Copies of the extras, kept only to build the fragment. They are 0 and false when the extras
     * are absent.
     */
    private int mPickType;
    private boolean mIsCommon;


    /**
     * 产品类别选择
     */
    public static Intent newIndexIntent(Context context, int pickType, boolean isCommon) {
        Intent intent = new Intent(context, PickProdGroupListActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isCommon", isCommon);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.pick_payee_group));
        // The extras are read here because this is where the fragment is created. A pickType of 0
        // means no pick header row.
        mPickType = getIntent().getIntExtra("pickType", 0);
        mIsCommon = getIntent().getBooleanExtra("isCommon", false);
        return PickProdGroupListFragment.newInstance(mPickType, mIsCommon);
    }


    /**
     * List screen for product groups. Data arrives through onSuccess from the
     * PickProdGroupContract presenter and leaves through the activity result set in onItemClick.
     */
    public static class PickProdGroupListFragment extends BaseMvpListFragment<PickProdGroupContract.P> implements
            PickProdGroupContract.View, CustomOnItemClickListener {
        /**
         * Backing list shared with the adapter; handleData updates it in place.
         */
        private ArrayList<ProductGroupItem> mList;
        private BaseQuickAdapter mAdapter;
        private int mPickType;
        private boolean mIsCommon;

        /**
         * The values travel as fragment arguments so that onCreate can read them again when the
         * system recreates the fragment.
         */
        public static PickProdGroupListFragment newInstance(int pickType, boolean isCommon) {
            Bundle args = new Bundle();
            args.putInt("pickType", pickType);
            args.putBoolean("isCommon", isCommon);
            PickProdGroupListFragment fragment = new PickProdGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            // Without arguments the fields keep 0 and false, so no header rows are added.
            if (args != null) {
                mPickType = args.getInt("pickType");
                mIsCommon = args.getBoolean("isCommon");
            }

        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Created before the list setup and the first load. onSuccess fills this same
            // instance.
            mList = new ArrayList<>();
            initHeadFootRvView();
            loadData(1);
        }

        @Override
        protected void initHeadFootRvView() {
            super.initHeadFootRvView();
            addHeader();
        }

        /**
         * Header rows are handed to BizViewUtil together with mOuterAdapter; they are not added to
         * mList.
         */
        private void addHeader() {
            if (mPickType != 0) {
                String name = "";
                String id = "";
                // pickType 1 adds a "不选择" row (id "-11") and 2 adds an all-groups row (id "-12").
                // Any other non-zero value leaves name and id as "". Example: pickType 2 with
                // isCommon true gives two header rows.
                switch (mPickType) {
                    case 1:
                        name = "不选择";
                        id = "-11";
                        break;
                    case 2:
                        name = getString(R.string.all_group);
                        id = "-12";
                }

                ProductGroupItem item = new ProductGroupItem(name, id);
                BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, item, getString(R.string.all_group));
            }
            // Independent of pickType, so the "常用" row (id "-13") can appear with or without the
            // first header.
            if (mIsCommon) {
                ProductGroupItem item = new ProductGroupItem("常用", "-13");
                BizViewUtil.addPickHead(mActivity, mOuterAdapter, item, "常用");

            }
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Each row shows the group name. The position is captured at bind time and sent to
            // onItemClick with what set to 0.
            mAdapter = new BaseQuickAdapter<ProductGroupItem>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {

                @Override
                public void convert(ViewHolder holder, ProductGroupItem project, final int position) {

                    SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    miv.setCenterLeftTextString(project.getProductGroupName());
                    // No click handler is attached when no listener was supplied.
                    if (mItemClickListener != null) {
                        miv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        });
                    }
                }
            };
            return mAdapter;
        }


        public void intoMgr() {
            //商品类别管理
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProductGroupListActivity"
            ));
            // onActivityResult matches request code 53 to reload the list after management.
            startActivityForResult(intent, 53);
        }

        @Override
        public void onSuccess(ProdGroupBean response, int loadType, int currentPage) {
            // handleData merges the page into mList according to loadType, using
            // loadFinish(currentPage) and pageSize from the response's page info. The adapter is
            // then told to redraw.
            handleData(mList, response.getProductGroupList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            // position indexes mList directly. putExtra here requires ProductGroupItem to be
            // Serializable or Parcelable.
            ProductGroupItem item = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", item);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_mgr;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() == R.id.action_mgr) {
                intoMgr();
                return true;
            }
            return super.onOptionsItemSelected(menuItem);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // Only a RESULT_OK return from request 53 triggers onRefresh. Every other request
                // or result goes to the base class.
                switch (requestCode) {
                    case 53:
                        onRefresh();
                        break;
                    default:
                        super.onActivityResult(requestCode, resultCode, data);
                        break;
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
