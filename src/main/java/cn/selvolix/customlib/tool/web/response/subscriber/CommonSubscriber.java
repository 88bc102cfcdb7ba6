package cn.selvolix.customlib.tool.web.response.subscriber;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.selvolix.customlib.bean.BaseData;
import cn.selvolix.customlib.helper.LoadingDialogHelper;
import cn.selvolix.customlib.tool.web.ApiException;
import cn.selvolix.customlib.tool.web.manager.CacheManager;
import cn.selvolix.customlib.tool.web.response.callback.CommonResponseCallBack;
import cn.selvolix.customlib.util.AppLogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 网络请求的订阅者：显示/关闭加载框，处理缓存，并把结果交给 CommonResponseCallBack。
 * <p>
 * The loading dialog (only when dialogIshow(true) and the context is an Activity) is shown when
 * the request is subscribed and dismissed when it ends in any way: success, failure, or
 * completion without a result (a request disposed with its screen). The callback then runs on the
 * main thread, or straight on the emitting thread for a synchronous request:
 * onResponse(tag, data) on success, onExceptionCallBack(tag, e) on failure. The tag is the
 * request path ("" for requests built without one).
 */
public class CommonSubscriber<T> implements Observer<BaseData<T>> {

    /**
     * runOnMain posts here from any thread other than the main one.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final Object mTag;
    private final CommonResponseCallBack<T> mCallBack;
    /**
     * 成功后写入缓存的接口名（loadType 为 FIRST_IN / REFRESH 时）
     */
    private String mCacheCode = "";
    /**
     * 操作成功后置为过期的接口名，多个用逗号分隔（loadType 为 LOAD_OPERATE 时）
     */
    private String mPastCode = "";
    private int mLoadType;
    private boolean mDialogIsShow;
    private String mDialogMsg = "";
    private boolean mSynch;

    private LoadingDialogHelper mDialogHelper;
    /**
     * Set once the result has been handed on, so a later onComplete does nothing more.
     */
    private boolean mDone;

    private CommonSubscriber(Builder<T> builder) {
        mContext = builder.mContext;
        mTag = builder.mTag;
        mCallBack = builder.mCallBack;
        mCacheCode = builder.mCacheCode;
        mPastCode = builder.mPastCode;
        mLoadType = builder.mLoadType;
        mDialogIsShow = builder.mDialogIsShow;
        mDialogMsg = builder.mDialogMsg;
        mSynch = builder.mSynch;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // Checked on the subscribing thread; the dialog itself is always created on the main
        // thread.
        if (mDialogIsShow && mContext instanceof Activity) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    Activity activity = (Activity) mContext;
                    // The request may already have ended before this runs. Showing the dialog then
                    // would leave one nobody dismisses, and a finishing activity cannot take a new
                    // window.
                    if (mDone || activity.isFinishing()) {
                        return;
                    }
                    mDialogHelper = new LoadingDialogHelper(activity);
                    mDialogHelper.showDialog(mDialogMsg);
                }
            });
        }
    }

    @Override
    public void onNext(final BaseData<T> data) {
        // Only an answer from the server carries a return code; data read from the disk cache
        // does not and is not written back.
        if (data.isSuccess()) {
            // A failed cache write must not stop the result from reaching the callback.
            try {
                CacheManager.getInstance().dealData(mCacheCode, mPastCode, mLoadType, data.getReturnData());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Going through deliver dismisses the dialog before onResponse and makes the following
        // onComplete a no-op.
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onResponse(mTag, data);
                }
            }
        });
    }

    @Override
    public void onError(final Throwable e) {
        e.printStackTrace();
        // Failures other than a server answer are reported with the path as tag; AppLogUtil
        // skips failures of its own report request.
        if (!(e instanceof ApiException)) {
            // Reporting must never keep the callback from running, so a failing report is
            // swallowed.
            try {
                AppLogUtil.reportApiFail(mTag, e);
            } catch (Exception reportError) {
                reportError.printStackTrace();
            }
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                if (mCallBack != null) {
                    mCallBack.onExceptionCallBack(mTag, e);
                }
            }
        });
    }

    @Override
    public void onComplete() {
        // Reached first only when nothing was emitted: the dialog is dismissed and the callback
        // gets nothing.
        deliver(null);
    }

    /**
     * Dismisses the dialog, then runs the action; both on the main thread unless the request is
     * synchronous. Only the first call hands anything on.
     */
    private void deliver(final Runnable action) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Guarantees one delivery per subscriber: with several onNext calls, or onNext
                // followed by onError, only the first reaches the callback.
                if (mDone) {
                    return;
                }
                // Set before the action runs, so a callback that throws still leaves the
                // subscriber done.
                mDone = true;
                dismissDialog();
                if (action != null) {
                    action.run();
                }
            }
        };
        // Both the dismiss and the callback then run on the emitting thread, which need not be the
        // main thread.
        if (mSynch) {
            runnable.run();
        } else {
            runOnMain(runnable);
        }
    }

    private void dismissDialog() {
        if (mDialogHelper != null) {
            try {
                mDialogHelper.dismissDialog();
            } catch (Exception e) {
                // The window of a destroyed activity may already be gone.
                e.printStackTrace();
            }
            mDialogHelper = null;
        }
    }

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread, which keeps ordering with the caller's work; from other
        // threads it is queued.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static class Builder<T> {
        private final Context mContext;
        private final Object mTag;
        private final CommonResponseCallBack<T> mCallBack;
        private String mCacheCode = "";
        private String mPastCode = "";
        private int mLoadType;
        private boolean mDialogIsShow;
        private String mDialogMsg = "";
        private boolean mSynch;

        public Builder(Context context, String path, CommonResponseCallBack<T> callBack) {
            mContext = context;
            // A null path becomes "", so callbacks never get a null tag.
            mTag = path == null ? "" : path;
            mCallBack = callBack;
        }

        /**
         * For requests built outside NetManager's request methods (doRequest); the tag is "".
         */
        public Builder(Context context, boolean isShow, CommonResponseCallBack<T> callBack) {
            mContext = context;
            mTag = "";
            mCallBack = callBack;
            mDialogIsShow = isShow;
        }

        public Builder<T> setCacheCode(String cacheCode) {
            mCacheCode = cacheCode == null ? "" : cacheCode;
            return this;
        }

        public Builder<T> setPastCode(String pastCode) {
            mPastCode = pastCode == null ? "" : pastCode;
            return this;
        }

        /**
         * Passed to CacheManager unchecked; 0 when never set.
         */
        public Builder<T> setLoadType(int loadType) {
            mLoadType = loadType;
            return this;
        }

        public Builder<T> dialogIshow(boolean isShow) {
            mDialogIsShow = isShow;
            return this;
        }

        public Builder<T> setDialogMsg(String dialogMsg) {
            mDialogMsg = dialogMsg == null ? "" : dialogMsg;
            return this;
        }

        /**
         * When true, nothing is moved to the main thread: dialog dismissal and callbacks run where
         * the observable emits.
         */
        public Builder<T> setSynch(boolean synch) {
            mSynch = synch;
            return this;
        }

        public CommonSubscriber<T> create() {
            return new CommonSubscriber<>(this);
        }
    }
}
