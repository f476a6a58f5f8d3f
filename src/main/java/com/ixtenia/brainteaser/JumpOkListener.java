/*
 * Checks the typed page number against JumpActivity's page count. A valid number goes into
 * GuessActivity's static page fields before the screen closes.
 */
package com.ixtenia.brainteaser;

import android.view.View;
import android.widget.Toast;

/**
 * 跳转页面确定按钮
 */
class JumpOkListener implements View.OnClickListener {
    final JumpActivity activity;

    JumpOkListener(JumpActivity activity) {
        this.activity = activity;
    }

    /**
     * A page from 1 to pageCount becomes the guess tab's page, shown from its first row when the
     * guess tab resumes. Anything else is refused and the screen stays.
     */
    @Override
    public void onClick(View v) {
        int page;
        try {
            page = Integer.parseInt(activity.pageInput.getText().toString().trim());
        } catch (NumberFormatException e) {
            // Empty or non-numeric input becomes 0, which the range check below refuses, so one
            // toast covers every bad entry.
            page = 0;
        }
        // With pageCount 3, "2" passes, while "0", "4" and "abc" show the invalidPage toast.
        if (page < 1 || page > activity.pageCount) {
            Toast.makeText(activity, activity.getString(R.string.invalidPage, activity.pageCount),
                    Toast.LENGTH_LONG).show();
            return;
        }
        GuessActivity.pageIndex = page;
        GuessActivity.pagePosition = 0;
        activity.finish();
    }
}
