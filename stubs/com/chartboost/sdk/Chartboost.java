/*
 * Stand-in for the Chartboost ad SDK, which is not served here and which this project does not
 * rebuild. It holds only the members the app calls: it keeps no state, shows no ad, and says so in
 * the log.
 */
package com.chartboost.sdk;

import android.app.Activity;
import android.util.Log;

public class Chartboost {

	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void showInterstitial() {
		Log.i("Chartboost", "stand-in: no interstitial shown");
	}

	/** No ad view ever shows, so there is nothing for back to close. */
	public boolean onBackPressed() {
		return false;
	}
}
