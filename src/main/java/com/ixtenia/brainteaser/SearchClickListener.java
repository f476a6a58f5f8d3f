/*
 * Runs QueryActivity's search with the raw text of the query box, untrimmed and possibly empty.
 */
package com.ixtenia.brainteaser;

import android.view.View;

/**
 * 查询按钮
 */
class SearchClickListener implements View.OnClickListener {
    final QueryActivity activity;

    SearchClickListener(QueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.search(activity.queryInput.getText().toString());
    }
}
