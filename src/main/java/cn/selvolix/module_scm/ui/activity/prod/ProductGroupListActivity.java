/*
 * Shows the product groups as a list and lets the user add, rename or delete a group through
 * dialogs. The activity only sets the title and hosts the nested fragment, which drives two
 * presenters. The list presenter in mPresenter loads pages and deletes, while mAddEditPresenter
 * creates and renames. Each write first passes a permission check, and every successful change
 * sets RESULT_OK on the activity and reloads the list with onRefresh instead of editing mList in
 * place.
 */
package cn.selvolix.module_scm.ui.activity.prod;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ProdGroupBean;
import cn.selvolix.commonbiz.bean.ProductGroupItem;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.prod.ProdGroupAddEditContract;
import cn.selvolix.module_scm.contract.prod.ProdGroupListContract;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 商品类别管理
 * <p>
 * Lists the product groups (GET /scm/productGroup/list). "+" adds one through a name dialog; a tap
 * offers rename or delete. Any change sets RESULT_OK so the group picker behind reloads.
 */
public class ProductGroupListActivity extends BaseShellContentActivity {

    /**
     * No extras are needed, because the fragment reads nothing from the intent.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, ProductGroupListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The title is set as a side effect here, just before a fresh fragment is handed to the
        // shell.
        setTitle(getString(R.string.scm_prod_group_mgr));
        return ProductGroupListFragment.newInstance();
    }

    public static class ProductGroupListFragment extends BaseMvpListFragment<ProdGroupListContract.P>
            implements ProdGroupListContract.View, ProdGroupAddEditContract.View, CustomOnItemClickListener {

        /**
         * The same instance is given to the adapter and filled by handleData, so it must never be
         * reassigned, only changed in place.
         */
        private ArrayList<ProductGroupItem> mList = new ArrayList<>();
        private BaseQuickAdapter mAdapter;
        /**
         * Handles create and update only; its results arrive on the no-argument onSuccess, while
         * deletes go through mPresenter.
         */
        private ProdGroupAddEditContract.P mAddEditPresenter;

        public static ProductGroupListFragment newInstance() {
            ProductGroupListFragment fragment = new ProductGroupListFragment();
            // An empty bundle means getArguments returns a bundle rather than null.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_simple_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Without this call onCreateOptionsMenu is not invoked and the add item never appears.
            setHasOptionsMenu(true);
            mAddEditPresenter = new ProdGroupAddEditContract.P();
            // It is attached before any dialog can call create or update on it.
            mAddEditPresenter.attachView(mActivity, this);
            initRvView();
            // The list is set up first so that the first load's results have an adapter to land
            // in.
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Each row shows only the group name, and taps go through mItemClickListener to
            // onItemClick with the row position.
            mAdapter = new BaseQuickAdapter<ProductGroupItem>(mActivity, mList, this, R.layout.scm_item_simple_name) {
                @Override
                public void convert(ViewHolder holder, ProductGroupItem item, int position) {
                    SuperMenuItemView miv = holder.getView(R.id.miv_item);
                    miv.setCenterLeftTextString(item.getProductGroupName());
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onSuccess(ProdGroupBean bean, int loadType, int curPage) {
            // A null group list becomes an empty one so handleData always gets a list; the page
            // info decides from curPage whether loading is finished.
            handleData(mList, bean.getProductGroupList() == null ? new ArrayList<ProductGroupItem>() : bean.getProductGroupList(),
                    loadType, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            // handleData changes mList directly, so the adapter must be told to redraw afterwards.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(final int position, View view, int what) {
            // The row and its position are captured as finals so the action dialog's listener can
            // use them later.
            final ProductGroupItem item = mList.get(position);
            String[] actions = {getString(R.string.scm_rename), getString(R.string.delete)};
            DialogUtil.show(mActivity, actions, new CustomOnItemClickListener() {
                @Override
                public void onItemClick(int which, View v, int w) {
                    // Index 0 matches the first entry of actions, which is rename; any other index
                    // deletes.
                    if (which == 0) {
                        intoEdit(item);
                    } else {
                        intoDelete(position, item);
                    }
                }
            });
        }

        private void intoAdd() {
            // A true result means the action is blocked and stops here. Add, rename and delete
            // each pass their own code.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_3")) {
                return;
            }
            // The name field starts empty, and the entered name is sent as productGroupName to
            // create.
            NameEditDialog.show(mActivity, getString(R.string.scm_add_prod_group), getString(R.string.scm_prod_group_name_hint), "",
                    new CustomOnClickCallBack<String>() {
                        @Override
                        public void callBack(String name) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("productGroupName", name);
                            mAddEditPresenter.create(params);
                        }
                    });
        }

        private void intoEdit(final ProductGroupItem item) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_4")) {
                return;
            }
            NameEditDialog.show(mActivity, getString(R.string.scm_edit_prod_group), getString(R.string.scm_prod_group_name_hint),
                    item.getProductGroupName(), new CustomOnClickCallBack<String>() {
                        @Override
                        public void callBack(String name) {
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("productGroupName", name);
                            // The group id travels under CloudApi.PLACE_HOLDER next to the new
                            // name, so update knows which group to rename.
                            params.put(CloudApi.PLACE_HOLDER, item.getProductGroupId());
                            mAddEditPresenter.update(params);
                        }
                    });
        }

        private void intoDelete(final int position, final ProductGroupItem item) {
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "401_5")) {
                return;
            }
            // Nothing is sent until the user confirms in the delete dialog.
            DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put(CloudApi.PLACE_HOLDER, item.getProductGroupId());
                    // Delete uses the list presenter, not the add/edit one, and its result comes
                    // back through onDeleteSuccess.
                    mPresenter.delete(position, params);
                }
            });
        }

        /**
         * A group was added or renamed.
         */
        @Override
        public void onSuccess() {
            // RESULT_OK tells the caller the groups changed, and the whole list reloads instead of
            // patching one row.
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        }

        @Override
        public void onDeleteSuccess(int position) {
            // The list is reloaded rather than removing the row at position.
            mActivity.setResult(Activity.RESULT_OK);
            onRefresh();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            // menu_add supplies action_add, which onOptionsItemSelected turns into intoAdd.
            inflater.inflate(R.menu.menu_add, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // action_add is consumed here; any other item falls through to the super class.
            if (item.getItemId() == R.id.action_add) {
                intoAdd();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
