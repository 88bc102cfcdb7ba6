/*
 * Glide transformation that redraws a loaded bitmap with rounded corners. The radius is converted
 * once from dp in the constructor and is the only state. equals, hashCode and updateDiskCacheKey
 * all derive from it, so cached results are shared only between transforms with the same radius.
 */
package cn.selvolix.customlib.tool.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import cn.selvolix.customlib.util.DimensionUtility;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

/**
 * Desc: Glide 圆角变换，radius 单位 dp
 */
public class GlideRoundTransform extends BitmapTransformation {
    private static final String ID = "cn.selvolix.customlib.tool.imageloader.GlideRoundTransform";

    private final float mRadius;

    public GlideRoundTransform(Context context, int radius) {
        mRadius = DimensionUtility.dip2px(context, radius);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The result keeps the source bitmap's size; outWidth and outHeight are not used.
        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // The clamped shader paints the source pixels inside one rounded rectangle that spans the
        // whole bitmap, so only the four corners differ from the source.
        new Canvas(result).drawRoundRect(new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight()), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + (int) mRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key is the class id followed by the pixel radius as a float, e.g. a
        // radius of 24.0 gives ID + "24.0".
        messageDigest.update((ID + mRadius).getBytes(CHARSET));
    }
}
