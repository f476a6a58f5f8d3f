/*
 * Screen that shows a random question with its answer and swaps in another random question each
 * time the device is shaken. onCreate binds the views and loads the first question. onResume
 * registers for accelerometer events and onPause and onStop unregister, so shaking only acts while
 * the screen is in front. The share, answer and favourite taps all work on currentQuestion, the
 * question on display, and favourite changes are written both to that object and to the question
 * database.
 */
package com.ixtenia.brainteaser;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.brainteaser.db.QuestionDatabase;
import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.NetworkHelper;

/**
 * 摇一摇功能的主类
 */
public class ShakeActivity extends BaseActivity implements SensorEventListener,
        android.view.View.OnClickListener {

    private QuestionProvider questionSource;
    /**
     * The question now on screen; shake replaces it, while share and favourite read it.
     */
    private Question currentQuestion;
    private TextView questionText;
    private TextView answerText;
    private ImageButton answerToggleButton;
    private SensorManager sensorManager;
    private Vibrator vibrator;
    /**
     * Static, so the count lives as long as the process and carries over when this screen is
     * reopened.
     */
    private static int shakeCount = 0;
    private ImageButton shareButton;
    private ImageView favoriteCheck;

    SharedPreferences prefs;

    /**
     * Activity创建
     * 
     * @param bundle
     *            bundle
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.shake);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // The package name plus "_preferences" is the name the framework gives the default shared
        // preferences, so this reads the same file as
        // PreferenceManager.getDefaultSharedPreferences.
        prefs = getSharedPreferences(getPackageName()
                + "_preferences", MODE_PRIVATE);
        // Each colour falls back to its fixed ARGB int when its key has not been saved.
        int questionTextColor = prefs.getInt(
                "textColorForQuestion",
                -2627375);
        int answerTextColor = prefs.getInt("textColorForAnswer",
                -4849818);

        questionText = (TextView) findViewById(R.id.shake_question_content);
        questionText.setTextColor(questionTextColor);
        // LinkMovementMethod makes links inside the text clickable.
        questionText.setMovementMethod(LinkMovementMethod.getInstance());
        // Alpha runs from 0 to 255, so 100 leaves the background about 39 percent opaque.
        questionText.getBackground().setAlpha(100);

        answerText = (TextView) findViewById(R.id.shake_answer_content);
        answerText.setMovementMethod(LinkMovementMethod.getInstance());
        answerText.setTextColor(answerTextColor);
        answerText.getBackground().setAlpha(100);

        answerToggleButton = (ImageButton) findViewById(R.id.lookAtAnswerButton);
        shareButton = (ImageButton) findViewById(R.id.shakeShareButton);
        favoriteCheck = (ImageView) findViewById(R.id.shakeFavoriteCheck);

        answerToggleButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        favoriteCheck.setOnClickListener(this);
        // 初始化ad
        LinearLayout admobAdLayout = (LinearLayout) findViewById(R.id.shakeADLayout);
        AdHelper.addBannerToLayout(this, admobAdLayout);

        // Must run after questionText, answerText and favoriteCheck are assigned, because it writes
        // into all three.
        initQuestion();
    }

    /**
     * 有效摇动动作注册
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        int sensorType = event.sensor.getType();
        float[] values = event.values;
        if (sensorType == Sensor.TYPE_ACCELEROMETER) {
            // Accelerometer values are in m/s², so a reading beyond 14 on any single axis counts
            // as a shake; gravity alone, about 9.8 on one axis when the phone is held still, stays
            // below it.
            if (Math.abs(values[0]) > 14.0F
                    || Math.abs(values[1]) > 14.0F
                    || Math.abs(values[2]) > 14.0F) {
                // 根据摇动事件更新当前问题和答案
                currentQuestion = questionSource.getRandomQuestion();
                questionText.setText(currentQuestion.getContent());
                answerText.setText(currentQuestion.getAnswer());
                // 更新收藏图标
                updateFavoriteIcon(currentQuestion);

                // 振动提示
                vibrator.vibrate(300L);
                // After the tenth shake the prompt appears on each even count: shakes 11 and 13
                // skip it, while 12 and 14 show it.
                shakeCount++;
                if (shakeCount > 10 && shakeCount % 2 == 0) {
                    NetworkHelper.showPrompt(this);
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 显示或隐藏答案
     */
    private synchronized void toggleAnswer() {
        // The answer shows and hides by switching between GONE and VISIBLE, and the button icon
        // flips to match.
        if (answerText.getVisibility() == View.GONE) {
            answerText.setVisibility(View.VISIBLE);
            answerToggleButton.setImageResource(R.drawable.hide);
        } else {
            answerText.setVisibility(View.GONE);
            answerToggleButton.setImageResource(R.drawable.answer);
        }
        // 显示插屏广告
        AdHelper.showInterstitialAd(this);
    }

    /**
     * 初始化问题
     */
    private void initQuestion() {
        // A fresh provider is made here, and the first question is shown before any shake happens.
        questionSource = new QuestionProvider(this);
        currentQuestion = questionSource.getRandomQuestion();
        questionText.setText(currentQuestion.getContent());
        answerText.setText(currentQuestion.getAnswer());
        updateFavoriteIcon(currentQuestion);
    }

    /**
     * 注册加速度传感器监听
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Registering on every resume pairs with the unregister in onPause, so no shake events
        // arrive while another screen is in front.
        sensorManager.registerListener(this,
                sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /**
     * 注销传感器监听
     */
    @Override
    protected void onPause() {
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    /**
     * 发送当前问题给朋友
     */
    private synchronized void shareQuestion() {
        // ACTION_SEND with text/plain inside a chooser lets the user pick any app that accepts
        // shared text; the message is the smsContent string with the question text as its single
        // format argument.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(
                android.content.Intent.EXTRA_TEXT,
                getString(R.string.smsContent, new Object[] {
                        currentQuestion.getContent() }));
        startActivity(Intent.createChooser(intent,
                getString(R.string.sendtoFriend)));
    }

    /**
     * 更新收藏按钮
     * @param question 问题
     */
    private void updateFavoriteIcon(Question question) {
        // Any non-zero favourite value counts as favourited; only zero shows the empty star.
        if (question.getFavorite() != 0) {
            favoriteCheck
                    .setBackgroundResource(R.drawable.btn_star_big_on_selected);
        } else {
            favoriteCheck.setBackgroundResource(R.drawable.btn_star_big_off);
        }
    }

    /**
     * 收藏当前问题
     */
    private synchronized void toggleFavorite() {

        // The flag in currentQuestion changes first and the icon is redrawn from it, then the same
        // change is stored as the string "0" or "1" through a new QuestionDatabase.
        if (currentQuestion.getFavorite() != 0) {
            currentQuestion.setFavorite(0);
            updateFavoriteIcon(currentQuestion);
            // 从收藏夹中删除
            QuestionDatabase questionDatabase = new QuestionDatabase(this);
            questionDatabase.updateFavorite(currentQuestion, "0");

            Toast.makeText(
                    this,
                    getString(R.string.removeFavoriteSuccess),
                    Toast.LENGTH_LONG).show();

        } else {
            // 收藏夹添加
            currentQuestion.setFavorite(1);
            updateFavoriteIcon(currentQuestion);
            // 更新当前的问题
            QuestionDatabase questionDatabase = new QuestionDatabase(this);
            questionDatabase.updateFavorite(currentQuestion, "1");
            Toast.makeText(
                    this,
                    getString(R.string.addFavoriteSuccess),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 点击事件处理
     * @param v view
     */
    @Override
    public void onClick(View v) {
        // Only the three views wired up in onCreate send clicks here; any other id falls to
        // default and is ignored.
        switch (v.getId()) {
            case R.id.shakeShareButton:
                shareQuestion();
                break;

            case R.id.lookAtAnswerButton:
                toggleAnswer();
                break;

            case R.id.shakeFavoriteCheck:
                toggleFavorite();
                break;

            default:
                break;
        }
    }

}
