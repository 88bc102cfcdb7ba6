/*
 * Shows the result screen for a newly created book, which arrives as the serializable "data"
 * extra. RESULT_OK is set in onCreate, so any way of leaving reports success to the caller.
 * Entering the book opens it through the open-book presenter and on success restarts the main
 * screen; the edit and gift rows both open the edit screen, and the permission row opens the staff
 * list. Results from the staff list (31) or code 52 close this screen, while a result from editing
 * (98) keeps it open.
 */
package cn.selvolix.module_setting.ui.activity.book;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.selvolix.customlib.bean.BookInfo;
import cn.selvolix.customlib.contract.OpenBookContract;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.util.RxBus;
import cn.selvolix.module_setting.R;
import cn.selvolix.module_setting.ui.activity.user.StaffListActivity;

import java.util.HashMap;

public class BookAddSuccessActivity extends BaseActivity implements View.OnClickListener, OpenBookContract.View {

    private BookInfo mBookInfo;
    private TextView mTvBookName;
    private TextView mTvEnterBook;
    private TextView mTvSettingPermission;
    private TextView mTvEnterBookList;
    private OpenBookContract.P mOpenBookP;

    /**
     * The book is stored under "data", the key onCreate reads back with getSerializableExtra.
     */
    public static Intent newIndexIntent(Context context, BookInfo bookInfo) {
        Intent intent = new Intent(context, BookAddSuccessActivity.class);
        intent.putExtra("data", bookInfo);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView, which uses it for the title text and every later click.
        mBookInfo = (BookInfo) getIntent().getSerializableExtra("data");
        setContent(R.layout.activity_book_add_success);
        setTitle(getString(R.string.setting_book_add));
        initView();
        initPresenter();
        setResult(RESULT_OK);
    }

    private void initPresenter() {
        mOpenBookP = new OpenBookContract.P();
        mOpenBookP.attachView(mActivity, this);
    }

    private void initView() {
        mTvBookName = (TextView) findViewById(R.id.tv_book_name);
        mTvBookName.setOnClickListener(this);
        mTvEnterBook = (TextView) findViewById(R.id.tv_enter_book);
        mTvEnterBook.setOnClickListener(this);
        mTvSettingPermission = (TextView) findViewById(R.id.tv_setting_permission);
        mTvSettingPermission.setOnClickListener(this);
        mTvEnterBookList = (TextView) findViewById(R.id.tv_enter_book_list);
        mTvEnterBookList.setOnClickListener(this);
        TextView tvEditBook = (TextView) findViewById(R.id.tv_edit_book);
        tvEditBook.setOnClickListener(this);
        findViewById(R.id.tv_get_gift).setOnClickListener(this);
        mTvBookName.setText(getString(R.string.setting_book_add_name, mBookInfo.getBookName()));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId != R.id.tv_enter_book) {
            if (viewId != R.id.tv_setting_permission) {
                // The edit and gift rows lead to the same edit screen, request 98.
                if (viewId != R.id.tv_edit_book && viewId != R.id.tv_get_gift) {
                    if (viewId == R.id.tv_enter_book_list) {
                        setResult(RESULT_OK);
                        finish();
                    }
                } else {
                    startActivityForResult(BookEditActivity.newIndexIntent(mActivity, mBookInfo.getBookId()), 98);
                }
            } else {
                startActivityForResult(StaffListActivity.newIndexIntent(mActivity, mBookInfo), 31);
            }
        } else {
            HashMap<String, Object> map = new HashMap<>();
            map.put("bookId", mBookInfo.getBookId());
            showDialog(getString(R.string.loading));
            // The loading dialog shown here is closed by whichever open-book callback arrives.
            mOpenBookP.openBook(map);
        }
    }


    @Override
    public void onOpenSuccess() {
        hideDialog();
        RxBus.getInstance().send(3);
        ARouterHub.Utils.toNewTaskActivity(mActivity, "/app/MainActivity");
    }

    /**
     * On failure or a pick-book response only the dialog closes, and the user stays on this
     * screen.
     */
    @Override
    public void onOpenFail() {
        hideDialog();
    }

    @Override
    public void onPickBook() {
        hideDialog();
    }

    /**
     * Also hides the dialog when the view is detached, so a pending open does not leave it
     * showing.
     */
    @Override
    protected void detachView() {
        super.detachView();
        hideDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Editing only confirms success and keeps this screen; staff list (31) and 52 results
            // also close it.
            if (requestCode == 98) {
                setResult(RESULT_OK);
            } else if (requestCode == 31 || requestCode == 52) {
                setResult(RESULT_OK);
                finish();
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }

    }
}
