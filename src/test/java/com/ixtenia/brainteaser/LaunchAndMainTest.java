package com.ixtenia.brainteaser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixtenia.brainteaser.ui.NewMainActivity;
import com.ixtenia.brainteaser.utils.AutoScrollTextView$SavedState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Launch, main screen, daily riddle, options menu, exit, about screen and grid home.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchAndMainTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void seed()
    {
        GuessActivity.pageIndex = 1;
        GuessActivity.pagePosition = 0;
    }

    /** Puts the install time an hour back, past AdHelper's threshold. */
    private void installedLongAgo()
    {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("installedTime", System.currentTimeMillis() - 3600 * 1000L).commit();
    }

    private Intent sharedIntent(android.app.Activity activity)
    {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain()
    {
        new QuestionProvider(context).initialize();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchFadesInSeedsTheRiddlesAndOpensTheMainScreenAtOnceOnAFirstRun()
    {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertEquals(43, new QuestionProvider(context).getTotalCount());
        assertTrue(welcome.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    }

    @Test
    public void launchWithAdsOnOpensTheMainScreenAfterFourSeconds()
    {
        installedLongAgo();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void launchWithoutNetworkWarnsThreeTimesAndStaysOnTheSplash()
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));

        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.warning), ShadowToast.getTextOfLatestToast());
    }
}
