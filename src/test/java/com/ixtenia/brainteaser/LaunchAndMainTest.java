/*
 * Robolectric tests that start the activities in a simulated environment and drive them through
 * the main looper. Timed behaviour is tested by idling the looper for set durations. The ad
 * threshold is tested by backdating the install time in preferences. Shared helpers seed the
 * riddles, press dialog buttons and unwrap share choosers.
 */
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
import com.ixtenia.brainteaser.utils.AutoScrollTextView;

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
        // Static page fields are not reset between tests, so each test starts from page 1, row 0.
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
        // Shares go through a chooser, so the ACTION_SEND intent sits inside it under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private void click(AlertDialog dialog, int button)
    {
        dialog.getButton(button).performClick();
        // Idling runs the work the click posted to the main thread before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainActivity startMain()
    {
        // Seeds the table first, because the tests that call this read the daily riddle and the
        // pages from it.
        new QuestionProvider(context).initialize();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launchFadesInSeedsTheRiddlesAndOpensTheMainScreenAtOnceOnAFirstRun()
    {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Just past two seconds, with no backdated install, the splash has already moved on to
        // MainActivity. The 43 riddles are seeded by then, and onKeyDown returning true shows that
        // the back key is consumed.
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
        // At 2.1 s with ads on, nothing has started yet; another 4 s of idling brings
        // MainActivity.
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
        // A null active network makes isNetworkAvailable false. Over about 6 s the warning toast
        // appears three times, and no screen follows.
        shadowOf(manager).setActiveNetworkInfo(null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));

        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertFalse(welcome.isFinishing());
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals(context.getString(R.string.warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenScrollsTheDailyRiddleAndRestylesTheTabsOnAChange()
    {
        MainActivity main = startMain();
        Question daily = new QuestionProvider(context).getDailyQuestion();
        assertEquals(context.getString(R.string.dailyRecommended) + daily.getQuestion(), MainActivity.recommendText.getText().toString());
        // One draw on a small bitmap advances the marquee from 0 by exactly one pixel, which the
        // saved state then reports.
        MainActivity.recommendText.draw(new Canvas(Bitmap.createBitmap(50, 10, Bitmap.Config.ARGB_8888)));
        AutoScrollTextView.SavedState state = (AutoScrollTextView.SavedState) MainActivity.recommendText.onSaveInstanceState();
        assertTrue(state.autoScroll);
        assertEquals(1f, state.scrollPosition, 0f);

        // Robolectric's TabHost keeps the tab specs but adds no indicator views: the test adds
        // them as the real TabHost does, one with a title each.
        TabHost tabs = main.tabHost;
        String[] tags = {"guess", "query", "test", "shake", "favorite"};
        Class<?>[] screens = {GuessActivity.class, QueryActivity.class, TestActivity.class, ShakeActivity.class, MyFavoriteActivity.class};
        for (int i = 0; i < 5; i++)
        {
            // Each tag's content intent must name the screen in the same position.
            Intent content = shadowOf(shadowOf(tabs).getSpecByTag(tags[i])).getContentAsIntent();
            assertEquals(screens[i].getName(), content.getComponent().getClassName());
            TextView title = new TextView(main);
            title.setId(android.R.id.title);
            tabs.getTabWidget().addView(title);
        }
        // The main screen opens on the test tab. Selecting index 3 must give only that tab the
        // selected background.
        assertEquals("test", tabs.getCurrentTabTag());
        tabs.setCurrentTab(3);
        for (int i = 0; i < 5; i++)
        {
            ShadowDrawable background = Shadow.extract(tabs.getTabWidget().getChildAt(i).getBackground());
            assertEquals(i == 3 ? R.drawable.tab_selected_bg : R.drawable.tab_unselected_bg, background.getCreatedFromResId());
        }
    }

    @Test
    public void dailyRiddleDialogShowsTheAnswerSendsTheRiddleAndOffersAppsAfterTheThreshold()
    {
        MainActivity main = startMain();
        MainActivity.recommendText.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Question daily = MainActivity.dailyRecommend;
        assertEquals(daily.getQuestion() + "\n\n" + daily.getAnswer(), shadowOf(dialog).getMessage().toString());
        // Before the install threshold, the ad button is not shown.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());

        // The neutral button shares the riddle through DailySendListener's template.
        click(dialog, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(context.getString(R.string.smsContent, daily.getContent()), sharedIntent(main).getStringExtra(Intent.EXTRA_TEXT));

        MainActivity.recommendText.performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button only dismisses the dialog.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertFalse(dialog.isShowing());

        installedLongAgo();
        MainActivity.recommendText.performClick();
        // Past the threshold, the negative button tries the app wall, which reports no ad network
        // under Robolectric.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("APPWall: no ad network", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuOpensSettingsRecommendsAndShowsTheAboutDialog()
    {
        startMain();
        // The menu items are tested on AboutActivity: settings, recommend, then the about dialog.
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.setting);
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(R.id.recommend);
        assertEquals(context.getString(R.string.recommendFriendMessage), sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT));

        installedLongAgo();
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        TextView message = about.findViewById(android.R.id.message);
        // getSpans finds the URLSpans that Linkify added, and a movement method is needed for
        // those links to respond to taps.
        assertTrue(((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class).length > 0);
        assertNotNull(message.getMovementMethod());
        // In the about dialog, the positive button recommends the app, the negative one tries the
        // app wall, and the neutral one closes it.
        click(about, DialogInterface.BUTTON_POSITIVE);
        assertEquals(context.getString(R.string.recommendFriendMessage), sharedIntent(activity).getStringExtra(Intent.EXTRA_TEXT));
        click(about, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("APPWall: no ad network", ShadowToast.getTextOfLatestToast());
        click(about, DialogInterface.BUTTON_NEUTRAL);
        assertFalse(about.isShowing());
    }

    @Test
    public void exitSavesTheGuessPageFinishesEveryScreenAndEndsTheProcessOrIsCancelled()
    {
        startMain();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        GuessActivity guess = Robolectric.buildActivity(GuessActivity.class).setup().get();
        guess.nextPage();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Back is consumed and opens an exit dialog; its neutral button cancels, and the screen
        // stays.
        assertTrue(guess.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEUTRAL);
        assertFalse(guess.isFinishing());

        guess.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        SecurityManager previous = System.getSecurityManager();
        // System.exit would stop the test JVM, so a SecurityManager turns it into a
        // SecurityException carrying the status. Permission checks are allowed, so installing the
        // manager does not fail.
        System.setSecurityManager(new SecurityManager()
        {
            @Override
            public void checkPermission(java.security.Permission permission)
            {
            }

            @Override
            public void checkExit(int status)
            {
                throw new SecurityException("exit " + status);
            }
        });
        try
        {
            click(exit, DialogInterface.BUTTON_POSITIVE);
            fail("exit() should end the process");
        }
        catch (SecurityException e)
        {
            // The message shows that exit was called with status 0.
            assertEquals("exit 0", e.getMessage());
        }
        finally
        {
            // Restoring the previous manager lets later tests run under normal exit rules.
            System.setSecurityManager(previous);
        }
        // Exit finishes every open screen, including the about screen started on its own.
        assertTrue(guess.isFinishing());
        assertTrue(about.isFinishing());
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Exit stores page 2, reached by nextPage, under oldPageIndex.
        assertEquals(2, prefs.getInt("oldPageIndex", 0));

        GuessActivity.pageIndex = 1;
        // Even with the static page reset to 1, a new GuessActivity reopens on the saved page, 2
        // of 3.
        GuessActivity reopened = Robolectric.buildActivity(GuessActivity.class).setup().get();
        assertEquals("第2/3页", reopened.pageInfo.getText().toString());
    }

    @Test
    public void aboutScreenShowsTheReadmeWithLinksAtTheChosenTextSize()
    {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putString("textSizeForQuestion", "22").commit();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView content = about.findViewById(R.id.about_content);
        // The readme's opening text and its first link are checked against the raw resource's
        // contents.
        assertTrue(content.getText().toString().startsWith("脑筋急转弯"));
        URLSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), URLSpan.class);
        assertEquals("https://en.wikipedia.org/wiki/Riddle", links[0].getURL());
        // 22 is in scaled pixels, so the expected pixel size is multiplied by scaledDensity.
        assertEquals(22f * about.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01f);
    }

    @Test
    public void gridHomeOpensTheScreenOfTheTappedItem()
    {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        android.widget.GridView grid = home.findViewById(R.id.gridview);
        // The grid has five cells, and getItem gives the title.
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("摇一摇", grid.getAdapter().getItem(3));
        // Position 3 is the shake entry, so the tap must start ShakeActivity.
        grid.performItemClick(null, 3, 3);
        assertEquals(ShakeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
