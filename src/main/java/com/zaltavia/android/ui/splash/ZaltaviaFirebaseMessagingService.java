/*
 * Saves each new push token into default preferences under the key refreshedToken, where
 * SplashActivity's startMain reads it for the register and version calls. Incoming messages are
 * passed to the parent class unchanged.
 */
package com.zaltavia.android.ui.splash;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

public class ZaltaviaFirebaseMessagingService extends MyFirebaseMessagingService {

    private static final String TAG = "MyAndroidFCMIIDService";

    /**
     * The stored token comes from FirebaseInstanceId rather than from the parameter, and the log
     * line leaves the token out.
     */
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        Log.d(TAG, "Refreshed token received");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("refreshedToken",refreshedToken);
        editor.apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
    }

}
