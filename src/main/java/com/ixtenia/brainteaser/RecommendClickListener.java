/*
 * Opens the daily riddle dialog when the scrolling line is tapped, passing the activity as both
 * arguments.
 */
package com.ixtenia.brainteaser;

import android.view.View;

/**
 * 点击滚动的每日一题
 */
class RecommendClickListener implements View.OnClickListener {
    final MainActivity activity;

    RecommendClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MainActivity.openDailyDialog(activity, activity);
    }
}
