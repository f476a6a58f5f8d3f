/*
 * Handler that redraws TestActivity's times for every message; it runs on the looper of the thread
 * that created it, which lets tick trigger screen updates from the timer thread.
 */
package com.ixtenia.brainteaser;

import android.os.Handler;
import android.os.Message;

/**
 * 唤醒时间显示
 *
 */
class TimeDisplayHandler extends Handler {
    final TestActivity activity;

    TimeDisplayHandler(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * 唤醒显示时间
     */
    @Override
    public void handleMessage(Message msg) {
        activity.updateTimeDisplay();
    }
}
