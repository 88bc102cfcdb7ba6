/*
 * Shows the user's account books in a list and routes each action on a book. Tapping a row builds
 * an action dialog from the book's ownership and status. Adding or enabling a book first asks the
 * judge presenter, whose answer arrives in onPreJudgeSuccess. Open, edit, delete, copy and staff
 * screens report back through onActivityResult, which refreshes the list and, for an edit or
 * delete of the book in use, records that in mCurBookOperType. An RxBus subscription made in
 * initEvent redraws the list on book-open events and is released in detachView.
 */
package cn.selvolix.commonbiz.ui.fragment.pick;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.commonbiz.R;
import cn.selvolix.commonbiz.bean.BookJudgeBean;
import cn.selvolix.commonbiz.bean.BookListBean;
import cn.selvolix.commonbiz.contract.PickBookContract;
import cn.selvolix.commonbiz.contract.book.BookJudgeContract;
import cn.selvolix.commonbiz.ui.adapter.OpenBookAdapter;
import cn.selvolix.commonbiz.util.UserUtil;
import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.bean.RxBusBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.UserManager;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.fragment.BaseMvpListFragment;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.EventUtil;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.ViewUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.customlib.widget.dialog.BuilderDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PickBookFragment extends BaseMvpListFragment<PickBookContract.P>
        implements CustomOnItemClickListener, PickBookContract.View, View.OnClickListener,
        OpenBookContract.View, BookJudgeContract.View {
    /**
     * Backs the action dialog; the dialog callback looks up the tapped row's id here, so
     * getBuilderList must not rebuild it while a dialog is showing.
     */
    private final List<BuildDialogItem> mDialogList = new ArrayList<>();
    /**
     * Request parameters for openBook, cleared and refilled on each call.
     */
    final HashMap<String, Object> mOperateMap = new HashMap<>();
    /**
     * Stays Status.OPEN unless isOperateCurBook sets 1 (edit) or 6 (delete) for the book in use;
     * bookIsEdit and bookIsDel read it.
     */
    public int mCurBookOperType = Status.OPEN;
    public boolean mIsFromDrawer;
    /**
     * Created in initRvView and shared with the adapter, so onSuccess fills this same instance
     * rather than replacing it.
     */
    private ArrayList<BookInfo> mList;
    private OpenBookAdapter mAdapter;
    private FrameLayout mFlAdd;
    private Disposable mSubscribe;
    private OpenBookContract.P mOpenBookPresenter;
    /**
     * Password returned by the lock-confirm screen; nothing shown clears it, so it is also sent on
     * later openBook calls.
     */
    private String mBookPwd;
    private BuilderDialog mBuilderDialog;
    private BookJudgeContract.P mBookPreJudge;
    /**
     * Book whose action dialog was opened last; results for requests 103, 98 and 109 act on it, so
     * it is saved across recreation.
     */
    private BookInfo mClickBookInfo;
    private PermissionHelper mPermissionHelper = new PermissionHelper(this);

    /**
     * Builds the fragment with its drawer flag in the arguments; onCreate reads it back, so use
     * this instead of the constructor.
     */
    public static PickBookFragment newInstance(boolean isFromDrawer) {
        Bundle args = new Bundle();
        args.putBoolean("isFromDrawer", isFromDrawer);
        PickBookFragment fragment = new PickBookFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mIsFromDrawer = args.getBoolean("isFromDrawer");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pick_book;
    }

    /**
     * Order matters: initRvView creates mList and the adapter, initView needs the loading layout
     * set up by the base class, and loadData(1) runs last once everything is wired. Outside the
     * drawer a show event is logged.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initRvView();
        initPresenter();
        initView(view);
        initEvent();
        loadData(1);
        if (!mIsFromDrawer) {
            EventUtil.onEvent(mActivity, "zw_pick_book_show");
        }
    }

    private void initPresenter() {
        mOpenBookPresenter = new OpenBookContract.P();
        mOpenBookPresenter.attachView(mActivity, this);
        mBookPreJudge = new BookJudgeContract.P();
        mBookPreJudge.attachView(mActivity, this);
    }

    /**
     * Listens for Integer events on the shared bus; only RxBusBean.RX_BOOK_OPEN triggers a redraw,
     * and other values are ignored.
     */
    private void initEvent() {
        mSubscribe = RxBus.getInstance().toObservable(Integer.class).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                if (RxBusBean.RX_BOOK_OPEN == integer) {
                    notifyDataChange();
                }
            }
        });
    }

    @Override
    protected void loadData(int loadMode) {
        // Passes the drawer flag to the list presenter before every load, including refreshes.
        mPresenter.setIsFromDrawer(mIsFromDrawer);
        super.loadData(loadMode);
    }

    @Override
    protected void detachView() {
        super.detachView();
        // Releases the bus subscription so events stop reaching a detached view.
        RxBus.getInstance().unRegister(mSubscribe);
    }

    private void initView(View view) {
        mFlAdd = view.findViewById(R.id.fl_add);
        mFlAdd.setOnClickListener(this);
        // Both the add and retry buttons on the empty page are routed to onClick.
        View emptyView = ViewUtil.getContentView(mActivity, R.layout.book_empty_page_layout);
        emptyView.findViewById(R.id.btn_add_book).setOnClickListener(this);
        emptyView.findViewById(R.id.ll_retry).setOnClickListener(this);
        mLoadingLayout.setEmptyPage(emptyView);
    }

    @Override
    protected void initRvView() {
        super.initRvView();
        mList = new ArrayList<>();
        // Load-more is off because the whole list arrives in one page (see onSuccess).
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new OpenBookAdapter(mActivity, mList, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    public View getFirstVisibleView() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        if (firstVisiblePosition == RecyclerView.NO_POSITION) return null;
        return mRecyclerView.getChildAt(firstVisiblePosition + 1);
    }

    /**
     * Both add buttons run the judge check with opType 0, and the answer arrives in
     * onPreJudgeSuccess; retry simply refreshes.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fl_add || id == R.id.btn_add_book) {
            if (!mIsFromDrawer) {
                EventUtil.onEvent(mActivity, "zw_pick_book_add");
            }

            mBookPreJudge.preJudge(0);
        } else if (id == R.id.ll_retry) {
            onRefresh();
        }
    }

    /**
     * Remembers the tapped book, then shows a dialog whose rows come from getBuilderList. The
     * inner position indexes mDialogList, not mList. A locked book goes through lock confirmation
     * (103) before it is opened; enable runs the judge check with opType 1.
     */
    @Override
    public void onItemClick(int position, View view, int what) {
        mClickBookInfo = mList.get(position);
        List<BuildDialogItem> builderList = getBuilderList(mClickBookInfo);
        mBuilderDialog = DialogUtil.show(mActivity, builderList, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                switch (mDialogList.get(position).id) {
                    case Status.DELETE:
                        onBookDelete(mClickBookInfo);
                        break;
                    case Status.ENABLE:
                        mBookPreJudge.preJudge(1);
                        break;
                    case Status.OPEN:
                        if (mClickBookInfo.isLocked()) {
                            Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookLockConfirmActivity"));
                            intent.putExtra("bookId", mClickBookInfo.getBookId());
                            startActivityForResult(intent, 103);
                        } else {
                            openBook(mClickBookInfo);
                        }
                        break;
                    case Status.EDIT:
                        intoEditBook(mClickBookInfo);
                        break;
                    case Status.SETTING:
                        Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/StaffListActivity"));
                        intent.putExtra("book", mClickBookInfo);
                        startActivityForResult(intent, 31);
                        break;
                    default:
                }
            }
        });
    }

    /**
     * opType 0 is the add flow. Over the limit, it offers an upgrade. If a copy job exists, it
     * shows its progress (108). Otherwise it opens the add screen with the current count (75).
     * opType 1 is enable: over the limit, it offers a purchase for mClickBookInfo, built with the
     * plan number and the support text; otherwise it enables the book, and enableSuccess
     * refreshes.
     */
    @Override
    public void onPreJudgeSuccess(int opType, BookJudgeBean bookJudgeBean) {
        switch (opType) {
            case 0:
                if (bookJudgeBean.isNumExceeded()) {
                    DialogUtil.showTwo(mActivity,
                            getString(R.string.tips),
                            getString(R.string.tips_book_add_exceed),
                            getString(R.string.update_vip),
                            getString(R.string.cancel),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ARouterHub.Utils.toActivity(mActivity, "/pay/PackageVersionActivity");
                                }
                            },
                            null,
                            true,
                            3);
                } else if (bookJudgeBean.hasCopyBook()) {
                    Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookCopyingActivity"));
                    intent.putExtra("jobId", bookJudgeBean.getJobId());
                    startActivityForResult(intent, 108);
                } else {
                    Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookAddActivity"));
                    intent.putExtra("bookSize", mList.size());
                    startActivityForResult(intent, 75);
                }
                break;
            case 1:
                if (bookJudgeBean.isNumExceeded()) {
                    String message = "您购买的套餐最多支持" + bookJudgeBean.getPlanNum() + "个账套，如需启用，单独购买\n" + ViewUtil.getString(R.string.cs_mobile);
                    DialogUtil.showTwo(mActivity, ViewUtil.getString(R.string.tips), message, "立即购买", "取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = ARouterHub.Utils.getIntent(mActivity, "/pay/ExtOrderPayActivity");
                            intent.putExtra("type", "1");
                            intent.putExtra("bookId", mClickBookInfo.getBookId());
                            intent.putExtra("zwOpCorpId", mClickBookInfo.getOpCorpId());
                            startActivity(intent);
                        }
                    });
                } else {
                    mBookPreJudge.enableBook(mClickBookInfo);
                }
                break;
            default:
        }
    }

    /**
     * Keeps the tapped book so that a result delivered after recreation, such as 103, still has a
     * book to act on.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mClickBookInfo != null) {
            outState.putSerializable("bookInfo", mClickBookInfo);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            Serializable serializable = savedInstanceState.getSerializable("bookInfo");
            if (serializable instanceof BookInfo) {
                mClickBookInfo = (BookInfo) serializable;
            }
        }
    }

    /**
     * If the account-level experience dialog is shown, deletion stops there; otherwise the delete
     * screen opens and reports back as 109.
     */
    private void onBookDelete(BookInfo bookInfo) {
        if (UserManager.getInstance().showExperienceDialog(mActivity, getString(R.string.book_experience_account_del_tips), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        })) {
            return;
        }
        Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookDelActivity"));
        intent.putExtra("data", bookInfo);
        startActivityForResult(intent, 109);
    }

    /**
     * Only when the acted-on book has the same id as the book in use: records optType (6 delete, 1
     * edit), shows a toast and sends bus event 5. The delete toast always shows; the edit toast
     * only in the drawer. Any other book resets the type to Status.OPEN.
     */
    private void isOperateCurBook(int optType) {
        BookInfo bookInfo = UserInfo.getInstance().getBook();
        if (mClickBookInfo != null && TextUtils.equals(mClickBookInfo.getBookId(), bookInfo.getBookId())) {
            mCurBookOperType = optType;
            if (optType == 6) {
                ToastUtil.toastLong(getString(R.string.pick_cur_book_del));
            } else if (mIsFromDrawer) {
                ToastUtil.toastLong(getString(R.string.pick_cur_book_edit));
            }
            RxBus.getInstance().send(5);
        } else {
            mCurBookOperType = Status.OPEN;
        }
    }

    private void intoEditBook(BookInfo bookInfo) {
        Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookEditActivity"));
        intent.putExtra("bookId", bookInfo.getBookId());
        startActivityForResult(intent, 98);
    }

    /**
     * Rebuilds the shared dialog rows. An owned book with status "2" gets enable, edit and delete,
     * so row 0 maps to ENABLE. Status "1" gets switch, edit and delete. Any other status gives an
     * empty list. A book owned by someone else gets switch, plus edit unless the user function
     * check for "801_1" reports it missing.
     */
    private List<BuildDialogItem> getBuilderList(BookInfo bookInfo) {
        mDialogList.clear();
        boolean isOwnBook = bookInfo.isMaster();
        if (isOwnBook) {
            if (TextUtils.equals(bookInfo.getStatus(), "2")) {
                mDialogList.add(new BuildDialogItem("启用", Status.ENABLE));
                mDialogList.add(new BuildDialogItem(getString(R.string.edit), Status.EDIT));
                mDialogList.add(new BuildDialogItem(getString(R.string.delete), Status.DELETE, R.color.amount_red));
            } else if (TextUtils.equals(bookInfo.getStatus(), "1")) {
                mDialogList.add(new BuildDialogItem(getString(R.string.change_book), Status.OPEN));
                mDialogList.add(new BuildDialogItem(getString(R.string.edit), Status.EDIT));
                mDialogList.add(new BuildDialogItem(getString(R.string.delete), Status.DELETE, R.color.amount_red));
            } else if (TextUtils.equals(bookInfo.getStatus(), "0")) {
            }
        } else {
            mDialogList.add(new BuildDialogItem(getString(R.string.change_book), Status.OPEN));
            if (!UserManager.getInstance().isNoUserFuncs("801_1")) {
                mDialogList.add(new BuildDialogItem(getString(R.string.edit), Status.EDIT));
            }
        }
        return mDialogList;
    }

    /**
     * Shows a loading dialog that onOpenSuccess or onOpenFail hides. The password is added only
     * when non-empty.
     */
    private void openBook(BookInfo bookInfo) {
        showDialog(getString(R.string.loading));
        mOperateMap.clear();
        if (!TextUtils.isEmpty(mBookPwd)) {
            mOperateMap.put("bookPwd", mBookPwd);
        }
        mOperateMap.put("bookId", bookInfo.getBookId());
        mOpenBookPresenter.openBook(mOperateMap);
    }

    @Override
    public void onSuccess(BookListBean response, int loadMode, int loadPage) {
        // Passes true as the finished flag with page size 1, so the full list is taken as one
        // final page.
        handleData(mList, response.getList(), loadMode, true, 1);
        mAdapter.notifyDataSetChanged();
        // The logout menu is offered only when there are no books; an empty list also hides the
        // add button and forgets the tapped book.
        setHasOptionsMenu(mList.isEmpty());
        if (mList.isEmpty()) {
            mFlAdd.setVisibility(View.GONE);
            mClickBookInfo = null;
        } else {
            mFlAdd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends bus event 3 and goes to the main screen; outside the drawer the hosting activity is
     * closed as well.
     */
    @Override
    public void onOpenSuccess() {
        hideDialog();
        RxBus.getInstance().send(3);
        ARouterHub.Utils.toActivity(mActivity, "/app/MainActivity");
        if (!mIsFromDrawer) {
            mActivity.finish();
        }
    }

    @Override
    public void onOpenFail() {
        hideDialog();
    }

    @Override
    public void onPickBook() {
        hideDialog();
    }

    @Override
    public void enableSuccess() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideDialog();
    }

    @Override
    protected int getMenuResId() {
        return R.menu.menu_logout;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_logout) {
            EventUtil.onEvent(mActivity, "zw_pick_book_exit");
            UserUtil.logOut(mPermissionHelper, mActivity);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only RESULT_OK is handled here. 75 (add) and 31 (staff) refresh. 98 (edit) and 109 (delete)
     * first check whether the book in use was affected. 103 stores the returned password and opens
     * the tapped book. 108 refreshes and, when the returned "data" is "3", also opens the add
     * screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 75:
                case 31:
                    onRefresh();
                    break;
                case 98:
                    isOperateCurBook(1);
                    onRefresh();
                    break;
                case 103:
                    if (data == null) return;
                    mBookPwd = data.getStringExtra("bookPwd");
                    openBook(mClickBookInfo);
                    break;
                case 108:
                    if (data == null || !data.hasExtra("data")) return;
                    if (TextUtils.equals("3", data.getStringExtra("data"))) {
                        Intent intent = ARouterHub.Utils.getIntent(mActivity, ARouterHub.Utils.getPostcard("/setting/BookAddActivity"));
                        startActivityForResult(intent, 75);
                    }
                    onRefresh();
                    break;
                case 109:
                    isOperateCurBook(6);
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

    /**
     * The adapter's open-book state is updated before the redraw; this does nothing until
     * initRvView has created the adapter.
     */
    public void notifyDataChange() {
        if (mAdapter != null) {
            mAdapter.openBookChange();
            mAdapter.notifyDataSetChanged();
        }
    }

    public boolean bookIsEmpty() {
        return mList.isEmpty();
    }

    public boolean bookIsDel() {
        return mCurBookOperType == 6;
    }

    public boolean bookIsEdit() {
        return mCurBookOperType == 1;
    }

    /**
     * Ids attached to the action-dialog rows and matched in the dialog callback.
     */
    public @interface Status {
        int DELETE = 0;
        int ENABLE = 1;
        int OPEN = 2;
        int EDIT = 3;
        int SETTING = 4;
    }
}
