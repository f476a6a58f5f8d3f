/*
 * Pages through riddles from QuestionProvider in a list, with back and forward buttons, a page
 * label and a seek bar. onCreate reads the page size and the saved page and row from preferences,
 * then binds views, and every onResume rebuilds the current page through refreshPage. The page
 * index, row to restore and list view are static, so BaseActivity.saveState can read them without
 * an instance; onPause stores the first visible row for the next refreshPage to scroll to.
 */
package com.ixtenia.brainteaser;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixtenia.brainteaser.utils.AdHelper;

public class GuessActivity extends BaseActivity 
{	
    /**
     * 1-based index of the shown page; previousPage and nextPage only move it within 1 to
     * pageCount.
     */
    public static int pageIndex = 1;
    public static int pagePosition = 0;
    RiddleAdapter adapter;
    public SeekBar pageSeekBar;
    private ImageButton backwardButton;
    private ImageButton forwardButton;
    private View.OnClickListener pageButtonListener;
    TextView pageInfo;
    private static ListView riddleList;	
    int  countPerPage = 15;	
    int  pageCount = 0;
    private int totalCount = 0;
    QuestionProvider repository = new QuestionProvider(this);
    int category=0;


    public static int getFirstVisiblePosition()
    { 
	return riddleList == null ? 0 : riddleList.getFirstVisiblePosition();
    }	

    private void loadPreferences()
    {
	SharedPreferences settings = getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE); 
	countPerPage = Integer.valueOf(settings.getString("countPerPage", "15"));
	// Restores the page and row written by BaseActivity.saveState; with nothing saved the list
	// opens at page 1, row 0.
	pageIndex = settings.getInt("oldPageIndex",1);
	pagePosition = settings.getInt("oldPagePosition",0); 	
    }	

    private void loadCountPerPage()
    {	
	countPerPage = Integer.valueOf(getSharedPreferences(getPackageName() + "_preferences", MODE_PRIVATE)
		.getString("countPerPage", "15"));	
    }	

    private void initViews()
    {	
	riddleList = (ListView) findViewById(R.id.riddleList); 
	riddleList.setOnItemClickListener(new RiddleItemClickListener(this));

	//load ad
	AdHelper.addBannerToLayout(this, (LinearLayout) findViewById(R.id.guessADLayout));

	category = 0;

	backwardButton = (ImageButton) findViewById(R.id.backwardButton);	
	forwardButton = (ImageButton) findViewById(R.id.forwardButton);
	pageButtonListener = new PageButtonListener(this);
	backwardButton.setOnClickListener(pageButtonListener);	
	forwardButton.setOnClickListener(pageButtonListener);
	riddleList.setNextFocusDownId(R.id.bottom);

	pageInfo = (TextView) findViewById(R.id.pageInfo);
	pageInfo.setOnClickListener(pageButtonListener);
	pageSeekBar = (SeekBar)findViewById(R.id.seekBar);
	PageSeekListener listener = new PageSeekListener(this);
	pageSeekBar.setOnSeekBarChangeListener(listener);
    }

    //打开上一页
    final void previousPage()
    {	
	// On page 1, 1 - 1 = 0, so a warning toast is shown and the page stays.
	if (pageIndex - 1 <= 0)
	{
	    Toast.makeText(GuessActivity.this,getString(R.string.firstPageWarning), Toast.LENGTH_LONG).show();	
	}
	else
	{
	    --pageIndex;
	    refreshPage();		
	}
    }

    //打开下一页
    final void nextPage()
    {			
	// With pageCount 3 and pageIndex 3, 4 > 3 shows the last-page warning instead.
	if(pageIndex + 1 > pageCount)
	{
	    Toast.makeText(GuessActivity.this,getString(R.string.lastPageWarning), Toast.LENGTH_LONG).show();
	}
	else
	{
	    ++pageIndex;
	    refreshPage();		
	}
    }

    void refreshPage()
    {
	//由于设置可能改变，所以先加载下countPerPage		
	loadCountPerPage();   	
	MainActivity.recommendText.setVisibility(View.GONE);	
	MainActivity.loadingLayout.setVisibility(View.VISIBLE);
	totalCount = repository.getTotalCount();  
	// Rounds up: 31 riddles at 15 per page give 31 % 15 = 1, so 31 / 15 + 1 = 3 pages, while 30
	// give exactly 2. countPerPage must not be 0.
	if (totalCount % countPerPage > 0)
	{
	    pageCount = totalCount / countPerPage + 1;
	}
	else
	{
	    pageCount = totalCount / countPerPage;		
	}
	adapter = new RiddleAdapter(this, repository.getPage(category, countPerPage, pageIndex));   			
	MainActivity.recommendText.setVisibility(View.VISIBLE);	
	MainActivity.loadingLayout.setVisibility(View.GONE);
	riddleList.setAdapter(adapter);
	// Scrolls back to the row recorded in onPause or loaded from preferences, once: a page turned
	// after that starts at its top.
	riddleList.setSelection(pagePosition);   
	pagePosition = 0;
	riddleList.setTextFilterEnabled(true);	
	// The seek bar's maximum is the page count and its progress the current page, matching the
	// page label.
	pageSeekBar.setMax(pageCount);
	pageSeekBar.setProgress(pageIndex);	
	pageInfo.setText("第" + pageIndex + "/" + pageCount + "页");	
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {    
	super.onCreate(savedInstanceState);	
	loadPreferences();		
	setContentView(R.layout.guess);	
	initViews();   	    
    }    

    @Override   
    protected void onPause() 
    {  
	super.onPause(); 
	//记录当前位置
	if (riddleList != null)
	{
	    // Kept in the static pagePosition, which the next refreshPage scrolls to and then clears.
	    pagePosition = riddleList.getFirstVisiblePosition();
	}
    }   

    @Override
    protected void onResume()
    {    
	super.onResume(); 
	refreshPage(); 
    }

    @Override
    protected void onDestroy()
    {
	super.onDestroy();
	// Lets go of this activity's list, so the static field does not keep the activity alive.
	if (riddleList != null && riddleList.getContext() == this)
	{
	    // Cleared only when the list belongs to this instance, so a newer GuessActivity that has
	    // already rebound the field keeps its own list.
	    riddleList = null;
	}
    }
}
