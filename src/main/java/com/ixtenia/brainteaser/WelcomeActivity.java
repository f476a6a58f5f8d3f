/*
 * Splash screen that fades its layout in, then hands off to the main screen. onCreate checks
 * whether ads are allowed, records the session and starts the alpha animation. When the animation
 * ends, WelcomeAnimationListener posts WelcomeStartRunnable to handler, which sets up the banner
 * and questions and finally calls checkAndEnterMain. The back key is swallowed, so the splash
 * cannot be left that way.
 */
package com.ixtenia.brainteaser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.NetworkHelper;
import com.ixtenia.brainteaser.utils.SessionTracker;

/**
 * 应用的主要加载activity
 */
public class WelcomeActivity extends BaseActivity {

    /**
     * Created with the activity on the main thread; WelcomeAnimationListener posts the start step
     * to it.
     */
    Handler handler = new Handler();

    /**
     * Activity创建
     *@param bundle bundle  
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // View.inflate用来将指定的layout转成View.
        View view = View.inflate(this, R.layout.welcome, null);
        setContentView(view);
        AdHelper.checkAdAllowed(this);
        // 记录
        SessionTracker.record(this);

        LinearLayout listAdLayout = (LinearLayout) findViewById(R.id.welcomeADLayout);
        // 加载动画
        Animation alphaAnimation = AnimationUtils.loadAnimation(this,
                R.anim.alpha);
        view.startAnimation(alphaAnimation);

        alphaAnimation
                .setAnimationListener(new WelcomeAnimationListener(
                                this, listAdLayout));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 屏蔽返回键
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 检查网络并进入主界面
     */
    final void checkAndEnterMain() {
        // 网络不可用时提示
        if (!NetworkHelper.isNetworkAvailable(this)) {
            // With no network the warning toast is shown three times in a row and the screen stays
            // here; no navigation happens.
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG)
                    .show();
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG)
                    .show();
            Toast.makeText(this, getString(R.string.warning), Toast.LENGTH_LONG)
                    .show();
        } else if (AdHelper.isAdAllowed(WelcomeActivity.this)) {
            // 延迟后进入主界面
            new Handler().postDelayed(
                    new OpenMainRunnable(this),
                    4000L);
        } else {
            // When ads are not allowed the main screen opens at once, without the four-second wait
            // or the ad preparation that OpenMainRunnable does.
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
