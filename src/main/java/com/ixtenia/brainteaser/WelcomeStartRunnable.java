/*
 * Start step run after the splash animation: it lets AdHelper decide on the banner for the layout,
 * initializes a QuestionProvider for the welcome activity, and only then calls checkAndEnterMain,
 * so question setup has returned before any navigation starts.
 */
package com.ixtenia.brainteaser;

import com.ixtenia.brainteaser.utils.AdHelper;

import android.widget.LinearLayout;

/**
 * 欢迎动画执行动作
 *
 */
class WelcomeStartRunnable implements Runnable {
    final WelcomeAnimationListener animationListener;
    private final LinearLayout layout;

    WelcomeStartRunnable(WelcomeAnimationListener animationListener,
            LinearLayout layout) {
        this.animationListener = animationListener;
        this.layout = layout;
    }

    @Override
    public void run() {
        AdHelper.checkBannerAllowedFor(animationListener.welcomeActivity,
                layout);
        new QuestionProvider(animationListener.welcomeActivity).initialize();

        animationListener.welcomeActivity.checkAndEnterMain();
    }
}
