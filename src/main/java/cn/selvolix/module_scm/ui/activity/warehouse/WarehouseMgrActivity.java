/*
 * Lists the warehouses page by page inside a shell activity whose content is WarehouseMgrFragment.
 * The fragment loads the first page as soon as its view is ready, and the presenter answers in
 * onSuccess. There handleData merges each page into mList and the adapter redraws one
 * SuperMenuItemView row per warehouse. Tapping a row or the "+" item first passes a permission
 * check through userFuncsAndVipExpiredJudge, then starts WarehouseAddEditActivity with request
 * code 56. An OK result for that code reloads the list and also marks the host activity's result
 * OK, so the screen that opened this one can refresh as well.
 */
package cn.selvolix.module_scm.ui.activity.warehouse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.contract.costsettle.WarehouseMsgContract;

import java.util.ArrayList;

/**
 * 仓库管理
 * <p>
 * Lists every warehouse of the book (GET /scm/warehouse/list), disabled ones marked. A tap opens
 * WarehouseAddEditActivity to edit, the "+" menu adds one.
 */
public class WarehouseMgrActivity extends BaseShellContentActivity {

    /**
     * Carries no extras, because the fragment fetches all of its data itself.
     */
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, WarehouseMgrActivity.class);
    }

    @Override
    public Fragment getFragment() {
        // The title is set as a side effect before the content fragment is built.
        setTitle(getString(R.string.scm_warehouse_mgr));
        return WarehouseMgrFragment.newInstance();
    }

    public static class WarehouseMgrFragment extends BaseMvpListFragment<WarehouseMsgContract.WarehouseMsgPresenterImpl>
            implements WarehouseMsgContract.View, CustomOnItemClickListener {

        /**
         * The same list object is handed to the adapter and to handleData in onSuccess, and
         * onItemClick reads it by position, so all three must keep working on this one instance.
         */
        private ArrayList<WarehouseItem> mList = new ArrayList<>();
        private BaseQuickAdapter mAdapter;

        public static WarehouseMgrFragment newInstance() {
            WarehouseMgrFragment fragment = new WarehouseMgrFragment();
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_warehouse_mgr;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // Without this call, onCreateOptionsMenu is never invoked and the "+" item does not
            // appear.
            setHasOptionsMenu(true);
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Kept in mAdapter so that onSuccess can notify it after mList changes.
            mAdapter = new BaseQuickAdapter<WarehouseItem>(mActivity, mList, this, R.layout.scm_item_warehouse_mgr) {
                @Override
                public void convert(ViewHolder holder, WarehouseItem item, int position) {
                    SuperMenuItemView miv = holder.getView(R.id.miv_item);
                    miv.setTopLeftTextString(item.getWarehouseName());
                    // An enabled warehouse gets an empty string rather than no call, so a recycled
                    // row does not keep the disabled label of an earlier item.
                    miv.setTopRightTextString(item.disEnable() ? getString(R.string.scm_disabled) : "");
                    miv.setCenterLeftTextString(TextUtils.isEmpty(item.getSn()) ? ""
                            : getString(R.string.no) + "：" + item.getSn());
                    // An empty or "0" authScope shows the all-staff text. Any other value shows
                    // authScopeNames as sent; for example, "0" gives the all-staff text.
                    String scope = TextUtils.isEmpty(item.getAuthScope()) || TextUtils.equals("0", item.getAuthScope())
                            ? getString(R.string.scm_all_staff) : item.getAuthScopeNames();
                    miv.setBottomLeftTextString(getString(R.string.scm_use_range) + "：" + scope);
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onSuccess(WarehouseMsgBean bean, int loadInit, int curPage) {
            // A null warehouse list is treated as an empty page. loadFinish(curPage) tells
            // handleData whether this was the last page.
            handleData(mList, bean.getWarehouseList() == null ? new ArrayList<WarehouseItem>() : bean.getWarehouseList(),
                    loadInit, bean.getPageInfo().loadFinish(curPage), bean.getPageInfo().getPageSize());
            // Needed because handleData only changes mList; the adapter is not told on its own.
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // A true result means the check has refused the action, so nothing opens. The edit
            // path passes "429_4" and the add path passes "429_3".
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_4")) {
                return;
            }
            // The tapped warehouse is passed to the editor, and 56 is the code that
            // onActivityResult matches.
            startActivityForResult(WarehouseAddEditActivity.newIndexIntent(mActivity, mList.get(position)), 56);
        }

        @Override
        public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
            inflater.inflate(R.menu.menu_add, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_3")) {
                    return true;
                }
                // A null warehouse makes the editor start empty, for a new warehouse.
                startActivityForResult(WarehouseAddEditActivity.newIndexIntent(mActivity, null), 56);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 56 triggers a reload. Every other result goes to super
            // so that other requests still reach their handlers.
            if (resultCode == Activity.RESULT_OK && requestCode == 56) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
