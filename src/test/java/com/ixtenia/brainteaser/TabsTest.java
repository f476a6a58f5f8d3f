/*
 * Drives each tab screen through Robolectric and checks what the user sees: paging and answer
 * toggling in the guess list, jumping to a page, searching, favourites, the timed test with its
 * review and statistics, and the shake screen. Every test first seeds the riddle table and builds
 * MainActivity, because the tab screens use its static views. Screens are driven by clicks, sensor
 * events and direct tick calls. Results are read from views, toasts, started intents, shadow media
 * players and private fields reached by reflection. Static state that would otherwise carry from
 * one test into the next, such as the guess page and the shake count, is reset before use.
 */
package com.ixtenia.brainteaser;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import java.util.HashSet;
import java.util.Set;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDrawable;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The tab screens, each built after MainActivity, whose static views they use.
 */
@RunWith(RobolectricTestRunner.class)
public class TabsTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The static page fields are put back to page 1, position 0 so that a page chosen in one test
     * does not leak into the next. Seeding comes before MainActivity is built, so every screen
     * built afterwards finds the riddles already in the database.
     */
    @Before
    public void startMain()
    {
        GuessActivity.pageIndex = 1;
        GuessActivity.pagePosition = 0;
        new QuestionProvider(context).initialize();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Runs every task posted to the paused main looper, so handler callbacks started by a click or
     * tick have taken effect before the assertions read the views.
     */
    private void idle()
    {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * With 43 riddles at 15 per page there are three pages of 15, 15 and 43 - 30 = 13 rows. Going
     * back from page 1, or forward from page 3, only toasts a warning and leaves the page as it
     * was, which is why one step back from the last page lands on 2/3.
     */
    @Test
    public void guessTabPagesTogglesAnswersAndWarnsAtBothEnds()
    {
        GuessActivity guess = Robolectric.buildActivity(GuessActivity.class).setup().get();
        ListView list = guess.findViewById(R.id.riddleList);
        assertEquals(15, list.getAdapter().getCount());
        assertEquals("第1/3页", guess.pageInfo.getText().toString());

        guess.findViewById(R.id.backwardButton).performClick();
        assertEquals(context.getString(R.string.firstPageWarning), ShadowToast.getTextOfLatestToast());
        guess.findViewById(R.id.forwardButton).performClick();
        guess.findViewById(R.id.forwardButton).performClick();
        assertEquals("第3/3页", guess.pageInfo.getText().toString());
        assertEquals(13, list.getAdapter().getCount());
        guess.findViewById(R.id.forwardButton).performClick();
        assertEquals(context.getString(R.string.lastPageWarning), ShadowToast.getTextOfLatestToast());
        guess.findViewById(R.id.backwardButton).performClick();
        assertEquals("第2/3页", guess.pageInfo.getText().toString());

        // The page is taken from the seek bar when a touch ends, so after moving the bar to 0 the
        // test fires onStopTrackingTouch itself, as a finger lifting would, and page 1 is shown.
        guess.pageSeekBar.setProgress(0);
        shadowOf(guess.pageSeekBar).getOnSeekBarChangeListener().onStopTrackingTouch(guess.pageSeekBar);
        assertEquals("第1/3页", guess.pageInfo.getText().toString());

        // A click toggles that row's answer. The row is then built afresh by getView with no view
        // to reuse, yet it still shows the toggled state, so the open state is kept outside the
        // row view.
        Question first = (Question) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        View row = list.getAdapter().getView(0, null, list);
        TextView answer = row.findViewById(R.id.riddleAnswer);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(first.getAnswer(), answer.getText().toString());
        list.performItemClick(null, 0, 0);
        answer = list.getAdapter().getView(0, null, list).findViewById(R.id.riddleAnswer);
        assertEquals(View.GONE, answer.getVisibility());
    }

    /**
     * The page label opens JumpActivity, which puts the page count, 3, into its title.
     */
    @Test
    public void jumpToPageShowsTheChosenPageAndRefusesEmptyOrOutOfRangeEntries()
    {
        ActivityController<GuessActivity> guessController = Robolectric.buildActivity(GuessActivity.class).setup();
        GuessActivity guess = guessController.get();
        guess.pageInfo.performClick();
        Intent intent = shadowOf(guess).getNextStartedActivity();
        assertEquals(JumpActivity.class.getName(), intent.getComponent().getClassName());

        JumpActivity jump = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        assertEquals(context.getString(R.string.jumpActivityTitle, 3), jump.getTitle().toString());
        // An empty entry is refused with a toast naming the page count. 4 is past the last page
        // and keeps the screen open, while 3 is accepted and finishes it.
        jump.findViewById(R.id.okButton).performClick();
        assertEquals(context.getString(R.string.invalidPage, 3), ShadowToast.getTextOfLatestToast());
        jump.pageInput.setText("4");
        jump.findViewById(R.id.okButton).performClick();
        assertFalse(jump.isFinishing());
        jump.pageInput.setText("3");
        jump.findViewById(R.id.okButton).performClick();
        assertTrue(jump.isFinishing());

        // The guess screen takes up the chosen page when it resumes, so it is paused and resumed
        // before the label is checked.
        guessController.pause().resume();
        assertEquals("第3/3页", guess.pageInfo.getText().toString());

        // A second jump screen built from the same intent shows that Cancel also finishes the
        // screen.
        JumpActivity cancelled = Robolectric.buildActivity(JumpActivity.class, intent).setup().get();
        cancelled.findViewById(R.id.cancelButton).performClick();
        assertTrue(cancelled.isFinishing());
    }

    /**
     * One riddle contains the search character, and its answer, the count toast and the hidden
     * empty view are checked. A term with no match empties the list and shows the cannotFind text
     * in the empty view instead.
     */
    @Test
    public void queryTabListsTheMatchesOrSaysNothingWasFound()
    {
        QueryActivity query = Robolectric.buildActivity(QueryActivity.class).setup().get();
        ListView list = query.findViewById(R.id.qureyList);
        TextView empty = query.findViewById(R.id.empty);
        query.queryInput.setText("瓜");
        query.findViewById(R.id.serch).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("傻瓜", ((Question) list.getAdapter().getItem(0)).getAnswer());
        assertEquals(context.getString(R.string.queryInfo, 1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, empty.getVisibility());

        query.queryInput.setText("量子");
        query.findViewById(R.id.serch).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(context.getString(R.string.cannotFind), empty.getText().toString());
    }

    /**
     * With nothing starred, the empty view and a count of 0 are shown. After one riddle is starred
     * in the database, pausing and resuming the screen reloads the list to that riddle, hides the
     * empty view and toasts a count of 1.
     */
    @Test
    public void favouritesTabListsTheStarredRiddlesAgainOnResume()
    {
        ActivityController<MyFavoriteActivity> controller = Robolectric.buildActivity(MyFavoriteActivity.class).setup();
        MyFavoriteActivity favourites = controller.get();
        TextView empty = favourites.findViewById(R.id.empty);
        assertEquals(context.getString(R.string.noFavorite), empty.getText().toString());
        assertEquals(context.getString(R.string.favoriteInfo, 0), ShadowToast.getTextOfLatestToast());

        // The fifth riddle of the first page is starred through the database directly, without
        // going through any screen.
        Question starred = new QuestionProvider(context).getPage(0, 15, 1).get(4);
        new com.ixtenia.brainteaser.db.QuestionDatabase(context).updateFavorite(starred, "1");
        controller.pause().resume();
        ListView list = favourites.findViewById(R.id.qureyList);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(starred.getQuestion(), ((Question) list.getAdapter().getItem(0)).getQuestion());
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals(context.getString(R.string.favoriteInfo, 1), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Reads which drawable resource an image view shows from Robolectric's ShadowDrawable, since
     * the drawable object itself does not expose its resource id.
     */
    private int imageOf(ImageView view)
    {
        return ((ShadowDrawable) Shadow.extract(view.getDrawable())).getCreatedFromResId();
    }

    /**
     * Same lookup as imageOf, but for a view's background.
     */
    private int backgroundOf(View view)
    {
        return ((ShadowDrawable) Shadow.extract(view.getBackground())).getCreatedFromResId();
    }

    /**
     * Clicks one view the given number of times, then drains the main looper once, so the posted
     * work from all the clicks has run.
     */
    private void click(android.app.Activity activity, int id, int times)
    {
        for (int i = 0; i < times; i++)
        {
            activity.findViewById(id).performClick();
        }
        idle();
    }

    private String text(android.app.Activity activity, int id)
    {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Stands in for the timer by calling tick directly, one call per second of the clock, then
     * drains the looper. The real timer is stopped while the round is paused, so these ticks are
     * the only ones.
     */
    private void tick(TestActivity test, int times)
    {
        for (int i = 0; i < times; i++)
        {
            test.tick();
        }
        idle();
    }

    /**
     * Follows a whole round: a 60-second clock per question and 10 minutes in all, the warning
     * bell at 15 seconds left and the airhorn at zero, pause and reset, ten questions answered in
     * 1 to 10 seconds, the review with a favourite, and the statistics screen.
     */
    @Test
    public void testTabCountsDownRingsPausesCompletesAndReviewsWithStatistics()
    {
        // Every sound is reported as 500 ms long and ready at once, so the shadow MediaPlayers can
        // be prepared and started inside the test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
        TestActivity test = controller.get();
        ImageView pause = test.findViewById(R.id.pause_button);
        // Back stops the clock and releases the sounds; after Cancel, Continue loads them again.
        test.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Two presses leave the round running with the sounds loaded again, which the non-null
        // warningSound confirms.
        click(test, R.id.pause_button, 2);
        assertNotNull(ReflectionHelpers.getStaticField(TestActivity.class, "warningSound"));
        // Pausing stops the real timer, so that the test drives the ticks itself.
        click(test, R.id.pause_button, 1);
        assertNull(ReflectionHelpers.getField(test, "timer"));
        // While paused, the button shows the continue image, and both clocks still show their
        // start values: one minute per question and ten minutes in all.
        assertEquals(R.drawable.continue_test, imageOf(pause));
        assertEquals("01:00", text(test, R.id.individual_time_remaining));
        assertEquals("10:00", text(test, R.id.total_time_remaining));

        // 45 of the 60 seconds gone leaves 00:15, equal to the warning time. The bell has started
        // but not the airhorn, and the text takes the colour TimeUtils gives for 15 seconds left
        // with a warning time of 15.
        tick(test, 45);
        MediaPlayer bell = ReflectionHelpers.getStaticField(TestActivity.class, "warningSound");
        MediaPlayer airhorn = ReflectionHelpers.getStaticField(TestActivity.class, "airhornSound");
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(bell).getState());
        assertNotEquals(ShadowMediaPlayer.State.STARTED, shadowOf(airhorn).getState());
        TextView individual = test.findViewById(R.id.individual_time_remaining);
        assertEquals("00:15", individual.getText().toString());
        assertEquals(com.ixtenia.brainteaser.utils.TimeUtils.getTimeColor(15, 15), individual.getCurrentTextColor());
        // The last 15 seconds bring the clock to 00:00 and start the airhorn. The total has lost
        // the same 60 seconds, from 10:00 to 09:00.
        tick(test, 15);
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(airhorn).getState());
        assertEquals("00:00", individual.getText().toString());
        assertEquals("09:00", text(test, R.id.total_time_remaining));

        // Next moves on to the second participant's question and sets the counter to 2/10.
        click(test, R.id.next_button, 1);
        assertEquals(test.participants.get(1).getContent(), text(test, R.id.question_content));
        assertEquals(context.getString(R.string.participant, " 2/10"), text(test, R.id.participant_number));

        // Continuing brings back the pause image and a live timer. Reset then returns to the first
        // question with a full minute on the clock.
        click(test, R.id.pause_button, 1);
        assertEquals(R.drawable.pause, imageOf(pause));
        assertNotNull(ReflectionHelpers.getField(test, "timer"));
        click(test, R.id.resetButton, 1);
        assertEquals(test.participants.get(0).getContent(), text(test, R.id.question_content));
        assertEquals("01:00", text(test, R.id.individual_time_remaining));
        click(test, R.id.pause_button, 1);
        assertNull(ReflectionHelpers.getField(test, "timer"));
        // Reset while paused starts timing again under the pause icon, so one press stops it.
        click(test, R.id.resetButton, 1);
        assertEquals(R.drawable.pause, imageOf(pause));
        click(test, R.id.pause_button, 1);
        assertNull(ReflectionHelpers.getField(test, "timer"));

        // Question i takes i seconds: longest 10, shortest 1, 55 in all.
        for (int i = 1; i <= 10; i++)
        {
            tick(test, i);
            click(test, R.id.next_button, 1);
        }
        // After the tenth Next, the counter shows the complete status, the clock turns gray and
        // Next is disabled.
        assertEquals(context.getString(R.string.individual_status_complete), text(test, R.id.participant_number));
        assertEquals(Color.GRAY, individual.getCurrentTextColor());
        assertFalse(test.findViewById(R.id.next_button).isEnabled());

        // Finished shows the review, which starts at the first participant's answer.
        click(test, R.id.finished_button, 1);
        assertEquals(View.VISIBLE, test.resultLayout.getVisibility());
        // Leaving and coming back during the review starts no timer.
        controller.pause().resume();
        assertNull(ReflectionHelpers.getField(test, "timer"));
        assertEquals(test.participants.get(0).getAnswer(), text(test, R.id.answer_content));
        // Right moves the review on to the second question. Its star turns on with a success toast
        // and a stored favourite, then turns off again, leaving no favourites.
        click(test, R.id.rightButton, 1);
        assertEquals(test.participants.get(1).getContent(), text(test, R.id.result_question_content));
        click(test, R.id.favoriteCheck, 1);
        assertEquals(R.drawable.btn_star_big_on_selected, backgroundOf(test.favoriteCheck));
        assertEquals(context.getString(R.string.addFavoriteSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(test.participants.get(1).getQuestion(), new QuestionProvider(context).getFavorites().get(0).getQuestion());
        click(test, R.id.favoriteCheck, 1);
        assertEquals(R.drawable.btn_star_big_off, backgroundOf(test.favoriteCheck));
        assertEquals(0, new QuestionProvider(context).getFavorites().size());
        // The other eight answers make five right and five wrong in all, after which the
        // statistics layout appears.
        click(test, R.id.rightButton, 4);
        click(test, R.id.wrongButton, 5);

        assertEquals(View.VISIBLE, test.statLayout.getVisibility());
        // Five right out of ten shows as a rating of 2.5. The times come from the loop above: the
        // longest is 10 s, the shortest 1 s, and 1 + 2 + ... + 10 = 55 s in all.
        assertEquals(2.5f, ((RatingBar) test.findViewById(R.id.ratingBar)).getRating(), 0f);
        assertEquals("最长思考时间  00:10\n最短思考时间  00:01\n考试所用时间  00:55", text(test, R.id.stat_content));

        // Play again hides the statistics, shows the test layout, enables Next and starts over at
        // participant 1 of 10. The activity is paused at the end.
        click(test, R.id.playAgainButton, 1);
        assertEquals(View.GONE, test.statLayout.getVisibility());
        assertEquals(View.VISIBLE, test.testLayout.getVisibility());
        assertTrue(test.findViewById(R.id.next_button).isEnabled());
        tick(test, 1);
        assertEquals(context.getString(R.string.participant, " 1/10"), text(test, R.id.participant_number));
        controller.pause();
    }

    @Test
    public void shakeTabChangesTheRiddleOnAStrongShakeOnlyAndShowsSharesStarsAndPrompts()
    {
        // The shake count is static, so it is zeroed first. An accelerometer is added to the
        // shadow SensorManager so that the screen has a sensor to listen to.
        ReflectionHelpers.setStaticField(ShakeActivity.class, "shakeCount", 0);
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeActivity shake = Robolectric.buildActivity(ShakeActivity.class).setup().get();
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        String first = text(shake, R.id.shake_question_content);

        // A reading of (3, 9.8, 13) does not count as a shake: there is no vibration and the
        // riddle stays the same.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {3f, 9.8f, 13f}).build());
        assertFalse(shadowOf(vibrator).isVibrating());
        assertEquals(first, text(shake, R.id.shake_question_content));

        Set<String> shown = new HashSet<String>();
        // Each of fourteen readings of (0, 9.8, -15) counts as a shake. No toast appears for the
        // first 11, one by the 12th and a second on the 14th, the showMoreApps prompt. The phone
        // vibrates for 300 ms, and more than one riddle is shown over the run.
        for (int count = 1; count <= 14; count++)
        {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[] {0f, 9.8f, -15f}).build());
            shown.add(text(shake, R.id.shake_question_content));
            assertEquals(count < 12 ? 0 : count < 14 ? 1 : 2, ShadowToast.shownToastCount());
        }
        assertEquals(context.getString(R.string.showMoreApps), ShadowToast.getTextOfLatestToast());
        assertEquals(300L, shadowOf(vibrator).getMilliseconds());
        assertTrue(shown.size() > 1);
        // The riddle left on screen must be a stored one, and the answer shown with it must be its
        // stored answer.
        String riddle = text(shake, R.id.shake_question_content);
        Question stored = new QuestionProvider(context).search(riddle).get(0);
        assertEquals(stored.getAnswer(), text(shake, R.id.shake_answer_content));

        TextView answer = shake.findViewById(R.id.shake_answer_content);
        // The answer button shows the answer and switches to the hide image, and a second press
        // hides the answer again.
        click(shake, R.id.lookAtAnswerButton, 1);
        assertEquals(View.VISIBLE, answer.getVisibility());
        assertEquals(R.drawable.hide, imageOf(shake.findViewById(R.id.lookAtAnswerButton)));
        click(shake, R.id.lookAtAnswerButton, 1);
        assertEquals(View.GONE, answer.getVisibility());

        // Share starts a chooser whose wrapped intent carries the smsContent text built from the
        // current riddle.
        click(shake, R.id.shakeShareButton, 1);
        Intent chooser = shadowOf(shake).getNextStartedActivity();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(context.getString(R.string.smsContent, riddle), shared.getStringExtra(Intent.EXTRA_TEXT));

        // The star adds the current riddle to favourites, and a second press removes it with a
        // toast.
        click(shake, R.id.shakeFavoriteCheck, 1);
        assertEquals(R.drawable.btn_star_big_on_selected, backgroundOf(shake.findViewById(R.id.shakeFavoriteCheck)));
        assertEquals(riddle, new QuestionProvider(context).getFavorites().get(0).getQuestion());
        click(shake, R.id.shakeFavoriteCheck, 1);
        assertEquals(context.getString(R.string.removeFavoriteSuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(0, new QuestionProvider(context).getFavorites().size());
    }
}
