package cn.selvolix.customlib.ui.activity.imagepick;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.ui.adapter.ImageUploadAdapter;
import cn.selvolix.customlib.ui.view.ILoadingView;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.UploadUtil;
import cn.selvolix.customlib.widget.AttachmentView;
import cn.selvolix.customlib.widget.LoadingLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen with attachments (the uploaded pictures of a document).
 * <p>
 * mUploadedList holds the attachments; dealAttachmentData(operateType, list) replaces them, where
 * operateType 0 only shows them and 1 also lets them be added and deleted. baseInitView finds
 * rv_image (a grid with an add tile, see initImageRv) and view_attachment (a thumbnail with a count)
 * when the layout has them, and both follow mUploadedList. Adding a picture takes a photo or picks
 * from the album, uploads it with UploadUtil and appends the result to mUploadedList.
 * <p>
 * Screens that load a document do it in loadData; the ILoadingView callbacks of their presenter
 * switch loading_layout (when the layout has one), whose reload buttons call loadData again.
 */
public class BaseAttachmentActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements ILoadingView {

    protected static final int REQUEST_TAKE_PHOTO = 26;
    protected static final int REQUEST_PICK_ALBUM = 27;
    protected static final int REQUEST_PREVIEW = 48;

    protected ArrayList<ImageItem> mUploadedList = new ArrayList<>();
    /**
     * 0 view only, 1 add and delete.
     */
    protected int mImageOperateType = 1;
    protected RecyclerView mRvImage;
    protected ImageUploadAdapter mImageUploadAdapter;
    protected AttachmentView mAttachmentView;
    protected PermissionHelper mPermissionHelper = new PermissionHelper(this);
    protected File mCurrentPicFile;

    /**
     * Clicks of the attachment grid: 1 picture, 6 delete, 8 add.
     */
    protected CustomOnItemClickListener mImageItemClickListener = new CustomOnItemClickListener() {
        @Override
        public void onItemClick(int position, View view, int what) {
            onImageItemClick(position, view, what);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String picPath = savedInstanceState.getString("currentPicFile");
            if (picPath != null) {
                mCurrentPicFile = new File(picPath);
            }
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void baseInitView() {
        super.baseInitView();
        mRvImage = findViewById(R.id.rv_image);
        mAttachmentView = findViewById(R.id.view_attachment);
        initImageRv();
        if (mLoadingLayout != null) {
            mLoadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
                @Override
                public void onReload(View v) {
                    loadData();
                }

                @Override
                public void emptyOnReload(View v) {
                    loadData();
                }
            });
        }
    }

    /**
     * Shows mUploadedList in rv_image, three to a row; called again whenever the operate type is
     * set.
     */
    protected void initImageRv() {
        if (mRvImage == null) {
            return;
        }
        mImageUploadAdapter = new ImageUploadAdapter(mActivity, mUploadedList, mImageOperateType, true, mImageItemClickListener);
        mRvImage.setLayoutManager(new GridLayoutManager(mActivity, 3));
        mRvImage.setAdapter(mImageUploadAdapter);
    }

    /**
     * Replaces the attachments and sets whether they may be changed (0 view only, 1 add and
     * delete).
     */
    protected void dealAttachmentData(int operateType, List<ImageItem> attachmentList) {
        mImageOperateType = operateType;
        ArrayList<ImageItem> items = new ArrayList<>();
        if (attachmentList != null) {
            items.addAll(attachmentList);
        }
        mUploadedList.clear();
        mUploadedList.addAll(items);
        if (mRvImage != null) {
            initImageRv();
        }
        if (mAttachmentView != null) {
            mAttachmentView.setImageUploaded(mUploadedList);
        }
    }

    /**
     * Shows the current mUploadedList again.
     */
    protected void refreshAttachments() {
        if (mImageUploadAdapter != null) {
            mImageUploadAdapter.notifyDataSetChanged();
        }
        if (mAttachmentView != null) {
            mAttachmentView.setImageUploaded(mUploadedList);
        }
    }

    protected void onImageItemClick(int position, View view, int what) {
        switch (what) {
            case 8:
                showAddAttachmentDialog();
                break;
            case 6:
                if (position >= 0 && position < mUploadedList.size()) {
                    mUploadedList.remove(position);
                    refreshAttachments();
                }
                break;
            case 1:
                startActivityForResult(AttachmentPreviewActivity.newIndexIntent(mActivity, mUploadedList, position, mImageOperateType), REQUEST_PREVIEW);
                break;
        }
    }

    /**
     * Asks whether to take a photo or pick from the album.
     */
    protected void showAddAttachmentDialog() {
        if (ImagePicker.getInstance().isLimited(mUploadedList)) {
            ToastUtil.toast(getString(R.string.customlib_attachment_limit, ImagePicker.getInstance().getSelectLimit()));
            return;
        }
        CharSequence[] items = new CharSequence[]{getString(R.string.customlib_attachment_take_photo),
                getString(R.string.customlib_attachment_from_album)};
        DialogUtil.show(mActivity, items, new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View view, int what) {
                if (position == 0) {
                    takePicFromCamera();
                } else if (position == 1) {
                    takePicFromLocal();
                }
            }
        });
    }

    protected void takePicFromCamera() {
        mPermissionHelper.requestPermissions(getString(R.string.customlib_attachment_camera_permission), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (FileUtil.hasSDCard()) {
                    mCurrentPicFile = ImageUtils.createPicPath(mActivity);
                    SystemUtil.startActionCapture(mActivity, mCurrentPicFile, REQUEST_TAKE_PHOTO);
                } else {
                    ToastUtil.toast(getString(R.string.customlib_attachment_no_sd_card));
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
                DialogUtil.showSetAppPermission(mActivity);
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    protected void takePicFromLocal() {
        mPermissionHelper.requestPermissions(getString(R.string.customlib_attachment_album_permission), new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                ImagePicker.getInstance().clearSelectedImages();
                startActivityForResult(AlbumActivity.newIndexIntent(mActivity, mUploadedList), REQUEST_PICK_ALBUM);
            }

            @Override
            public void doAfterDenied(String... permission) {
                DialogUtil.showSetAppPermission(mActivity);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Uploads the pictures selected in ImagePicker and appends each uploaded one to mUploadedList.
     */
    protected void uploadSelectedImages() {
        if (ImagePicker.getInstance().getSelectedImageCount() == 0) {
            return;
        }
        showDialog(getString(R.string.customlib_attachment_uploading));
        UploadUtil.uploadImg(mActivity, new CustomUpLoadCallBack() {
            @Override
            public void onUpLoadedDataCallBack(ImageItem imageItem) {
                if (imageItem != null) {
                    mUploadedList.add(imageItem);
                    refreshAttachments();
                }
            }

            @Override
            public void onUploadFail(String fileName) {
                hideDialog();
                ImagePicker.getInstance().clearSelectedImages();
                ToastUtil.toast(getString(R.string.customlib_attachment_upload_fail, fileName == null ? "" : fileName));
            }

            @Override
            public void onUploadProgress(int current, int total, boolean completed) {
                if (completed) {
                    hideDialog();
                    ImagePicker.getInstance().clearSelectedImages();
                    refreshAttachments();
                }
            }
        });
    }

    /**
     * Reloads the screen's data; screens that load a document override it.
     */
    protected void loadData() {
    }

    @Override
    public void onLoadStart() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.LOADING);
        }
    }

    @Override
    public void onLoadSuccess() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        }
    }

    @Override
    public void onLoadFail() {
        if (mLoadingLayout != null) {
            mLoadingLayout.setStatus(LoadingLayout.ERROR);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case REQUEST_TAKE_PHOTO:
                if (mCurrentPicFile != null && mCurrentPicFile.exists()) {
                    ImagePicker.getInstance().clearSelectedImages();
                    ImagePicker.getInstance().addSelectImage(ImageItem.create(mCurrentPicFile.getName(), mCurrentPicFile.getAbsolutePath(), true));
                    uploadSelectedImages();
                }
                break;
            case REQUEST_PICK_ALBUM:
                uploadSelectedImages();
                break;
            case REQUEST_PREVIEW:
                Serializable list = data == null ? null : data.getSerializableExtra("data");
                if (list instanceof List) {
                    mUploadedList.clear();
                    mUploadedList.addAll((List<ImageItem>) list);
                    refreshAttachments();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (mPermissionHelper != null) {
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCurrentPicFile != null) {
            outState.putString("currentPicFile", mCurrentPicFile.getAbsolutePath());
        }
        outState.putSerializable("uploadedList", mUploadedList);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Serializable list = savedInstanceState.getSerializable("uploadedList");
        if (list instanceof List) {
            mUploadedList.clear();
            mUploadedList.addAll((List<ImageItem>) list);
            refreshAttachments();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImagePicker.getInstance().clearSelectedImages();
    }
}
