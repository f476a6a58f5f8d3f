/*
 * Toggles a riddle's answer in GuessActivity's list: the tapped Question's checked flag flips
 * between 0 and 1, then the adapter redraws so that RiddleAdapter shows or hides the answer.
 */
package com.ixtenia.brainteaser;

import android.view.View;
import android.widget.AdapterView;

/**
 * 点击题目显示或隐藏答案
 */
class RiddleItemClickListener implements AdapterView.OnItemClickListener {
    final GuessActivity activity;

    RiddleItemClickListener(GuessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Question question = (Question) activity.adapter.getItem(position);
        question.setChecked(question.getChecked() == 0 ? 1 : 0);
        activity.adapter.notifyDataSetChanged();
    }
}
