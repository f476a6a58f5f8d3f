/*
 * Stops TestActivity's per-question timer whenever any message arrives; the message's what,
 * arguments and payload are all ignored.
 */
package com.ixtenia.brainteaser;

import android.os.Handler;
import android.os.Message;

/**
 * 全部答完时关闭个体计时
 */
class CompletionHandler extends Handler {
    final TestActivity activity;

    CompletionHandler(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.disableIndividualTimer();
    }
}
