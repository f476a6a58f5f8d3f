/*
 * Hosts the app's screens as tabs in an ActivityGroup, above a header with a scrolling daily
 * riddle and a loading indicator. The header views and the daily question sit in public static
 * fields that the guess, favorite and query screens toggle around their data loads, so those
 * screens can use them only after onCreate here has run. A tap on the scrolling text goes to
 * RecommendClickListener and tab changes go to TabChangeListener; the static wrappers
 * openDailyDialog and applyTabStyles let other package classes call the private dialog and styling
 * methods.
 */
package com.ixtenia.brainteaser;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.AutoScrollTextView;

public class MainActivity extends ActivityGroup  
{
	public static AutoScrollTextView recommendText;
	public static LinearLayout loadingLayout;
	public static TextView loadingText;
	public static Question dailyRecommend;
	TabHost tabHost;

	/**
	 * The message is the question, a blank line, then the answer; an apps button is added only
	 * when AdHelper.isInstalledOverDays holds, and the send button goes to DailySendListener.
	 */
	private void showDailyDialog(Context context)
	{
		AlertDialog.Builder about = new AlertDialog.Builder(context);
		about.setIcon(android.R.drawable.ic_dialog_info);
		about.setTitle(R.string.dailyRecommended);
		about.setMessage(dailyRecommend.getQuestion() + "\n\n"+ dailyRecommend.getAnswer());		
		about.setPositiveButton(R.string.close, new DismissDialogListener(this));
		if (AdHelper.isInstalledOverDays(MainActivity.this))
		 {
		 about.setNegativeButton(getString(R.string.apps), new DialogActionListener(this));  		
		 }
		about.setNeutralButton(R.string.sendtoFriend, new DailySendListener(this));
		about.create().show();
	}	


	private void updateTabStyles(TabHost tabHost)
	{
		// Every tab gets 12 sp title text; only the current tab gets the selected background, and
		// the rest get the unselected one.
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++)
		{
			View tree = tabHost.getTabWidget().getChildAt(i); 
			TextView tv = (TextView) tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
			tv.setTextSize(12);
			if (tabHost.getCurrentTab() == i)
			{
				tree.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_selected_bg)); 
			}
			else
			{
				tree.setBackgroundDrawable(getResources().getDrawable(R.drawable.tab_unselected_bg));					
			}			
		}
	}	

	static void openDailyDialog(MainActivity activity, Context context)
	{
		activity.showDailyDialog(context);
	}

	static void applyTabStyles(MainActivity activity, TabHost tabHost)
	{
		activity.updateTabStyles(tabHost);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);        
		setContentView(R.layout.main);       
		loadingLayout = (LinearLayout) findViewById(R.id.loadingDataLayout);
		loadingText = (TextView) findViewById(R.id.loadingText);
		recommendText = (AutoScrollTextView) findViewById(R.id.recommendFriend);
		recommendText.setVisibility(View.VISIBLE);		
		dailyRecommend = new QuestionProvider(MainActivity.this).getDailyQuestion();
		recommendText.setText(getString(R.string.dailyRecommended) + dailyRecommend.getQuestion());
		recommendText.init(this.getWindowManager());
		recommendText.startScroll();
		recommendText.setOnClickListener(
				new RecommendClickListener(this)
				);
		tabHost = (TabHost) findViewById(R.id.tabhost);
		// setup with the local activity manager is needed before adding tabs whose content is an
		// Intent.
		tabHost.setup(this.getLocalActivityManager());		
		tabHost.addTab(tabHost.newTabSpec("guess")
				.setIndicator(getString(R.string.guessTabTitle),getResources().getDrawable(R.drawable.guess))
				.setContent(new Intent(this,GuessActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("query")
				.setIndicator(getString(R.string.queryTabTitle),getResources().getDrawable(R.drawable.query))
				.setContent(new Intent(this,QueryActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("test")
				.setIndicator(getString(R.string.testTabTitle),getResources().getDrawable(R.drawable.test))
				.setContent(new Intent(this,TestActivity.class)));
		
		tabHost.addTab(tabHost.newTabSpec("shake")
				.setIndicator("摇一摇",getResources().getDrawable(R.drawable.about))
				.setContent(new Intent(this,ShakeActivity.class)));
		
		tabHost.addTab(tabHost.newTabSpec("favorite")
				.setIndicator(getString(R.string.favoriteTabTitle),getResources().getDrawable(R.drawable.favorite))
				.setContent(new Intent(this,MyFavoriteActivity.class)));        
		// Index 2 is the third tab added, "test", so the app opens on TestActivity; styles are
		// applied after this so that tab gets the selected background.
		tabHost.setCurrentTab(2);
		updateTabStyles(tabHost);
		tabHost.setOnTabChangedListener(new TabChangeListener(this));
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
