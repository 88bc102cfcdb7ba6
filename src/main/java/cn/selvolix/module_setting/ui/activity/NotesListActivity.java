/*
 * Shows the user's notes in a searchable, paged list and opens the add/edit screen for a tapped
 * note or for a new one. Each load merges the current search params into the base request params
 * before the base class fetches. Responses are merged into mList, which backs the adapter. Add and
 * edit both use request code 52; when that screen returns OK the list refreshes and the host
 * activity reports OK to its own caller. Search uses request code 54, and its result is left to
 * the base class.
 */
package cn.selvolix.module_setting.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.ItemSearchBean;
import cn.selvolix.commonbiz.ui.activity.search.SearchMgrActivity;
import cn.selvolix.commonbiz.ui.fragment.BaseSearchListFragment;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseShellContentActivity;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.NotesListBean;
import cn.selvolix.module_setting.contract.NotesListContract;
import cn.selvolix.module_setting.ui.adapter.NotesListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotesListActivity extends BaseShellContentActivity {

    public static Intent newIndexIntent(Context context) {
        Intent intent = new Intent(context, NotesListActivity.class);
        return intent;
    }

    @Override
    public Fragment getFragment() {
        return NotesListFragment.newInstance();
    }


    public static class NotesListFragment extends BaseSearchListFragment<NotesListContract.P> implements CustomOnItemClickListener, NotesListContract.View {
        /**
         * Shared with the adapter: handleData changes it in place, then the adapter is notified.
         */
        private List<NotesListBean.ListBean> mList = new ArrayList<>();
        private NotesListAdapter mNotesListAdapter;

        public static NotesListFragment newInstance() {
            Bundle bundle = new Bundle();
            NotesListFragment notesListFragment = new NotesListFragment();
            notesListFragment.setArguments(bundle);
            return notesListFragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.layout_list_view;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            initRvView();
            loadData(1);
        }

        @Override
        protected void loadData(int loadType) {
            if (mItemSearchBean != null) {
                // putAll adds or overwrites keys, so any key from an earlier search that the new
                // params lack stays in mParams.
                HashMap<String, Object> params = mItemSearchBean.getParams();
                if (params != null) {
                    mParams.putAll(params);
                }
            }
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mNotesListAdapter = new NotesListAdapter(mActivity, mList, this);
            return mNotesListAdapter;
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            NotesListBean.ListBean listBean = mList.get(position);
            // The note's id opens the add/edit screen in edit mode, and code 52 routes its result
            // to onActivityResult.
            startActivityForResult(NotesAddEditActivity.newIndexIntent(mActivity, listBean.getNoteId()), 52);
        }

        @Override
        public void onSuccess(NotesListBean response, int loadType, int currentPage) {
            List<NotesListBean.ListBean> list = response.getList();
            handleData(mList, list, loadType, response.getPageInfo().loadFinish(currentPage), response.getPageInfo().getPageSize());
            mNotesListAdapter.notifyDataSetChanged();
        }


        @Override
        protected void doActionSearch() {
            if (mItemSearchBean == null) {
                mItemSearchBean = new ItemSearchBean();
            }
            // The search bean is created on first use and then reused, so the search screen opens
            // with the previous criteria; 406 is passed through as given.
            startActivityForResult(SearchMgrActivity.newIndexIntent(mActivity, 406, mItemSearchBean), 54);
        }

        @Override
        public void intoAdd() {
            // "0" opens the add/edit screen in new-note mode, under the same code 52 as edits.
            startActivityForResult(NotesAddEditActivity.newIndexIntent(mActivity, "0"), 52);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Example: after a note is saved, the add/edit screen returns 52 with RESULT_OK, so
            // the list reloads. Other results, such as a cancel or code 54, go to the base class.
            if (requestCode == 52) {
                // After refreshing, the host activity passes OK on to its own caller.
                if (resultCode == Activity.RESULT_OK) {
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
