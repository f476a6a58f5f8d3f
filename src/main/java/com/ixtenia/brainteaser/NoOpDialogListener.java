/*
 * Dialog button listener whose onClick has no body, so a click on its button runs no code of its
 * own.
 */
package com.ixtenia.brainteaser;

import android.content.DialogInterface;

/**
 * 对话框
 */
class NoOpDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    NoOpDialogListener(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事件监听
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
