/*
 * Common base for the app's screens: each instance is in the ExitApplication list from onCreate to
 * onDestroy, reports pause and resume to SessionTracker, and gets the shared options menu,
 * back-key exit prompt, about dialog and share intent. The static wrappers savePageState and
 * shareRecommendation let other package classes run the private saving and sharing steps on a
 * given activity. saveState writes the guess page position into the same preferences file that
 * GuessActivity reads back at start.
 */
package com.ixtenia.brainteaser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtenia.brainteaser.utils.AdHelper;
import com.ixtenia.brainteaser.utils.ReadmeFormatter;
import com.ixtenia.brainteaser.utils.SessionTracker;

public class BaseActivity extends Activity {

    /**
     * Builds the about dialog from the raw readme with close and recommend buttons, adding an apps
     * button only once AdHelper.isInstalledOverDays holds.
     */
    private void showAboutDialog(Context context)
    {
	ImageView image=new ImageView(context); 
	image.setBackgroundResource(R.drawable.qrcode); 
	AlertDialog.Builder aboutDialog = new AlertDialog.Builder(context);
	aboutDialog.setIcon(android.R.drawable.ic_dialog_info);
	aboutDialog.setTitle(R.string.aboutDialogTitle);
	aboutDialog.setMessage(ReadmeFormatter.format(this,getResources().openRawResource(R.raw.readme)));	
	aboutDialog.setNeutralButton(R.string.close, new DismissDialogListener(this));
	aboutDialog.setPositiveButton(R.string.recommend, new RecommendDialogListener(this)); 
	if (AdHelper.isInstalledOverDays(this))
	{
	    aboutDialog.setNegativeButton(getString(R.string.apps), new DialogActionListener(this));
	} 
	AlertDialog dialog = aboutDialog.create();
	dialog.show();
	//使alertdialog的text可以点击
	((TextView)dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    static void savePageState(BaseActivity activity)
    {
	activity.saveState();
    }

    private void saveState()
    {
	// oldPageIndex and oldPagePosition are the keys GuessActivity.loadPreferences reads; with no
	// guess list bound the saved position is 0. commit() writes before returning.
	SharedPreferences settings = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE); 	
	int oldPageIndex = GuessActivity.pageIndex;
	int oldPagePosition = GuessActivity.getFirstVisiblePosition(); 	
	SharedPreferences.Editor edit = settings.edit();
	edit.putInt("oldPageIndex", oldPageIndex);
	edit.putInt("oldPagePosition", oldPagePosition);
	edit.commit();
    }

    static void shareRecommendation(BaseActivity activity)
    {
	activity.recommendApp();
    }

    private void recommendApp()
    {
	// Offers the recommendation text to any app that takes plain text, through a chooser titled
	// with this activity's title.
	Intent intent=new Intent(Intent.ACTION_SEND); 
	intent.setType("text/plain"); //纯文本
	intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.recommendFriendMessage));
	startActivity(Intent.createChooser(intent, getTitle()));  
    }

    /**
     * OK goes to ExitDialogListener and cancel to NoOpDialogListener; when the install-age check
     * holds, the message gains the showMoreApps text and an apps button appears.
     */
    protected void showExitDialog() { 
	AlertDialog.Builder dialog = new AlertDialog.Builder(BaseActivity.this);   
	dialog.setMessage(getString(R.string.FriendlyReminderMessage));   
	dialog.setTitle(getString(R.string.FriendlyReminderTitle));   
	dialog.setIcon(R.drawable.icon);   
	dialog.setPositiveButton(getString(R.string.ok), new ExitDialogListener(this));   
	dialog.setNeutralButton(getString(R.string.cancel), new NoOpDialogListener(this));   
	if (AdHelper.isInstalledOverDays(this))
	{
	    dialog.setMessage( getString(R.string.FriendlyReminderMessage)+ getString(R.string.showMoreApps)); 
	    dialog.setNegativeButton(getString(R.string.apps), new DialogActionListener(this));      		
	}
	dialog.create().show();  
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    { 
	// Registered before super.onCreate, so the activity is in the exit list from the start of
	// creation.
	ExitApplication.getInstance().register(this);
	super.onCreate(savedInstanceState);
    }	

    @Override
    protected void onDestroy()
    { 
	// A destroyed activity leaves the list, so the list does not keep it alive.
	ExitApplication.getInstance().unregister(this);
	super.onDestroy();
    }	

    @Override  
    public boolean onCreateOptionsMenu(Menu menu) 
    {  
	super.onCreateOptionsMenu(menu);  
	MenuInflater inflater = getMenuInflater();  
	inflater.inflate(R.menu.main, menu);  
	return true;  
    }  

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    { 
	// A first back press is consumed and only opens the exit prompt, so back does not close the
	// screen directly; repeated back events and keys other than menu fall to the default handling.
	if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	{
	    showExitDialog();
	}
	else if (keyCode == KeyEvent.KEYCODE_MENU) 
	{  
	    openOptionsMenu(); 
	}
	else
	{
	    return super.onKeyDown(keyCode, event);
	}
	return true;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) 
    {  
	// Settings, recommend and about are handled here and return true; any other item goes to the
	// superclass.
	switch (item.getItemId()) 
	{  
	case R.id.setting:   
	    startActivity(new Intent(BaseActivity.this,SettingActivity.class)); 
	    break;	
	case R.id.recommend:   
	    recommendApp();
	    break;
	case R.id.about:   
	    showAboutDialog(this);  	
	    break;	
	default:   
	    return super.onMenuItemSelected(featureId, item);  
	}  

	return true;  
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
