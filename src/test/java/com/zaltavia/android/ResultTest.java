/*
 * Robolectric tests of the result screen, which is started here directly from a SolveTestRequest
 * rather than by answering questions. Each test signs in and builds SolveTestActivity through
 * solve(). It then polls with await, because the server's reply reaches the views only after the
 * activity is set up. The tests cover the result text, the share intent, emoji rating counts, the
 * related-tests grid and the expired-subscription dialog, all driven by the backend, data and
 * clock members inherited from AppTest.
 */
package com.zaltavia.android;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultTest extends AppTest {

    /**
     * Builds a request for test 101 whose keys count up from question id 1001 in argument order,
     * so solve("20001", "20005", "20007") gives {"1001": "20001", "1002": "20005", "1003":
     * "20007"}; setup() takes the activity through create, start and resume.
     */
    private SolveTestActivity solve(String... answers) {
        SolveTestRequest request = new SolveTestRequest();
        request.testId = 101;
        request.answers = new HashMap<>();
        for (int i = 0; i < answers.length; i++) {
            request.answers.put(String.valueOf(1001 + i), answers[i]);
        }
        return Robolectric.buildActivity(SolveTestActivity.class, new Intent().putExtra("solve_test", request)).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is not in the current layout.
     */
    private static String text(SolveTestActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void solvedTestShowsTheResultTheServerComputedFromTheAnswers() throws Exception {
        signIn();
        SolveTestActivity activity = solve("20001", "20005", "20007");
        // An empty text means the result has not arrived yet, so the assertion below waits for any
        // text at all.
        await(() -> text(activity, R.id.tvSolveTestActivityResultText).length() > 0);
        // The expected sentence is whatever the backend data maps these three answer ids to, so
        // changing either the answers or the data changes it.
        assertEquals("A lively capital suits you: you love culture and people.", text(activity, R.id.tvSolveTestActivityResultText));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivSolveTestActivityShare).getVisibility());
    }

    @Test
    public void shareSendsTheResultsShareUrl() throws Exception {
        signIn();
        SolveTestActivity activity = solve("20001", "20004", "20007");
        // The click is made only after the icon is visible, because a click before the result is
        // shown would be asserted against nothing.
        await(() -> activity.findViewById(R.id.ivSolveTestActivityShare).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.ivSolveTestActivityShare).performClick();
        // The click starts a chooser, and the ACTION_SEND intent itself travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // A base URL ending in /v2.0.0/ gives the expected prefix ending in /share/; if the
        // segment is absent, replace changes nothing and the prefix is the base URL itself.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(backend.getBaseUrl().replace("/v2.0.0/", "/share/")));
    }

    @Test
    public void ratingAnEmojiRaisesThatEmojisCount() throws Exception {
        signIn();
        SolveTestActivity activity = solve("20001", "20004", "20007");
        await(() -> activity.findViewById(R.id.llEmojiContainer).getVisibility() == View.VISIBLE);
        // The count must read "0" before the click, so this relies on the backend holding no
        // earlier rating for this result.
        assertEquals("0", text(activity, R.id.tvRateCount3));
        assertEquals("How did you like this test?", text(activity, R.id.tvEmojiTitle));
        activity.findViewById(R.id.ivRate3).performClick();
        await(() -> text(activity, R.id.tvRateCount3).equals("1"));
        // A neighbouring count stays at "0", which shows that the click raised only the tapped
        // emoji.
        assertEquals("0", text(activity, R.id.tvRateCount4));
    }

    @Test
    public void relatedTestsFillTheGridAndATileOpensItsTest() throws Exception {
        signIn();
        SolveTestActivity activity = solve("20001", "20004", "20007");
        RecyclerView related = activity.findViewById(R.id.rcyRelatedTest);
        // Starting at -1 makes the expected grid size one less than the number of tests in
        // category 32; for example, four such tests in the data give three tiles.
        int sameCategory = -1;
        for (JsonElement test : data.getAsJsonArray("tests")) {
            sameCategory += "32".equals(test.getAsJsonObject().get("category_id").getAsString()) ? 1 : 0;
        }
        // Copied into a final local so the lambda below can read it.
        int expected = sameCategory;
        await(() -> related.getAdapter() != null && related.getAdapter().getItemCount() == expected);
        // Without a measure and layout pass, Robolectric creates no view holders, so
        // findViewHolderForAdapterPosition would return null; the 720×4000 bounds leave room for
        // the first tile.
        related.measure(0, 0);
        related.layout(0, 0, 720, 4000);
        related.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("107", next.getStringExtra("test_model"));
        // Opening a related test also closes the result screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void expiredSubscriptionClosesTheScreenAndMarksTheUserMinusOne() throws Exception {
        String token = signIn().token;
        // execute() runs each call synchronously, so the backend already holds the rating and the
        // subscription before the clock moves eight days and the screen opens.
        String deviceId = DeviceUtils.getUniqueDeviceId(org.robolectric.RuntimeEnvironment.getApplication());
        RequestBuilder.getEndpoints().postRateResult(deviceId, 50, "").execute();
        RequestBuilder.getEndpoints().subscription("", "android", token, 1).execute();
        makeSubscribed();
        clock.advanceDays(8);

        SolveTestActivity activity = solve("20001", "20004", "20007");
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Your subscription has expired.", ((TextView) dialog.findViewById(R.id.tvAlertText)).getText().toString());
        // The cached version response now stores the string "-1", not a boolean.
        assertEquals("-1", UserDefault.getInstance().getVersionResponse().isSubscribed);
        dialog.findViewById(R.id.btnAlertPrimary).performClick();
        assertTrue(activity.isFinishing());
    }
}
