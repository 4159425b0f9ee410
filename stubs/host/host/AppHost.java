/*
 * Between screens, the host idles the main looper in 20 ms steps and also sleeps 20 ms of real
 * time, so replies from the backend's threads can arrive. It waits 30 seconds for each screen but
 * only 3 on the dashboard, stops at an intent without a component or at no intent, and always
 * stops the backend.
 */
package host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Clock;
import java.time.Duration;

import backend.BackendServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for a device: the host that runs the app here. It starts the stand-in backend, points
 * the app at it, launches the manifest's MAIN/LAUNCHER activity in the manifest's Application,
 * follows each screen the app starts until the dashboard shows, and writes a screenshot of every
 * screen it reached to target/screens/. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppHost {

    private static final String LAST_SCREEN = "com.zaltavia.android.ui.dashboard.DashboardActivity";
    private static final long TIMEOUT_MILLIS = 30_000;

    @Test
    public void launch() throws Exception {
        BackendServer backend = new BackendServer(BackendServer.loadData(BackendServer.DATA_FILE), Clock.systemUTC());
        backend.start(0);
        System.setProperty("zaltavia.api.url", backend.getBaseUrl());
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
            File screens = new File("target/screens");
            screens.mkdirs();
            for (int screen = 1; ; screen++) {
                Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                System.out.println("Screen " + screen + ": " + activity.getClass().getSimpleName());
                Intent next = null;
                long deadline = System.currentTimeMillis() + (LAST_SCREEN.equals(activity.getClass().getName()) ? 3_000 : TIMEOUT_MILLIS);
                while (next == null && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                    Thread.sleep(20);
                    next = shadowOf(activity).getNextStartedActivity();
                }
                screenshot(activity, new File(screens, screen + "-" + activity.getClass().getSimpleName() + ".png"));
                if (next == null || next.getComponent() == null) {
                    break;
                }
                intent = next;
            }
        } finally {
            backend.stop();
        }
    }

    private static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getPath());
    }
}
