/*
 * Lets the user pick a GuessActivity page by dragging a seek bar, and loads the page only once the
 * finger lifts.
 */
package com.ixtenia.brainteaser;

import android.widget.SeekBar;

/**
 * 拖动进度条选择页码
 */
class PageSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GuessActivity activity;

    PageSeekListener(GuessActivity activity) {
        this.activity = activity;
    }

    /**
     * Left empty so that dragging does not reload the list at every step.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * The page the bar is let go on, 1 at the least, is shown.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress 0 becomes page 1, and refreshPage then reads the static page written here.
        GuessActivity.pageIndex = Math.max(1, seekBar.getProgress());
        activity.refreshPage();
    }
}
