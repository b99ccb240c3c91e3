/*
 * Base for work posted on one shared Handler after a configurable delay, plus a separate timeout
 * callback. startDelayed and startNow first remove any pending post of this task, so it is queued
 * at most once. cancel drops both the task and the timeout, and subclasses override onTimeout to
 * react.
 */
package com.evsato.android.component.view.task;

import android.os.Handler;

/**
 * 延迟显示的任务,可达到计算之类都延迟显示的效果.
 *
 */
public abstract class DelayedTask implements Runnable {

    /**
     * Created lazily on first use, bound to the calling thread's Looper and shared by every
     * DelayedTask, so the first call must come from a thread that has a Looper.
     */
    private static  Handler handler;

    private static Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    private long delayMillis;

    public DelayedTask(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public void startDelayed() {
        getHandler().removeCallbacks(this);
        getHandler().postDelayed(this, delayMillis);
    }

    public void startNow() {
        getHandler().removeCallbacks(this);
        getHandler().post(this);
    }

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public void onTimeout() {
        cancel();
    }

    public void cancel() {
        getHandler().removeCallbacks(timeoutTask);
        getHandler().removeCallbacks(this);
    }

    public void scheduleTimeout(long delayMillis) {
        getHandler().removeCallbacks(timeoutTask);
        getHandler().postDelayed(timeoutTask, delayMillis);
    }

    public void setDelayMillis(long delayMillis) {
        this.delayMillis = delayMillis;
    }

    public long getDelayMillis() {
        return delayMillis;
    }
}
