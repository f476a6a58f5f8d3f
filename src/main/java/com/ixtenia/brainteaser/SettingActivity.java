/*
 * Shows the preference screen from R.xml.preference and offers static helpers over the default
 * shared preferences, which is the packageName_preferences file the other screens read. It reports
 * pause and resume to SessionTracker itself, since it does not extend BaseActivity.
 */
package com.ixtenia.brainteaser;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.ixtenia.brainteaser.utils.SessionTracker;

public class SettingActivity extends PreferenceActivity
{
	public static void saveWarningTime(Context context, int value)
	{
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("warning_time", Integer.toString(value))
				.commit();
	}

	public static boolean isSoundEnabled(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("sounds", true);
	}
	public static int loadWarningTime(Context context)
	{
		int warningTime = 15;
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// warning_time is stored as a string, and a missing key gives "15". A value such as "abc"
		// fails to parse, so 15 is returned and written back as "15".
		String seconds = settings.getString("warning_time",Integer.toString(warningTime));
		try
		{
			warningTime = Integer.parseInt(seconds);
		}
		catch (NumberFormatException e)
		{
			warningTime = 15;
			saveWarningTime(context,warningTime);
		}
		return warningTime;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{    
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preference);
	}

	@Override   
	protected void onPause() 
	{   
		super.onPause();   
		SessionTracker.onPause(this);  	
	}   

	@Override
	protected void onResume()
	{    
		super.onResume();  
		SessionTracker.onResume(this);   
	}
}
