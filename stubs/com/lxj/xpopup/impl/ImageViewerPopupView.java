/**
 * Stand-in for XPopup 2.x ImageViewerPopupView (not served): a full-screen black popup paging
 * through the given images, each loaded by the XPopupImageLoader; a tap on an image closes it.
 * Moving to another image tells the OnSrcViewUpdateListener. With the save button on, "保存"
 * fetches the current image's file through the loader and copies it into the app's pictures
 * folder.
 */
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;
import com.lxj.xpopup.interfaces.XPopupImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the shown page in mPosition, which the page listener updates and saveCurrentImage reads,
 * so the save button copies the visible image; the copy runs on a new thread and its toast is
 * posted to the main looper. The pager, its start page and the save button are built once in
 * onCreate, so the setters that feed them need to be called before the popup is created.
 */
public class ImageViewerPopupView extends BasePopupView {

    private final List<Object> mUrls = new ArrayList<>();
    private int mPosition;
    private XPopupImageLoader mImageLoader;
    private OnSrcViewUpdateListener mSrcViewUpdateListener;
    private boolean mShowSaveButton;
    private ViewPager mViewPager;

    public ImageViewerPopupView(@NonNull Context context) {
        super(context);
    }

    /** The tapped thumbnail and the index of its image. */
    public ImageViewerPopupView setSrcView(ImageView srcView, int position) {
        // The thumbnail is ignored in this stub, so the viewer opens and closes without animating
        // from it, unlike XPopup, which uses the source view for that transition.
        mPosition = position;
        return this;
    }

    public ImageViewerPopupView setImageUrls(List<Object> urls) {
        mUrls.clear();
        if (urls != null) mUrls.addAll(urls);
        return this;
    }

    public ImageViewerPopupView setXPopupImageLoader(XPopupImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public ImageViewerPopupView setSrcViewUpdateListener(OnSrcViewUpdateListener listener) {
        mSrcViewUpdateListener = listener;
        return this;
    }

    public ImageViewerPopupView isShowSaveButton(boolean showSaveButton) {
        mShowSaveButton = showSaveButton;
        return this;
    }

    @Override
    protected void placePopup(ViewGroup decorView, LayoutParams layerParams, LayoutParams boxParams) {
        boxParams.width = LayoutParams.MATCH_PARENT;
        boxParams.height = LayoutParams.MATCH_PARENT;
        setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mViewPager = new ViewPager(getContext());
        mViewPager.setId(View.generateViewId());
        mViewPager.setAdapter(new ImagesAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                if (mSrcViewUpdateListener != null) {
                    mSrcViewUpdateListener.onSrcViewUpdate(ImageViewerPopupView.this, position);
                }
            }
        });
        if (mPosition >= 0 && mPosition < mUrls.size()) {
            mViewPager.setCurrentItem(mPosition, false);
        }
        getPopupContentBox().addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        if (mShowSaveButton) {
            TextView save = new TextView(getContext());
            save.setText("保存");
            save.setTag("save");
            save.setTextColor(Color.WHITE);
            save.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            int padding = (int) (12 * getResources().getDisplayMetrics().density);
            save.setPadding(padding, padding, padding, padding);
            save.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveCurrentImage();
                }
            });
            getPopupContentBox().addView(save, new LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
    }

    private void saveCurrentImage() {
        if (mImageLoader == null || mPosition < 0 || mPosition >= mUrls.size()) return;
        final Context context = getContext().getApplicationContext();
        final Object url = mUrls.get(mPosition);
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File saved = null;
                try {
                    File source = mImageLoader.getImageFile(context, url);
                    File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                    if (dir == null) dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
                    if (source != null && source.exists() && (dir.exists() || dir.mkdirs())) {
                        File target = new File(dir, "img_" + System.currentTimeMillis() + ".jpg");
                        InputStream in = new FileInputStream(source);
                        OutputStream out = new FileOutputStream(target);
                        try {
                            byte[] buffer = new byte[8192];
                            int read;
                            while ((read = in.read(buffer)) != -1) {
                                out.write(buffer, 0, read);
                            }
                        } finally {
                            in.close();
                            out.close();
                        }
                        saved = target;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final File result = saved;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, result != null ? "已保存到 " + result.getAbsolutePath() : "保存失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private class ImagesAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (mImageLoader != null) {
                mImageLoader.loadImage(position, mUrls.get(position), imageView);
            }
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
