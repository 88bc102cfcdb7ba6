/*
 * Uploads the images currently selected in ImagePicker to object storage, then registers each
 * uploaded file with the backend. uploadImg gets an upload token, reusing one cached per speed-up
 * flag and bucket type. doUploadImg compresses each image and uploads it through one of two
 * UploadManagers chosen by isSpeedUp. It then posts the storage key to the attachment endpoint and
 * reports progress through the caller's CustomUpLoadCallBack. The static isSpeedUp flag is shared
 * state: token handling writes it and the upload step reads it.
 */
package cn.selvolix.customlib.util;

import android.content.Context;
import android.text.TextUtils;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.bean.AttachmentMapBean;
import cn.selvolix.customlib.bean.AuthTokenBean;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.bean.FileBean;
import cn.selvolix.customlib.bean.UserInfo;
import cn.selvolix.customlib.imagepick.ImagePicker;
import cn.selvolix.customlib.imagepick.bean.ImageItem;
import cn.selvolix.customlib.listener.CustomUpLoadCallBack;
import cn.selvolix.customlib.tool.imageloader.ImageUtils;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.manager.NetManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;

import com.orhanobut.logger.Logger;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class UploadUtil {

    public static final String BUCKETTYPE_PORTAL = "portal";
    public static final String BUCKETTYPE_TIGER = "tiger";

    /**
     * Holds the speed-up flag of the last token used. "0" selects the regular upload manager and
     * any other value selects the speed-up one. The flag is also part of the token cache key.
     */
    public static String isSpeedUp = "0";


    public static void uploadImg(final Context context,final CustomUpLoadCallBack callBack) {
        // Uses the tiger bucket by default.
        uploadImg(context, BUCKETTYPE_TIGER, callBack);
    }

    public static void uploadImg(final Context context,String bucketType,final CustomUpLoadCallBack callBack) {
        final ImagePicker imagePicker=ImagePicker.getInstance();
        // A one-element array so the anonymous callbacks can increment the count of images the
        // backend has accepted during this call.
        final int[] uploadTimes = {0};
        // Reports zero progress first. The done flag is true here only when nothing is selected.
        callBack.onUploadProgress(uploadTimes[0], imagePicker.getSelectedImageCount(), uploadTimes[0] == imagePicker.getSelectedImages().size());
        // The cache key uses isSpeedUp as it stands now, so a token cached under the other flag
        // value is not found and a new one is fetched.
        AuthTokenBean  bean = CacheManager.getInstance().readFromCache(CacheManager.getInstance().getCacheUserPath("authToken_" + isSpeedUp + "_" + bucketType), AuthTokenBean.class);
        // 缓存的上传凭证不超过50分钟时直接复用
        if(bean!=null && (System.currentTimeMillis()-bean.lastTime)/(60*1000)<50){
            // The token is reused when its age in whole minutes is under 50. Integer division
            // means a token 49 min 59 s old counts as 49 and is reused. Its cached flag is adopted
            // so the upload manager matches the token.
            isSpeedUp=bean.isSpeedUp;
            doUploadImg(context,imagePicker.getSelectedImages(), uploadTimes, callBack, bean.authToken);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // When there is no bucket type, the request leaves out the parameter.
        if (!TextUtils.isEmpty(bucketType)) {
            params.put("bucketType", bucketType);
        }
        NetManager.getInstance().requestGet(context, "/global/attachment/authToken", params, new CommonResponseCallBack<AuthTokenBean>() {
            @Override
            public void onSuccess(Object tag,AuthTokenBean bean) {
                // Records the fetch time that the 50-minute reuse check reads on later calls.
                bean.lastTime = System.currentTimeMillis();
                isSpeedUp = bean.isSpeedUp;
                // The token is cached under the flag the server just returned, which may differ
                // from the key used for the lookup.
                CacheManager.getInstance().setCache(CacheManager.getInstance().getCacheUserPath("authToken_" + isSpeedUp + "_" + bucketType),bean);
                doUploadImg(context,imagePicker.getSelectedImages(), uploadTimes, callBack, bean.authToken);
            }

            @Override
            public void onExceptionCallBack(Object tag, Throwable ex) {
                super.onExceptionCallBack(tag, ex);
                // When fetching the token fails, the callback gets an empty message and no image
                // is uploaded.
                callBack.onUploadFail("");
            }
        });
    }

    /**
     * concatMap compresses images one at a time in selection order. flatMap then delays each one
     * by getDelayByItem and merges the results, so a smaller file can reach the subscriber before
     * a larger one compressed earlier.
     */
    private static void doUploadImg(final Context context,final ArrayList<ImageItem> images,final int[] uploadTimes,
                                   final CustomUpLoadCallBack callBack,final String authToken){
        // Compression runs on the io scheduler. A failure posts onUploadFail to the main thread
        // and emits nothing for that image.
        Observable.fromIterable(images).concatMap(new Function<ImageItem,Observable<FileBean>>() {
            @Override
            public Observable<FileBean> apply(final ImageItem imageItem) {
                try{
                    String imgPath = imageItem.imageUri;
                    // The compressed copy gets an IMG_ARTWORK-based name and is deleted only after
                    // the backend accepts its record.
                    File file = ImageUtils.compressPic(context,imageItem.isTakePhoto, imgPath, ImageUtils.getImageName("IMG_ARTWORK", imgPath));
                    if(file!=null){
                        return Observable.just(new FileBean(file, imageItem.fileName, true));
                    }
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onUploadFail(imageItem.fileName+"压缩失败");
                        }
                    });
                    // Emitting nothing skips this image, so the progress count never includes it
                    // and the done flag stays false for this call.
                    return Observable.empty();
                }catch (Exception e){
                    BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onUploadFail(imageItem.fileName+e.getMessage());
                        }
                    });
                    return Observable.empty();
                }
            }
        }).flatMap(fileBean -> Observable
                .just(fileBean)
                .delay(getDelayByItem(fileBean), TimeUnit.MILLISECONDS)
        )
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<FileBean>() {
            @Override
            public void accept(FileBean fileBean) {
                File file = fileBean.file;
                // The manager is chosen per file when the upload starts, using isSpeedUp as it
                // stands at that moment.
                UploadManager manager = (TextUtils.equals("0", isSpeedUp) ? BaseApp.getUploadManager() : BaseApp.getSpeedUploadManager());
                // The null final argument means no upload options are passed.
                manager.put(file, getKeyFileName(file), authToken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject res) {
                    Logger.t("附件").d(info.toString());
                    // On success, the storage key returned as key is sent to the backend as addr.
                    if (info.isOK()) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("addr", key);
                        try {
                            // If the fileSize field is missing, getString throws inside the try,
                            // so fileName, which is put afterwards, is also left out.
                            if (res != null) {
                                params.put("fileSize", res.getString("fileSize"));
                            }
                            params.put("fileName", fileBean.fileName);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        NetManager.getInstance().requestPost(context, "/global/attachment/upload", params, false, new CommonResponseCallBack<AttachmentMapBean>() {
                            @Override
                            public void onResponse(Object tag, BaseData<AttachmentMapBean> response) {
                                AttachmentMapBean attachMentMapBean = response.getReturnData();
                                // The compressed copy is removed only after the backend has stored
                                // the record.
                                deleteCacheImage(fileBean);
                                uploadTimes[0]++;
                                callBack.onUpLoadedDataCallBack(attachMentMapBean.getAttachmentMap());
                                // Progress is measured against ImagePicker's current selection,
                                // read again here rather than taken from images.
                                callBack.onUploadProgress(uploadTimes[0], ImagePicker.getInstance().getSelectedImageCount(), uploadTimes[0] == ImagePicker.getInstance().getSelectedImages().size());
                            }

                            @Override
                            public void onExceptionCallBack(Object tag, Throwable ex) {
                                super.onExceptionCallBack(tag, ex);
                                callBack.onUploadFail(ex.getMessage());
                            }
                        });
                    } else {
                        // A storage failure reaches the caller through the main-thread handler and
                        // is also reported as an API failure.
                        BaseApp.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onUploadFail(info.toString());
                                AppLogUtil.reportApiFail("qnUploadManager", new Exception(info.toString()));
                            }
                        });
                    }
                }

            },null);
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(final Throwable t) {
                // An error ends the whole stream, so images not yet emitted are not uploaded after
                // this callback.
                BaseApp.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onUploadFail(t.getMessage());
                            t.printStackTrace();
                        }
                    });
                
            }
        });
    }

    /**
     * The delay grows by 50 ms per whole MiB, capped at 200 ms. A 3 MiB file waits 150 ms, a 5 MiB
     * file would get 250 and is capped to 200, and anything under 1 MiB waits 0 because of integer
     * division. A bean with no file waits 50 ms.
     */
    public static long getDelayByItem(FileBean fileBean) {
        long delay;
        File file = fileBean.file;
        if (file!= null) {
            delay = file.length() / 1024 / 1024 * 50;
            delay = delay > 200 ? 200 : delay;
        } else {
            delay = 50;
        }
        return delay;
    }

    public static String getKeyFileName(File file) {
        // The key is "biz/", then the current book id, the formatted date and the current time in
        // milliseconds, then "android" joined directly to the file name. The millisecond segment
        // separates same-named files uploaded at different moments.
        return "biz/" + UserInfo.getInstance().getBook().getBookId() + "/" + DateUtil.fmtDate(new Date()) + "/" + System.currentTimeMillis() + "/android" + file.getName();
    }

    private static void deleteCacheImage(FileBean fileBean) {
        // Null checks let callers clean up without checking the bean first.
        if (fileBean != null && fileBean.file != null) {
            ImageUtils.deleteCacheFile(fileBean.file);
        }
    }
}
