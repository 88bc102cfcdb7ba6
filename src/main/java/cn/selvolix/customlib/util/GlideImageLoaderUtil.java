package cn.selvolix.customlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.selvolix.GlideApp;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * Image loader handed to the customer-service SDK, backed by Glide.
 */
public class GlideImageLoaderUtil implements UnicornImageLoader {

    private final Context mContext;

    public GlideImageLoaderUtil(Context context) {
        // The application context is held so the loader never keeps an Activity alive.
        mContext = context.getApplicationContext();
    }

    /**
     * Loads the image at uri, blocking, scaled to at most width x height (0 or less keeps the
     * original size). Null when it cannot be loaded. Not for the main thread.
     */
    public Bitmap loadImageSync(String uri, int width, int height) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL: the image loads at its source size.
        int w = width > 0 ? width : Integer.MIN_VALUE;
        int h = height > 0 ? height : Integer.MIN_VALUE;
        try {
            // get() blocks until the load finishes; a failure, interruption or cancellation gives
            // null.
            return GlideApp.with(mContext).asBitmap().load(uri).submit(w, h).get();
        } catch (Exception e) {
            return null;
        }
    }
}
