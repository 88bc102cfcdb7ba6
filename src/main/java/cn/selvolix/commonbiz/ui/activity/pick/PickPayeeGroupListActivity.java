/*
 * Picks a single payee group and can offer extra header rows above the loaded groups. The activity
 * passes pickType and isCommon through the fragment arguments. addHeader turns them into header
 * items with fixed ids and hands them to BizViewUtil along with mOuterAdapter, while loaded groups
 * fill mList. Tapping a loaded group returns it under "data" with RESULT_OK and finishes. The menu
 * opens the group management screen with request code 62, and a successful return from it reloads
 * the list.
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
import cn.selvolix.commonbiz.bean.CustomerGroupBean;
import cn.selvolix.commonbiz.bean.CustomerGroupItem;
import cn.selvolix.commonbiz.contract.PickPayeeGroupContract;
import cn.selvolix.commonbiz.util.BizViewUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.SuperMenuItemView;
import cn.selvolix.customlib.widget.recycleview.BaseQuickAdapter;
import cn.selvolix.customlib.widget.recycleview.ViewHolder;

import java.util.ArrayList;

public class PickPayeeGroupListActivity extends BaseShellContentActivity {

    /**
     * Both fields are read from the intent in getFragment only to be passed on to newInstance.
     */
    private int mPickType;
    private boolean mIsCommon;

    /**
     * @param pickType 选类型 1.表示可以选择不选; 2.选择全部选项; 0:直接选分类
     */
    public static Intent newIndexIntent(Context context, int pickType, boolean hasCommon) {
        Intent intent = new Intent(context, PickPayeeGroupListActivity.class);
        intent.putExtra("pickType", pickType);
        intent.putExtra("isCommon", hasCommon);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        // Defaults are pickType 0, which adds no pick header, and isCommon false, which adds no
        // isCommon header row.
        mPickType = getIntent().getIntExtra("pickType", 0);
        mIsCommon = getIntent().getBooleanExtra("isCommon", false);

        return PickPayeeGroupListFragment.newInstance(mPickType, mIsCommon);
    }


    public static class PickPayeeGroupListFragment extends BaseMvpListFragment<PickPayeeGroupContract.P>
            implements PickPayeeGroupContract.View, CustomOnItemClickListener {
        private ArrayList<CustomerGroupItem> mList;
        private BaseQuickAdapter mAdapter;
        private int mPickType;
        private boolean mIsCommon;

        public static PickPayeeGroupListFragment newInstance(int pickType, boolean isCommon) {
            Bundle args = new Bundle();
            args.putInt("pickType", pickType);
            args.putBoolean("isCommon", isCommon);

            PickPayeeGroupListFragment fragment = new PickPayeeGroupListFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Bundle args = getArguments();
            if (args != null) {
                // Missing keys read as 0 and false, which is the same as asking for no header
                // rows.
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
            mList = new ArrayList<>();

            // The header-and-footer variant of list setup is used because its override below
            // appends the header rows.
            initHeadFootRvView();
            loadData(1);
        }

        @Override
        protected void initHeadFootRvView() {
            // Headers are added only after the base setup has run, because addHeader hands
            // mOuterAdapter to BizViewUtil.
            super.initHeadFootRvView();
            addHeader();
        }

        private void addHeader() {
            CustomerGroupItem headItem;
            String title;
            // Header choice by type: 2 gives the all_group title with id "-12", and 1 gives the
            // literal title with id "-11". Any other nonzero type still adds a header, with an
            // empty title and id. Type 0 adds none.
            if (mPickType != 0) {
                String groupId;
                switch (mPickType) {
                    case 2:
                        title = getString(R.string.all_group);
                        groupId = "-12";
                        break;
                    case 1:
                        title = "不选择";
                        groupId = "-11";
                        break;
                    default:
                        title = "";
                        groupId = "";
                        break;
                }
                headItem = new CustomerGroupItem(title, groupId);
                // This overload also receives mPickType and the all_group string, unlike the
                // overload used for the isCommon row.
                BizViewUtil.addPickHead(mActivity, mOuterAdapter, mPickType, headItem, getString(R.string.all_group));
            }
            // Checked independently of pickType. For example, pickType 2 with isCommon true adds
            // two headers: the "-12" row first, then the "-13" row.
            if (mIsCommon) {
                title = "常用";
                headItem = new CustomerGroupItem(title, "-13");
                BizViewUtil.addPickHead(mActivity, mOuterAdapter, headItem, title);
            }

        }


        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new BaseQuickAdapter<CustomerGroupItem>(mActivity, mList, this, R.layout.item_miv_center_tv_pick) {
                @Override
                public void convert(ViewHolder holder, CustomerGroupItem project, int position) {
                    SuperMenuItemView mivItem = (SuperMenuItemView) holder.getView(R.id.miv_item);

                    mivItem.setCenterLeftTextString(project.getGroupName());
                    // The click is forwarded with the bound position and what set to 0, and
                    // onItemClick uses that position to index mList.
                    if (mItemClickListener != null) {
                        mivItem.setOnClickListener(new View.OnClickListener() {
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
            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/CustomerGroupListActivity"));
            // Request code 62 is matched in onActivityResult so the groups are reloaded after the
            // management screen reports success.
            startActivityForResult(intent, 62);
        }

        @Override
        public void onSuccess(CustomerGroupBean response, int what, int i) {
            // handleData receives the new groups and whether paging is finished, as judged by the
            // page info from i. Every row is redrawn afterwards.
            handleData(mList, response.getCustomerGroupList(), what, response.getPageInfo().loadFinish(i), response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // position indexes mList directly. This class never puts the header items built in
            // addHeader into mList.
            CustomerGroupItem item = mList.get(position);

            Intent data = new Intent();
            data.putExtra("data", item);
            // One tap on a loaded group selects it and closes the screen.
            mActivity.setResult(Activity.RESULT_OK, data);
            mActivity.finish();
        }

        @Override
        protected int getMenuResId() {
            return R.menu.menu_mgr;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            if (item.getItemId() == R.id.action_mgr) {
                intoMgr();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only a successful return from request 62 refreshes the list. Every other combination
            // goes to the base handler.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 62) {
                    onRefresh();
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
