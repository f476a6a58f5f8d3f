/*
 * Timed quiz screen that moves through three layouts: a test layout counting down time per
 * question and overall, a result layout where each question is reviewed and marked right or wrong,
 * and a statistics layout with a star rating and timings. A java.util.Timer calls tick once a
 * second on a background thread, and tick posts to displayHandler to redraw. completedParticipants
 * indexes participants in both the test and the review pass. Counters are shared by the timer
 * thread and UI callbacks, so methods touching them synchronize on the activity. onResume starts
 * the timer and wake lock, and onPause stops them.
 */
package com.ixtenia.brainteaser;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.brainteaser.db.QuestionDatabase;
import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.LogUtils;
import com.ixtenia.brainteaser.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 计时功能主类
 */
public class TestActivity extends BaseActivity implements View.OnClickListener {

    // 读数据
    private QuestionProvider questionSource;
    /**
     * Questions for one round, in the order they are asked and later reviewed; resetTest loads a
     * new list.
     */
    ArrayList<Question> participants;
    SharedPreferences prefs;

    // 提示声音
    private static MediaPlayer warningSound = null;
    /**
     * Both players are static, so every instance of this screen shares them; loadSounds creates
     * each only when null, and releaseSounds stops, frees and nulls them.
     */
    private static MediaPlayer airhornSound = null;

    // 答题布局
    ScrollView testLayout;
    TextView participantNumber;
    private ImageButton nextButton;

    // 结果布局
    ScrollView resultLayout;
    ImageView favoriteCheck;
    private TextView resultQuestionContent;
    private TextView answerContent;
    private ImageButton rightButton;
    private ImageButton wrongButton;
    private ImageButton pauseButton;
    TextView resultQuestionNumber;

    // 统计布局
    ScrollView statLayout;
    RatingBar ratingBar;
    private ImageButton playAgainButton;
    private TextView statContent;

    // 问题内容
    private TextView questionContent;

    // 完成的问题数 开始是0
    private int completedParticipants = 0;

    // 当前个体所用的时间
    private int currentIndividualSeconds = 0;

    // 个体所剩的时间
    private int remainingIndividualSeconds = 0;
    /**
     * Per-question limit in seconds; each new question starts from it, or from less when less
     * total time is left.
     */
    private int startingIndividualSeconds = 0;

    // 总的所剩时间
    private int remainingMeetingSeconds = 0;

    // 总的时间容量
    private int totalMeetingLength = 0;

    // 总参与者数目容量
    private int totalParticipants = 0;

    // 到最后给了提醒时间
    private int bellThresholdSeconds = 0;

    // 活动开始时间
    private long meetingStartTime = 0;

    /**
     * Wall-clock millis when the last question of the test was passed, or 0 if none is stored.
     */
    private long individualStatusEndTime = 0;

    /**
     * Longest single-question time in seconds, kept by recordIndividualStatus.
     */
    private int longestStatus = 0;

    // 初始化为最大值，以便记录最短时间
    private int quickestStatus = Integer.MAX_VALUE;

    // 当前正确问题数
    private int correctCount = 0;

    /**
     * Set by stopTimerAndSounds and cleared by resetTest. When true, pausing or onPause wipes the
     * saved preferences.
     */
    private boolean testComplete = false;

    // 禁止锁屏
    private PowerManager.WakeLock wakeLock = null;

    /**
     * Null while no timer runs; cancelTimer nulls it so the next startTimer builds a fresh one.
     */
    private Timer timer = null;

    // 是否暂停 默认开始
    private boolean paused = false;

    /**
     * 答题完成时的处理
     */
    private Handler completionHandler = new CompletionHandler(this);

    /**
     * 显示时间
     */
    private Handler displayHandler = new TimeDisplayHandler(this);

    /**
     * 记录一个人的题目回答用时
     */
    private synchronized void recordIndividualStatus() {
        // Example: question times of 12, 30 and 8 seconds leave longestStatus at 30 and
        // quickestStatus at 8.
        if (currentIndividualSeconds > longestStatus) {
            longestStatus = currentIndividualSeconds;
        }
        if (currentIndividualSeconds < quickestStatus) {
            quickestStatus = currentIndividualSeconds;
        }
        // 重置当前个体时间
        currentIndividualSeconds = 0;
    }

    /**
     * 结束答题并显示结果
     */
    private synchronized void finishEarly() {
        // 如果未完成全部问题，记录当前问题用时
        if (completedParticipants != totalParticipants) {
            // The question on screen counts as done, so its time so far enters the figures; with 3
            // of 10 done, completedParticipants becomes 4.
            completedParticipants++;
            recordIndividualStatus();
        }
        // 停止计时
        stopTimerAndSounds();

        // 显示结果
        showResultsFromStart();

    }

    /**
     * 显示第一个结果
     */
    private void showResultsFromStart() {
        // Switches from the test layout to the review pass, starting at the first question.
        testLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        // 显示第一个问题和答案
        Question question = participants.get(0);
        String name = question.getContent();
        resultQuestionContent.setText(name);
        // 设置答案
        answerContent.setText(question.getAnswer());
        updateFavoriteIcon(question);
        // Both counters restart at 0 because the review reuses them as the index of the shown
        // question and the number marked right.
        completedParticipants = 0;
        correctCount = 0;

        // The label is 1-based: index 0 of 10 questions reads 1/10.
        resultQuestionNumber.setText(getString(R.string.participant, new Object[] { 
           " " + (completedParticipants +1) + "/" + totalParticipants }));
    }

    /**
     * 停止计时和响铃
     */
    private synchronized void stopTimerAndSounds() {
        // 禁止计时器
        cancelTimer();

        releaseSounds();
        testComplete = true;
    }

    /**
     * 释放声音播放资源
     */
    private static void releaseSounds() {
        // Each player is stopped before release and the field set to null so loadSounds knows to
        // create it again.
        if (warningSound != null) {
            warningSound.stop();
            warningSound.release();
            warningSound = null;
        }
        if (airhornSound != null) {
            airhornSound.stop();
            airhornSound.release();
            airhornSound = null;
        }

    }

    /**
     * 声音播放
     * @param sound 声音
     */
    private void playFromStart(MediaPlayer sound) {
        // Rewinding first makes every play start from the beginning, even if the sound has played
        // before.
        sound.seekTo(0);
        sound.start();
    }

    private void updateFavoriteIcon(Question question) {
        if (question.getFavorite() != 0) {
            favoriteCheck
                    .setBackgroundResource(R.drawable.btn_star_big_on_selected);
        } else {
            favoriteCheck.setBackgroundResource(R.drawable.btn_star_big_off);
        }
    }

    /**
     * 初始化获取问题和参数
     */
    private void initData() {
        // Order matters here: prefs must be set before loadPreferences reads it, and participants
        // must be loaded before initViews shows its first entry.
        questionSource = new QuestionProvider(this);

        prefs = getSharedPreferences(getPackageName()
                + "_preferences", MODE_PRIVATE);

        participants = questionSource.getTestQuestions();

        // 设置声音控制
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // 加载音乐和参数
        loadSounds();
        loadPreferences();
    }

    private void initViews() {
        // Same colour keys and fallback ARGB ints as the shake screen.
        int questionTextColor = prefs.getInt(
                "textColorForQuestion",
                -2627375);
        int answerTextColor = prefs.getInt("textColorForAnswer",
                -4849818);

        // 初始化答题布局
        testLayout = (ScrollView) findViewById(R.id.testLayout);
        questionContent = (TextView) findViewById(R.id.question_content);
        questionContent.setTextColor(questionTextColor);
        questionContent.setMovementMethod(LinkMovementMethod.getInstance());
        questionContent.getBackground().setAlpha(100);
        participantNumber = (TextView) findViewById(R.id.participant_number);
        // 显示第一个问题
        String name = participants.get(0).getContent();
        questionContent.setText(name);

        ImageButton resetButton = (ImageButton) findViewById(R.id.resetButton);
        resetButton.setOnClickListener(this);

        nextButton = (ImageButton) findViewById(R.id.next_button);
        nextButton.setOnClickListener(this);

        View finishedButton = findViewById(R.id.finished_button);
        finishedButton.setOnClickListener(this);

        pauseButton = (ImageButton) findViewById(R.id.pause_button);
        pauseButton.setOnClickListener(this);

        // 初始化结果布局
        resultLayout = (ScrollView) findViewById(R.id.resultLayout);
        resultQuestionNumber = (TextView) findViewById(R.id.result_questionNumber);
        resultQuestionContent = (TextView) findViewById(R.id.result_question_content);
        resultQuestionContent.setMovementMethod(LinkMovementMethod
                .getInstance());
        resultQuestionContent.setTextColor(questionTextColor);
        answerContent = (TextView) findViewById(R.id.answer_content);
        answerContent.setMovementMethod(LinkMovementMethod.getInstance());
        answerContent.setTextColor(answerTextColor);

        resultQuestionContent.getBackground().setAlpha(100);
        answerContent.getBackground().setAlpha(100);

        rightButton = (ImageButton) findViewById(R.id.rightButton);
        wrongButton = (ImageButton) findViewById(R.id.wrongButton);
        favoriteCheck = (ImageView) findViewById(R.id.favoriteCheck);
        favoriteCheck.setOnClickListener(this);

        rightButton.setOnClickListener(this);
        wrongButton.setOnClickListener(this);

        // 初始化统计布局
        statLayout = (ScrollView) findViewById(R.id.statLayout);
        playAgainButton = (ImageButton) findViewById(R.id.playAgainButton);
        playAgainButton.setOnClickListener(this);

        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        statContent = (TextView) findViewById(R.id.stat_content);
        statContent.getBackground().setAlpha(100);

        // 初始化ad
        LinearLayout admobAdLayout = (LinearLayout) findViewById(R.id.testADLayout);
        AdHelper.addBannerToLayout(this, admobAdLayout);
    }

    /**
     * 空操作
     */
    private synchronized void doNothing() {

    }

    /**
     * Clears every key in this preferences file, not only the timer values, so the text colour
     * keys read in initViews are cleared as well; commit writes at once.
     */
    private void clearSavedPreferences() {
        prefs.edit().clear().commit();
    }

    /**
     * 获取WakeLock，禁止锁屏
     */
    private void acquireWakeLock() {
        // The null check keeps a second call from acquiring again; releaseWakeLock nulls the field
        // so a later call builds a new lock.
        if (wakeLock == null) {
            LogUtils.debug("Acquiring wake lock");
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            // SCREEN_DIM_WAKE_LOCK keeps the screen on, possibly dimmed, while the test runs; the
            // class name serves as the lock tag.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass()
                    .getCanonicalName());
            wakeLock.acquire();
        }
    }

    /**
     * 释放WakeLock
     */
    private void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            LogUtils.debug("Releasing wake lock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * 开始计时器或打点
     */
    private synchronized void startTimer() {
        LogUtils.debug("Starting a new timer");
        timer = new Timer();
        TickTask task = new TickTask(this);
        // The first tick comes one second after start, then one per second, each on the timer's
        // background thread.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 取消计时器或打点
     */
    private synchronized void cancelTimer() {
        // Cancelling stops future ticks; nulling the field makes later calls return at once and
        // lets startTimer build a replacement.
        if (timer != null) {
            LogUtils.debug("Canceling timer");
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 加载声音
     */
    private void loadSounds() {
        // Creates each player only when missing, so repeat calls from initData, togglePause and
        // resetTest reuse the shared players.
        if (warningSound == null) {
            LogUtils.debug("Loading the bell sound");
            warningSound = MediaPlayer.create(this, R.raw.warning);
        }
        if (airhornSound == null) {
            LogUtils.debug("Loading the airhorn sound");
            airhornSound = MediaPlayer.create(this, R.raw.timeup);
        }
    }

    /**
     * 暂停或继续
     */
    private void togglePause() {
        synchronized (this) {
            // Resuming reloads sounds, takes the wake lock and starts a new timer; pausing cancels
            // the timer, frees the lock and clears saved preferences if the test has already
            // ended.
            if (paused) {
                paused = false;
                pauseButton.setImageResource(R.drawable.pause);
                // The back key may have released the sounds before its dialog was cancelled.
                loadSounds();
                acquireWakeLock();
                startTimer();
            } else {
                paused = true;
                pauseButton.setImageResource(R.drawable.continue_test);
                synchronized (this) {
                    cancelTimer();
                    releaseWakeLock();
                    if (testComplete) {
                        clearSavedPreferences();
                    } else {
                        doNothing();
                    }
                }
            }
        }
    }

    /**
     * 再玩一次
     */
    private synchronized void restartTest() {
        // Moves from the statistics layout back to the test layout before resetTest starts a fresh
        // round.
        statLayout.setVisibility(View.GONE);
        testLayout.setVisibility(View.VISIBLE);
        resetTest();
    }

    /**
     * 重置活动
     */
    private synchronized void resetTest() {
        // 重置定时器和WakeLock
        cancelTimer();
        // The timer and lock are dropped first so the start at the end never leaves two timers
        // running.
        releaseWakeLock();
        paused = false;
        pauseButton.setImageResource(R.drawable.pause);

        // 加载提示声音
        loadSounds();
        // If the round ended and a pause then cleared the preferences, loadPreferences below falls
        // back to its defaults, restarting counters at 0 and the clock at the full length.
        testComplete = false;

        // 加载用户配置首选项
        loadPreferences();

        // 重新开始问题，从头开始
        participants = questionSource.getTestQuestions();

        // 初始化第一个问题
        String name = participants.get(0).getContent();
        questionContent.setText(name);

        // 启动新的测验
        nextButton.setEnabled(true);
        // By here the next button, turned off by disableIndividualTimer when a round ends, is on
        // again; the wake lock and a fresh timer now start the new round.
        acquireWakeLock();
        startTimer();
    }

    /**
     * 收藏按钮
     */
    private synchronized void toggleFavorite() {

        // In the review pass completedParticipants is the shown question's index, so the star acts
        // on that question; flag, icon and database change as on the shake screen.
        Question question = participants.get(completedParticipants);

        if (question.getFavorite() != 0) {
            // 取消收藏标记
            question.setFavorite(0);
            updateFavoriteIcon(question);
            // 从数据库中设置为0
            QuestionDatabase questionDatabase = new QuestionDatabase(this);
            questionDatabase.updateFavorite(question, "0");
            Toast.makeText(
                    this,
                    getString(R.string.removeFavoriteSuccess),
                    Toast.LENGTH_LONG).show();

        } else {
            // 在当前问题中设为1
            question.setFavorite(1);
            updateFavoriteIcon(question);
            // 从数据库中设置为1
            QuestionDatabase questionDatabase = new QuestionDatabase(this);
            questionDatabase.updateFavorite(question, "1");
            Toast.makeText(
                    this,
                    getString(R.string.addFavoriteSuccess),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 设成正确
     */
    private synchronized void markCorrect() {
        // 计入正确数
        completedParticipants++;
        correctCount++;
        // Once every question is marked the statistics layout replaces the review: with 10
        // questions, the tenth mark brings completedParticipants to 10.
        if (completedParticipants == totalParticipants) {
            showStatistics();
        } else {
            showNextQuestion();
        }
    }

    /**
     * 显示下一个问题
     */
    private void showNextQuestion() {

        // 显示下一个问题和内容
        Question question = participants.get(completedParticipants);
        // Reads the question at completedParticipants, which the caller has already advanced.
        resultQuestionContent.setText(question.getContent());

        // 设置答案
        answerContent.setText(question.getAnswer());
        resultQuestionNumber.setText(getString(R.string.participant, new Object[] { 
           " " + (completedParticipants +1) + "/" + totalParticipants }));

        updateFavoriteIcon(question);
    }

    /**
     * 设置成错误
     */
    private synchronized void markWrong() {
        // 不计入正确数，继续下一题
        completedParticipants++;
        // Same ending rule as markCorrect, without counting the answer as right.
        if (completedParticipants == totalParticipants) {
            showStatistics();
        } else {
            showNextQuestion();
        }
    }

    /**
     * 显示星级和答题的统计
     */
    private void showStatistics() {

        AdHelper.showInterstitialAd(this);
        // 隐藏结果布局和显示统计布局
        resultLayout.setVisibility(View.GONE);
        statLayout.setVisibility(View.VISIBLE);

        //设置星级
        float rank =  (float)(correctCount / 2.0);
        // Two correct answers make one star, so 7 correct gives 3.5 stars.
        ratingBar.setRating(rank);
        // Disabled so the stars only show the score and cannot be changed by touch.
        ratingBar.setEnabled(false);

        // Time used is the full length in seconds minus what is left: a 10 minute test with 420
        // seconds left gives 600 - 420 = 180 seconds.
        int testTime = (totalMeetingLength * 60) - remainingMeetingSeconds;
        String content = "最长思考时间  " + TimeUtils.formatTime(longestStatus) + "\n"
        + "最短思考时间  " + TimeUtils.formatTime(quickestStatus) + "\n"
        + "考试所用时间  " + TimeUtils.formatTime(testTime);
        statContent.setText(content);
    }

    /**
     * 回答下一个参与者和重置计时器
     */
    private synchronized void nextParticipant() {
        // Advancing before recording stores the time of the question just left and points the
        // counter at the next one.
        completedParticipants++;
        recordIndividualStatus();
        if (completedParticipants == totalParticipants) {
            LogUtils.debug("Individual status complete");
            // On the last question the end time is stamped, completionHandler gets an empty
            // message and an interstitial is requested; the question text stays as it was.
            individualStatusEndTime = System.currentTimeMillis();
            completionHandler.sendEmptyMessage(0);
            AdHelper.showInterstitialAd(this);
        } else {
            LogUtils.debug("Setting up the next participant");
            // 更新问题
            String name = participants.get(completedParticipants).getContent();
            questionContent.setText(name);

            // 重置个体时间
            if (startingIndividualSeconds < remainingMeetingSeconds) {
                // The next question gets the full per-question time unless less total time is
                // left: with 60 per question and 45 seconds left overall, it gets 45.
                remainingIndividualSeconds = startingIndividualSeconds;
            } else {
                remainingIndividualSeconds = remainingMeetingSeconds;
            }
            // Redrawn at once instead of waiting for the next tick.
            updateTimeDisplay();
        }
    }

    /**
     * 还有参与者吗？
     * @return true or false
     */
    private synchronized boolean hasParticipantsLeft() {
        return completedParticipants < totalParticipants;
    }

    /**
     * 关闭个体计时器显示
     */
    protected synchronized void disableIndividualTimer() {
        LogUtils.debug("Disabling the individual timer");
        // Zeroing the individual time also stops tick from counting it down or playing either
        // sound.
        remainingIndividualSeconds = 0;
        TextView header = (TextView) findViewById(R.id.participant_number);
        header.setText(R.string.individual_status_complete);
        TextView individualRemaining = (TextView) findViewById(R.id.individual_time_remaining);
        individualRemaining.setText(TimeUtils.formatTime(remainingIndividualSeconds));
        individualRemaining.setTextColor(Color.GRAY);
        // The next button stays off until resetTest enables it.
        nextButton.setEnabled(false);
    }

    /**
     * 打点
     */
    protected synchronized void tick() {
        // Elapsed time for the current question grows every tick, even after its countdown has
        // reached zero.
        currentIndividualSeconds++;
        if (remainingIndividualSeconds > 0) {
            remainingIndividualSeconds--;
            // Because the bell check comes first, a threshold of 0 plays the bell, not the
            // airhorn, when the countdown hits zero; either sound plays only when SettingActivity
            // reports sound on.
            if (remainingIndividualSeconds == bellThresholdSeconds) {
                LogUtils.debug("Playing the bell sound");
                if (SettingActivity.isSoundEnabled(this)) {
                    playBell();
                }
            } else if (remainingIndividualSeconds == 0) {
                LogUtils.debug("Playing the airhorn sound");
                if (SettingActivity.isSoundEnabled(this)) {
                    playAirhorn();
                }
            }
        }
        // Total time stops at 0 instead of going negative.
        if (remainingMeetingSeconds > 0) {
            remainingMeetingSeconds--;
        }
        // tick runs on the timer thread, so the redraw is posted to displayHandler instead of done
        // here.
        displayHandler.sendEmptyMessage(0);
    }

    /**
     * 加载和设定参数信息
     */
    protected synchronized void loadPreferences() {

        // 几点提醒
        bellThresholdSeconds = SettingActivity.loadWarningTime(this);

        // Each value falls back to a default when its key is absent, and later defaults derive
        // from earlier ones: 10 questions in 10 minutes give 600 total seconds and 600 / 10 = 60
        // seconds per question.
        totalParticipants = prefs.getInt("totalParticipants", 10);
        totalMeetingLength = prefs.getInt("totalMeetingLength", 10);
        remainingMeetingSeconds = prefs.getInt(
                "remainingMeetingSeconds",
                totalMeetingLength * 60);
        startingIndividualSeconds = prefs.getInt(
                "startingIndividualSeconds",
                remainingMeetingSeconds / totalParticipants);
        remainingIndividualSeconds = prefs.getInt(
                "remainingIndividualSeconds",
                startingIndividualSeconds);
        completedParticipants = prefs.getInt("completedParticipants", 0);
        currentIndividualSeconds = prefs.getInt("currentIndividualStatusSeconds", 0);
        // A missing start time becomes the current time, so a fresh round starts now.
        meetingStartTime = prefs.getLong("meetingStartTime",
                System.currentTimeMillis());
        individualStatusEndTime = prefs.getLong("individualStatusEndTime", 0);
        quickestStatus = prefs.getInt("quickestStatus", Integer.MAX_VALUE);
        longestStatus = prefs.getInt("longestStatus", 0);
    }

    protected synchronized void updateTimeDisplay() {
        // While questions remain it redraws both countdowns, each coloured by TimeUtils from its
        // seconds and the bell threshold, plus the 1-based question label; after the last it
        // switches to the disabled state.
        if (hasParticipantsLeft()) {
            TextView individualRemaining = (TextView) findViewById(R.id.individual_time_remaining);
            individualRemaining.setText(TimeUtils.formatTime(remainingIndividualSeconds));
            individualRemaining.setTextColor(TimeUtils.getTimeColor(remainingIndividualSeconds, bellThresholdSeconds));

            participantNumber.setText(getString(R.string.participant, new Object[] { 
               " " + (completedParticipants +1) + "/" + totalParticipants }));

            TextView meetingRemaining = (TextView) findViewById(R.id.total_time_remaining);
            meetingRemaining.setText(TimeUtils.formatTime(remainingMeetingSeconds));
            meetingRemaining.setTextColor(TimeUtils.getTimeColor(remainingMeetingSeconds, bellThresholdSeconds));
        } else {
            disableIndividualTimer();
        }
    }

    /**
     * 播放开始提醒片段
     */
    protected void playBell() {
        playFromStart(warningSound);
    }

    protected void playAirhorn() {
        playFromStart(airhornSound);
    }

    @Override
    public void onClick(View v) {
        // Reset, pause and play-again also request an interstitial after their action; next,
        // finish, right, wrong and favourite do not.
        switch (v.getId()) {
            case R.id.favoriteCheck:
                toggleFavorite();
                break;
                
            case R.id.resetButton:
                resetTest();
                AdHelper.showInterstitialAd(this);
                break;
                
            case R.id.finished_button:
                finishEarly();
                break;
                
            case R.id.pause_button:
                togglePause();
                AdHelper.showInterstitialAd(this);
                break;
                
            case R.id.next_button:
                nextParticipant();
                break;
                
            case R.id.rightButton:
                markCorrect();
                break;
                
            case R.id.wrongButton:
                markWrong();
                break;
                
            case R.id.playAgainButton:
                restartTest();
                AdHelper.showInterstitialAd(this);
                break;
                
            default:
                break;
        }
    }

    /**
     * 创建Activity.
     *@param bundle bundle  
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.test);

        // initData runs first because initViews reads prefs and the first entry of participants,
        // both set there.
        initData();
        initViews();

        // 更新用户时间显示
        updateTimeDisplay();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时停止计时和声音
        LogUtils.info("Key pressed: " + keyCode);
        // Back ends the test: the timer stops, the sounds are released and testComplete is set, so
        // a later onPause clears the saved preferences; the key still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopTimerAndSounds();

        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // 取消定时器,释放Wake锁定
        super.onPause();
        // The same stop steps as the pause button, under the activity's lock so they cannot
        // interleave with a running tick.
        synchronized (this) {
            cancelTimer();
            releaseWakeLock();
            if (testComplete) {
                clearSavedPreferences();
            } else {
                doNothing();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Returning to the screen resumes a running test, so a paused icon is switched back to the
        // pause icon.
        if (paused) {
            paused = false;
            pauseButton.setImageResource(R.drawable.pause);
        }
        // 获得Wake锁，初始化并启动新的定时器
        acquireWakeLock();
        // The Timer cancelled in onPause cannot be reused, so a new one is started. Once the test is
        // over, stopTimerAndSounds has released the sounds and no timer runs again.
        if (!testComplete) {
            startTimer();
        }
    }
}
