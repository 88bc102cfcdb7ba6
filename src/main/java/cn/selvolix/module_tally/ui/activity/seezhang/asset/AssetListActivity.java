/*
 * Lists fixed assets for one month, using a fragment hosted in a shell activity. The fragment puts
 * the month chosen in DateSelectView into the request params on every load, and arrow clicks on
 * that view refresh the list. Each page is merged into one shared list, and the response's total
 * net value is shown next to the list. Tapping an item opens its detail screen, and the add menu
 * opens the add screen. Both use request code 52, so a RESULT_OK from either reloads the list and
 * passes RESULT_OK on to this activity's caller.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetListBean;
import cn.selvolix.module_tally.contract.AssetListContract;
import cn.selvolix.module_tally.ui.adapter.AssetListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称：资产
 */
public class AssetListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        return new Intent(context, AssetListActivity.class);
    }

    @Override
    public Fragment getFragment() {
        return AssetListFragment.newInstance();
    }

    public static class AssetListFragment extends BaseMvpListFragment<AssetListContract.P> implements CustomOnItemClickListener, AssetListContract.View {

        public static AssetListFragment newInstance() {
            Bundle bundle = new Bundle();
            AssetListFragment fragment = new AssetListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        private AssetListAdapter mAssetListAdapter;
        private DateSelectView mDsv;
        private TextView mTvAmount;

        /**
         * Shared with the adapter, so onSuccess changes this list in place and then notifies the
         * adapter.
         */
        private List<AssetListBean.AssetList> mList = new ArrayList<>();

        @Override
        protected int getLayoutId() {
            return R.layout.seezhang_fragment_asset_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            initView(view);
            initEvent();
        }

        private void initView(View contentView) {
            mDsv = contentView.findViewById(R.id.dsv);
            mTvAmount = contentView.findViewById(R.id.tv_amount);
            // The date view must be bound before loadData runs, because loadData reads its month.
            initRvView();
            // The first load starts as soon as the views are bound, with load type 1.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // Reading the month on every call means refreshes and later pages follow the month
            // currently shown.
            mParams.put("period", mDsv.getYearMonth());
            super.loadData(loadType);
        }

        private void initEvent() {
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View view, int what) {
                    onRefresh();
                }
            });

        }

        @Override
        public RecyclerView.Adapter getAdapter() {
            // The adapter is kept in a field so onSuccess can notify it after the list changes.
            return mAssetListAdapter = new AssetListAdapter(mActivity, mList, this);
        }

        @Override
        public void onSuccess(AssetListBean response, int loadType, int mCurPage) {
            List<AssetListBean.AssetList> assetList = response.getAssetList();
            // handleData merges the page into mList by load type, using the page info to decide
            // whether loading has finished.
            handleData(mList, assetList, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo().getPageSize());
            mTvAmount.setText(FmtUtil.fmtAmount(response.getTotalAmount().getTotalNetValue()));
            mAssetListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            AssetListBean.AssetList assetList = mList.get(position);
            // Uses the same request code 52 as the add flow, so onActivityResult refreshes after
            // either screen.
            startActivityForResult(AssetCheckActivity.newIndexIntent(mActivity, assetList.getAssetId()), 52);
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_add;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int vId = item.getItemId();
            if(vId == R.id.action_add){
                intoAdd();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        /**添加固定资产*/
        private void intoAdd(){
            // Either check returning true stops the add screen from opening.
            if(UserManager.getInstance().isNoBookFuncs(mActivity, "255")){
                return;
            }
            if(UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "255_3")){
                return;
            }
            Intent intent = AssetAddActivity.newIndexIntent(mActivity);
            startActivityForResult(intent,52);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if(resultCode == Activity.RESULT_OK && requestCode == 52){
                onRefresh();
                // Passes RESULT_OK on so that this activity's own caller also learns the data
                // changed.
                mActivity.setResult(Activity.RESULT_OK);
            }else{
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
