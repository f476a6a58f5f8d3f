/*
 * Home screen: it inflates the main layout and fills its grid from MainGridAdapter, sending taps
 * to MainItemClickListener.
 */
package com.ixtenia.brainteaser.ui;

import android.os.Bundle;

import com.ixtenia.brainteaser.BaseActivity;
import com.ixtenia.brainteaser.R;

public class NewMainActivity extends BaseActivity
{

    private MyGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This must run after setContentView, because findViewById looks in the inflated layout.
        initViews();
    }

    /**
     * Wires the grid to its adapter and click handler.
     */
    private void initViews()
    {
        gridView = (MyGridView)findViewById(R.id.gridview);
        gridView.setAdapter(new MainGridAdapter(this));
        gridView.setOnItemClickListener(new MainItemClickListener(this));
    }
}
