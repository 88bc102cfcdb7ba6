/*
 * Inflates layout resources on a shared thread pool and hands each resulting view back through a
 * Handler bound to the thread that built this object. inflate fills a pooled InflateRequest and
 * submits an InflateRunnable. The runnable inflates with BasicInflater while holding a lock on the
 * class, then posts the request to mHandler. mHandlerCallback inflates again on the handler thread
 * if the background attempt produced no view, calls the listener, and returns the request to the
 * pool. The executor, request pool and lock are static, so every instance shares them.
 */
package cn.selvolix.customlib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.util.Pools;
import androidx.core.view.LayoutInflaterCompat;

import cn.selvolix.customlib.util.ExecutorManager;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public class AsyncLayoutInflater {

    private LayoutInflater mInflater;
    private Handler mHandler;
    /**
     * Shared by every instance; each inflate call submits one task here.
     */
    private static ExecutorService sExecutor = ExecutorManager.getThreadPoolExecutor ();
    /**
     * Only the most recent submission is kept, because each inflate call overwrites this field and
     * mInflateRunnable.
     */
    private Future<?> future;
    private InflateRunnable mInflateRunnable;
    public interface OnInflateFinishedListener {
        void onInflateFinished(View view, int resId, ViewGroup parent);
    }


    public AsyncLayoutInflater(Context context) {
        mInflater = new BasicInflater(context);
        // Handler(Callback) binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, and listeners are called on that thread.
        mHandler = new Handler(mHandlerCallback);
    }


    //异步加载布局的方法
    public  void inflate(int resid, ViewGroup parent, final OnInflateFinishedListener callback) {
        // A null listener fails here, before a pooled request is taken.
        Objects.requireNonNull(callback, "callback argument may not be null!");
        InflateRequest request = obtainRequest();
        request.inflater = this;
        request.resid = resid;
        request.parent = parent;
        request.callback = callback;
        // The runnable owns the request until it posts it back; after that the handler callback
        // owns it and releases it.
        mInflateRunnable = new InflateRunnable (request);
        future = sExecutor.submit(mInflateRunnable);
    }

    private Handler.Callback mHandlerCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            InflateRequest request = (InflateRequest) msg.obj;
            // A null view means the background inflation threw. Inflating again on the handler's
            // thread still gives the listener a view whenever inflation succeeds there.
            if (request.view == null) {
                request.view = mInflater.inflate(request.resid, request.parent, false);
            }
            request.callback.onInflateFinished(request.view, request.resid, request.parent);
            // Releasing after the listener returns clears the request's fields for reuse, so the
            // listener must not keep the request.
            releaseRequest(request);
            return true;
        }
    };

    private static class InflateRequest {
        AsyncLayoutInflater inflater;
        ViewGroup parent;
        int resid;
        View view;
        OnInflateFinishedListener callback;
        public Looper looper;
        CountDownLatch countDownLatch;


    }


    private InflateRequest obtainRequest() {
        InflateRequest obj = sRequestPool.acquire();
        if (obj == null) {
            obj = new InflateRequest();
        }
        return obj;
    }


    /**
     * Clears the view, parent and listener references so an idle pooled request holds none of
     * them; looper and countDownLatch are not reset here.
     */
    private void releaseRequest(InflateRequest obj) {
        obj.callback = null;
        obj.inflater = null;
        obj.parent = null;
        obj.resid = 0;
        obj.view = null;
        // If the pool already holds INFLATE_THREAD_POOL_SIZE idle requests, release returns false
        // and this one is left to the garbage collector.
        sRequestPool.release(obj);
    }

    private static final int INFLATE_THREAD_POOL_SIZE = 10;

    /**
     * Holds at most 10 idle requests. SynchronizedPool locks each acquire and release, since
     * acquire runs on the caller of inflate and release runs on the handler thread.
     */
    private static Pools.SynchronizedPool<InflateRequest> sRequestPool = new Pools.SynchronizedPool<InflateRequest>(INFLATE_THREAD_POOL_SIZE);

    private static class BasicInflater extends LayoutInflater {

        private static final String[] sClassPrefixList = {
                "android.widget.",
                "android.webkit.",
                "android.app."

        };

        BasicInflater(Context context) {
            super(context);
            // Copying the AppCompat delegate's Factory2 lets tags such as TextView be created as
            // their AppCompat versions, as the activity's own inflater would create them.
            if (context instanceof AppCompatActivity) {
                final AppCompatDelegate delegate = ((AppCompatActivity) context).getDelegate();
                if (delegate instanceof LayoutInflater.Factory2) {
                    LayoutInflaterCompat.setFactory2(this, (LayoutInflater.Factory2) delegate);
                }
            }
        }

        /**
         * Override onCreateView to instantiate names that correspond to the
         * widgets known to the Widget factory. If we don't find a match,
         * call through to our super class.
         */
        @Override
        protected View onCreateView(String name, AttributeSet attrs) throws ClassNotFoundException {
            // Prefixes are tried in order; for example, "Button" resolves as
            // android.widget.Button. A miss throws ClassNotFoundException, which is printed before
            // the next prefix is tried.
            for (String prefix : sClassPrefixList) {
                try {
                    View view = createView(name, prefix, attrs);
                    if (view != null) {
                        return view;
                    }
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Falls back to LayoutInflater's default handling, which tries the android.view.
            // prefix.
            return super.onCreateView(name, attrs);
        }

        @Override
        public LayoutInflater cloneInContext(Context newContext) {
            // Rebuilding through the constructor gives the clone the same AppCompat factory setup
            // for the new context.
            return new BasicInflater(newContext);
        }
    }


    //核心
    private  class InflateRunnable implements Runnable {
        private InflateRequest request;
        private boolean isRunning;

        public InflateRunnable(InflateRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            // The class-wide lock lets only one inflation run at a time across all instances, even
            // though the pool has several threads.
            synchronized(AsyncLayoutInflater.class)
            {
                try {
                    // Some views create Handlers while they are being built, which needs a Looper
                    // on the current thread. Each pool thread prepares one once and keeps it.
                    if (Looper.myLooper () ==null ){
                        Looper.prepare ();
                    }
                    isRunning = true;
                    request.view = request.inflater.mInflater.inflate(request.resid, request.parent, false);
                }catch (RuntimeException e) {
                        e.printStackTrace ();
                }

            // The request is posted whether or not inflation succeeded, so the listener is always
            // reached. On failure, request.view is still the null left by releaseRequest or by a
            // new request, which triggers the retry on the handler thread.
            Message.obtain(request.inflater.mHandler, 0, request).sendToTarget();
            }
        }
        public boolean isRunning() {
            return isRunning;
        }
    }

}
