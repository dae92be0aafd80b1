/*
 * Shows nothing of its own: a background thread waits 300 ms, starts the activity for the SPLASH
 * intent action, then finishes this one.
 */
package com.solrimex.bubblepoke;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class LoadActivity extends Activity {

	SharedPreferences data;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    Thread loadSplash = new Thread() {
	    	@Override
	    	public void run() {
	    		try {
	    			sleep(300);
	    			startActivity(new Intent("com.solrimex.bubblepoke.SPLASH"));
	    		} catch (InterruptedException e) {
	    			e.printStackTrace();
	    		}finally{
	    			// Runs in finally, so this activity closes even when the sleep is interrupted
	    			// and the splash start is skipped.
	    			finish();
	    		}
	    	}
	    };
	    loadSplash.start();
	}
}
