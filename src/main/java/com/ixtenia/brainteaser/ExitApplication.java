/*
 * Keeps a process-wide list of live activities through a lazily created singleton: activities add
 * and remove themselves, and exit() finishes every listed one and then ends the process with
 * System.exit(0).
 */
package com.ixtenia.brainteaser;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class ExitApplication extends Application 
{  
    private List<Activity> activities;
    private static ExitApplication instance;  
    private ExitApplication()
    { 
	activities = new LinkedList<Activity>();
    }  
    public static ExitApplication getInstance() 
    {  
	// Created on the first call and reused afterwards, so every caller shares one list.
	if(null == instance) 
	{  
	    instance = new ExitApplication();  
	}    
	return instance;  
    }  
    // 向List集合加入Activity对象
    public void register(Activity activity) 
    {   
	activities.add(activity);  
    }
    // 从List集合移除已销毁的Activity
    public void unregister(Activity activity) 
    {   
	activities.remove(activity);  
    }
    // 关闭每个Activity
    public void exit() 
    { 
	for (Activity activity : activities) 
	{   
	    activity.finish();  
	}  
	System.exit(0); 
    }  
}
