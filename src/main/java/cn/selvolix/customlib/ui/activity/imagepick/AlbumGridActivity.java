/*
 * Shows the images of the folder picked on the previous screen in a three-column grid. That folder
 * is read from the ImagePicker singleton, which also holds the selected images and the selection
 * limit. The adapter reports taps back through onItemClick, and the counter TextView is refreshed
 * from the singleton each time. The preview button opens AttachmentPreviewActivity with request
 * code 48, and an OK return refreshes the counter and the grid. The upload button returns the
 * received uploaded list under "data" with RESULT_OK and finishes.
 */
package cn.selvolix.customlib.ui.activity.imagepick;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.GlideApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.ui.activity.BaseActivity;
import cn.selvolix.customlib.ui.adapter.AlbumDetailAdapter;
import cn.selvolix.customlib.util.ToastUtil;

import java.util.ArrayList;

public class AlbumGridActivity extends BaseActivity implements CustomOnItemClickListener, View.OnClickListener {

    RecyclerView mRecyclerView;
    /**
     * A copy of the folder's images, and the list the adapter draws from.
     */
    ArrayList<ImageItem> mList;
    private TextView mTvTakeDetail;
    private TextView tvSelectedNum;
    private AlbumDetailAdapter mAdapter;
    private ImageFolder mFolderItem;
    private TextView mTvUpLoad;
    /**
     * Taken from the "data" extra, then passed to the adapter and the preview screen and returned
     * unchanged on upload.
     */
    private ArrayList<ImageItem> mUploadedList;

    public static Intent newIndexIntent(Context context, ArrayList<ImageItem> uploadedList) {
        Intent intent = new Intent(context, AlbumGridActivity.class);
        intent.putExtra("data", uploadedList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUploadedList = (ArrayList<ImageItem>) getIntent().getSerializableExtra("data");
        mFolderItem = ImagePicker.getInstance().getClickFolderItem();
        setContent(R.layout.activity_album_detail);
        initView();
        // initEvent must run after initView, because it attaches a listener to mRecyclerView.
        initEvent();

        // With no folder set in the singleton, the title, list and adapter stay unset and the grid
        // stays empty.
        if (mFolderItem == null) {
            return;
        }
        setTitle(mFolderItem.name);

        mList = new ArrayList<>();
        // Copying means the adapter does not hold the folder's own list.
        mList.addAll(mFolderItem.images);

        mAdapter = new AlbumDetailAdapter(mActivity, mList, mUploadedList, this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRecyclerView.setAdapter(mAdapter);
        // The count comes from the singleton, so it includes selections made in other folders;
        // appending "" turns the int into text.
        tvSelectedNum.setText(ImagePicker.getInstance().getSelectedImageCount() + "");

    }

    private void initEvent() {

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // This skips touching Glide once the activity is finishing.
                if (!mActivity.isFinishing()) {
                    // Image loads pause while the grid moves and resume when it is idle, so a fast
                    // fling does not start loads for cells that scroll past.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GlideApp.with(mActivity).resumeRequests();
                    } else {
                        GlideApp.with(mActivity).pauseRequests();
                    }
                }
            }

        });
    }

    private void initView() {
        mRecyclerView = findViewById(R.id.recycler_view);
        mTvTakeDetail = findViewById(R.id.tv_take_detail);
        mTvTakeDetail.setOnClickListener(this);
        tvSelectedNum = findViewById(R.id.tv_selected_item);
        mTvUpLoad = findViewById(R.id.tv_up_load);
        mTvUpLoad.setOnClickListener(this);

    }

    @Override
    public void onItemClick(int position, View view, int what) {
        // A what of -1 means the adapter refused the selection; the toast shows the limit, for
        // example 9 when getSelectLimit returns 9.
        if (what == -1) {
            ToastUtil.toast("最多选择" + ImagePicker.getInstance().getSelectLimit() + "张图片");
        } else {
            // Any other value means the selection changed, so the counter is read again.
            tvSelectedNum.setText(ImagePicker.getInstance().getSelectedImageCount() + "");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview may have changed the selection, so both the counter and the grid's selected
        // marks are redrawn.
        if (requestCode == 48 && resultCode == RESULT_OK) {
            tvSelectedNum.setText(ImagePicker.getInstance().getSelectedImageCount() + "");
            mAdapter.notifyDataSetChanged();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_take_detail) {
            // The preview opens only when at least one image is selected, starting at index 0 in
            // TYPE_ALBUM_SELECTED mode.
            if (ImagePicker.getInstance().getSelectedImageCount() > 0) {
                startActivityForResult(AttachmentPreviewActivity.newIndexIntent(mActivity, mUploadedList, 0, AttachmentPreviewActivity.TYPE_ALBUM_SELECTED), 48);
            }
        } else if (id == R.id.tv_up_load) {
            Intent intent = new Intent();
            // The selection itself is not put in this intent; it stays in ImagePicker, and
            // AlbumActivity forwards this result as its own.
            intent.putExtra("data", mUploadedList);
            setResult(RESULT_OK,intent);
            finish();
        }
    }
}
