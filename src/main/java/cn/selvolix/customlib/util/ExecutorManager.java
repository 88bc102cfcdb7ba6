/*
 * Provides one shared thread pool, built when the class loads. Its core size is twice the
 * processor count and its maximum is twenty-five times it. Idle threads above the core are kept
 * one second, and the work queue holds at most ten tasks.
 */
package cn.selvolix.customlib.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池管理。
 */
public class ExecutorManager {
    private final static int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    private final static int CORE_POOL_SIZE = CPU_COUNT * 2;

    private final static int MAXMUM_POOL_SIZE = CPU_COUNT * 25;

    private final static int KEEP_TIME = 1;

    private final static ThreadFactory mThreadFactory = new ThreadFactory() {

        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "Thread Current ID = " + mCount.getAndIncrement());
        }
    };

    /**
     * With 4 processors, the first 8 tasks run on core threads and the next 10 wait in the queue.
     * After that, up to 92 extra threads start, so the 111th concurrent task is rejected.
     */
    private final static BlockingQueue<Runnable> mPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);

    /**
     * 作用管理线程
     */
    private final static ThreadPoolExecutor mThreadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAXMUM_POOL_SIZE, KEEP_TIME, TimeUnit.SECONDS, mPoolWorkQueue, mThreadFactory);

    public static ThreadPoolExecutor getThreadPoolExecutor() {
        return mThreadPoolExecutor;
    }
}
