/*
 * Shows the formatted readme in a text view with tappable links, sized by the user's question
 * text-size setting, with an ad banner below.
 */
package com.ixtenia.brainteaser;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.ReadmeFormatter;

public class AboutActivity extends BaseActivity 
{
	private TextView aboutContent;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);	
		setTitle(getString(R.string.aboutTitle));

		aboutContent = (TextView) findViewById(R.id.about_content);
		SpannableString content = ReadmeFormatter.format(this,getResources().openRawResource(R.raw.readme));
		aboutContent.setText(content);
		// Without LinkMovementMethod the link spans from ReadmeFormatter would show but not
		// respond to taps.
		aboutContent.setMovementMethod(LinkMovementMethod.getInstance());	
		// The setting is stored as a string with default "18" and must parse as an integer; "24"
		// gives 24 sp text.
		int textSize = Integer.valueOf(getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
				.getString("textSizeForQuestion", "18"));
		aboutContent.setTextSize(textSize);	

		//load ad
		AdHelper.addBannerToLayout(this, (LinearLayout) findViewById(R.id.aboutADLayout));

	}
}
