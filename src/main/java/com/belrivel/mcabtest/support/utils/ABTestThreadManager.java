/*
 * Shared singleton for thread hops. It keeps a fixed worker pool for background work and a
 * main-looper Handler for UI callbacks, and each hop happens only when the caller is on the other
 * kind of thread.
 */
package com.belrivel.mcabtest.support.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ABTestThreadManager {
    private static final String TAG = "ABTestThreadManager";
    private static volatile ABTestThreadManager sInstance = null;

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The pool size is the CPU count minus one, clamped to 2..4. For example, 1 CPU gives 2
     * threads, 4 CPUs give 3, and 8 CPUs give 4.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));


    private final Executor mWorkThreadExecutor = Executors.newFixedThreadPool(CORE_POOL_SIZE);
    private final Handler mMainThreadHandler = new Handler(Looper.getMainLooper());

    private ABTestThreadManager() {
    }

    public static ABTestThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ABTestThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ABTestThreadManager();
                }
            }
        }

        return sInstance;
    }

    /**
     * Only calls from the main thread go to the pool. From any other thread the runnable runs
     * inline and blocks the caller until it finishes.
     */
    public void runOnWorkThread(Runnable runnable) {
        if (isInMainThread()) {
            mWorkThreadExecutor.execute(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * From the main thread the runnable runs at once; otherwise it is queued on the main looper
     * after earlier posts.
     */
    public void runOnUIThread(Runnable runnable) {
        if (isInMainThread()) {
            runnable.run();
        } else {
            mMainThreadHandler.post(runnable);
        }
    }


    public boolean isInMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
