/*
 * Tests for the screens opened from the dashboard's Other tab, for push messaging and for the
 * Firebase token, all against the per-test backend. openFromOtherTab signs in, clicks a row of the
 * Other tab and returns the intent it started. Each test then builds that screen itself, so
 * backend data can be changed before the screen loads. Dialog text is read from the most recently
 * shown dialog. The messaging tests create ZaltaviaFirebaseMessagingService directly and check the
 * activity it starts and the token that reaches the register request.
 */
package com.zaltavia.android;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.dashboard.other.ContactActivity;
import com.zaltavia.android.ui.notifications.NotificationsActivity;
import com.zaltavia.android.ui.splash.SplashActivity;
import com.zaltavia.android.ui.splash.ZaltaviaFirebaseMessagingService;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OtherScreensTest extends AppTest {

    /** Opens a row of the Other tab and returns the screen it starts. */
    private Intent openFromOtherTab(int row) throws Exception {
        // Rows are picked by index; the tests use 0 for notifications and 1 for the contact form.
        // The intent is returned without being built.
        signIn();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bnvDashboardActivity)).setSelectedItemId(R.id.navigation_other);
        LinearLayout rows = dashboard.findViewById(R.id.llOtherContainer);
        rows.getChildAt(row).performClick();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private static String dialogText(int id) {
        // Reads the text of one view in the last dialog shown, which is how the alert messages are
        // checked.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void notificationsAreListedAndARowOpensItsTest() throws Exception {
        Intent intent = openFromOtherTab(0);
        assertEquals(NotificationsActivity.class.getName(), intent.getComponent().getClassName());
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, intent).setup().get();
        assertEquals("Notifications", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.rcyNotifications);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // Measuring and laying the list out at 720 × 2000 creates view holders, so
        // findViewHolderForAdapterPosition has a row to return.
        list.measure(0, 0);
        list.layout(0, 0, 720, 2000);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.cvNotificationContainer).performClick();
        Intent test = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), test.getComponent().getClassName());
        assertEquals("105", test.getStringExtra("test_model"));
    }

    @Test
    public void noNotificationsShowTheEmptyText() throws Exception {
        // The backend answers from `data`, so emptying its notifications array before the screen
        // loads makes the reply empty and shows the empty text.
        data.add("notifications", new JsonArray());
        NotificationsActivity activity = Robolectric.buildActivity(NotificationsActivity.class, openFromOtherTab(0)).setup().get();
        TextView empty = activity.findViewById(R.id.tvNotfyEmpty);
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("You have no notifications yet.", empty.getText().toString());
    }

    @Test
    public void contactFormIsValidatedThenSent() throws Exception {
        Intent intent = openFromOtherTab(1);
        assertEquals(ContactActivity.class.getName(), intent.getComponent().getClassName());
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class, intent).setup().get();
        ((TextView) activity.findViewById(R.id.etContactNameSurname)).setText("Ada Lovelace");
        ((TextView) activity.findViewById(R.id.etContactEmail)).setText("ada@example");
        ((TextView) activity.findViewById(R.id.etContactSubject)).setText("More quizzes please");
        activity.findViewById(R.id.btnContactSend).performClick();
        assertEquals(activity.getString(R.string.validation_error), dialogText(R.id.tvAlertText));
        assertTrue(backend.getFeedback().isEmpty());

        // The alert is dismissed and the looper drained before the corrected address is entered
        // and the form sent again.
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.etContactEmail)).setText("ada@example.org");
        activity.findViewById(R.id.btnContactSend).performClick();
        await(() -> !backend.getFeedback().isEmpty());
        // The backend keeps each feedback as a map of field names. The first entry must carry the
        // corrected email and the subject text as its message.
        Map<String, String> sent = backend.getFeedback().get(0);
        assertEquals("ada@example.org", sent.get("email"));
        assertEquals("More quizzes please", sent.get("message"));
        // After sending, a success alert appears, and its primary button finishes the contact
        // screen.
        await(() -> activity.getString(R.string.STR_SEND_FEEDBACK).equals(dialogText(R.id.tvAlertText)));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertPrimary).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pushMessageOpensItsTest() {
        // The manifest must register exactly one service for Firebase's messaging event, and it
        // must be this app's service.
        List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName()), 0);
        assertEquals(1, services.size());
        assertEquals(ZaltaviaFirebaseMessagingService.class.getName(), services.get(0).serviceInfo.name);

        ZaltaviaFirebaseMessagingService service = Robolectric.buildService(ZaltaviaFirebaseMessagingService.class).create().get();
        // A message carrying test_id 105 and a notification named OPEN_MAIN_ACTIVITY opens the
        // test detail straight away, with 105 as its test_model extra.
        service.onMessageReceived(new RemoteMessage(Collections.singletonMap("test_id", "105"),
                new RemoteMessage.Notification("OPEN_MAIN_ACTIVITY")));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("105", opened.getStringExtra("test_model"));

        // The same action name, sent from the notification tray, must resolve to the test detail
        // activity through the manifest.
        Intent tray = new Intent("OPEN_MAIN_ACTIVITY").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(TestDetailActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(tray, 0).activityInfo.name);
    }

    @Test
    public void newTokenIsStoredAndSentAtRegister() {
        ZaltaviaFirebaseMessagingService service = Robolectric.buildService(ZaltaviaFirebaseMessagingService.class).create().get();
        service.onNewToken("refreshed");
        String token = FirebaseInstanceId.getInstance().getToken();
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(service).getString("refreshedToken", null));

        Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> backend.getRequestLog().stream().anyMatch(call -> call.startsWith("register ")));
        assertTrue(backend.getRequestLog().stream().anyMatch(call -> call.startsWith("register ")
                && call.contains("registration_id=" + token)));
    }
}
