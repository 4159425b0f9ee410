/*
 * Robolectric tests for the aging tab of DashboardActivity, run after signIn from AppTest.
 * pickPhoto drives the gallery path: it clicks the gallery row, checks that the chooser wraps
 * ACTION_PICK, writes a small PNG to the cache and returns it as the activity result. The tests
 * then check the backend's request log, the fragment's description text and which views are
 * visible.
 */
package com.zaltavia.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.ui.dashboard.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AgingTest extends AppTest {

    private DashboardActivity openAgingTab(boolean storageGranted) throws Exception {
        signIn();
        if (storageGranted) {
            // Granted before the activity is built, so the fragment finds the permission when the
            // gallery row is tapped.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Picks a photo in the gallery the fragment opened. */
    private void pickPhoto(DashboardActivity dashboard) throws Exception {
        dashboard.findViewById(R.id.llChooseFromGallery).performClick();
        // The gallery click starts a chooser, whose EXTRA_INTENT carries the actual pick intent.
        ShadowActivity.IntentForResult chooser = shadowOf(dashboard).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        File photo = new File(dashboard.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Written at full PNG quality into the cache directory, and the file's URI becomes the
            // result data.
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(dashboard).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
    }

    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void subscribedUsersPhotoIsAgedThenAgainRestoresThePickers() throws Exception {
        DashboardActivity dashboard = openAgingTab(true);
        makeSubscribed();
        pickPhoto(dashboard);
        TextView description = dashboard.findViewById(R.id.tvImageTestDescription);
        // await polls until the description shows the aged-result text.
        await(() -> description.getText().toString().equals("Here is your older self!"));
        // The solve-test call must name test 562 and carry exactly the answer map shown.
        assertTrue(backend.getRequestLog().stream().anyMatch(call -> call.startsWith("solve-test ")
                && call.contains("test_id=562") && call.contains("{\"374\":\"11317\"}")));
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.againPhoto));
        assertEquals(View.GONE, visibility(dashboard, R.id.llChooseFromGallery));
        assertEquals(View.GONE, visibility(dashboard, R.id.llTakeAPicture));

        // Tapping againPhoto must undo the result state: the pickers come back, the button is
        // hidden and the original prompt is restored.
        dashboard.findViewById(R.id.againPhoto).performClick();
        assertEquals(View.VISIBLE, visibility(dashboard, R.id.llChooseFromGallery));
        assertEquals(View.GONE, visibility(dashboard, R.id.againPhoto));
        assertEquals("Add a photo of your face and see how you will look when you are older.", description.getText().toString());
    }

    @Test
    public void unsubscribedUsersPhotoOpensThePaywall() throws Exception {
        DashboardActivity dashboard = openAgingTab(true);
        // With landing state off the user counts as unsubscribed, so the picked photo must lead to
        // the paywall dialog and to no solve-test request.
        UserDefault.getInstance().setLandingState(false);
        pickPhoto(dashboard);
        await(() -> dashboard.getSupportFragmentManager().findFragmentByTag("SubscriptionDialogFragment") != null);
        assertTrue(backend.getRequestLog().stream().noneMatch(call -> call.startsWith("solve-test ")));
    }

    @Test
    public void tapWithoutStoragePermissionOnlyAsksForIt() throws Exception {
        DashboardActivity dashboard = openAgingTab(false);
        makeSubscribed();
        dashboard.findViewById(R.id.llChooseFromGallery).performClick();
        // Without the permission, the tap only requests it; Robolectric records that request as a
        // started activity with the REQUEST_PERMISSIONS action.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(dashboard).getLastRequestedPermission().requestedPermissions[0]);
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("only the permission prompt opens", "android.content.pm.action.REQUEST_PERMISSIONS", started.getAction());
        // No second activity was started, so the gallery chooser never opened.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
    }
}
