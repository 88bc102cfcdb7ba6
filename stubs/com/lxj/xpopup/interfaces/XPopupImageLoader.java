/**
 * Stand-in for XPopup 2.x XPopupImageLoader (not served): loads an image for the image viewer and
 * fetches its file for the save button.
 */
package com.lxj.xpopup.interfaces;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface XPopupImageLoader {

    void loadImage(int position, Object uri, ImageView imageView);

    File getImageFile(Context context, Object uri);
}
