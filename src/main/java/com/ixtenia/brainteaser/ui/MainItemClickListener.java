/*
 * Turns a tap on the home grid into an activity launch chosen by the tapped position. The position
 * is the item index in the grid's adapter, so these cases must follow the adapter's item order.
 */
package com.ixtenia.brainteaser.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixtenia.brainteaser.GuessActivity;
import com.ixtenia.brainteaser.MainActivity;
import com.ixtenia.brainteaser.MyFavoriteActivity;
import com.ixtenia.brainteaser.QueryActivity;
import com.ixtenia.brainteaser.ShakeActivity;
import com.ixtenia.brainteaser.TestActivity;

class MainItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Serves both as the intent's context and as the activity that starts the next screen.
     */
    final NewMainActivity activity;

    MainItemClickListener(NewMainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // A new explicit intent is built for each tap.
        Intent intent = new Intent();
        switch (position)
        {
            case 0:
                intent.setClass(activity, GuessActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                intent.setClass(activity, QueryActivity.class);
                activity.startActivity(intent);
                break;
            case 2:
                intent.setClass(activity, TestActivity.class);
                activity.startActivity(intent);
                break;
            case 3:
                intent.setClass(activity, ShakeActivity.class);
                activity.startActivity(intent);
                break;
            case 4:
                intent.setClass(activity, MyFavoriteActivity.class);
                activity.startActivity(intent);
                break;
            case 8:
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                break;
            // Positions 5–7 and any position above 8 do nothing.
            default:
                break;
        }
    }
}
