package com.ixtenia.brainteaser;

import android.content.DialogInterface;

/**
 * 重启对话框事件
 *
 */
class RestartDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    RestartDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Recommends the app through BaseActivity.shareRecommendation; the dialog is not dismissed
     * here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseActivity.shareRecommendation(activity);
    }
}
