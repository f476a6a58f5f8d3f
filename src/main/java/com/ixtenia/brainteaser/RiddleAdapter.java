/*
 * Turns a list of Question objects into list rows styled from the shared preferences. The list is
 * held by reference, so a listener that changes a Question and calls notifyDataSetChanged sees the
 * change on the next draw.
 */
package com.ixtenia.brainteaser;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixtenia.brainteaser.ui.ViewFinder;

import java.util.ArrayList;

/**
 * Rows of riddles for the guess, query and favourites lists. A row shows its answer while the
 * riddle is checked.
 */
public class RiddleAdapter extends BaseAdapter
{
    private final Context context;
    private final ArrayList<Question> questions;
    private final int textSize;
    private final int questionTextColor;
    private final int answerTextColor;

    public RiddleAdapter(Context context, ArrayList<Question> questions)
    {
        this.context = context;
        this.questions = questions;
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        // Preferences are read only here, so a settings change shows only in an adapter built
        // afterwards. The size is stored as a string, and a non-numeric value makes
        // Integer.valueOf throw.
        textSize = Integer.valueOf(prefs.getString("textSizeForQuestion", "18"));
        questionTextColor = prefs.getInt("textColorForQuestion", -2627375);
        answerTextColor = prefs.getInt("textColorForAnswer", -4849818);
    }

    @Override
    public int getCount()
    {
        return questions.size();
    }

    @Override
    public Object getItem(int position)
    {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Ids are the positions, so they shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row keeps the previous riddle's text, colours and visibility, so every
        // property below is set again on each call, not only on inflation.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.riddle_item, parent, false);
        }
        Question question = questions.get(position);
        TextView questionView = ViewFinder.findCachedView(convertView, R.id.riddleQuestion);
        questionView.setText(question.getContent());
        // setTextSize with one argument treats the value as scaled pixels.
        questionView.setTextSize(textSize);
        questionView.setTextColor(questionTextColor);
        TextView answerView = ViewFinder.findCachedView(convertView, R.id.riddleAnswer);
        answerView.setText(question.getAnswer());
        answerView.setTextSize(textSize);
        answerView.setTextColor(answerTextColor);
        // GONE, unlike INVISIBLE, frees the answer's space, so an unchecked row is only as tall as
        // its question.
        answerView.setVisibility(question.getChecked() != 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
