package cn.selvolix.customlib.imagepick;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 描述：图片加载器，用于加载外部图片实现自己的图片加载框架即可
 */
public interface ImageLoader extends Serializable {

    /**
     * Loads an image at path into imageView at the given width and height in pixels.
     */
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * 加载预览图片
     *
     * @param activity  上下文
     * @param path      图片的路径
     * @param imageView 展示图片的控件
     * @param width     预览图片的宽度
     * @param height    预览图片的高度
     */
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    /**
     * 清除图片缓存
     */
    void clearMemoryCache();
}
