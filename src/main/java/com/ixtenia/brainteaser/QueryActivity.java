/*
 * Searches riddles by keyword and shows the matches in a list, with a message view for no results
 * and an ad banner. The search button is wired to SearchClickListener, and search() is
 * package-visible, as is queryInput.
 */
package com.ixtenia.brainteaser;

import android.os.Bundle;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.brainteaser.utils.AdHelper;

public class QueryActivity extends BaseActivity 
{	
	private ListView resultList;
	EditText queryInput;	
	private ImageView searchButton;
	private TextView emptyView;
	private QuestionProvider repository = new QuestionProvider(this);

	/**
	 * Each search first shows an interstitial ad, then hides MainActivity's scrolling text and
	 * shows its loading layout while QuestionProvider.search runs, which needs MainActivity's
	 * static views already set. Zero matches show the cannotFind text, and a toast reports the
	 * match count either way.
	 */
	final void search(String keyword)
	{
		AdHelper.showInterstitialAd(QueryActivity.this);
		MainActivity.recommendText.setVisibility(View.GONE);	
		MainActivity.loadingLayout.setVisibility(View.VISIBLE);
		RiddleAdapter adapter = new RiddleAdapter(this, repository.search(keyword));   			
		MainActivity.recommendText.setVisibility(View.VISIBLE);	
		MainActivity.loadingLayout.setVisibility(View.GONE);
		resultList.setAdapter(adapter);
		resultList.setTextFilterEnabled(true);		
		if (adapter.getCount() == 0)
		{
			emptyView.setVisibility(View.VISIBLE);
			emptyView.setText(getString(R.string.cannotFind));			
		}
		else
		{
			emptyView.setVisibility(View.GONE);
		}
		resultList.setAdapter(adapter);
		Toast.makeText(
				this,getString(R.string.queryInfo, adapter.getCount()),
				Toast.LENGTH_LONG).show();	
	}

	private void initViews()
	{
		resultList = (ListView) findViewById(R.id.qureyList);
		emptyView = (TextView) findViewById(R.id.empty);
		// The layout's view is an AutoCompleteTextView, kept here through its EditText type.
		queryInput = (AutoCompleteTextView) findViewById(R.id.edit);
		searchButton = (ImageView)findViewById(R.id.serch);
		searchButton.setOnClickListener(new SearchClickListener(this));
		
		//load ad
		AdHelper.addBannerToLayout(this, (LinearLayout) findViewById(R.id.queryADLayout));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{    
		super.onCreate(savedInstanceState);
		setContentView(R.layout.query);				
		initViews();

	}

}
