/*
 * Tests the settings screen and the helpers under utils. It covers the order of preferences,
 * picking a question colour on the ColorWheelView and seeing it saved and applied, the fallback
 * for a warning time that is not a number, AdHelper's install-age check, keeping
 * AutoScrollTextView state through a Parcel, time formatting and colouring, and SessionTracker's
 * counts. Each test works on the default or named SharedPreferences of the Robolectric application
 * and reads back what the code wrote there.
 */
package com.ixtenia.brainteaser.utils;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Parcel;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtenia.brainteaser.QuestionProvider;
import com.ixtenia.brainteaser.R;
import com.ixtenia.brainteaser.SettingActivity;
import com.ixtenia.brainteaser.ShakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsAndRulesTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

    /**
     * Feeds one synthetic touch straight into the wheel's onTouchEvent, without going through view
     * dispatch.
     */
    private void touch(ColorWheelView wheel, int action, float x, float y)
    {
        wheel.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * A tap is a down and an up at the same point, followed by a draw onto a 200 by 250 bitmap.
     */
    private void tap(ColorWheelView wheel, float x, float y)
    {
        touch(wheel, MotionEvent.ACTION_DOWN, x, y);
        touch(wheel, MotionEvent.ACTION_UP, x, y);
        wheel.draw(new Canvas(Bitmap.createBitmap(200, 250, Bitmap.Config.ARGB_8888)));
    }

    /**
     * The six preferences must appear in this order, so index 4 is the question colour picker,
     * whose summary starts in light gray.
     */
    @Test
    public void settingsScreenListsItsEntriesAndAColourPickedOnTheWheelColoursTheScreens()
    {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        PreferenceScreen screen = settings.getPreferenceScreen();
        String[] keys = {"countPerPage", "textSizeForQuestion", "warning_time", "sounds", "textColorForQuestion", "textColorForAnswer"};
        assertEquals(keys.length, screen.getPreferenceCount());
        for (int i = 0; i < keys.length; i++)
        {
            assertEquals(keys[i], screen.getPreference(i).getKey());
        }

        ListView list = settings.getListView();
        ColorPickerPreference colour = (ColorPickerPreference) screen.getPreference(4);
        TextView summary = colour.getView(null, list).findViewById(R.id.summary);
        assertEquals(context.getString(R.string.questionColorSummary), summary.getText().toString());
        assertEquals(Color.LTGRAY, summary.getCurrentTextColor());
        // Clicking item 4 opens the picker dialog, whose wheel is the first child of the widget
        // frame.
        list.performItemClick(null, 4, 4);
        Dialog dialog = colour.getDialog();
        ColorWheelView wheel = (ColorWheelView) ((ViewGroup) dialog.findViewById(android.R.id.widget_frame)).getChildAt(0);

        // Straight below the centre is a quarter round the ring, halfway from magenta to blue.
        tap(wheel, 100, 160);
        assertEquals(0xFF7F00FF, wheel.getCenterColor());
        // Halfway along the bar's left half: halfway from black to that hue.
        tap(wheel, 50, 120 + 100);
        assertEquals(0xFF400080, wheel.getCenterColor());

        // Pressing the centre, dragging off it and releasing elsewhere neither closes the dialog
        // nor saves a colour.
        touch(wheel, MotionEvent.ACTION_DOWN, 100, 100);
        touch(wheel, MotionEvent.ACTION_MOVE, 100, 170);
        touch(wheel, MotionEvent.ACTION_UP, 100, 170);
        assertTrue(dialog.isShowing());
        assertFalse(prefs.contains("textColorForQuestion"));

        // A tap on the centre closes the dialog and stores the chosen colour. It also recolours
        // the summary text and later the riddle text on the shake screen.
        tap(wheel, 100, 100);
        assertFalse(dialog.isShowing());
        assertEquals(0xFF400080, prefs.getInt("textColorForQuestion", 0));
        assertEquals(0xFF400080, summary.getCurrentTextColor());

        new QuestionProvider(context).initialize();
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        assertEquals(0xFF400080, ((TextView) shake.findViewById(R.id.shake_question_content)).getCurrentTextColor());
    }

    /**
     * A warning time that is not a number gives 15, and the stored string is replaced with "15".
     */
    @Test
    public void aWarningTimeThatIsNoNumberFallsBackToFifteenAndIsWrittenBack()
    {
        prefs.edit().putString("warning_time", "soon").commit();
        assertEquals(15, SettingActivity.loadWarningTime(context));
        assertEquals("15", prefs.getString("warning_time", null));
    }

    /**
     * The first call records an install time and returns false, and so does a second call made
     * right away. Once the stored time is moved 3457 seconds into the past, the check returns
     * true.
     */
    @Test
    public void installedOverDaysRecordsTheFirstCallAndTurnsTrueAfterTheThreshold()
    {
        assertFalse(AdHelper.isInstalledOverDays(context));
        assertFalse(AdHelper.isInstalledOverDays(context));
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit()
                .putLong("installedTime", System.currentTimeMillis() - 3457 * 1000L).commit();
        assertTrue(AdHelper.isInstalledOverDays(context));
    }

    /**
     * After scrolling starts, two draws leave the scroll position at 2. The position and the
     * scrolling flag are written to a Parcel, read into a new view and saved again unchanged.
     */
    @Test
    public void autoScrollStateSurvivesAParcel()
    {
        AutoScrollTextView view = new AutoScrollTextView(context);
        view.setText("每日一题");
        view.init(RuntimeEnvironment.getApplication().getSystemService(android.view.WindowManager.class));
        view.startScroll();
        Canvas canvas = new Canvas(Bitmap.createBitmap(50, 10, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        view.draw(canvas);

        Parcel parcel = Parcel.obtain();
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        // The read position must be rewound to 0 before the CREATOR reads back what was just
        // written.
        parcel.setDataPosition(0);
        AutoScrollTextView restored = new AutoScrollTextView(context);
        restored.onRestoreInstanceState(AutoScrollTextView.SavedState.CREATOR.createFromParcel(parcel));
        AutoScrollTextView.SavedState state = (AutoScrollTextView.SavedState) restored.onSaveInstanceState();
        assertTrue(state.autoScroll);
        assertEquals(2f, state.scrollPosition, 0f);
    }

    /**
     * 185 seconds is 3 × 60 + 5, shown as 03:05. With a warning time of 15, 16 seconds left gets
     * one colour, 15 down to 1 share a second, and 0 gets a third.
     */
    @Test
    public void timeIsShownAsMinutesAndSecondsAndColouredByTheWarningTime()
    {
        assertEquals("03:05", TimeUtils.formatTime(185));
        int above = TimeUtils.getTimeColor(16, 15);
        int warning = TimeUtils.getTimeColor(15, 15);
        int over = TimeUtils.getTimeColor(0, 15);
        assertNotEquals(above, warning);
        assertNotEquals(warning, over);
        assertNotEquals(above, over);
        assertEquals(warning, TimeUtils.getTimeColor(1, 15));
    }

    /**
     * Two record calls count two launches. Only the five seconds between onResume and the first
     * onPause are added. The second onPause has no onResume before it and adds nothing, so the
     * total is 5000 ms, not 10000.
     */
    @Test
    public void sessionTrackerCountsLaunchesAndAddsUpTheTimeInFront()
    {
        SessionTracker.record(context);
        SessionTracker.record(context);
        SessionTracker.onResume(context);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        SessionTracker.onPause(context);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        SessionTracker.onPause(context);
        SharedPreferences session = context.getSharedPreferences("session", Context.MODE_PRIVATE);
        assertEquals(2, session.getInt("launchCount", 0));
        assertEquals(5000L, session.getLong("foregroundMillis", 0));
    }
}
