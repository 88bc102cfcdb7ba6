/*
 * Lets the user pick one warehouse and hands it back to the caller. The activity passes its int
 * pick type to the nested fragment. The fragment always adds a head row built from that type,
 * loads warehouse pages, and merges them into mList before refreshing the outer adapter. A tapped
 * row returns its WarehouseItem under "data" with RESULT_OK. The add action opens a warehouse
 * editor with request code 56 unless one of two UserManager checks consumes the click, and an OK
 * result from that editor reloads the list.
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
import cn.selvolix.commonbiz.bean.WarehouseItem;
import cn.selvolix.commonbiz.bean.WarehouseMsgBean;
import cn.selvolix.commonbiz.contract.PickWarehouseContract;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickWarehouseActivity extends BaseShellContentActivity {

    private int mPickType;

    public static Intent newIndexIntent(Context context, int pickType) {
        Intent intent = new Intent(context, PickWarehouseActivity.class);
        intent.putExtra("pickType", pickType);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // A missing extra gives 0. Unlike in the project and staff pickers, 0 still reaches the
        // head row here.
        mPickType = getIntent().getIntExtra("pickType", 0);
        return PickWarehouseFragment.newInstance(mPickType);
    }

    public static class PickWarehouseFragment extends BaseMvpListFragment<PickWarehouseContract.P> implements
            CustomOnItemClickListener,
            PickWarehouseContract.View {

        /**
         * Backing list for the inner adapter. handleData fills it in onSuccess, and onItemClick
         * indexes it directly.
         */
        private ArrayList<WarehouseItem> mList;
        private BaseQuickAdapter mInnerAdapter;
        private int mPickType;

        public static PickWarehouseFragment newInstance(int pickType) {
            Bundle args = new Bundle();
            PickWarehouseFragment fragment = new PickWarehouseFragment();
            args.putInt("pickType", pickType);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                mPickType = args.getInt("pickType");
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
            // The list is assigned before the header setup and the first load, because onSuccess
            // passes it to handleData.
            mList = new ArrayList<>();
            initHeadFootRvView();
            loadData(1);
        }

        @Override
        protected void initHeadFootRvView() {
            super.initHeadFootRvView();
            addHeader();
        }

        private void addHeader() {
            // The head item is built from the pick type itself, with no check for 0, and is passed
            // to the outer adapter along with the all label.
            WarehouseItem item = new WarehouseItem(mPickType);
            BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, item, getString(R.string.all));
        }

        @Override
        protected void loadData(int loadType) {
            // Type 2 adds status "-1" to the parameters on each load. For other types this
            // fragment adds no status.
            if (mPickType == 2) {
                mParams.put("status", "-1");
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            // Each row shows the warehouse name. A tap is forwarded to mItemClickListener with
            // what = 0 and is ignored when that listener is null.
            mInnerAdapter = new BaseQuickAdapter<WarehouseItem>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {

                @Override
                public void convert(ViewHolder holder, final WarehouseItem item, int position) {
                    ((SuperMenuItemView) holder.getView(R.id.miv_item)).setCenterLeftTextString(item.getWarehouseName());
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mItemClickListener != null) {
                                mItemClickListener.onItemClick(position, v, 0);
                            }
                        }
                    });
                }
            };
            return mInnerAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position is the value the inner adapter passed to convert, and it is used as an
            // index into mList.
            WarehouseItem warehouseItem = mList.get(position);
            Intent intent = new Intent();
            intent.putExtra("data", warehouseItem);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_add) {
                // If either UserManager check returns true, the click is consumed and the editor
                // is not opened. The codes "429" and "429_3" are passed as given.
                if (UserManager.getInstance().isNoBookFuncs(mActivity, "429")) {
                    return true;
                }

                if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "429_3")) {
                    return true;
                }
                // onActivityResult matches request code 56 and reloads the list once a warehouse
                // has been added.
                startActivityForResult(ARouterHub.Utils.getIntent(mActivity,
                        ARouterHub.Utils.getPostcard("/scm/WarehouseAddEditActivity")), 56);
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onSuccess(WarehouseMsgBean response, int loadType, int currentPage) {
            // The page info tells handleData whether currentPage was the last page, and gives the
            // page size used for paging.
            handleData(mList, response.getWarehouseList(), loadType,
                    response.getPageInfo().loadFinish(currentPage),
                    response.getPageInfo().getPageSize());
            // The outer adapter is notified because the head row was added to it.
            mOuterAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only an OK result for request 56 calls onRefresh. Every other request code, and any
            // result that is not OK, falls through to the base handler.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    case 56:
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
