/*
 * Callbacks of CountDownTimerSupport: the time left at each tick, the natural end, or stop.
 */
package com.zj.zjmodule.contentad.ctd;

public interface OnCountDownTimerListener {
    void onTick(long millisUntilFinished);

    void onFinish();

    void onCancel();
}
