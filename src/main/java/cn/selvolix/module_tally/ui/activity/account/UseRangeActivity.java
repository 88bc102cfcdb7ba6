/*
 * Lets the user pick which payees an account may be used by, with a leading "全部用户" row standing
 * for everyone, and returns the choice to the caller. The host activity copies the incoming
 * "authScope" extra into a static field; the nested fragment splits that comma string into ids,
 * loads payees of type 4 page by page, and marks those whose id is in the list. Taps keep the
 * "all" row and the individual rows from both being selected. Saving writes "authScope" and
 * "payeeName" back into the launching intent and finishes with RESULT_OK.
 */
package cn.selvolix.module_tally.ui.activity.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.util.BizDataUtil;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.widget.ButtonWidget;
import cn.selvolix.module_tally.R;
import cn.selvolix.module_tally.bean.UseRangeBean;
import cn.selvolix.module_tally.contract.UseRangeContract;
import cn.selvolix.module_tally.ui.adapter.UseRangeAdapter;

import java.util.ArrayList;
import java.util.List;

public class UseRangeActivity extends BaseShellContentActivity {
    /**
     * Static so the nested static fragment can read it; it must be assigned in getFragment before
     * the fragment's initView splits it.
     */
    private static String mAuthScope;

    /**
     * Builds the launch intent; authScope is the comma-separated id list from an earlier save, or
     * "0" for all users.
     */
    public static Intent newIndexIntent(Context context, String authScope) {
        Intent intent = new Intent(context, UseRangeActivity.class);
        intent.putExtra("authScope", authScope);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContent(R.layout.common_activity_fragment_layout);
    }

    @Override
    public Fragment getFragment() {

        // Runs before the fragment is created, so the fragment reads this call's scope rather than
        // the previous activity's.
        mAuthScope = getIntent().getStringExtra("authScope");
        return UseRangeFragment.newInstance();
    }


    public static class UseRangeFragment extends BaseMvpListFragment<UseRangeContract.P> implements UseRangeContract.View,
            CustomOnItemClickListener {
        private UseRangeAdapter mUseRangeAdapter;
        private List<UseRangeBean.ListBean> mList = new ArrayList<>();
        /**
         * Reused buffers for the id and name lists; save clears them first so repeated saves do
         * not pile up earlier text.
         */
        private StringBuffer sb = new StringBuffer();
        private StringBuffer sbName = new StringBuffer();
        private ButtonWidget mBw;
        /**
         * Ids from mAuthScope; onSuccess checks each loaded payee against it to restore the
         * previous selection.
         */
        private List<String> mUserIdList;

        public static UseRangeFragment newInstance() {
            Bundle args = new Bundle();
            UseRangeFragment fragment = new UseRangeFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.tally_fragment_use_range;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initView(view);
            initEvent();
        }

        private void initView(View view) {
            mBw = (ButtonWidget) view.findViewById(R.id.bw_save);
            mUserIdList = BizDataUtil.spLiteComma(mAuthScope);

            initRvView();
            loadData(1);
        }

        private void initEvent() {
            mBw.setBtCenterClickListener(R.id.bw_save, new ButtonWidget.OnClickListener() {
                @Override
                public void onClick(int i, View view) {
                    save();
                }
            });
        }


        /**
         * 保存选择的用户名单
         */
        private void save() {
            // Cleared at the start because the buffers are fields that outlive a single save.
            sb.setLength(0);
            sbName.setLength(0);
            // The result goes back in the activity's own launching intent, so extras the caller
            // set stay in it next to the new ones.
            Intent intent = mActivity.getIntent();
            // Index 0 is always the "all users" row, so a selected first row wins and stores the
            // scope as "0" whatever else is ticked.
            if (mList.size() > 0 && mList.get(0).isSelect()) {
                intent.putExtra("authScope", "0");
                intent.putExtra("payeeName", "全部用户");
            } else {
                if (mList.size() > 1) {
                    // Starts at 1 to skip the "all" row. Example: rows with ids 5 and 8 selected
                    // build "5,8," before subLastString is applied.
                    for (int i = 1; i < mList.size(); i++) {
                        UseRangeBean.ListBean bean = mList.get(i);
                        if (bean.isSelect()) {
                            sb.append(bean.getObjectId() + ",");
                            sbName.append(bean.getPayeeName() + ",");
                        }
                    }
                }
                intent.putExtra("authScope", BizDataUtil.subLastString(sb.toString()));
                intent.putExtra("payeeName", BizDataUtil.subLastString(sbName.toString()));
            }
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }


        @Override
        protected void loadData(int loadType) {
            // Fixes the payee type filter on every request, first page or later, before the base
            // class sends it.
            mParams.put("payeeType", "4");
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mUseRangeAdapter = new UseRangeAdapter(mActivity, mList, this);
            return mUseRangeAdapter;
        }

        @Override
        public void onItemClick(int pos, View view, int type) {
            // Type 1 is a tap on the "all" row: everything is cleared and only row 0 stays
            // selected.
            if (type == 1) {
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setSelect(false);
                }
                mList.get(0).setSelect(true);
            } else if (type == 2) {
                UseRangeBean.ListBean listBean = mList.get(pos);
                if (listBean.isSelect()) {
                    listBean.setSelect(false);
                } else {
                    listBean.setSelect(true);
                }

                // After a toggle, any selected individual row clears the "all" row; deselecting
                // the last individual leaves nothing selected rather than reselecting "all".
                for (int i = 1; i < mList.size(); i++) {
                    if (mList.get(i).isSelect()) {
                        mList.get(0).setSelect(false);
                        break;
                    }
                }
            }

            mUseRangeAdapter.notifyDataSetChanged();
        }

        @Override
        public void onSuccess(UseRangeBean response, int loadType, int mCurPage) {
            List<UseRangeBean.ListBean> list = response.getList();
            for (int j = 0; j < list.size(); j++) {
                UseRangeBean.ListBean listBean = list.get(j);
                // Ids are compared as strings, so objectId is turned into one with "" + before the
                // lookup.
                if (mUserIdList.contains("" + listBean.getObjectId())) {
                    listBean.setSelect(true);
                } else {
                    listBean.setSelect(false);
                }
            }

            // Load type 3 gets no "all" row; every other load type has it added at index 0 of the
            // page before merging, and it is pre-selected only when the saved scope contains "0",
            // matching what save writes.
            if (loadType != 3) {
                // 默认第一个选项 -- 全部用户
                list.add(0, mUserIdList.contains("0") ? new UseRangeBean.ListBean("全部用户", true) : new UseRangeBean
                        .ListBean("全部用户", false));
            }

            // handleData merges the page into mList, using loadFinish(mCurPage) and the page size
            // to tell whether more pages remain.
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(mCurPage), response.getPageInfo()
                    .getPageSize());
            mUseRangeAdapter.notifyDataSetChanged();
        }


        /**
         * 导航栏设置保存按钮
         */
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_yes, menu);
            super.onCreateOptionsMenu(menu, inflater);
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            int id = item.getItemId();
            // The toolbar tick does the same as the bottom save button.
            if (id == R.id.action_yes) {
                save();
                return true;
            }
            return super.onOptionsItemSelected(item);
        }
    }
}
