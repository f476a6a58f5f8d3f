/*
 * Dialog button listener that closes the app: it dismisses the dialog, saves the page state
 * through BaseActivity, finishes the activity and then asks ExitApplication to exit.
 */
package com.ixtenia.brainteaser;

import android.content.DialogInterface;

/**
 * 退出对话框事件监听器
 *
 */
class ExitDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    ExitDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击对话框的事件监听器
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        BaseActivity.savePageState(activity);
        activity.finish();
        ExitApplication.getInstance().exit();
    }
}
