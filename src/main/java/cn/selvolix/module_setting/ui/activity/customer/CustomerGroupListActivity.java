/*
 * Hosts a fragment that shows a paged list of customer groups and lets the user add, edit or
 * delete them. The fragment builds its list, then asks the presenter for page 1, and the presenter
 * answers through onSuccess, which merges the page into mList. Row taps reach onItemClick with a
 * code: 6 asks to confirm a delete, and any other code opens the edit form. The add and edit forms
 * both use request code 62. When either form returns, or a delete succeeds, the list reloads and
 * RESULT_OK is set on the host activity, so whoever opened it knows the groups changed.
 */
package cn.selvolix.module_setting.ui.activity.customer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.CustomerGroupBean;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.contract.CustomerGroupListContract;

import java.util.ArrayList;
import java.util.HashMap;

public class CustomerGroupListActivity extends BaseShellContentActivity {
    public static Intent newIndexIntent(Context context) {
        return new Intent(context, CustomerGroupListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return CustomerGroupListFragment.newInstance();
    }

    public static class CustomerGroupListFragment extends BaseMvpListFragment<CustomerGroupListContract.P> implements CustomerGroupListContract.View, CustomOnItemClickListener {

        private BaseQuickAdapter mAdapter;
        /**
         * Rows shown by the adapter; each loaded page is merged into this list by handleData.
         */
        private ArrayList<CustomerGroupItem> mList;

        public CustomerGroupListFragment() {
        }

        public static CustomerGroupListFragment newInstance() {
            Bundle args = new Bundle();
            CustomerGroupListFragment fragment = new CustomerGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // mList is assigned before the view set-up and the first load, because getAdapter
            // hands it to the adapter and onSuccess merges pages into it.
            mList = new ArrayList<>();
            initRvView();

            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // The fragment itself is given to the adapter as its click listener, so the two row
            // callbacks below end up in onItemClick.
            mAdapter = new BaseQuickAdapter<CustomerGroupItem>(mActivity, mList, this, R.layout.setting_item_customer_group) {
                @Override
                public void convert(ViewHolder holder, final CustomerGroupItem project, final int position) {

                    SuperMenuItemView mivItem = holder.getView(R.id.miv_item);
                    mivItem.setCenterLeftTextString(project.getGroupName());

                    // A tap on the row body sends code 0, which onItemClick treats as edit.
                    holder.setOnClickListener(R.id.miv_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        }
                    });

                    // The delete button sends code 6, which onItemClick turns into a confirm
                    // dialog.
                    holder.setOnClickListener(R.id.tv_delete, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 6);
                            }
                        }
                    });
                }
            };

            return mAdapter;
        }

        public void intoAdd() {
            // A null item opens the form for a new group; it shares request code 62 with edit, so
            // onActivityResult handles both the same way.
            startActivityForResult(CustomerGroupAddEditActivity.newIndexIntent(mActivity, null), 62);
        }

        @Override
        public void onSuccess(CustomerGroupBean response, int loadType, int currentPage) {
            // handleData gets the load type, whether the page info says loading is finished at
            // currentPage, and the page size, and updates mList in place.
            handleData(mList, response.getCustomerGroupList(), loadType, response.getPageInfo().loadFinish(currentPage),response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onDeleteSuccess(int position) {
            // The position is not used; the whole list is reloaded, and RESULT_OK tells the screen
            // that opened this one that groups changed.
            onRefresh();
            mActivity.setResult(Activity.RESULT_OK);
        }

        @Override
        public void onItemClick(final int position, View view, int what) {
            // The item is read now and captured, so the dialog deletes the group that was tapped
            // even if the list reloads before the user confirms.
            final CustomerGroupItem item = mList.get(position);
            if (what == 6){
                DialogUtil.showSettingDelTip(mActivity, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        HashMap<String, Object> params = new HashMap<>();
                        // The group id goes under the placeholder key, and the position is passed
                        // along with the params.
                        params.put(CloudApi.PLACE_HOLDER, item.getCustomerGroupId());
                        mPresenter.delete(position, params);
                    }
                });
            }else {
                // Any code other than 6, including the row tap's 0, opens the edit form for this
                // item.
                startActivityForResult(CustomerGroupAddEditActivity.newIndexIntent(mActivity, item), 62);
            }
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
            } else {
                return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK for request 62 triggers a reload. Cancelled forms and other request
            // codes go to the superclass.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 62) {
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
