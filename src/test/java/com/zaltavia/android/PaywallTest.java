/*
 * Tests the subscription offer shown after finishing a test, and the rate-us screen its close icon
 * leads to. Before each test, the splash's pre-settings are stored: the close icon appears after 3
 * s, and the star threshold is four. The test then signs in, opens test 101 and answers its three
 * questions until the paywall fragment is attached with a view. The tests press the offer, or wait
 * out the delay, close it and rate with a given number of stars. They then check the stored
 * subscription flag, the backend's request log and which activity opens next.
 */
package com.zaltavia.android;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zaltavia.android.base.App;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.ui.rateus.RateUsActivity;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PaywallTest extends AppTest {

    /**
     * Kept so the tests can pause, resume and read the shadow of the same test detail activity
     * that shows the paywall.
     */
    private ActivityController<TestDetailActivity> controller;
    private SubscriptionDialogFragment paywall;

    /** Pre-settings as the splash stores them: close X after 3 s, a four-star threshold. */
    @Before
    public void finishATest() throws Exception {
        // These preference values are set before signIn and before the activity is built, so both
        // the delay and the threshold are in place when the paywall and the rate-us screen read
        // them.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putInt("landingCancelDuration", 3).putInt("rateUsStar", 4).apply();
        signIn();
        controller = Robolectric.buildActivity(TestDetailActivity.class, new Intent().putExtra("test_model", "101")).setup();
        TestDetailActivity activity = controller.get();
        // Waiting for the question counter between answers makes each answer land on the next
        // question. The third answer, "On foot", brings up the paywall.
        TakeTestTest.answer(activity, "Espresso");
        await(() -> TakeTestTest.questionCount(activity).equals("2 / 3"));
        TakeTestTest.answer(activity, "Museums and cafes");
        await(() -> TakeTestTest.questionCount(activity).equals("3 / 3"));
        TakeTestTest.answer(activity, "On foot");
        // The fragment is looked up by its tag. The wait also needs its view, since the tests read
        // widgets from it.
        await(() -> (paywall = (SubscriptionDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SubscriptionDialogFragment")) != null && paywall.getView() != null);
    }

    private View paywallView(int id) {
        return paywall.getView().findViewById(id);
    }

    private RateUsActivity closePaywallForRateUs() {
        // Advancing the looper by 3 s matches landingCancelDuration, so the close icon is visible
        // before it is clicked. Closing leads to the rate-us screen, which is built from the
        // started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        paywallView(R.id.ivSubsCancel).performClick();
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(controller.get()).getNextStartedActivity()) != null);
        assertEquals(RateUsActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(RateUsActivity.class, next[0]).setup().get();
    }

    private static void rate(RateUsActivity rateUs, int stars) {
        SimpleRatingBar bar = rateUs.findViewById(R.id.rating_bar);
        // The touch lands in the middle of the chosen star. With a bar 500 px wide and 4 stars, x
        // = 500 × 3.5 / 5 = 350, the middle of the fourth star's span from 300 to 400.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        long now = SystemClock.uptimeMillis();
        // A down and an up event at the same point set the rating, and the assertion checks that
        // it matches the star count.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 10, 0));
        assertEquals(stars, (int) bar.getRating());
    }

    @Test
    public void paywallShowsTheTestAndTheOfferAndItsCloseIconAfterTheDelay() {
        assertEquals("Which city suits you best?", ((TextView) paywallView(R.id.subsTitle)).getText().toString());
        assertEquals("Start your free trial", ((TextView) paywallView(R.id.tvBtnSubtitle)).getText().toString());
        assertEquals(View.GONE, paywallView(R.id.ivSubsCancel).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, paywallView(R.id.ivSubsCancel).getVisibility());
    }

    @Test
    public void buyingLeavesTheUserUnsubscribed() {
        paywallView(R.id.btnSubsBuy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("0", UserDefault.getInstance().getVersionResponse().isSubscribed);
        assertTrue(backend.getRequestLog().stream().noneMatch(call -> call.startsWith("receipt ")));
    }

    @Test
    public void fiveStarsEarnTheGiftSubscriptionAndOpenTheResult() throws Exception {
        RateUsActivity rateUs = closePaywallForRateUs();
        assertEquals("Your rating helps us make better tests.",
                ((TextView) rateUs.findViewById(R.id.textview_explanation)).getText().toString());
        rate(rateUs, 5);
        await(rateUs::isFinishing);
        assertEquals("1", UserDefault.getInstance().getVersionResponse().isSubscribed);
        assertEquals(Intent.ACTION_VIEW, shadowOf(rateUs).getNextStartedActivity().getAction());
        assertEquals("the backend granted it too", "1", RequestBuilder.getEndpoints().version("android", "15", "1.0.0",
                DeviceUtils.getUniqueDeviceId(rateUs), null, "v1", "US", UserDefault.getInstance().getToken(), null, "", "UTC", null, null, null)
                .execute().body().isSubscribed);

        // Pausing and resuming the test detail, as returning from rate-us would, now opens the
        // solved test's result screen.
        controller.pause().resume();
        Intent result = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(SolveTestActivity.class.getName(), result.getComponent().getClassName());
    }

    @Test
    public void afterTheGiftTheCloseIconClosesThePaywallWithoutAskingAgain() {
        RateUsActivity rateUs = closePaywallForRateUs();
        rate(rateUs, 5);
        await(rateUs::isFinishing);
        shadowOf(rateUs).getNextStartedActivity(); // the store page the rating opens
        paywallView(R.id.ivSubsCancel).performClick();
        await(() -> !paywall.isAdded());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void starsBelowTheThresholdAskForAMessageFirst() {
        RateUsActivity rateUs = closePaywallForRateUs();
        rate(rateUs, 2);
        assertEquals(View.VISIBLE, rateUs.findViewById(R.id.rateUsMessage).getVisibility());
        assertEquals(View.VISIBLE, rateUs.findViewById(R.id.button_send).getVisibility());
        assertEquals(View.GONE, rateUs.findViewById(R.id.button_cancel).getVisibility());
        assertFalse(backend.getRequestLog().stream().anyMatch(call -> call.startsWith("channel-ratings/rate ")));

        ((TextView) rateUs.findViewById(R.id.rateUsMessage)).setText("More tests please");
        // The looper is drained after typing so the text change is handled before send is pressed.
        // The rating request then carries the message and rate_status=20.
        shadowOf(Looper.getMainLooper()).idle();
        rateUs.findViewById(R.id.button_send).performClick();
        await(rateUs::isFinishing);
        assertTrue(backend.getRequestLog().stream().anyMatch(call -> call.startsWith("channel-ratings/rate ")
                && call.contains("rate_status=20") && call.contains("message=More tests please")));
    }
}
