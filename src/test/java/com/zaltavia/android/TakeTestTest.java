/*
 * Tests that answer questions on TestDetailActivity the way a user would. openTest starts the
 * screen for a test id, answer finds an option by its visible title on the current pager page and
 * clicks its card, and questionCount reads the progress text such as "2 / 3". awaitResultScreen
 * takes the SolveTestRequest handed to SolveTestActivity, and answersFor rebuilds the expected
 * answer map from the backend JSON so no option ids are written into the tests. Timed steps move
 * the main looper clock with idleFor instead of waiting in real time.
 */
package com.zaltavia.android;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zaltavia.android.network.entity.request.SolveTestRequest;
import com.zaltavia.android.ui.solve.SolveTestActivity;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TakeTestTest extends AppTest {

    /**
     * The test id travels as a String extra under "test_model".
     */
    static TestDetailActivity openTest(String id) {
        Intent intent = new Intent().putExtra("test_model", id);
        return Robolectric.buildActivity(TestDetailActivity.class, intent).setup().get();
    }

    /** The page the question pager shows now. */
    static View currentPage(TestDetailActivity activity) {
        // Returns null while the fragment is not yet attached, and the next line then throws, so
        // callers wait for the tag first.
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment");
        ViewPager pager = detail.getView().findViewById(R.id.vpTestDetailFragment);
        // The view of the fragment at the pager's current index, which is null until that fragment
        // has built its view.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static String questionCount(TestDetailActivity activity) {
        Fragment detail = activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment");
        return ((TextView) detail.getView().findViewById(R.id.tvQuestionCount)).getText().toString();
    }

    /** Taps the option with this title on the current question, once it is shown. */
    static void answer(TestDetailActivity activity, String title) {
        View[] option = new View[1];
        // Waits for the detail fragment, its current page and a view with exactly this text,
        // storing the match in the array because the lambda cannot assign a local.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment") != null
                && currentPage(activity) != null && (option[0] = find(currentPage(activity), title)) != null);
        View card = option[0];
        // Climbs from the matched text to its enclosing text card or image card; if neither
        // encloses it, the climb reaches the root, whose parent is not a View, and the cast throws
        // ClassCastException.
        while (card.getId() != R.id.cvOption && card.getId() != R.id.cvItemImageOptionOption) {
            card = (View) card.getParent();
        }
        card.performClick();
    }

    /**
     * Depth-first in child order, returning the first TextView whose whole text equals the title.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The option ids the backend data gives these titles, keyed by question id. */
    private Map<String, String> answersFor(String testId, String... titles) {
        Map<String, String> answers = new HashMap<>();
        for (JsonElement test : data.getAsJsonArray("tests")) {
            if (!testId.equals(test.getAsJsonObject().get("id").getAsString())) {
                continue;
            }
            int index = 0;
            for (JsonElement question : test.getAsJsonObject().getAsJsonArray("questions")) {
                // Questions beyond the given titles are left out, so test 102, shown as "2 / 4",
                // gets only three entries from three titles.
                if (index == titles.length) {
                    break;
                }
                JsonObject q = question.getAsJsonObject();
                String chosen = "-1";
                for (JsonElement option : q.getAsJsonArray("options")) {
                    if (option.getAsJsonObject().get("title").getAsString().equals(titles[index])) {
                        chosen = option.getAsJsonObject().get("id").getAsString();
                    }
                }
                answers.put(q.get("id").getAsString(), chosen);
                index++;
            }
        }
        return answers;
    }

    static SolveTestRequest awaitResultScreen(TestDetailActivity activity) {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SolveTestActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue("the test screen closes", activity.isFinishing());
        // The request travels as a Serializable extra under "solve_test", the same key ResultTest
        // uses to open the result screen.
        return (SolveTestRequest) next[0].getSerializableExtra("solve_test");
    }

    @Test
    public void pointTestAnsweredPageByPageReachesThePaywallWhenUnsubscribed() throws Exception {
        signIn();
        TestDetailActivity activity = openTest("101");
        answer(activity, "Espresso");
        await(() -> questionCount(activity).equals("2 / 3"));
        answer(activity, "Museums and cafes");
        await(() -> questionCount(activity).equals("3 / 3"));
        answer(activity, "On foot");
        // The subscription dialog appears instead of the result; peekNextStartedActivity reads the
        // queue without removing anything from it.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SubscriptionDialogFragment") != null);
        assertNull("no result before paying", shadowOf(activity).peekNextStartedActivity());
    }

    @Test
    public void subscribedUserGoesFromTheLastAnswerToTheResultWithTheAnswers() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("103");
        answer(activity, "True");
        await(() -> questionCount(activity).equals("2 / 3"));
        answer(activity, "False");
        await(() -> questionCount(activity).equals("3 / 3"));
        answer(activity, "True");
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(103, request.testId);
        assertEquals(answersFor("103", "True", "False", "True"), request.answers);
    }

    @Test
    public void imageOptionsAreAnsweredFromTheirGrid() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("107");
        answer(activity, "Minimal");
        await(() -> questionCount(activity).equals("2 / 2"));
        answer(activity, "Denim");
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(answersFor("107", "Minimal", "Denim"), request.answers);
    }

    @Test
    public void progressiveTestStopsAtTheFirstWrongAnswer() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("102");
        // The count shows four questions, yet the result opens after the third answer, so the
        // expected map also holds three entries.
        answer(activity, "Seven");
        await(() -> questionCount(activity).equals("2 / 4"));
        answer(activity, "Pacific");
        await(() -> questionCount(activity).equals("3 / 4"));
        answer(activity, "Venus");
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(answersFor("102", "Seven", "Pacific", "Venus"), request.answers);
    }

    @Test
    public void timedTrueFalseQuestionThatRunsOutStoresMinusOne() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("104");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment") != null);
        // Six seconds of looper time let the first question's timer run out without any tap, and
        // the pager moves on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> questionCount(activity).equals("2 / 2"));
        answer(activity, "True");
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(answersFor("104", "no answer", "True"), request.answers);
    }

    @Test
    public void timedTrueFalseAnswerInTheLastHalfSecondIsKeptAndMovesOnePage() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("104");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment") != null);
        // An answer at 4.7 s is kept, and one more second must move just one page: the count stays
        // "2 / 2" rather than the timer also advancing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
        answer(activity, "True");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("2 / 2", questionCount(activity));
        answer(activity, "False");
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(answersFor("104", "True", "False"), request.answers);
    }

    @Test
    public void aSelectedImageOptionsCardReboundToAnotherOptionIsTappableAgain() throws Exception {
        signIn();
        TestDetailActivity activity = openTest("107");
        answer(activity, "Minimal");
        // The holder is created and bound by hand, so the test checks the adapter's binding
        // directly instead of what is laid out on screen.
        RecyclerView grid = currentPage(activity).findViewById(R.id.rvEditorChoiceImageOptionTest);
        RecyclerView.Adapter adapter = grid.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(1));
        View card = holder.itemView.findViewById(R.id.cvItemImageOptionOption);
        // The test expects position 1 to be the option just chosen, so its card is disabled;
        // rebinding the same holder to position 2 must enable it again.
        adapter.bindViewHolder(holder, 1);
        assertFalse("the chosen option cannot be picked again", card.isEnabled());
        adapter.bindViewHolder(holder, 2);
        assertTrue(card.isEnabled());
    }

    @Test
    public void memoryTestMovesToItsQuestionsAfterTheCountdown() throws Exception {
        signIn();
        TestDetailActivity activity = openTest("105");
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MemoryTestFragment") != null);
        // The begin button is clicked only after the blurred preview has its background.
        await(() -> activity.findViewById(R.id.ivMemoryPreviewBlur).getBackground() != null);
        View begin = activity.findViewById(R.id.llMemoryTestBegin);
        begin.performClick();
        assertTrue(!begin.isEnabled());
        // Six seconds of looper time pass the memory countdown, after which the question fragment
        // replaces the memory fragment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("TestDetailFragment") != null);
        assertEquals("1 / 2", questionCount(activity));
    }

    @Test
    public void facebookTestLogsInAndSendsTheAccessTokenToTheResult() throws Exception {
        signIn();
        makeSubscribed();
        TestDetailActivity activity = openTest("106");
        // The button may not be in the layout yet, so it is checked for null before its
        // visibility.
        await(() -> activity.findViewById(R.id.btnLoginWithFacebook) != null
                && activity.findViewById(R.id.btnLoginWithFacebook).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.btnLoginWithFacebook).performClick();
        SolveTestRequest request = awaitResultScreen(activity);
        assertEquals(106, request.testId);
        // The token sent with the answers must be the one the SDK holds after the login click.
        assertEquals(AccessToken.getCurrentAccessToken().getToken(), request.userAccessToken);
    }
}
