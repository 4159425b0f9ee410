/*
 * Starts crash reporting, the Facebook SDK and Adjust attribution once per process, and keeps a
 * static handle to itself. Adjust is set up from a shared static config. An activity lifecycle
 * callback forwards each activity's resume and pause to Adjust, so sessions are tracked without
 * code in each screen. A deeplink delivered by Adjust is kept in a static field.
 */
package com.zaltavia.android.base;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import butterknife.ButterKnife;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.crashlytics.android.Crashlytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import io.fabric.sdk.android.Fabric;

public class App extends MultiDexApplication {
	
	public String android_id, ad_id, gps_ad_id;
	/**
	 * Set in onCreate, so getInstance returns null until the application has been created.
	 */
	private static App applicationInstance;
	public static AdjustConfig config;
	
	private static Uri adjustDeeplink;
	
	@Override
	public void onCreate() {
		super.onCreate();
		// Started before the other SDKs, so crash reporting is already running while they
		// initialise.
		Fabric.with(this, new Crashlytics());
        applicationInstance = this;
	
		FacebookSdk.sdkInitialize(this.getApplicationContext());
		AppEventsLogger.activateApp(this);

		ButterKnife.setDebug(false);
		setFacebookSdkDebug();
		
		String appToken = "YOUR_ADJUST_APP_TOKEN";
		String environment = "production";
		config = new AdjustConfig(this, appToken, environment, true);
		config.setLogLevel(LogLevel.VERBOSE);
		// Stores the deeplink; returning true lets Adjust go on to open it.
		config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
			@Override
			public boolean launchReceivedDeeplink(Uri deeplink) {
				adjustDeeplink = deeplink;
				return true;
			}
		});

		Adjust.onCreate(config);
		// Registered at startup, so the callbacks see every activity the app opens.
		registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks());
	}
	
	private void setFacebookSdkDebug() {
		FacebookSdk.setIsDebugEnabled(false);
	}
	
	/**
	 * Only pause and resume matter to Adjust here; the other callbacks are left empty.
	 */
	private static final class ActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onActivityPaused(Activity activity) {
			Adjust.onPause();
		}

		@Override
		public void onActivityResumed(Activity activity) {
			Adjust.onResume();
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

	}
	
    public static App getInstance() {
        return applicationInstance;
    }
}
