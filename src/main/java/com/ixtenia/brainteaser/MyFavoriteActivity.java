/*
 * Lists the stored favorite riddles, reusing the query layout with its search bar hidden. The list
 * is built once from initViews at creation and again on every resume, each time with a toast
 * giving the count.
 */
package com.ixtenia.brainteaser;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.brainteaser.utils.AdHelper;

public class MyFavoriteActivity extends BaseActivity
{
	private ListView favoriteList;
	private TextView emptyView;
	private LinearLayout searchLayout;
	private QuestionProvider repository = new QuestionProvider(this);

	private void initViews()
	{	
		favoriteList = (ListView) findViewById(R.id.qureyList);
		emptyView = (TextView) findViewById(R.id.empty);
		searchLayout = (LinearLayout) findViewById(R.id.searchLayout);
		searchLayout.setVisibility(View.GONE);
		// The views must be bound first, because loadFavorites dereferences them.
		loadFavorites();		 
		AdHelper.addBannerToLayout(this, (LinearLayout) findViewById(R.id.queryADLayout));
	}	

	/**
	 * Shows MainActivity's loading indicator while favorites are read, so MainActivity's header
	 * views must already exist. With no favorites the empty view shows the noFavorite text;
	 * otherwise it is hidden.
	 */
	private void loadFavorites()
	{
		MainActivity.recommendText.setVisibility(View.GONE);	
		MainActivity.loadingLayout.setVisibility(View.VISIBLE);
		RiddleAdapter adapter = new RiddleAdapter(this, repository.getFavorites());   			
		MainActivity.recommendText.setVisibility(View.VISIBLE);	
		MainActivity.loadingLayout.setVisibility(View.GONE);
		favoriteList.setAdapter(adapter);
		favoriteList.setTextFilterEnabled(true);		
		if (adapter.getCount() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.noFavorite));
		}
		else
		{
			favoriteList.setAdapter(adapter);
			emptyView.setVisibility(View.GONE);
		}
		Toast.makeText(
				this,getString(R.string.favoriteInfo, adapter.getCount()),
				Toast.LENGTH_LONG).show();	
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query);				
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloading here picks up favorites changed while this screen was in the background.
		loadFavorites();
	}
}
