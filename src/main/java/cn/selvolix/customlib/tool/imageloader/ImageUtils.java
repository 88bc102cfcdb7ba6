/*
 * Glide-based helpers that load URLs into ImageViews, plus file helpers for naming, compressing,
 * saving and deleting images. Most loaders return early when the context's activity is finished,
 * then build a request with placeholder and error drawables, choose cache settings and start it
 * into the view. saveImage fetches a full-size bitmap on an RxJava io thread, writes it under the
 * public Pictures directory and reports to the callback on the main thread. compressPic copies a
 * picked image into the app-specific directory and compresses it with Luban, and deleteCacheFile
 * removes a file on a shared executor.
 */
package cn.selvolix.customlib.tool.imageloader;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import cn.selvolix.GlideApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.tool.imageloader.progress.ImageDownLoadCallBack;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.ExecutorManager;
import cn.selvolix.customlib.util.FileUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.UmengUtil;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Calendar;
import java.util.List;

import top.zibin.luban.Luban;

/**
 * glide装载图片工具类
 *
 */
public class ImageUtils {


    /**
     * Bridges Glide's RequestListener to ImageDownLoadCallBack: success passes null instead of the
     * drawable, and both methods return false so Glide still sets the resource or error drawable
     * on the target. Both fallback and error use the same error drawable, so a null model shows
     * the error image as well.
     */
    public static RequestBuilder<Drawable> initRequestBuilder(Context context, String corpCode, int placeholder, int error,
                                                              final ImageDownLoadCallBack callBack) {
        RequestBuilder<Drawable> listener = GlideApp.with(context)
                .load(corpCode).listener(new RequestListener<Drawable>() {

                    @Override
                    public boolean onLoadFailed(GlideException e,
                                                Object model,
                                                Target<Drawable> target,
                                                boolean isFirstResource) {
                        if (callBack != null)
                            callBack.onFail(e);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource,
                                                   Object model,
                                                   Target<Drawable> target,
                                                   DataSource dataSource,
                                                   boolean isFirstResource) {
                        if (callBack != null)
                            callBack.onSuccess(null);
                        return false;
                    }

                });

        return listener.fallback(error)
                .placeholder(placeholder)
                .error(error);
    }


    /*** URL 格式的装载模式--必须配合fallback  placeholder  error 用法一起使用*/
    public static void loadImage(Context context, String corpCode, int placeholder, int error, ImageView imageView,
                                 final ImageDownLoadCallBack callBack) {
        // Glide refuses to start a load for a destroyed activity, so the check must run before
        // GlideApp.with is reached.
        if (AppUtil.activityFinished(context)) return;
        RequestBuilder<Drawable> requestBuilder = initRequestBuilder(context, corpCode, placeholder, error, callBack);
        // With no memory or disk caching, each call fetches the URL again, the same setup
        // loadImageCode uses for images that change on every request.
        requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }


    /*** 装载验证码*/
    public static void loadImageCode(Context context, String corpCode, ImageView imageView, final ImageDownLoadCallBack callBack) {
        if (AppUtil.activityFinished(context)) return;
        RequestBuilder<Drawable> requestBuilder = initRequestBuilder(context, corpCode, -1, -1, callBack);
        requestBuilder.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }


    /*** URL 格式的装载模式,使用内存及磁盘缓存*/
    public static void loadImage(Context context, String corpCode, ImageView imageView, final ImageDownLoadCallBack callBack) {
        if (AppUtil.activityFinished(context)) return;
        RequestBuilder<Drawable> requestBuilder = initRequestBuilder(context, corpCode, -1, -1, callBack);
        // DiskCacheStrategy.ALL keeps both the source data and the decoded result, so repeat loads
        // of the same URL can be served from cache.
        requestBuilder.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView);
    }


    /*** 专门装载banner*/
    public static void loadBanner(Context context, String corpCode, ImageView imageView, final ImageDownLoadCallBack callBack) {
        if (AppUtil.activityFinished(context)) return;
        RequestBuilder<Drawable> requestBuilder = initRequestBuilder(context, corpCode, -1, -1, callBack);
        // Leaves caching at Glide's defaults.
        requestBuilder.into(imageView);
    }

    /*** 预加载图片*/
    public static void preLoadBanner(Context context, String backUrl) {
        if (AppUtil.activityFinished(context)) return;
        RequestBuilder<Drawable> requestBuilder = initRequestBuilder(context, backUrl, -1, -1, null);
        // load(backUrl) sets the same model again; preload fills the cache without a target, and
        // with DiskCacheStrategy.ALL a later load of the same URL can read it from disk.
        requestBuilder.load(backUrl).diskCacheStrategy(DiskCacheStrategy.ALL).preload();
    }


    /*** 最通用的装载图片    Activity  fragment 等包括Context上下文都可以*/
    public static void loadImage(Object obj, String corpCode, int placeholder, int error, boolean skipMemoryCache, DiskCacheStrategy strategy, ImageView imageView, boolean transform, int radius) {
        // Only Activity instances are checked for being finished; fragments and plain contexts go
        // straight to GlideApp.with.
        if (obj instanceof Activity && AppUtil.activityFinished((Activity) obj)) return;
        RequestManager requestManager = null;
        /***1  Activity装载-FragmentActivity*/
        if (obj instanceof FragmentActivity) {
            requestManager = GlideApp.with((FragmentActivity) obj);
        }
        /***2  Fragment*/
        else if (obj instanceof Fragment) {
            requestManager = GlideApp.with((Fragment) obj);
        }
        else if (obj instanceof androidx.fragment.app.Fragment) {
            requestManager = GlideApp.with((androidx.fragment.app.Fragment) obj);
        }
        /***3  Activity*/
        else if (obj instanceof Activity) {
            requestManager = GlideApp.with((Activity) obj);
        }
        /***4  Context*/
        else if (obj instanceof Context) {
            requestManager = GlideApp.with((Context) obj);
        } else {
            throw new RuntimeException("context type not support");
        }
        // The listener always returns false, so Glide handles placeholder, error and resource
        // display itself.
        RequestBuilder<Drawable> builder = requestManager
                .load(corpCode)
                .placeholder(placeholder)
                .error(error)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                });
        /*** 设置圆角*/
        if (obj instanceof Context && radius != 0) {
            builder.transform(new CenterCrop(), new GlideRoundTransform((Context) obj, radius));
        }
        builder
                .skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(strategy)
                .into(imageView);
    }


    /*** 装载图片*/
    public static void loadImage(Object context, String loadUrl, ImageView imageView) {
        // radius 0 means no rounded-corner transform is applied.
        loadImage(context, loadUrl, R.drawable.shape_loading_image, R.drawable.shape_loading_image,
                false, DiskCacheStrategy.ALL, imageView, true, 0);
    }

    /*** 装载图片*/
    public static void loadImage(Object context, String loadUrl, int replace, int error, ImageView imageView) {
        loadImage(context, loadUrl, replace, error, false, DiskCacheStrategy.ALL, imageView, true, 0);
    }

    /*** 装载用户头像*/
    public static void loadUserFigure(Object context, String loadUrl, ImageView imageView) {
        loadImage(context, loadUrl, R.drawable.ic_logo_person_default, R.drawable.ic_logo_person_default,
                false, DiskCacheStrategy.ALL, imageView, false, 0);
    }

    /*** 装载客服头像*/
    public static void loadCsFigure(Object context, String loadUrl, ImageView imageView) {
        loadImage(context, loadUrl, R.drawable.icon_kefu, R.drawable.icon_kefu, false, DiskCacheStrategy.ALL, imageView, false, 0);
    }

    /*** 装载banner*/
    public static void loadBanner(Object context, String loadUrl, ImageView imageView, int radius) {
        loadImage(context, loadUrl, R.drawable.bg_default_pic, R.drawable.bg_default_pic, false, DiskCacheStrategy.ALL, imageView, false, radius);
    }

    /*** 装载banner*/
    public static void loadBanner(Object context, String loadUrl, ImageView imageView) {
        loadBanner(context, loadUrl, imageView, 0);
    }

    /*** 压缩图库*/
    public static String getCompressedPath(String srcPath) {
        // Keeps the text after the last '/', so "/a/b/photo.jpg" becomes the directory from the
        // overload below plus "scaled-photo.jpg"; a path with no '/' keeps the whole string
        // because lastIndexOf gives -1.
        return Environment.getExternalStorageDirectory() + "/cash360/tiger/" + "scaled-" + srcPath.substring(srcPath.lastIndexOf("/") + 1);
    }

    public static String getCompressedPath() {
        return Environment.getExternalStorageDirectory() + "/cash360/tiger/";
    }

    public static String getPicName(String picUrl) {
        try {
            return picUrl.substring(picUrl.lastIndexOf("."));
        } catch (Exception e) {
            return System.currentTimeMillis() + "_" + Math.random() * 100000 + ".png";
        }
    }


    /**
     * Returns the text from the last '/' inclusive, e.g. "/a.png", which saveImage passes as the
     * child name to new File(parent, child). A string without '/' throws and takes the same
     * random-name fallback as getPicName.
     */
    public static String getImageNameFromUrl(String picUrl) {
        try {
            return picUrl.substring(picUrl.lastIndexOf("/"));
        } catch (Exception e) {
            return System.currentTimeMillis() + "_" + Math.random() * 100000 + ".png";
        }
    }

    /**
     * 采集图片
     */
    public static File createPicPath(Context context) {
        // Only builds the File object and does not create it on disk; getImageName with an empty
        // path gives a name ending in ".jpg".
        File appSpecificDir = FileUtil.getAppSpecificPicDir(context);
        String name = ImageUtils.getImageName("IMG_CAMERA_ARTWORK", "");
        String fileCamot = appSpecificDir.getAbsolutePath() + "/" + name;
        File imgTemp = new File(fileCamot);
        return imgTemp;
    }

    /**
     * callBack is dereferenced in both subscriber consumers without a null check, so callers must
     * pass one. The returned Disposable is not kept, so the work cannot be cancelled from outside.
     */
    public static void saveImage(final Context context, final String attachmentUrl, final ImageDownLoadCallBack callBack) {
        Observable
                .create(new ObservableOnSubscribe<File>() {

                    @Override
                    public void subscribe(ObservableEmitter<File> subscriber) throws Exception {
                        if (subscriber.isDisposed()) return;
                        Bitmap bitmap = null;
                        File picFile = null;
                        try {
                            // Both sizes are Integer.MIN_VALUE, which is Glide's
                            // Target.SIZE_ORIGINAL, so the bitmap is decoded at full size; get()
                            // blocks, which is why the work runs on Schedulers.io().
                            bitmap = GlideApp.with(context).asBitmap().load(attachmentUrl).submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                            if (bitmap != null) {
                                File picsPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
                                String appName = AppUtil.getAppName(context);
                                picsPath = new File(picsPath, appName);
                                //创建文件夹
                                if (!picsPath.exists()) {
                                    picsPath.mkdirs();
                                }
                                String imgName = getImageNameFromUrl(attachmentUrl);
                                picFile = new File(picsPath, imgName);
                                if (!picFile.exists()) {
                                    picFile.createNewFile();
                                }
                                if (SystemUtil.isAndroidQ()) {
                                    FileUtil.addBitmap2External(context, bitmap, picFile);
                                } else {
                                    FileUtil.bitmap2File(bitmap, picFile);
                                }
                                // Asks the media scanner to index the new file so it appears in
                                // gallery apps.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(new File(picFile.getPath()))));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs whether or not the fetch or write threw: it emits picFile only
                            // when a bitmap was fetched and the file exists, and null otherwise,
                            // then completes.
                            if (bitmap == null || picFile == null || !picFile.exists()) {
                                subscriber.onNext(null);
                            } else {
                                subscriber.onNext(picFile);
                            }
                            subscriber.onComplete();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        if (file == null) {
                            callBack.onFail(new Exception("file is null"));
                        } else {
                            callBack.onSuccess(file);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        callBack.onFail(throwable);
                    }
                });
    }

    /**
     * 图片命名方式: 以 PREFIX 加上以当前时间为基础的形式;
     *
     * @param PREFIX 名称前缀;
     * @return 图片名称;
     */
    public static String getImageName(String PREFIX, String path) {
        // For example, the prefix "IMG" with path "x.png" yields "IMG_" + getDateString() +
        // ".png".
        return PREFIX + "_" + getDateString() + checkSuffix(path);
    }

    private static String getDateString() {
        final Calendar calendar = Calendar.getInstance();
        // Fields are appended without padding or separators, and HOUR is the 12-hour clock (0–11),
        // so month 1 day 12 and month 11 day 2 both produce "112".
        return "" + calendar.get(Calendar.YEAR) + (calendar.get(Calendar.MONTH) + 1)
                + calendar.get(Calendar.DATE) + "_"
                + calendar.get(Calendar.HOUR) + calendar.get(Calendar.MINUTE)
                + calendar.get(Calendar.SECOND) + "_" + calendar.get(Calendar.MILLISECOND);
    }

    /**
     * 检测后缀名的合法性,不合法：返回.jpg; 合法：返回源文件的后缀名;
     *
     * @param fileName 名称;
     * @return 返回合法的后缀名;
     */
    static String checkSuffix(String fileName) {
        // Empty or null input and names without a dot get ".jpg"; otherwise everything from the
        // last dot is returned, so "a.b/c" gives ".b/c".
        if (TextUtils.isEmpty(fileName)) {
            return ".jpg";
        }
        if (fileName.lastIndexOf(".") == -1) {
            return ".jpg";
        }
        return fileName.substring(fileName.lastIndexOf("."), fileName.length());
    }


    /**
     * 压缩图片
     */
    public static File compressPic(Context context, boolean isTakePhoto, String imgPath, String imgName) {
        File file = null, imgFile = null;
        //是否复制到临时文件夹
        boolean isCopyTempSuccess = false;

        try {
            // A taken photo is compressed in place from imgPath. A picked image's imgPath is
            // parsed as a Uri and copied into a new app-specific file named imgName; if the copy
            // fails, no compression runs and null is returned.
            if (isTakePhoto) {
                //拍摄图片
                isCopyTempSuccess = true;
                imgFile = new File(imgPath);
            } else {
                //选择图片,需要复制到临时文件夹
                //创建目标文件
                imgFile = FileUtil.newFileInAs(context, imgName);
                //开始复制文件
                isCopyTempSuccess = FileUtil.copyFileToAppSpecificDir(context, Uri.parse(imgPath), imgFile);
            }
            if (imgFile == null) {
                return null;
            }
            //开始压缩
            if (isCopyTempSuccess) {
                // Luban's ignoreBy takes kilobytes, so 5 * 1024 leaves files of 5 MB or less
                // uncompressed; exactly one file is loaded, which is why index 0 is the result.
                List<File> files = Luban.with(context)
                        .load(imgFile)//传入要压缩的图片
                        .ignoreBy(5 * 1024)//忽略不压缩图片的大小
                        .setTargetDir(FileUtil.getAppSpecificPicDir(context).getAbsolutePath())//设置压缩后文件存储位置
                        .get();
                file = files.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    /**
     * 异步删除缓存文件
     */
    public static void deleteCacheFile(File file) {
        // A null file returns at once; otherwise deletion and its logging run on the shared
        // executor, and any exception is passed to UmengUtil.reportError instead of reaching the
        // caller.
        if (file == null) return;
        ExecutorManager.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (FileUtil.deleteFile(file)) {
                        Logger.t("附件").d("删除成功=>" + file.getAbsolutePath());
                    } else {
                        Logger.t("附件").d("删除失败=>" + file.getAbsolutePath());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    UmengUtil.reportError(e);
                }

            }
        });

    }
}
