/*
 * TimerTask that calls TestActivity.tick on each run, which happens on the Timer's background
 * thread, not the UI thread.
 */
package com.ixtenia.brainteaser;

import java.util.TimerTask;

/**
 * 线程中调用
 */
class TickTask extends TimerTask {
    final TestActivity activity;

    TickTask(TestActivity testActivity) {
        this.activity = testActivity;
    }

    /**
     * 线程运行
     */
    @Override
    public void run() {
        activity.tick();
    }
}
