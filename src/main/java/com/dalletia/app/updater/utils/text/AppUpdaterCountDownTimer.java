/*
 * Pausable countdown driven by a main-looper handler, so callbacks run on the main thread. Each
 * tick subtracts one interval from the remaining time and reports it; the last tick reports
 * finish.
 */
package com.dalletia.app.updater.utils.text;

import android.os.Handler;
import android.os.Looper;

/**
 * 可暂停的倒计时：cancel 保留剩余时间，resume 从剩余时间继续，start 从头开始
 */
public abstract class AppUpdaterCountDownTimer {
    private final long millisInFuture;
    private final int interval;
    private long currentTime;
    private boolean running;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // Time drops by a whole interval per tick: 3000 with 1000 reports 2000 and 1000, then
            // finishes, so onTick never sees 0.
            currentTime -= interval;
            if (currentTime <= 0) {
                // Overshoot is clamped: 2500 with 1000 goes 1500, 500, then 0 and finish.
                currentTime = 0;
                running = false;
                onFinish();
            } else {
                onTick(currentTime);
                handler.postDelayed(this, interval);
            }
        }
    };

    public AppUpdaterCountDownTimer(long millisInFuture, int interval) {
        this.millisInFuture = millisInFuture;
        this.interval = interval;
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();

    public void start() {
        // Clears any pending tick so a restart never runs two tick chains.
        cancel();
        resetTime();
        resume();
    }

    public void cancel() {
        running = false;
        handler.removeCallbacks(tick);
    }

    public void resume() {
        // Does nothing while running or once time has reached zero. A resumed run waits one full
        // interval before its first decrement.
        if (running || currentTime <= 0) {
            return;
        }
        running = true;
        handler.postDelayed(tick, interval);
    }

    public void resetTime() {
        currentTime = millisInFuture;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
