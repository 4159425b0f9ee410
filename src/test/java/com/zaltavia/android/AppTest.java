package com.zaltavia.android;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.zaltavia.android.base.App;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.NetworkModule;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.utils.DeviceUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test gets a fresh stand-in backend on a free loopback port, the
 * app pointed at it, and the app's process-wide state as a new install has it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer backend;
    /** The backend's data: a change shows in its next reply. */
    protected JsonObject data;
    protected final TestClock clock = new TestClock();

    @Before
    public void startBackend() throws Exception {
        data = BackendServer.loadData(BackendServer.DATA_FILE);
        backend = new BackendServer(data, clock);
        backend.start(0);
        System.setProperty("zaltavia.api.url", backend.getBaseUrl());
        resetStatic(NetworkModule.class, "retrofit");
        for (String field : new String[]{"userDefault", "sharedPreferences", "versionResponse", "registerResponse"}) {
            resetStatic(UserDefault.class, field);
        }
        // A click's re-enabling is posted to the looper, which the previous test may have dropped.
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    private static void resetStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * Runs the main looper, its clock moving with real time, until the condition holds, for at
     * most ten seconds.
     */
    protected static void await(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("condition not reached in time");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A device registered with the backend, as the splash leaves it: the version reply stored,
     * with its token, and the localized strings.
     */
    protected VersionResponse signIn() throws Exception {
        String deviceId = DeviceUtils.getUniqueDeviceId(App.getInstance());
        String token = RequestBuilder.getEndpoints().register("android", "15", "1.0.0", deviceId, null, "v1",
                "US", null, "", "UTC", null, null, null).execute().body().token;
        VersionResponse version = RequestBuilder.getEndpoints().version("android", "15", "1.0.0", deviceId, null,
                "v1", "US", token, null, "", "UTC", null, null, null).execute().body();
        UserDefault.getInstance().setToken(version.token);
        UserDefault.getInstance().setVersionResponse(version);
        UserDefault.getInstance().setLocalization(RequestBuilder.getEndpoints()
                .postLocalization(version.token, "en", "").execute().body().localizationList);
        return version;
    }

    /** Marks the stored user subscribed, as only test code may. */
    protected static void makeSubscribed() {
        UserDefault.getInstance().updateSubscription();
    }

    /** A clock the tests move forward. */
    protected static final class TestClock extends Clock {
        private long millis = System.currentTimeMillis();

        public void advanceDays(int days) {
            millis += days * 24L * 60 * 60 * 1000;
        }

        @Override
        public ZoneOffset getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(java.time.ZoneId zone) {
            return this;
        }

        @Override
        public Instant instant() {
            return Instant.ofEpochMilli(millis);
        }
    }
}
