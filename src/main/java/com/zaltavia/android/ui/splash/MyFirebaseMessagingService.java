package com.zaltavia.android.ui.splash;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;

/**
 * Opens a test's detail screen from a Cloud Messaging message that carries a test id.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // Messages with no data payload are ignored.
        if (remoteMessage.getData().size() > 0) {
            // If "test_id" is absent this is null, and null is passed on as the extra.
            String testId = remoteMessage.getData().get("test_id");
            // Data-only messages carry no notification part
            String clickAction = remoteMessage.getNotification() != null
                    ? remoteMessage.getNotification().getClickAction() : null;
            Log.d(TAG,"testId" + testId);
            // Constant-first equals keeps a null click action safe. Data-only messages never open
            // the screen.
            if("OPEN_MAIN_ACTIVITY".equals(clickAction)){
                Intent i = new Intent(getApplicationContext() , TestDetailActivity.class);
                // The test id goes in under "test_model", the key TestDetailActivity must read.
                i.putExtra("test_model" , testId);
                // Starting an activity from a service needs a new task
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        }
    }
}
