/*
 * Routes taps on GuessActivity's two arrow buttons and its page label either to page turns or to
 * the jump screen.
 */
package com.ixtenia.brainteaser;

import android.content.Intent;
import android.view.View;

/**
 * 翻页按钮和页码的事件监听
 */
class PageButtonListener implements View.OnClickListener {
    final GuessActivity activity;

    PageButtonListener(GuessActivity activity) {
        this.activity = activity;
    }

    /**
     * The arrows turn the page; the page info opens JumpActivity with the page count.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backwardButton:
                activity.previousPage();
                break;
            case R.id.forwardButton:
                activity.nextPage();
                break;
            case R.id.pageInfo:
                Intent intent = new Intent(activity, JumpActivity.class);
                // The page count goes along under the key count_page. Any other view id falls
                // through to default and does nothing.
                intent.putExtra("count_page", activity.pageCount);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
