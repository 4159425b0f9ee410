/*
 * Tests of the start-up chain that begins at SplashActivity. Each test builds the splash activity
 * and waits for the activity it starts next, or for a dialog. The order of backend calls is read
 * from the backend's request log through endpoints(). The dialog tests change the backend data or
 * the cached UserDefault values first to force a specific failure, then press a dialog button and
 * check whether the chain closes the splash or goes on to the dashboard.
 */
package com.zaltavia.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.BottomNavigationView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClientStateListener;
import com.zaltavia.android.base.App;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.response.RegisterResponse;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.splash.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * Keeps the text before the first space of each log entry, so an entry such as "version …"
     * yields "version"; an entry with no space makes indexOf return -1, and substring then throws.
     */
    private List<String> endpoints() {
        List<String> names = new ArrayList<>();
        for (String entry : backend.getRequestLog()) {
            names.add(entry.substring(0, entry.indexOf(' ')));
        }
        return names;
    }

    static Intent awaitNextActivity(Activity activity) {
        // The lambda cannot assign a local, so a one-element array holds the result;
        // getNextStartedActivity removes the intent it returns, so it must be kept at the moment
        // it is non-null.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Reads from the most recent dialog even if it has already been dismissed; the null check
     * gives a clear failure message instead of a NullPointerException.
     */
    static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void firstLaunchRegistersThenVersionThenLocalizationThenDashboard() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = awaitNextActivity(splash);
        assertEquals(DashboardActivity.class.getName(), next.getComponent().getClassName());
        List<String> calls = endpoints();
        // Pre-settings must be the very first call, and the lines below check the relative order
        // of the rest.
        assertEquals("get-pre-settings", calls.get(0));
        assertTrue(calls.indexOf("register") < calls.indexOf("version"));
        assertTrue(calls.indexOf("version") < calls.indexOf("localization"));
        assertEquals("See your older self", UserDefault.getInstance().getLocalization("STR_AGING_TITLE"));

        // The dashboard is built from the intent the splash started, so it receives the same
        // extras.
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class, next).setup().get();
        TextView title = dashboard.findViewById(R.id.tvToolbarTitle);
        assertEquals("See your older self", title.getText().toString());
        BottomNavigationView navigation = dashboard.findViewById(R.id.bnvDashboardActivity);
        navigation.setSelectedItemId(R.id.navigation_tests);
        assertEquals("Tests", title.getText().toString());
        navigation.setSelectedItemId(R.id.navigation_explore);
        assertEquals("Explore", title.getText().toString());
        navigation.setSelectedItemId(R.id.navigation_other);
        assertEquals("Other", title.getText().toString());

        // Pressing the toolbar button from the editors' choice tab returns to the Tests tab rather
        // than leaving the screen.
        navigation.setSelectedItemId(R.id.navigation_editors_choice);
        dashboard.findViewById(R.id.ivToolbarBackBtn).performClick();
        assertEquals("the close icon leaves for the Tests tab", R.id.navigation_tests, navigation.getSelectedItemId());
        // Back on the dashboard asks for confirmation instead of finishing.
        dashboard.onBackPressed();
        assertEquals("Leave the app?", dialogText(R.id.tvAlertTitle));
    }

    @Test
    public void laterLaunchSendsOnlyVersion() {
        // The first launch is run to its end so that it stores what it fetched; the log is then
        // cleared so the checks below see only the second launch.
        Intent next = awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        assertNotNull(next);
        backend.getRequestLog().clear();

        awaitNextActivity(Robolectric.buildActivity(SplashActivity.class).setup().get());
        List<String> calls = endpoints();
        assertFalse(calls.contains("register"));
        assertTrue(calls.contains("version"));
        assertFalse("stored strings are reused", calls.contains("localization"));
    }

    @Test
    public void hasUpdateShowsTheUpdateDialog() {
        // The test relies on the backend reporting this version as newer than the app's own, which
        // makes the splash show the update dialog.
        data.addProperty("current_version", "2.0.0");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Update", dialogText(R.id.tvAlertTitle));
        assertEquals("A new version of the app is available.", dialogText(R.id.tvAlertText));
        // The secondary button skips the update, and the chain then goes on to the dashboard.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertSecondary).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void unreachablePreSettingsShowConnectionDialogWhoseOkCloses() {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With every network removed from the shadow ConnectivityManager, the app sees no
        // connection before any request is made.
        shadowOf(manager).clearAllNetworks();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(App.getInstance().getString(R.string.internet_connection_error), dialogText(R.id.tvAlertText));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertPrimary).performClick();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void preSettingsAndLocalizationErrorsAreEachShownThenTheDashboardOpens() {
        // A cached version response with token "revoked" makes pre-settings fail with "Invalid
        // token", and removing "localization" from the data makes that later call fail too.
        VersionResponse stale = new VersionResponse();
        stale.token = "revoked";
        UserDefault.getInstance().setVersionResponse(stale);
        data.remove("localization");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals("Invalid token", dialogText(R.id.tvAlertText));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertPrimary).performClick();

        // Right after the click, the latest dialog is still the dismissed first one, so the wait
        // is on a showing dialog rather than a non-null one.
        await(() -> ShadowDialog.getLatestDialog().isShowing());
        assertTrue(endpoints().contains("localization"));
        assertEquals(App.getInstance().getString(R.string.general_error), dialogText(R.id.tvAlertText));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertPrimary).performClick();
        assertEquals(DashboardActivity.class.getName(), awaitNextActivity(splash).getComponent().getClassName());
    }

    @Test
    public void versionErrorIsShownAndItsOkClosesTheSplash() {
        // Without "products" in the data the version call fails; the following OK must close the
        // splash rather than continue.
        data.remove("products");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(endpoints().contains("version"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnAlertPrimary).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aBillingDisconnectAfterSetupDoesNotStartTheChainAgain() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitNextActivity(splash);
        // Reflection depends on the private field names billingClient and stateListener, and a
        // renamed field fails the test with NoSuchFieldException.
        Field client = SplashActivity.class.getDeclaredField("billingClient");
        client.setAccessible(true);
        Object billingClient = client.get(splash);
        Field listener = billingClient.getClass().getDeclaredField("stateListener");
        listener.setAccessible(true);
        ((BillingClientStateListener) listener.get(billingClient)).onBillingServiceDisconnected();
        // A fixed one-second pause gives a restarted chain time to send requests; exactly one
        // pre-settings call must be logged afterwards.
        Thread.sleep(1000);
        assertEquals(1, endpoints().stream().filter("get-pre-settings"::equals).count());
    }

    @Test
    public void aNewRegisterResponseReplacesTheCachedOne() {
        // The second register response must replace the cached token, not be ignored because one
        // is already stored.
        RegisterResponse first = new RegisterResponse();
        first.token = "first";
        UserDefault.getInstance().setRegisterResponse(first);
        assertEquals("first", UserDefault.getInstance().getRegisterToken());
        RegisterResponse second = new RegisterResponse();
        second.token = "second";
        UserDefault.getInstance().setRegisterResponse(second);
        assertEquals("second", UserDefault.getInstance().getRegisterToken());
    }
}
