/*
 * Sends the day's riddle to a friend when a dialog button is tapped, handing a plain-text send
 * intent to the system chooser.
 */
package com.ixtenia.brainteaser;

import android.content.DialogInterface;
import android.content.Intent;

/**
 * 发送每日一题给朋友
 */
class DailySendListener implements DialogInterface.OnClickListener {
    final MainActivity activity;

    DailySendListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Shares the daily riddle the way the shake tab shares its riddle.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // dailyRecommend is a static field read at tap time, so it must already hold a riddle; the
        // text is the smsContent template with that riddle filled in.
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.smsContent,
                MainActivity.dailyRecommend.getContent()));
        activity.startActivity(Intent.createChooser(intent,
                activity.getString(R.string.sendtoFriend)));
    }
}
