/*
 * Holds image-picking state in one lazily created instance: the selected images, the folder list,
 * the clicked folder and the selection limit. Screens add, remove or toggle items in the selected
 * list. They check its size, plus the size of a caller-supplied list of already uploaded items,
 * against the limit. That uploaded list is read or changed here but never stored. clear() resets
 * folders, selection and clicked folder together.
 */
package cn.selvolix.customlib.imagepick;

import android.text.TextUtils;

import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：图片选择器工具类
 */
public class ImagePicker {
    public final String CAMERA_ITEM_PATH = "/CAMERA/CAMERA";

    public StringBuilder mPicBuilder;
    /**
     * Created on the first getInstance call and kept in a static field, so state carries across
     * screens until clear() runs.
     */
    private static ImagePicker mInstance;
    private ImageLoader imageLoader;   //图片加载器
    private ImageFolder mClickFolderItem;   //当前点击文件夹
    private List<ImageFolder> mImageFolders;   //所有的图片文件夹
    private ArrayList<ImageItem> mSelectedImages = new ArrayList<>();   //选中的图片集合
    public int selectLimit = 30;    //最大选择图片数量
    public boolean mIsShowCamera = false;   //是否显示拍照按钮
    public int mMinImageSize = 500;

    private ImagePicker() {
        mPicBuilder = new StringBuilder();
    }

    /**
     * 单例获取该对象
     */
    public static ImagePicker getInstance() {
        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an instance.
        if (mInstance == null) {
            synchronized (ImagePicker.class) {
                if (mInstance == null) {
                    mInstance = new ImagePicker();
                }
            }
        }
        return mInstance;
    }


    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }


    public void setImageFolders(List<ImageFolder> imageFolders) {
        this.mImageFolders = imageFolders;
    }


    /**
     * 是否已经被选中
     */
    public boolean isSelect(ImageItem item) {
        // Membership uses ImageItem equality, so the result depends on how ImageItem defines
        // equals.
        return mSelectedImages.contains(item);
    }

    /**
     * 返回已选中的数量
     */
    public int getSelectedImageCount() {
        if (mSelectedImages == null) return 0;
        return mSelectedImages.size();
    }

    public int getUploadedImageCount(ArrayList<ImageItem> uploadedImgUrls) {
        if (uploadedImgUrls == null) return 0;
        return uploadedImgUrls.size();
    }

    /**
     * 判断所选的照片是否达到最大数量上限
     */
    public boolean isLimited(ArrayList<ImageItem> uploadedImgUrls) {
        // Uploaded items count toward the same limit: with selectLimit 30, 25 selected and 5
        // uploaded give 30, so this returns true.
        int uploadedCount = uploadedImgUrls == null ? 0 : uploadedImgUrls.size();
        int count = mSelectedImages.size() + uploadedCount;
        return count >= getSelectLimit();
    }

    /**
     * 获取所有的已选图片
     */
    public ArrayList<ImageItem> getSelectedImages() {
        // Returns the live list, not a copy, so changes made by a caller change the picker's
        // selection.
        return mSelectedImages;
    }

    /**
     * 添加选中的图片
     */
    public void addSelectImage(ImageItem imageItem) {
        // Neither duplicates nor the limit are checked here; callers use isLimited first if they
        // need to.
        mSelectedImages.add(imageItem);
    }

    /**
     * 清空选中的图片集合
     */
    public void clearSelectedImages() {
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
    }

    /**
     * 删除选中的图片
     */
    public void deleteSelectedImage(ImageItem item) {
        mSelectedImages.remove(item);
    }

    /**
     * 清空
     */
    public void clear() {
        // The folder list is emptied and then dropped, while the selected list is emptied but
        // kept, because other methods use it without null checks.
        if (mImageFolders != null) {
            mImageFolders.clear();
            mImageFolders = null;
        }
        if (mSelectedImages != null) {
            mSelectedImages.clear();
        }
        mClickFolderItem = null;
    }

    /**
     * 判断当前图片是否选中
     */
    public boolean isImageSelected(ImageItem imageItem) {
        return mSelectedImages.contains(imageItem);
    }

    /**
     * 添加或删除已选中的图片，同时判断是否达到了最大限制
     */
    public void toggleImageSelected(ImageItem imageItem, ArrayList<ImageItem> uploadedImgUrls) {
        if (mSelectedImages.contains(imageItem)) {
            mSelectedImages.remove(imageItem);
        } else {
            mSelectedImages.add(imageItem);
        }

        isLimited(uploadedImgUrls);
    }

    /**
     * Adds or removes the item directly in the caller's list, so the caller sees the change.
     */
    public void toggleImageUploaded(ImageItem imageItem, ArrayList<ImageItem> uploadedImgUrls) {
        if (uploadedImgUrls.contains(imageItem)) {
            uploadedImgUrls.remove(imageItem);
        } else {
            uploadedImgUrls.add(imageItem);
        }

        isLimited(uploadedImgUrls);
    }


    public String getUploadedImageUrls(ArrayList<ImageItem> uploadedImgUrls) {
        int count = getUploadedImageCount(uploadedImgUrls);
        if (count == 0) return "";
        else {
            StringBuilder builder = new StringBuilder();
            for (ImageItem item : uploadedImgUrls) {
                builder.append(item.attachmentPath).append(",");
            }

            // Each path is followed by a comma and the last comma is cut off, so paths a and b
            // give "a,b".
            return builder.substring(0, builder.length() - 1);
        }
    }


    /**
     * 设置当前点击的文件夹
     */
    public void setClickImageFolder(ImageFolder currentImageFolderItem) {
        mClickFolderItem = currentImageFolderItem;
    }

    /**
     * 获取当前选中的文件夹
     */
    public ImageFolder getClickFolderItem() {
        return mClickFolderItem;
    }

    /**
     * Scans in order and returns the small-image URL of the first item whose fileType is "1"; a
     * null, empty or unmatched list gives an empty string.
     */
    public static String getFirstPicUrl(List<ImageItem> list) {
        if (list == null || list.isEmpty())
            return "";

        for (ImageItem item : list) {
            if (TextUtils.equals("1", item.fileType)) {
                return item.attachmentMiNiUrl;
            }
        }
        return "";

    }


}
