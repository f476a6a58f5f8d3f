/*
 * Closes JumpActivity and leaves GuessActivity's static page fields untouched, so the guess tab
 * keeps the page it had.
 */
package com.ixtenia.brainteaser;

import android.view.View;

/**
 * 跳转页面取消按钮
 */
class JumpCancelListener implements View.OnClickListener {
    final JumpActivity activity;

    JumpCancelListener(JumpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
