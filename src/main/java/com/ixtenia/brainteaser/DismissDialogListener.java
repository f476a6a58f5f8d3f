/*
 * Dialog button listener that shows an interstitial ad for the stored activity and then dismisses
 * the dialog, so the ad call is made while the dialog is still open.
 */
package com.ixtenia.brainteaser;

import android.app.Activity;
import android.content.DialogInterface;

import com.ixtenia.brainteaser.utils.AdHelper;

/**
 * 解散对话框的事件监听
 *
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    final Activity activity;

    DismissDialogListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * 显示插屏广告并关闭对话框
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        AdHelper.showInterstitialAd(activity);
        dialog.dismiss();
    }
}
