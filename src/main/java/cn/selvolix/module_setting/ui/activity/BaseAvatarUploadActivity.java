/*
 * Lets the user take a photo or pick one from the gallery, crops it to a square, uploads it, and
 * hands the first uploaded image to subclasses through intoUploadImage. showAddAttachmentDialog
 * starts the flow, and each source first checks or requests permissions through mPermissionHelper.
 * The result then comes back to onActivityResult under request code 26 (camera) or 27 (gallery);
 * both start the crop, whose result comes back under 70 and is passed to uploadImage. The chosen
 * file and Uri are kept in fields between these separate callbacks. onRequestPermissionsResult
 * must keep forwarding to mPermissionHelper or the permission listeners never run.
 */
package cn.selvolix.module_setting.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import cn.selvolix.customlib.helper.PermissionHelper;
import cn.selvolix.customlib.helper.XPopupHelper;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomOnClickCallBack;
import cn.selvolix.customlib.listener.CustomOnItemClickListener;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.presenter.BasePresenter;
import cn.selvolix.customlib.tool.imageloader.GlobalImageLoader;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.ui.activity.BaseMvpActivity;
import cn.selvolix.customlib.util.DialogUtil;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ToastUtil;
import cn.selvolix.customlib.util.UploadUtil;
import cn.selvolix.customlib.widget.dialog.BuildDialogItem;
import cn.selvolix.module_setting.R;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply their presenter type and override intoUploadImage to receive the uploaded
 * image; everything else runs from showAddAttachmentDialog.
 */
public class BaseAvatarUploadActivity<P extends BasePresenter> extends BaseMvpActivity<P> {
    protected Intent intent;
    protected List<BuildDialogItem> mAttachmentDialogList = new ArrayList<>();
    protected PermissionHelper mPermissionHelper = new PermissionHelper(this);
    /**
     * Camera output file, set just before the capture starts and checked again when request code
     * 26 returns.
     */
    protected File mCurrentPicFile;
    /**
     * Crop output file, set in startPhotoZoom; case 70 treats null as a failure.
     */
    private File mImageFile;
    /**
     * On Android Q and above, the MediaStore Uri the crop writes to; case 70 reads the image back
     * from it.
     */
    private Uri mUriPath;
    /**
     * Filled by onUpLoadedDataCallBack and cleared at the start of each upload; only its first
     * element is passed on.
     */
    protected ArrayList<ImageItem> mUploadedList = new ArrayList<>();

    /**
     * 添加附件
     */
    protected void showAddAttachmentDialog() {
        DialogUtil.show(mActivity, getAttachmentDialogList(), new CustomOnItemClickListener() {
            @Override
            public void onItemClick(int position, View v, int what) {
                // The position is mapped to an id through mAttachmentDialogList, which
                // getAttachmentDialogList just rebuilt; 1 means camera, 2 means gallery, and any
                // other id does nothing.
                int itemId = mAttachmentDialogList.get(position).id;
                switch (itemId) {
                    case 1:
                        takePicFromCamera();
                        break;
                    case 2:
                        takePicFromLocal();
                        break;
                }
            }
        });
    }

    /**
     * 获取添加附件的选项
     *
     * @return List BuildDialogItem
     */
    protected List<BuildDialogItem> getAttachmentDialogList() {
        // Clearing first keeps repeated dialog openings from stacking duplicate options.
        mAttachmentDialogList.clear();
        mAttachmentDialogList.add(new BuildDialogItem(getString(R.string.pic_take_photo), 1));
        mAttachmentDialogList.add(new BuildDialogItem(getString(R.string.pic_take_local), 2));
        return mAttachmentDialogList;
    }

    /**
     * 拍照
     */
    protected void takePicFromCamera() {
        // If both permissions are already granted, the request runs with no popup; otherwise a
        // permission popup is shown and the request starts once it is visible.
        if (PermissionHelper.hasPermissions(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromCamera(null);
            return;
        }
        XPopupHelper.getInstance().showPermissionPopup(mActivity, "2", new SimpleCallback() {
            @Override
            public void onShow(BasePopupView popupView) {
                // The callback dismisses the popup, and doTakePicFromCamera calls it on grant,
                // denial and cancel alike.
                doTakePicFromCamera(s -> popupView.dismiss());
            }
        });
    }

    /**
     * 拍照
     */
    private void doTakePicFromCamera(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要拍照权限", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (FileUtil.hasSDCard()) {
                    // Kept in a field because the photo is only checked later, in onActivityResult
                    // case 26.
                    mCurrentPicFile = ImageUtils.createPicPath(mActivity);
                    SystemUtil.startActionCapture(mActivity, mCurrentPicFile, 26);
                } else {
                    ToastUtil.toast("SD卡不存在!");
                }
                // The listener runs after either branch so that the popup is closed even when
                // there is no SD card.
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
                DialogUtil.showSetAppPermission(mActivity);
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void cancelDeny(String[] permissions) {
                if (listener != null) {
                    listener.callBack("");
                }
            }
        }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 从本地获取照片
     */
    protected void takePicFromLocal() {
        if (PermissionHelper.hasPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            doTakePicFromLocal(null);
            return;
        }
        XPopupHelper.getInstance().showPermissionPopup(mActivity, "3", new SimpleCallback() {
            @Override
            public void onShow(BasePopupView popupView) {
                doTakePicFromLocal(s -> popupView.dismiss());
            }
        });
    }

    /**
     * 从本地获取照片
     */
    private void doTakePicFromLocal(CustomOnClickCallBack<String> listener) {
        mPermissionHelper.requestPermissions("需要读取相册的权限", new PermissionHelper.PermissionListener() {
            @Override
            public void doAfterGrand(String... permission) {
                if (FileUtil.hasSDCard()) {
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The chosen image's Uri returns in data.getData() under request code 27.
                    startActivityForResult(Intent.createChooser(intent, "请选择图片"), 27);
                } else {
                    ToastUtil.toast("SD卡不存在!");
                }
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void doAfterDenied(String... permission) {
                DialogUtil.showSetAppPermission(mActivity);
                if (listener != null) {
                    listener.callBack("");
                }
            }

            @Override
            public void cancelDeny(String[] permissions) {
                if (listener != null) {
                    listener.callBack("");
                }
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Without this forwarding, the PermissionHelper listeners would never receive the user's
        // answer.
        if (mPermissionHelper != null)
            mPermissionHelper.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void uploadImage(ImageItem imageItem) {
        // Clearing here makes mUploadedList hold only the results of this upload; the item is
        // added to the shared ImagePicker selection before uploadImg is called.
        mUploadedList.clear();
        ImagePicker.getInstance().addSelectImage(imageItem);
        UploadUtil.uploadImg(mActivity, "portal", new CustomUpLoadCallBack() {
            @Override
            public void onUploadProgress(int uploadedNum, int totalNum, boolean completed) {
                // Only the completed event passes anything on, and only the first uploaded item;
                // if no item came back, the subclass is not called.
                if (completed) {
                    ImagePicker.getInstance().clearSelectedImages();
                    if (!mUploadedList.isEmpty()) {
                        ImageItem remoteImageItem = mUploadedList.get(0);
                        intoUploadImage(remoteImageItem);
                    }
                }
            }

            @Override
            public void onUploadFail(String errMsg) {
                // The selection is also cleared on failure, so the next upload does not still hold
                // this image.
                ImagePicker.getInstance().clearSelectedImages();
            }

            @Override
            public void onUpLoadedDataCallBack(ImageItem imageItem) {
                mUploadedList.add(imageItem);
            }
        });
    }

    /**
     * Hook for subclasses; the base version ignores the uploaded image.
     */
    protected void intoUploadImage(ImageItem imageItem) {
        // 子类实现
    }

    /**
     * Builds a crop request with a 1:1 aspect ratio and 300x300 output. Only a camera Uri gets the
     * read/write grant flags, because it comes from FileUtil.getUriForFile rather than from the
     * gallery.
     */
    private void startPhotoZoom(Uri uri, boolean isCamera) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (isCamera) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        // If no output file can be made, a toast is shown and no crop starts.
        mImageFile = FileUtil.getExternalStoragePublicPicFile(mActivity);
        if (mImageFile == null) {
            ToastUtil.toast("出现了点问题");
            return;
        }
        try {
            // On Q and above, the file is inserted through FileUtil.insertFileForQ and that Uri is
            // used and saved in mUriPath; on older versions a plain file Uri is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                mUriPath = FileUtil.insertFileForQ(mActivity, mImageFile);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriPath);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mImageFile));
            }
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            // This replaces the earlier true, so the crop is expected to write to EXTRA_OUTPUT
            // rather than return bitmap data.
            intent.putExtra("return-data", false);
            startActivityForResult(intent, 70);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, such as a cancel, goes only to super and the flow stops.
        if (Activity.RESULT_OK != resultCode) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            case 26:
                // Reaching here with the file missing or the field null shows an error toast
                // instead of cropping.
                if (mCurrentPicFile != null && mCurrentPicFile.exists()) {
                    startPhotoZoom(FileUtil.getUriForFile(mActivity, mCurrentPicFile), true);
                } else {
                    ToastUtil.toastLong("出现了点问题");
                }
                break;
            case 27:
                // A null data returns without calling super; a null Uri does nothing.
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    if (uri != null) {
                        startPhotoZoom(uri, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toastLong("出现了点问题");
                }
                break;
            case 70:
                // On Q and above, the image is read back through GlobalImageLoader from mUriPath
                // and the first item is used; on older versions an ImageItem is built from the
                // file's name and absolute path.
                if (mImageFile != null) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        ArrayList<ImageItem> imageItems = GlobalImageLoader.getImageItem(mActivity, mUriPath);
                        if (imageItems != null && !imageItems.isEmpty()) {
                            uploadImage(imageItems.get(0));
                        } else {
                            ToastUtil.toastLong("出现了点问题");
                        }
                    } else {
                        ImageItem imageItem = ImageItem.create(mImageFile.getName(), mImageFile.getAbsolutePath(), true);
                        uploadImage(imageItem);
                    }
                } else {
                    ToastUtil.toastLong("出现了点问题");
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared ImagePicker state when this activity is destroyed.
        ImagePicker.getInstance().clear();
    }
}
