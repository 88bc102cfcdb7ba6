/*
 * Builds and sends the app's HTTP requests through one shared instance. The public overloads fill
 * in defaults such as load type, dialog text and cache or past codes, then mostly delegate to
 * getDisposable. getDisposable picks the GET, POST, PUT or DELETE call on ApiService, turns the
 * raw ResponseBody into BaseData through RxHelper.handleResult, and adds retry through the shared
 * TokenErrorFunc1. It then subscribes a CommonSubscriber that drives the callback. Before a
 * request, a fresh x-request-id is written into OkHttpManager's shared parameter builder, and the
 * path is prefixed and may gain a placeholder segment. Streams whose context is a LifecycleOwner
 * are ended at ON_DESTROY when SystemUtil.checkMain() passes.
 */
package cn.selvolix.customlib.tool.web.manager;

import android.content.Context;
import android.content.res.Resources;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.R;
import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.customlib.tool.web.Utils;
import cn.selvolix.customlib.tool.web.converter.RxHelper;
import cn.selvolix.customlib.tool.web.converter.RxSchedulers;
import cn.selvolix.customlib.tool.web.converter.TokenErrorFunc1;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.tool.web.response.callback.FileResponseCallBack;
import cn.selvolix.customlib.tool.web.response.subscriber.CommonSubscriber;
import cn.selvolix.customlib.tool.web.response.subscriber.DownloadSubscriber;
import cn.selvolix.customlib.util.AppUtil;
import cn.selvolix.customlib.util.SystemUtil;
import cn.selvolix.customlib.util.ViewUtil;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.trello.lifecycle2.android.lifecycle.AndroidLifecycle;
import com.trello.rxlifecycle2.LifecycleProvider;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

/**
 * The load-type constants reach CommonSubscriber through setLoadType, and the method constants
 * select the ApiService call in getDisposable and getObservable.
 */
public class NetManager {
    /**
     * 开始就加载
     */
    public static final int FIRST_IN = 1;
    /**
     * 下拉刷新
     */
    public static final int REFRESH = 2;
    /**
     * 加载更多
     */
    public static final int LOAD_MORE = 3;
    /**
     * 操作后加载
     */
    public static final int LOAD_OPERATE = 4;
    /**
     * 仅加载
     */
    public static final int LOAD_QUERY = 5;
    /**
     * 重试
     */
    public static final int LOAD_RETRY = 6;
    /**
     * 前台 Get 方式
     */
    public static final int METHOD_GET = 0;
    /**
     * 前台 post 方式
     */
    public static final int METHOD_POST = 1;
    /**
     * 前台 put 方式
     */
    public static final int METHOD_PUT = 2;
    /**
     * 前台 delete 方式
     */
    public static final int METHOD_DELETE = 3;
    //gson
    private static Gson mGsonDateFormat = new GsonBuilder().setDateFormat("yyyy-MM-dd hh:mm:ss").create();
    /**
     * Taken from RetrofitFactory's per-URL cache when the instance is built; the baseUrl overload
     * of requestGet derives a copy from it with newBuilder and leaves it unchanged.
     */
    public final Retrofit defaultRetrofit;
    private static NetManager mNetManager;
    /**
     * Created lazily by getFunc and shared as the retryWhen handler by every request chain of this
     * instance.
     */
    TokenErrorFunc1 mFunc1;//401异常重试

    private NetManager() {
        defaultRetrofit = RetrofitFactory.getDefaultRetrofit();
    }

    /**
     * Creates the instance under a class lock on first use; after clear() the next call builds a
     * new one, which reads defaultRetrofit again from RetrofitFactory's cache and so gets the same
     * Retrofit object.
     */
    public static NetManager getInstance() {
        if (mNetManager == null) {
            synchronized (NetManager.class) {
                if (mNetManager == null) {
                    mNetManager = new NetManager();
                }
            }
        }
        return mNetManager;
    }

    /**
     * 清除单例
     */
    public static void clear() {
        // Only drops the reference; requests already subscribed keep running.
        mNetManager = null;
    }


    /**
     * 正常访问
     */
    public <T> Disposable requestGet(Context context, String path, HashMap<String, Object> maps, String
            dialogMsg, CommonResponseCallBack<T> callBack) {
        // Shows a dialog with dialogMsg, uses LOAD_OPERATE with empty cache and past codes, and
        // runs through getDisposable's asynchronous io_io branch.
        Disposable disposable = getDisposable(METHOD_GET, context, path, maps, "", "", LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常访问
     */
    public <T> Disposable requestGet(Context context, String baseUrl, String path, HashMap<String, Object> maps, String
            dialogMsg, CommonResponseCallBack<T> callBack) {
        // Same request as the overload above, but sent through a copy of the default Retrofit
        // that uses the given baseUrl.
        addHeader(context);
        // newBuilder copies the default Retrofit's client and converters but targets baseUrl;
        // isHasPlaceHolder still prefixes CloudApi.BASE_URL_SEGMENT to the path.
        ApiService service = defaultRetrofit.newBuilder().baseUrl(baseUrl).build().create(ApiService.class);
        Observable<BaseData<T>> result = service.executeGet(isHasPlaceHolder(METHOD_GET, path, maps), maps)
                .compose(RxHelper.<T>handleResult(callBack.mClazz)).retryWhen(getFunc());
        result = getLifecycleOwnerObservable(context, result);
        // The subscriber settings match getDisposable's asynchronous branch, with LOAD_OPERATE and
        // the dialog shown.
        result.compose(RxSchedulers.<BaseData<T>>io_io()).subscribe(new CommonSubscriber.Builder<T>(context, path, callBack).setCacheCode("")
                .setPastCode("").setLoadType(LOAD_OPERATE).dialogIshow(true).setDialogMsg(dialogMsg).setSynch(false).create());
        // In RxJava 2, subscribe with an Observer returns nothing, so no Disposable exists here
        // and null is what gets passed on and returned.
        Disposable disposable = null;
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 不带进度条的正常访问
     */
    public <T> Disposable requestGet(Context context, String path, HashMap<String, Object> maps, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_GET, context, path, maps, "", "", LOAD_OPERATE, false, "", callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常访问
     * 慎用 开启后台 不能在页面显示提示进度条
     */
    public <T> Disposable requestGet(Context context, String path, HashMap<String, Object> maps, String cacheCode, int loadType, CommonResponseCallBack<T> callBack) {
        // concat subscribes to the disk cache first and subscribes to the network call only if the
        // cache completes without an item that passes the filter. firstElement then keeps the
        // first BaseData with non-null return data, so a cache hit ends the chain before any
        // request is made. For example, a cached entry with null return data is dropped and the
        // network result is delivered instead.
        Observable<BaseData<T>> observable = Observable
                .concat(DiskCache.getInstance().<T>get(cacheCode, loadType, callBack.mClazz), RetrofitFactory.getDefaultRetrofit().create(
                        ApiService.class).executeGet(isHasPlaceHolder(METHOD_GET, path, maps), maps).compose(RxHelper.<T>handleResult(callBack.mClazz))
                        .retryWhen(getFunc()))
                .filter(new Predicate<BaseData<T>>() {
                    @Override
                    public boolean test(BaseData<T> data) throws Exception {
                        return data.getReturnData() != null;
                    }
                }).firstElement().toObservable();
        observable = getLifecycleOwnerObservable(context, observable);
        // Writes a new x-request-id into the shared parameter builder before the subscription
        // below starts the call.
        addHeader(context);
        observable.compose(RxSchedulers.<BaseData<T>>io_io()).subscribe(new CommonSubscriber.Builder<T>(context, path, callBack)
                .setCacheCode(cacheCode).setLoadType(loadType).dialogIshow(false).create());
        // As in the other overloads, the subscriber holds the subscription, so null is returned.
        return null;
    }

    /**
     * 正常访问,本地有缓存就返回
     */
    public <T> Disposable requestGet(Context context, String path, HashMap<String, Object> maps, String cacheCode, int loadType, String dialogMsg, CommonResponseCallBack<T> callBack) {
        // Same cache-first chain as the previous overload, except that the subscriber shows a
        // dialog with dialogMsg.
        Observable<BaseData<T>> observable = Observable
                .concat(DiskCache.getInstance().<T>get(cacheCode, loadType, callBack.mClazz), RetrofitFactory.getDefaultRetrofit().create(
                        ApiService.class).executeGet(isHasPlaceHolder(METHOD_GET, path, maps), maps).compose(RxHelper.<T>handleResult(callBack.mClazz))
                        .retryWhen(getFunc()))
                .filter(new Predicate<BaseData<T>>() {
                    @Override
                    public boolean test(BaseData<T> tBaseData) throws Exception {
                        return tBaseData.getReturnData() != null;
                    }
                })
                .firstElement().toObservable();
        observable = getLifecycleOwnerObservable(context, observable);
        addHeader(context);
        observable.compose(RxSchedulers.<BaseData<T>>io_io()).subscribe(new CommonSubscriber.Builder<T>(context, path, callBack)
                .setCacheCode(cacheCode).setLoadType(loadType).dialogIshow(true).setDialogMsg(dialogMsg).create());
        return null;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestPost(final Context context, String path, HashMap<String, Object> maps, boolean isShow, CommonResponseCallBack<T> callBack) {
        // The dialog text is the saving string resource; isShow decides whether the dialog appears
        // at all.
        Disposable disposable = getDisposable(METHOD_POST, context, path, maps, "", "", LOAD_OPERATE, isShow, ViewUtil.getString(R.string.saving),
                callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestPost(final Context context, String path, HashMap<String, Object> maps, boolean isShow, boolean isSynch, CommonResponseCallBack<T> callBack) {
        // With isSynch true, getDisposable skips io_io scheduling.
        // RxJava2CallAdapterFactory.create() makes calls synchronous, so the request executes on
        // the thread that called this method.
        Disposable disposable = getDisposable(METHOD_POST, context, path, maps, "", "", LOAD_OPERATE, isShow, ViewUtil.getString(R.string.saving),
                isSynch, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交(禁止点击)
     */
    public <T> Disposable requestPost(final Context context, String path, HashMap<String, Object> maps, String dialogMsg, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_POST, context, path, maps, "", "", LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestPost(final Context context, String path, HashMap<String, Object> maps, String pastCode, String dialogMsg, CommonResponseCallBack<T> callBack) {
        // pastCode is handed to CommonSubscriber unchanged, while cacheCode stays empty.
        Disposable disposable = getDisposable(METHOD_POST, context, path, maps, "", pastCode, LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }


    /**
     * 正常提交
     */
    public <T> Disposable requestPut(final Context context, String path, HashMap<String, Object> maps, boolean isShow, CommonResponseCallBack<T> callBack) {
        // Same as the POST overload with isShow, but sent through executePut.
        Disposable disposable = getDisposable(METHOD_PUT, context, path, maps, "", "", LOAD_OPERATE, isShow, ViewUtil.getString(R.string.saving),
                callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestPut(final Context context, String path, HashMap<String, Object> maps, String dialogMsg, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_PUT, context, path, maps, "", "", LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestPut(final Context context, String path, HashMap<String, Object> maps, String pastCode, String dialogMsg, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_PUT, context, path, maps, "", pastCode, LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }


    /**
     * 正常提交
     */
    public <T> Disposable requestDelete(final Context context, String path, HashMap<String, Object> maps, boolean isShow, CommonResponseCallBack<T> callBack) {
        // The dialog text is the deleting string resource; isShow decides whether it appears.
        Disposable disposable = getDisposable(METHOD_DELETE, context, path, maps, "", "", LOAD_OPERATE, isShow, ViewUtil.getString(R.string.deleting)
                , callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestDelete(final Context context, String path, HashMap<String, Object> maps, String dialogMsg, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_DELETE, context, path, maps, "", "", LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 正常提交
     */
    public <T> Disposable requestDelete(final Context context, String path, HashMap<String, Object> maps, String pastCode, String dialogMsg, CommonResponseCallBack<T> callBack) {
        Disposable disposable = getDisposable(METHOD_DELETE, context, path, maps, "", pastCode, LOAD_OPERATE, true, dialogMsg, callBack);
        addRequest(context, disposable);
        return disposable;
    }

    /**
     * 下载文件（基础）
     */
    public Disposable downloadFile(Context context, String url, final FileResponseCallBack callBack) {
        // addResponseInterceptor clears the shared OkHttp builder and leaves only a
        // ProgressInterceptor for callBack, so this client has no params interceptor;
        // getDefaultClient re-adds that interceptor the next time it runs. Subscription and
        // delivery both stay on the io scheduler, so DownloadSubscriber is notified off the main
        // thread.
        RetrofitFactory.sRetrofitBuilder().client(OkHttpManager.getInstance()
                .addResponseInterceptor(callBack).build()).build().create(ApiService.class).downloadFile(url) //下载
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DownloadSubscriber(context, url, callBack));
        return null;
    }

    /**
     * 下载文件
     */
    public Disposable downloadFile(Context context, String url, HashMap<String, Object> maps, final FileResponseCallBack callBack) {
        // The url is rebuilt only when parameters are given: BASE_URL plus BASE_URL_SEGMENT plus
        // url, then key=value pairs joined by '&' in HashMap iteration order. For example, url
        // "file/get" with {id=7} becomes BASE_URL + BASE_URL_SEGMENT + "file/get?id=7". Each value
        // is appended as its string form, so null becomes the text null.
        if (maps != null && !maps.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(CloudApi.BASE_URL).append(CloudApi.BASE_URL_SEGMENT);
            stringBuilder.append(url).append("?");
            for (String key : maps.keySet()) {
                stringBuilder.append(key).append("=").append(maps.get(key)).append("&");
            }
            // Drops the trailing '&' left by the loop.
            url = stringBuilder.substring(0, stringBuilder.length() - 1);
        }
        RetrofitFactory.sRetrofitBuilder().client(OkHttpManager.getInstance()
                .addResponseInterceptor(callBack).build()).build().create(ApiService.class).downloadFile(url) //下载
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new DownloadSubscriber(context, url, callBack));
        return null;
    }

    /**
     * 上传文件
     */
    public <T> void upLoadFile(Context context, String path, HashMap<String, Object> maps, File file, CommonResponseCallBack<T> callBack) {
        // A missing file throws Resources.NotFoundException to the caller instead of reaching the
        // callback. This chain has no retryWhen and no lifecycle binding.
        if (file.exists()) {
            //创建上传对象
            List<MultipartBody.Part> parts = Utils.createMutipartBody(maps, file, callBack);
            Observable<BaseData<T>> observable =
                    RetrofitFactory.getDefaultRetrofit().create(ApiService.class).uploadFileWithPartList(isHasPlaceHolder(METHOD_POST, path, maps), parts).compose
                            (RxHelper.<T>handleResult(callBack.mClazz));
            observable.compose(RxSchedulers.<BaseData<T>>io_io()).subscribe(new CommonSubscriber.Builder<T>(context, path, callBack).create());
        } else {
            throw new Resources.NotFoundException(file.getPath() + "file 路径无法找到");
        }
    }

    /**
     * Builds the typed observable without subscribing it and without retry or lifecycle binding;
     * doRequest adds scheduling, retry, binding and the subscriber. It uses RetrofitFactory's
     * current default Retrofit, and the header is set from the application context.
     */
    public <T> Observable<BaseData<T>> getObservable(int method
            , String path, HashMap<String, Object> maps, Class<T> clz) {
        ApiService service = RetrofitFactory.getDefaultRetrofit().create(ApiService.class);
        addHeader(BaseApp.getContext());
        Observable<ResponseBody> observable;
        if (method == METHOD_GET) {
            observable = service.executeGet(isHasPlaceHolder(method
                    , path, maps), maps);
        } else if (method == METHOD_POST) {
            observable = service.executePost(isHasPlaceHolder(method
                    , path, maps), maps);
        } else if (method == METHOD_PUT) {
            observable = service.executePut(isHasPlaceHolder(method
                    , path, maps), maps);
        } else {
            observable = service.executeDelete(isHasPlaceHolder(method
                    , path, maps), maps);
        }
        return observable.compose(RxHelper.<T>handleResult(clz));
    }

    public <T> Disposable doRequest(Observable<BaseData<T>> observable, Context context,
                                    boolean isShow, String msg, CommonResponseCallBack<T>
                                            callBack) {
        // io_io is composed before retryWhen, and lifecycle binding then wraps the whole chain;
        // the subscriber is built from isShow rather than from a path.
        observable = getLifecycleOwnerObservable(context, observable.compose(RxSchedulers.<BaseData<T>>io_io()).retryWhen(getFunc()));
        observable.subscribe(new CommonSubscriber.Builder<T>(context, isShow, callBack)
                .dialogIshow(isShow)
                .setDialogMsg(msg)
                .create());
        return null;
    }


    /**
     * Synchronized so that concurrent first calls create only one TokenErrorFunc1; every chain's
     * retryWhen then receives this same object.
     */
    public synchronized <T> TokenErrorFunc1 getFunc() {
        if (mFunc1 == null) {
            mFunc1 = new TokenErrorFunc1();
        }
        return mFunc1;
    }

    /**
     * 异步获取 Disposable
     */
    private <T> Disposable getDisposable(int method, Context context, String path, HashMap<String, Object> maps, String cacheCode, String pastCode,
                                         int loadType, boolean dialogIsShow, String dialogMsg, CommonResponseCallBack<T> callBack) {
        // The asynchronous default, with isSynch false.
        return getDisposable(method, context, path, maps, cacheCode, pastCode, loadType, dialogIsShow, dialogMsg, false, callBack);
    }

    /**
     * 同步或异步获取 Disposable
     */
    private <T> Disposable getDisposable(int method, Context context, String path, HashMap<String, Object> maps, String cacheCode, String pastCode,
                                         int loadType, boolean dialogIsShow, String dialogMsg, boolean isSynch, CommonResponseCallBack<T> callBack) {
        //添加统一头部
        addHeader(context);
        // Uses this instance's defaultRetrofit, fixed when the instance was built.
        ApiService service = defaultRetrofit.create(ApiService.class);
        Observable<ResponseBody> observable;
        // Any method value other than METHOD_GET, METHOD_POST or METHOD_PUT is sent as DELETE.
        // isHasPlaceHolder runs before maps is passed, so its edits, such as removing the
        // placeholder for POST and PUT, are already in the map the call receives.
        if (method == METHOD_GET) {
            observable = service.executeGet(isHasPlaceHolder(method
                    , path, maps), maps);
        } else if (method == METHOD_POST) {
            observable = service.executePost(isHasPlaceHolder(method
                    , path, maps), maps);
        } else if (method == METHOD_PUT) {
            observable = service.executePut(isHasPlaceHolder(method
                    , path, maps), maps);
        } else {
            observable = service.executeDelete(isHasPlaceHolder(method
                    , path, maps), maps);
        }
        // retryWhen sits after handleResult, so errors raised while converting the body also reach
        // TokenErrorFunc1.
        Observable<BaseData<T>> result = observable.compose(RxHelper.<T>handleResult(callBack.mClazz)).retryWhen(getFunc());
        result = getLifecycleOwnerObservable(context, result);

        // The synchronous branch subscribes without io_io and sets the subscriber's synch flag.
        if (isSynch) {
            result.subscribe(new CommonSubscriber.Builder<T>(context, path, callBack).setCacheCode(cacheCode)
                    .setPastCode(pastCode).setLoadType(loadType).dialogIshow(dialogIsShow).setDialogMsg(dialogMsg).setSynch(true).create());
        } else {
            result.compose(RxSchedulers.<BaseData<T>>io_io()).subscribe(new CommonSubscriber.Builder<T>(context, path, callBack).setCacheCode(cacheCode)
                    .setPastCode(pastCode).setLoadType(loadType).dialogIshow(dialogIsShow).setDialogMsg(dialogMsg).setSynch(false).create());
        }
        // The subscriber holds the subscription, so callers always receive null from this method.
        return null;
    }


    public <T> Observable<BaseData<T>> getLifecycleOwnerObservable(final Context context, Observable<BaseData<T>> observable) {
        // Contexts that are not a LifecycleOwner, such as the application context, get the
        // observable back unchanged and are not cut off when a screen is destroyed.
        if (context instanceof LifecycleOwner && SystemUtil.checkMain()) {
            LifecycleProvider<Lifecycle.Event> provider = AndroidLifecycle.createLifecycleProvider((LifecycleOwner) context);
            // doOnDispose sits above bindUntilEvent, so the log line is written when ON_DESTROY
            // ends the stream and disposes the upstream.
            observable = observable.doOnDispose(new Action() {
                @Override
                public void run() throws Exception {
                    Logger.d(context.toString() + " Disposed");
                }
            }).compose(provider.<BaseData<T>>bindUntilEvent(Lifecycle.Event.ON_DESTROY));
        }
        return observable;
    }

    /**
     * 添加头部
     *
     * @param context
     */
    private void addHeader(Context context) {
        // Puts a new trace id from AppUtil.getTraceId() under x-request-id in OkHttpManager's
        // shared parameter builder.
        OkHttpManager.getInstance().getParamsBuilder().addHeaderParam("x-request-id", AppUtil.getTraceId());
    }


    /**
     * Prefixes BASE_URL_SEGMENT and replaces null values in maps with empty strings. When maps
     * holds CloudApi.PLACE_HOLDER, its value is appended as a last segment, and for PUT and POST
     * the key is then removed so it is not also sent as a field. The first '/' is stripped only
     * when maps is non-empty: segment "/v1/", path "user" and placeholder 5 give "/v1/user/5",
     * then "v1/user/5". With null or empty maps the prefixed path is returned as is.
     */
    public String isHasPlaceHolder(int method, String path, HashMap<String, Object> maps) {
        path = CloudApi.BASE_URL_SEGMENT + path;
        if (maps != null && !maps.isEmpty()) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                if (entry.getValue() == null) {
                    // Putting to an existing key only replaces its value, so HashMap raises no
                    // ConcurrentModificationException during this iteration.
                    maps.put(entry.getKey(), "");
                }
            }
            if (maps.containsKey(CloudApi.PLACE_HOLDER)) {
                // A placeholder that was null is now "", which leaves a trailing '/'.
                path = path + "/" + maps.get(CloudApi.PLACE_HOLDER);
                if (method == METHOD_PUT || method == METHOD_POST) {
                    maps.remove(CloudApi.PLACE_HOLDER);
                }
            }
            return path.replaceFirst("/", "");
        }
        return path;
    }


    /**
     * Same placeholder handling as above, but without the segment prefix or the null replacement.
     */
    public String isHasPlaceHolder(int method, String baseUrl, String path, HashMap<String, Object> maps) {
        if (maps != null && !maps.isEmpty()) {
            if (maps.containsKey(CloudApi.PLACE_HOLDER)) {
                path = path + "/" + maps.get(CloudApi.PLACE_HOLDER);
                if (method == METHOD_PUT || method == METHOD_POST) {
                    maps.remove(CloudApi.PLACE_HOLDER);
                }
            }
            return path.replaceFirst("/", "");
        }
        return path;
    }


    /**
     * 请求登记（当前为空实现）
     *
     * @param disposable
     */
    private void addRequest(Context context, Disposable disposable) {
    }


}
