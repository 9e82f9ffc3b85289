/*
 * Application singleton that sets up the map SDK, a Volley request queue, push and the image
 * loader once per process, and keeps an ordered list of live activities. addActivity moves an
 * activity already listed to the end, so the newest is always last. finishAllActivities walks from
 * the end to finish and remove each one. getInstance and getRequestQueue return null until
 * onCreate has run.
 */
package com.sytedor.longchaohealthbank;

import android.app.Activity;
import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.mapapi.SDKInitializer;
import com.sytedor.util.LogUtil;
import com.sytedor.util.PaymentUtils;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
	
	private static MyApp instance;
	private static RequestQueue requestQueue;
	private List activityStack = new ArrayList();
	
	public static MyApp getInstance() {
		return instance;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		SDKInitializer.initialize(getApplicationContext());
		// Set after the map SDK call and before the queue and push setup.
		instance = this;
		requestQueue = Volley.newRequestQueue(getApplicationContext());

		// Turns on push debug logging.
		JPushInterface.setDebugMode(true);
		JPushInterface.init(getApplicationContext());
        PaymentUtils.initImageLoader(getApplicationContext());
	}

    public static RequestQueue getRequestQueue() {
        return requestQueue;
    }
    
    public void addActivity(Activity activity) 
    {
    	try 
    	{
    		if (activity!=null && activityStack!=null) 
    		{

	    		int appCount = activityStack.size();
	    		// Removing then re-adding keeps each activity listed once, at the end.
	    		if(hasActivity(activity)){
	    			removeActivity(activity);
	    			activityStack.add(activityStack.size(),activity);
	    		}else{
	    			activityStack.add(activity);
	    		}
	    		
	    		int acitivityCount = activityStack.size();
	    		for (int i = 0; i < acitivityCount; i++) {
	    			LogUtil.logInfo("addActivity ==[" + i + "] " + activityStack.get(i));
				}
    		}
		} catch (Exception e) {
	    	LogUtil.logError("addActivity"+e.getMessage());
		}    	
    }
    
    

    
    public void removeActivity(Activity activity) 
    {
    	try 
    	{
    		if (activityStack!=null) 
    		{
    			activityStack.remove(activity);
	        	LogUtil.logInfo("removeActivity== "+activity+ "activityList.size===" + activityStack.size());
			}
    		
		} catch (Exception e) {
			
	    	LogUtil.logError("removeActivity"+e.getMessage());
		}
    	
    }


    public boolean hasActivity(Activity activity) 
 	{
 		LogUtil.logInfo(" "+activityStack.contains(activity));
 		return activityStack.contains(activity);
 	}
    
    
    public void finishAllActivities() 
    {
    	if (activityStack!=null) 
    	{
			// Walking backwards finishes the newest first and keeps removals from shifting entries
			// not yet visited; with three entries the order is 2, 1, 0.
			for (int i = activityStack.size()-1; i >= 0; i--) 
			{
				Activity activity = (Activity)activityStack.get(i);
				if (activity!=null) 
				{
					activity.finish();
					
				}
				LogUtil.logInfo("finishAllActivity ==["+ i + "] " + activity);
				activityStack.remove(activity);
			}
		}
	}
}
