/*
 * Animation listener for the splash fade that acts only on the end event: it posts a
 * WelcomeStartRunnable to the welcome activity's handler with a 1 ms delay, so the start work runs
 * as a later message instead of inside the animation callback.
 */
package com.ixtenia.brainteaser;

import android.view.animation.Animation;
import android.widget.LinearLayout;

/**
 * 欢迎动画
 *
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
    final WelcomeActivity welcomeActivity;
    private final LinearLayout layout;

    WelcomeAnimationListener(WelcomeActivity welcomeActivity,
            LinearLayout layout) {
        this.welcomeActivity = welcomeActivity;
        this.layout = layout;
    }

    /**
     * 动画重复
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 动画停止
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        // 动画结束后延迟执行
        welcomeActivity.handler.postDelayed(
                new WelcomeStartRunnable(this, layout), 1);
    }

    /**
     * 动画开始
     */
    @Override
    public void onAnimationStart(Animation animation) {
    }

}
