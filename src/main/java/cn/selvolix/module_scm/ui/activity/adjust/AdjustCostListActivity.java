/*
 * Shows a paged list of cost adjustment records inside a shell activity, which sets the title and
 * supplies the nested list fragment. The fragment holds a type filter and a date range view, and
 * every reload merges the search criteria, the chosen type id and the date bounds into the request
 * parameters before handing paging to the base search list. Results arrive through onSuccess, are
 * merged into mList and drawn by an adapter that colours amounts by sign. Tapping a row opens the
 * detail screen and the add action opens the editor; both use request code 52, and an OK result
 * from either marks the host's result OK and refreshes the list.
 */
package cn.selvolix.module_scm.ui.activity.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.commonbiz.util.FmtUtil;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnClickListener;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.util.DateUtil;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.MultiTextStyleUtil;
import cn.selvolix.customlib.widget.DateSelectView;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;
import cn.selvolix.module_scm.R;
import cn.selvolix.module_scm.bean.CostAdjustBean;
import cn.selvolix.module_scm.contract.adjust.AdjustListContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 成本调整
 */
public class AdjustCostListActivity extends BaseShellContentActivity {

    /**
     * Builds an explicit intent with no extras, since the list takes no arguments.
     */
    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, AdjustCostListActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Sets the shell's title, then returns a fresh fragment each time the shell asks for one.
        setTitle(getString(R.string.scm_adjust));
        return AdjustCostListFragment.newInstance();
    }

    public static class AdjustCostListFragment extends BaseSearchListFragment<AdjustListContract.P>
            implements CustomOnItemClickListener, AdjustListContract.View {
        /**
         * Created in getAdapter; onSuccess calls notifyDataSetChanged on it, so the adapter must
         * exist before the first page arrives.
         */
        private BaseQuickAdapter mAdapter;

        /**
         * Backing list shared by the adapter and onItemClick, so a clicked position indexes
         * straight into it.
         */
        private ArrayList<CostAdjustBean.CostAdjustItem> mList;

        /**
         * Options for the type dialog; the position the dialog reports is an index into this list.
         */
        private List<BuildDialogItem> mBuilderList = new ArrayList<>();

        private TextView mTvGroup;

        /**
         * Selected type id sent as bizType; it starts empty, the same id as the first option, so
         * the initial state matches that option.
         */
        private String mPodoType = "";

        public static AdjustCostListFragment newInstance() {
            Bundle args = new Bundle();

            AdjustCostListFragment fragment = new AdjustCostListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.scm_fragment_cost_adjust;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            // mList is created before the recycler view is set up, and the options and views exist
            // before the first load, because loadData reads mDsv and mPodoType.
            setHasOptionsMenu(true);
            mList = new ArrayList<>();
            getBuilderList();
            initView(view);
            initRvView();
            loadData(1);
        }

        private void initView(View view) {
            mDsv = (DateSelectView) view.findViewById(R.id.date_select_view);
            // Stepping the date range reloads with direction 2, the same direction a type change
            // uses.
            mDsv.setOnArrowClickListener(new CustomOnClickListener() {
                @Override
                public void onClick(View v, int position) {
                    loadData(2);
                }
            });
            mTvGroup = (TextView) view.findViewById(R.id.tv_group);
            // The fragment handles this click itself in onClick, which catches tv_group and passes
            // every other id to the base class.
            mTvGroup.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_group) {
                // Picking an option stores its sId as the type, shows its name on the label and
                // reloads.
                DialogUtil.show(mActivity, mBuilderList, new CustomOnItemClickListener() {
                    @Override
                    public void onItemClick(int position, View childrenView, int flag) {
                        BuildDialogItem item = mBuilderList.get(position);
                        mPodoType = mBuilderList.get(position).sId;
                        mTvGroup.setText(item.name);
                        loadData(2);
                    }
                });
            } else {
                super.onClick(v);
            }

        }

        private List<BuildDialogItem> getBuilderList() {
            // Cleared first so that a repeated call does not duplicate the options.
            mBuilderList.clear();
            mBuilderList.add(new BuildDialogItem(getString(R.string.all), ""));
            mBuilderList.add(new BuildDialogItem("调增成本", "307"));
            mBuilderList.add(new BuildDialogItem("调减成本", "--"));
            return mBuilderList;
        }

        @Override
        protected void loadData(int loadDirection) {
            // Search criteria are merged first, so the bizType, dateFrom and dateTo put afterwards
            // replace any same keys coming from the search.
            if (mItemSearchBean != null) {
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            mParams.put("bizType", mPodoType);
            mParams.put("dateFrom", mDsv.getDateFromString());
            mParams.put("dateTo", mDsv.getDateToString());
            super.loadData(loadDirection);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<CostAdjustBean.CostAdjustItem>(mActivity, mList, AdjustCostListFragment.this, R.layout.scm_item_allocation) {
                // One builder is shared by all rows and cleared on each bind; it joins project,
                // department and user with "、".
                BizDataUtil.Builder builder = new BizDataUtil.Builder("、");

                @Override
                public void convert(ViewHolder holder, CostAdjustBean.CostAdjustItem item, int position) {
                    SuperMenuItemView miv = holder.getView(R.id.miv_item);
                    builder.clear();
                    miv.setTopLeftTextString(DateUtil.fmtDefaultDate(item.getTradeTime()));
                    miv.setCenterLeftTextString(builder.addValues(item.getProjectName(), item.getDeptName(), item.getUserName()).create());
                    // Only amounts above zero are green; zero and negative amounts are red, e.g. 0
                    // shows red.
                    if (item.getAmount() > 0) {
                        miv.setTopRightTextString(new MultiTextStyleUtil().createMultiStyleWithId(mContext, FmtUtil.fmtAmount(item.getAmount()), R.color.amount_green).create());
                    } else {
                        miv.setTopRightTextString(new MultiTextStyleUtil().createMultiStyleWithId(mContext, FmtUtil.fmtAmount(item.getAmount()), R.color.amount_red).create());
                    }
                    miv.setBottomLeftTextString(item.getRemark());
                    // Hands row clicks to the listener given in the constructor, which is this
                    // fragment, so they land in onItemClick.
                    holder.setOnItemClickListener(this.mItemClickListener);
                }
            };
            return mAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Opens the detail screen for the tapped record by its podoId, under request code 52.
            CostAdjustBean.CostAdjustItem item = mList.get(position);
            Intent intent = StockInAdjustCheckActivity.newIndexIntent(mActivity, item.getPodoId());
            startActivityForResult(intent, 52);
        }

        @Override
        public void intoAdd() {
            // When this check returns true, nothing is opened.
            if (UserManager.getInstance().userFuncsAndVipExpiredJudge(mActivity, "423_3")) {
                return ;
            }
            // Operate type 7 with no bill data makes the editor show its add button and add title.
            Intent intent = StockInAdjustAddEditActivity.newIndexIntent(mActivity, 7, null);
            startActivityForResult(intent, 52);
        }

        @Override
        protected void doActionSearch() {
            // Opens the search screen with the current criteria under code 54; only 52 is handled
            // here, so this result goes to the base class.
            Intent intent = SearchMgrActivity.newIndexIntent(mActivity, 306, mItemSearchBean);
            startActivityForResult(intent, 54);
        }

        @Override
        public void onSuccess(CostAdjustBean response, int loadDirection, int currentPage) {
            // handleData merges the page into mList according to the load direction, with the
            // end-of-data flag computed from the current page.
            handleData(mList, response.getList(), loadDirection, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Code 52 covers both the detail and the editor screen; any other code or result goes
            // to the base class, including search results.
            if (resultCode == Activity.RESULT_OK && requestCode == 52) {
                mActivity.setResult(Activity.RESULT_OK);
                onRefresh();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }

    }
}
