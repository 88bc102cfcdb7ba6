/**
 * Stand-in for the Umeng share image (com.umeng.socialize, not served). Plain stand-in: an image
 * given as a drawable resource.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    private final Context mContext;
    private final int mResId;

    public UMImage(Context context, int resId) {
        mContext = context;
        mResId = resId;
    }
}
