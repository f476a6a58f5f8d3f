/*
 * Dialog button listener that opens the app wall through AdHelper for the activity given at
 * construction, whichever button was pressed.
 */
package com.ixtenia.brainteaser;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixtenia.brainteaser.utils.AdHelper;

/**
 * 对话框事件监听
 *
 */
class DialogActionListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DialogActionListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示广告
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.showAppWall(activity);
    }
}
