/*
 * Single-fragment activity for picking a product unit. PickProdUnitFragment loads pages of
 * BookUnit entries through its presenter and lists their names. On a tap it returns the chosen
 * BookUnit under "data" with RESULT_OK and finishes the activity. A management menu item opens the
 * unit list screen with request code 67, and a RESULT_OK return from it reloads the list. No
 * extras are taken, so there are no header rows.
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
import cn.selvolix.commonbiz.bean.BookUnit;
import cn.selvolix.commonbiz.bean.BookUnitBean;
import cn.selvolix.commonbiz.contract.PickProdUnitContract;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

/**
 * @描述: 选择产品单位
 */

public class PickProdUnitActivity extends BaseShellContentActivity {

    /**
     * 产品单位选择
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, PickProdUnitActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        setTitle(getString(R.string.pick_unit));
        return PickProdUnitFragment.newInstance();
    }

    public static class PickProdUnitFragment extends BaseMvpListFragment<PickProdUnitContract.P>
            implements CustomOnItemClickListener, PickProdUnitContract.View {
        /**
         * Backing list for the adapter. It is created in onViewCreated and filled in place by
         * handleData.
         */
        private ArrayList<BookUnit> mList;
        private BaseQuickAdapter mAdapter;

        /**
         * The arguments Bundle stays empty; this fragment reads no arguments.
         */
        public static PickProdUnitFragment newInstance() {
            Bundle args = new Bundle();
            PickProdUnitFragment fragment = new PickProdUnitFragment();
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
            // Created before the list setup and the first load. onSuccess writes into this
            // instance.
            mList = new ArrayList<>();
            // Plain list setup with no header or footer, unlike the product group picker.
            initRvView();
            loadData(1);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<BookUnit>(mActivity, mList, this,
                    R.layout.item_miv_center_tv_pick) {

                @Override
                public void convert(ViewHolder holder, BookUnit project, final int position) {

                    SuperMenuItemView miv = (SuperMenuItemView) holder.getView(R.id.miv_item);
                    miv.setCenterLeftTextString(project.getUnitName());
                    // Click wiring is handed to the view holder with the adapter's listener,
                    // rather than being set per row as in the product group picker.
                    holder.setOnItemClickListener(mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View v, int what) {
            // position indexes mList directly. BookUnit must be Serializable or Parcelable for
            // putExtra.
            BookUnit item = mList.get(position);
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

        public void intoMgr() {
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/scm/ProductUnitListActivity"
            ));
            // onActivityResult matches code 67 to refresh the list.
            startActivityForResult(intent, 67);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                // Only RESULT_OK for request 67 reloads the list. All other results pass to the
                // base class.
                switch (requestCode) {
                    case 67:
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

        @Override
        public void onSuccess(BookUnitBean response, int loadType, int currentPage) {
            // loadType decides how the page joins mList, with loadFinish(currentPage) and pageSize
            // taken from the response. The adapter then redraws.
            handleData(mList, response.getBookUnitList(), loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }
    }
}
