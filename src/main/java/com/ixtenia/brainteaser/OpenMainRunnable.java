/*
 * Runnable that moves from the welcome screen to the main screen: it prepares ads for the welcome
 * activity, starts MainActivity, then finishes the welcome activity so back does not return to it.
 */
package com.ixtenia.brainteaser;

import android.content.Intent;

import com.ixtenia.brainteaser.utils.AdHelper;

/**
 * 加载下一个动作
 */
class OpenMainRunnable implements Runnable {
    final WelcomeActivity welcomeActivity;

    OpenMainRunnable(WelcomeActivity welcomeActivity) {
        this.welcomeActivity = welcomeActivity;
    }

    @Override
    public void run() {
        AdHelper.prepareAds(welcomeActivity);
        Intent intent = new Intent(welcomeActivity, MainActivity.class);
        welcomeActivity.startActivity(intent);
        welcomeActivity.finish();
    }

}
