/*
 * Opens images and permission explanations through XPopup. showImages reduces a list of ImageItem
 * to their non-empty attachment URLs and opens a viewer at the tapped item's place in that
 * filtered list; showImage does the same for one URL. Both pass an ImageLoader whose getImageFile
 * downloads the file with Glide for the save button. showPermissionPopup posts a delayed
 * PermissionExplainPopup that slides in from the top.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.util.DimensionUtility;
import cn.selvolix.customlib.util.StatusBarUtil;
import cn.selvolix.customlib.widget.PermissionExplainPopup;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.SmartGlideImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class XPopupHelper {
    /**
     * Created on first getInstance without locking.
     */
    private static XPopupHelper sXPopupHelper;

    private XPopupHelper() {
    }

    public static XPopupHelper getInstance() {
        if (sXPopupHelper == null) {
            sXPopupHelper = new XPopupHelper();
        }
        return sXPopupHelper;
    }

    public void showImages(Context context, ImageView imageView, int position, List<ImageItem> uploadedImageUrls, OnSrcViewUpdateListener listener) {
        if (uploadedImageUrls == null || uploadedImageUrls.isEmpty()) {
            return;
        }
        List<Object> list = new ArrayList<>();
        // The tapped item is taken before filtering, because position indexes the original list.
        ImageItem item = uploadedImageUrls.get(position);
        for (ImageItem imagePath : uploadedImageUrls) {
            if (TextUtils.isEmpty(imagePath.attachmentUrl)) {
                continue;
            }
            list.add(imagePath.attachmentUrl);
        }
        // Remaps the position because empty URLs are dropped. For example, items [a, "", b] with b
        // tapped at 2 give list [a, b] and index 1. If the tapped URL is absent, the original
        // position stays. A duplicated URL maps to its first occurrence.
        int indexOf = list.indexOf(item.attachmentUrl);
        if (indexOf != -1) {
            position = indexOf;
        }
        new XPopup.Builder(context)
                .asImageViewer(imageView, position, list, listener, new ImageLoader(context))
                .isShowSaveButton(true)
                .show();
    }

    public void showImage(Context context, ImageView imageView, String url) {
        new XPopup.Builder(context)
                .asImageViewer(imageView, url, new ImageLoader(context))
                .isShowSaveButton(true).show();
    }

    public void showPermissionPopup(Context context, String permissionType, SimpleCallback simpleCallback) {
        // The popup is built and shown 200 ms later on the app handler, not immediately.
        BaseApp.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new XPopup.Builder(context)
                        .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                        .dismissOnTouchOutside(false)
                        .setPopupCallback(simpleCallback)
                        .offsetY(DimensionUtility.dip2px(context, 10) + StatusBarUtil.getStatusBarHeight(context))
                        .popupAnimation(PopupAnimation.TranslateFromTop)
                        .asCustom(new PermissionExplainPopup(context, permissionType))
                        .show();
            }
        }, 200);
    }

    public class ImageLoader extends SmartGlideImageLoader {
        private Context mContext;

        public ImageLoader(Context context) {
            mContext = context;
        }

        @Override
        public File getImageFile(Context context, Object uri) {
            try {
                // Blocks the calling thread until Glide finishes the download. Any failure is
                // printed and null is returned instead of a file.
                return Glide.with(context).downloadOnly().load(uri).submit().get();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
