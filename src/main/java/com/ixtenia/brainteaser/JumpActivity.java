/*
 * Shows a page-number form titled with the total page count passed in by the caller, with OK and
 * cancel buttons wired to JumpOkListener and JumpCancelListener, and an ad banner.
 */
package com.ixtenia.brainteaser;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtenia.brainteaser.utils.AdHelper;

public class JumpActivity extends Activity 
{
	private Button okButton;
	private Button cancelButton;
	EditText pageInput;
	int pageCount = 0;

	private void updateTitle()
	{
	setTitle(getString(R.string.jumpActivityTitle, pageCount));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{    
	super.onCreate(savedInstanceState);
	setContentView(R.layout.jump); 
	Intent intent = getIntent();
	// Starting it without an intent carrying extras throws UnsupportedOperationException; with
	// extras but no "count_page", the count and the title fall back to 0.
	if (intent == null || intent.getExtras() == null )
	{
	throw new UnsupportedOperationException();
	}
	pageCount = intent.getIntExtra("count_page", 0);
	updateTitle();
	pageInput = (EditText)findViewById(R.id.selectPage);	
	okButton = (Button) findViewById(R.id.okButton);
	cancelButton = (Button) findViewById(R.id.cancelButton);
	okButton.setOnClickListener(new JumpOkListener(this));
	cancelButton.setOnClickListener(new JumpCancelListener(this));

	//load ad
	AdHelper.addBannerToLayout(this, (LinearLayout) findViewById(R.id.jumpADLayout));

	} 	

}
