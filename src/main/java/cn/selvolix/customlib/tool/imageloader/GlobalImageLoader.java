/*
 * Queries the device's MediaStore image table for files larger than sMinImageSize bytes, newest
 * first, and turns each row into an ImageItem whose imageUri is a content URI built from the row
 * id. getImageFolders groups those items by parent directory into ImageFolder entries and puts an
 * all-images entry at index 0, while getImageItem returns a flat list for a caller-supplied URI.
 * The folder list is an instance field that getImageFolders adds to, so newInstance hands out an
 * empty one.
 */
package cn.selvolix.customlib.tool.imageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import cn.selvolix.customlib.R;
import cn.selvolix.customlib.imagepick.bean.ImageFolder;
import cn.selvolix.customlib.imagepick.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GlobalImageLoader {
    /**
     * Both query loops read row values by position in this array: 0 display name, 1 file path, 2
     * MIME type, 3 add time, 4 row id; index 5 is requested but never read from a row.
     */
    private static final String[] IMAGE_PROJECTION = {
            MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA, MediaStore.Images.Media.MIME_TYPE
            , MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media._ID, MediaStore.Images.Media.SIZE};

    /**
     * Threshold in bytes, static and mutable, so changing it affects every later query from any
     * instance; with the default the selection string is SIZE + " > 500".
     */
    public static int sMinImageSize = 500;

    /**
     * Never cleared, so a second getImageFolders call on the same instance adds to the folders
     * already held from the first call.
     */
    private ArrayList<ImageFolder> imageFolders;

    public GlobalImageLoader() {
        imageFolders = new ArrayList<>();
    }

    public static GlobalImageLoader newInstance() {
        return new GlobalImageLoader();
    }

    /**
     * 查询外部存储中的图片,按所在文件夹分组,第一项为"全部图片"
     *
     * @return List<ImageFolder> imageItems
     */
    public List<ImageFolder> getImageFolders(Context context) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String selection = MediaStore.Images.Media.SIZE + " > " + sMinImageSize;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, IMAGE_PROJECTION
                , selection, null, "date_added DESC");
        // A null cursor yields the current folder list, which is empty for a new instance, whereas
        // getImageItem returns null in the same case.
        if (cursor == null) {
            return imageFolders;
        }
        String imageName = null;
        String imagePath = null;
        String fileType = null;
        long addTime;
        String imageUri = null;
        //存储所有图片
        ArrayList<ImageItem> imageItems = new ArrayList<>();
        while (cursor.moveToNext()) {
            imageName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
            imagePath = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
            fileType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
            addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
            final int picId = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
            final int SDKInt = Build.VERSION.SDK_INT;
            // The URI is always built on EXTERNAL_CONTENT_URI with the row id appended as the last
            // path segment, for example id 42 gives .../images/media/42.
            imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                    .appendPath(String.valueOf(picId)).build().toString();
            ImageItem imageItem = new ImageItem();
            imageItem.fileName = imageName;
            imageItem.imageUri = imageUri;
            imageItem.attachmentUrl = imagePath;
            imageItem.fileType = fileType;
            imageItem.addTime = addTime;
            imageItems.add(imageItem);
            //文件夹信息
            File imageFile = imagePath != null ? new File(imagePath) : null;
            File folderFile = imageFile != null ? imageFile.getParentFile() : null;
            if (folderFile == null) {
                continue;
            }
            ImageFolder imageFolder = new ImageFolder();
            imageFolder.name = folderFile.getName();
            imageFolder.path = folderFile.getAbsolutePath();
            // List.contains and indexOf compare with ImageFolder.equals, so grouping follows that
            // definition; because rows arrive newest first, each folder's cover is its newest
            // image.
            if (!imageFolders.contains(imageFolder)) {
                ArrayList<ImageItem> items = new ArrayList<>();
                items.add(imageItem);
                imageFolder.cover = imageItem;
                imageFolder.images = items;
                imageFolders.add(imageFolder);
            } else {
                // 更新
                imageFolders.get(imageFolders.indexOf(imageFolder)).images.add(imageItem);
            }
        }
        // 添加所有图片

        if (cursor.getCount() > 0 && imageItems.size() > 0) {
            ImageFolder imageFolder = new ImageFolder();
            imageFolder.name = context.getString(R.string.ip_all_images);
            imageFolder.path = "/";
            imageFolder.cover = imageItems.get(0);
            imageFolder.images = imageItems;
            imageFolders.add(0, imageFolder);
        }
        cursor.close();
        return imageFolders;
    }

    /**
     * Same projection and size filter as getImageFolders but against the given uri and with no
     * grouping. An exception while reading stops the loop and returns the items collected so far,
     * and the finally block closes the cursor on both paths.
     */
    public static ArrayList<ImageItem> getImageItem(Context context, Uri uri) {
        Cursor cursor = null;
        ArrayList<ImageItem> idList = new ArrayList<>();
        String selection = MediaStore.Images.Media.SIZE + " > " + sMinImageSize;
        ContentResolver contentResolver = context.getContentResolver();
        cursor = contentResolver.query(uri, IMAGE_PROJECTION
                , selection, null, "date_added" + " DESC");
        if (cursor == null) {
            return null;
        }
        try {
            while (cursor.moveToNext()) {
                String imageName;
                String imagePath;
                String mimeType;
                long addTime;
                String originalUri;
                int picId;
                imageName = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                imagePath = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                picId = cursor.getInt(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[4]));
                originalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon()
                        .appendPath(String.valueOf(picId)).build().toString();
                mimeType = cursor.getString(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[2]));
                addTime = cursor.getLong(cursor.getColumnIndexOrThrow(IMAGE_PROJECTION[3]));
                ImageItem imageItem = new ImageItem();
                imageItem.fileName = imageName;
                imageItem.attachmentUrl = imagePath;
                imageItem.imageUri = originalUri;
                imageItem.fileType = mimeType;
                imageItem.addTime = addTime;
                idList.add(imageItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return idList;
    }

}
