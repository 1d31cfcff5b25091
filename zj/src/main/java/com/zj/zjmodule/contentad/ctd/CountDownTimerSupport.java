/*
 * Counts down on the main looper with a tick that reposts itself and reports the time left to a
 * listener, keeping the remaining time across pause and resume. start fixes an end time from
 * uptime plus the time left, pause cancels the pending tick and stores what remains, and the tick
 * finishes once nothing is left. After onFinish or stop the timer is done for good, and start and
 * resume do nothing.
 */
package com.zj.zjmodule.contentad.ctd;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A count-down on the main looper that can be paused and resumed. Times are in milliseconds.
 */
public class CountDownTimerSupport {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long countDownInterval;
    private long millisUntilFinished;
    private long stopTimeInFuture;
    private boolean running;
    private boolean finished;
    private OnCountDownTimerListener listener;

    public CountDownTimerSupport(long millisInFuture, long countDownInterval) {
        this.millisUntilFinished = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public void setOnCountDownTimerListener(OnCountDownTimerListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (running || finished) {
            return;
        }
        running = true;
        // The time left is always read from this end time, not from a count of ticks, so a late
        // tick cannot stretch the count-down.
        stopTimeInFuture = SystemClock.uptimeMillis() + millisUntilFinished;
        handler.post(tick);
    }

    /** Holds the time left until resume. */
    public void pause() {
        if (!running) {
            return;
        }
        handler.removeCallbacks(tick);
        // Read while running is still true, so the value comes from the end time: a 3000 ms count
        // paused after 1000 ms holds 2000.
        millisUntilFinished = getMillisUntilFinished();
        running = false;
    }

    public void resume() {
        start();
    }

    /** Ends the count-down early. */
    public void stop() {
        if (finished) {
            return;
        }
        // Pausing first removes the pending tick, so stop reports onCancel and never onFinish.
        pause();
        finished = true;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public boolean isFinish() {
        return finished;
    }

    public long getMillisUntilFinished() {
        if (running) {
            return Math.max(0, stopTimeInFuture - SystemClock.uptimeMillis());
        }
        return millisUntilFinished;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = getMillisUntilFinished();
            if (left <= 0) {
                running = false;
                finished = true;
                millisUntilFinished = 0;
                if (listener != null) {
                    listener.onFinish();
                }
                return;
            }
            if (listener != null) {
                listener.onTick(left);
            }
            // Waits at most the time left: with an interval of 1000 and 300 left, the next tick
            // lands on the end and finishes.
            handler.postDelayed(this, Math.min(countDownInterval, left));
        }
    };
}
