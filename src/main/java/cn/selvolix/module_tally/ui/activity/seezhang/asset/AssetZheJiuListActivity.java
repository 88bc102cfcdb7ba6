/*
 * Lists the depreciation records of one asset together with their total. The host activity only
 * supplies the fragment. The fragment takes the asset id and name from the host's intent, sends
 * the id with every page request, and merges each response into the list behind its adapter.
 * Tapping a row opens the depreciation detail with request 52; an OK result there refreshes the
 * list and passes RESULT_OK on to whoever opened this activity.
 */
package cn.selvolix.module_tally.ui.activity.seezhang.asset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ExtDataKt;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.AssetZheJiuListBean;
import cn.selvolix.module_tally.contract.AssetZheJiuListContract;
import cn.selvolix.module_tally.ui.adapter.AssetZheJiuListAdapter;

import java.util.ArrayList;
import java.util.List;

//折旧 (资产 明细)
public class AssetZheJiuListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context, String id, String name) {
        Intent intent = new Intent(context, AssetZheJiuListActivity.class);
        intent.putExtra("assetId", id);
        intent.putExtra("assetName", name);
        return intent;
    }


    /**
     * Static fields are shared by every instance and outlive this activity. They are rewritten in
     * getFragment before the fragment is created.
     */
    private static String mAssetId;
    private static String mAssetName;

    @Override
    public Fragment getFragment() {
        // The fragment reads the asset id and name from this activity's intent, not its empty
        // arguments.
        mAssetId = ExtDataKt.getStringExtra(getIntent(), "assetId", "-1");
        mAssetName = getIntent().getStringExtra("assetName");
        return AssetZheJiuListFragment.newInstance();
    }

    public static class AssetZheJiuListFragment extends BaseMvpListFragment<AssetZheJiuListContract.P> implements CustomOnItemClickListener, AssetZheJiuListContract.View {


        /**
         * The adapter is built on this list and handleData writes into it. onItemClick indexes it
         * by the tapped position.
         */
        private List<AssetZheJiuListBean.DepreciateList> mList = new ArrayList<>();
        private AssetZheJiuListAdapter mAssetZheJiuListAdapter;

        // 总金额
        private TextView mTvAmount;

        public static AssetZheJiuListFragment newInstance() {
            Bundle args = new Bundle();
            AssetZheJiuListFragment fragment = new AssetZheJiuListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_fragment_asset_zhe_jiu_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
        }

        private void initView(View view) {
            mTvAmount = view.findViewById(R.id.tv_amount);
            // The title is the label, a dash and the asset name, for example "label-Car" for an
            // asset named Car.
            mActivity.setTitle(getString(R.string.the_depreciation_of_subsidiary) + "-" + mActivity.getIntent().getStringExtra("assetName"));
            initRvView();
            // The first load starts here with load type 1, after mTvAmount and the recycler are
            // ready, since onSuccess writes into both.
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            // The id is put on each call, so refreshes and later pages all carry the same asset
            // id, or "-1" when the extra is missing. It is stored under the CloudApi placeholder
            // key.
            mParams.put(CloudApi.PLACE_HOLDER, ExtDataKt.getStringExtra(mActivity.getIntent(), "assetId", "-1"));
            super.loadData(loadType);
        }


        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAssetZheJiuListAdapter = new AssetZheJiuListAdapter(mActivity, mList, this);
            return mAssetZheJiuListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            AssetZheJiuListBean.DepreciateList bean = mList.get(position);
            // fromList true makes the detail screen query by this depreciation id.
            startActivityForResult(AssetZheJiuCheckActivity.newIndexIntent(mActivity, bean.getAssetDepreciationId(), true), 52);
        }

        @Override
        public void onSuccess(AssetZheJiuListBean data, int loadType, int mCurPage) {

            List<AssetZheJiuListBean.DepreciateList> dataList = data.getDepreciateList();
            // The total comes from the response itself, so each page reply overwrites it.
            mTvAmount.setText(FmtUtil.fmtAmount(data.getTotalAmount()));
            // handleData receives the new rows, the load type, whether the page info reports
            // loading finished for the current page, and the page size.
            handleData(mList, dataList, loadType, data.getPageInfo().loadFinish(mCurPage), data.getPageInfo().getPageSize());
            mAssetZheJiuListAdapter.notifyDataSetChanged();

        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {
                    // The detail screen reports RESULT_OK after a change. The list then reloads
                    // and marks the host's result OK, so its own caller can react too.
                    case 52:
                        onRefresh();
                        mActivity.setResult(Activity.RESULT_OK);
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
