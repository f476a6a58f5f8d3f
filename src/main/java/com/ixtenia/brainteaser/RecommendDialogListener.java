/*
 * Lets a dialog button on any BaseActivity recommend the app to friends, handing the work to
 * BaseActivity's static method.
 */
package com.ixtenia.brainteaser;

import android.content.DialogInterface;

/**
 * 推荐对话框事件
 *
 */
class RecommendDialogListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    RecommendDialogListener(BaseActivity activity) {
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
