/*
 * Lists the staff of the book passed in as the "book" extra and leads to the screens that add
 * staff, edit staff, set permissions and merge users. The activity only supplies the title bar and
 * hosts StaffListFragment, which loads pages of staff through its presenter and opens each child
 * screen for a result. Request code 18 covers adding, 52 covers editing, permissions and the merge
 * form, and 108 covers a merge already in progress. Most successful returns refresh the list and
 * also set RESULT_OK on the hosting activity, so whoever opened it can tell that staff data
 * changed.
 */
package cn.selvolix.module_setting.ui.activity.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.bean.Staff;
import cn.selvolix.commonbiz.bean.StaffListBean;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.bean.CheckUserMergeBean;
import cn.selvolix.module_setting.contract.user.StaffListContract;
import cn.selvolix.module_setting.ui.adapter.StaffListAdapter;

import java.util.ArrayList;

/**
 * 描述：成员权限管理
 */

public class StaffListActivity extends BaseActivity {

    private TextView mTvTitle;
    private TextView mTvSubTitle;
    /**
     * Book whose staff are shown; read once in onCreate and checked by setTitle, which closes the
     * screen when it is null.
     */
    private BookInfo mBookInfo;

    public static Intent newIndexIntent(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, StaffListActivity.class);
        intent.putExtra("book", bookInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookInfo = (BookInfo) getIntent().getSerializableExtra("book");
        setContent(R.layout.common_activity_sub_title_fragment_layout);
        // Must run before setTitle below, because the overridden setTitle writes into the two text
        // views looked up here.
        initView();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, StaffListFragment.newInstance()).commit();
        setTitle(getString(R.string.setting_user_permission));

    }

    /**
     * The inherited setTitle gets an empty string and the given text goes into the custom title
     * view, with the book name as subtitle. With no book the activity finishes instead, so a
     * missing "book" extra closes the screen as soon as onCreate sets the title. The subtitle's
     * compound drawables are cleared in both cases.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle("");
        mTvTitle.setText(title);
        if (mBookInfo != null) {
            mTvSubTitle.setText(mBookInfo.getBookName());
        } else {
            finish();
        }
        mTvSubTitle.setCompoundDrawables(null, null, null, null);
    }

    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) findViewById(R.id.tv_sub_title);
    }

    /**
     * Paged staff list backed by mList; the adapter, onSuccess and the item clicks all use that
     * same list, so a clicked position indexes straight into it.
     */
    public static class StaffListFragment extends BaseMvpListFragment<StaffListContract.P> implements CustomOnItemClickListener, StaffListContract.View, View.OnClickListener {

        private ArrayList<Staff> mList;
        private StaffListAdapter mAdapter;

        public static StaffListFragment newInstance() {
            Bundle bundle = new Bundle();
            StaffListFragment fragment = new StaffListFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.setting_fragment_staff_list;
        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            setHasOptionsMenu(true);
            // Created before the list view is set up and the first load starts, because the
            // adapter built in getAdapter and onSuccess both use this list.
            mList = new ArrayList<>();
            view.findViewById(R.id.bw_btn_center).setOnClickListener(this);
            initRvView();
            loadData(1);
        }

        @Override
        protected void initRvView() {
            super.initRvView();
        }

        @Override
        protected void loadData(int loadType) {
            // Puts isSelect "0" into the shared request parameters before the base class loads, so
            // the flag goes with each load started through this method.
            mParams.put("isSelect", "0");
            super.loadData(loadType);
        }

        @Override
        protected RecyclerView.Adapter getAdapter() {
            mAdapter = new StaffListAdapter(mActivity, mList, this);
            return mAdapter;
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
            }
            return super.onOptionsItemSelected(item);
        }

        private void intoAdd() {
            // Request code 18 marks the add screen; onActivityResult uses it to choose between
            // reopening that screen and refreshing.
            startActivityForResult(StaffAddActivity.newIndexIntent(mActivity), 18);
        }

        @Override
        public void onItemClick(int position, View view, int what) {
            // Staff flagged as master open the permission screen and all others the edit screen;
            // both use request code 52, so a successful return refreshes the list.
            Staff staff = mList.get(position);
            if (staff.isMaster()) {
                startActivityForResult(SetUserAuthActivity.newIndexIntent(mActivity, staff), 52);
            } else {
                startActivityForResult(StaffEditActivity.newIndexIntent(mActivity, staff), 52);
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.bw_btn_center) {
                // Merging starts only when the current user's book is a master book; a non-master
                // book shows a tip, and with no book the tap does nothing.
                BookInfo book = UserInfo.getInstance().getBook();
                if (book != null) {
                    if (book.isMaster()) {
                        mPresenter.checkUserMerger();
                    } else {
                        ToastUtil.customToast(getString(R.string.setting_subUser_merge_tip));
                    }
                }
            }
        }

        @Override
        public void onSuccess(StaffListBean response, int loadType, int currentPage) {
            // The base handleData receives mList, the received users, the load type, whether the
            // page info says loading is finished at currentPage, and the page size; the adapter is
            // then told the whole data set changed.
            handleData(mList, response.getUserList(), loadType,
                    response.getPageInfo().loadFinish(currentPage),
                    response.getPageInfo().getPageSize());
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onCheckUserMergeSuccess(CheckUserMergeBean response) {
            // An empty jobId means no merge is running, so the merge form opens; otherwise the
            // progress screen opens for that job and user.
            if (TextUtils.isEmpty(response.jobId)) {
                startActivityForResult(StaffMergeActivity.newInstance(mActivity), 52);
            } else {
                // 用户合并中
                startActivityForResult(UserMergingActivity.newInstance(mActivity, response.jobId, response.userName), 108);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only RESULT_OK is handled here; any other result, and any request code not listed,
            // goes to the base class.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 52) {
                    onRefresh();
                    mActivity.setResult(Activity.RESULT_OK);
                } else if (requestCode == 18) {
                    if (data != null) {
                        // The add screen replies with an int extra "data": 9 reopens the add
                        // screen, while any other value refreshes the list. The fallback 7 used
                        // when the extra is missing never equals 9, so it refreshes as well.
                        if (data.getIntExtra("data", 7) == 9) {
                            intoAdd();
                            mActivity.setResult(Activity.RESULT_OK);
                        } else {
                            onRefresh();
                            mActivity.setResult(Activity.RESULT_OK);
                        }
                    } else {
                        // With no reply data the list is refreshed, but the host's result is left
                        // unchanged.
                        onRefresh();
                    }
                } else if (requestCode == 108) {
                    if (data != null && data.hasExtra("data")) {
                        // A string "2" from the progress screen opens the merge form again; any
                        // other value, or a missing extra, does nothing.
                        if (TextUtils.equals("2", data.getStringExtra("data"))) {
                            startActivityForResult(StaffMergeActivity.newInstance(mActivity), 52);
                        }
                    }
                } else {
                    super.onActivityResult(requestCode, resultCode, data);
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
