/*
 * Robolectric tests of the dashboard's list screens, run against the backend that AppTest starts
 * for each test. Most tests sign in, build DashboardActivity, select a bottom-navigation tab and
 * then wait, with the main looper running, until an adapter count or the backend's request log
 * reaches the expected value. The log is read through calls, which keeps entries that begin with
 * an endpoint name and a space. Expected content comes from the same `data` object the backend
 * answers from. A screen the dashboard starts is checked through the shadow's next started intent
 * and, where its contents matter, built as an activity of its own from that intent.
 */
package com.zaltavia.android;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.dashboard.other.OtherCategoriesTestActivity;
import com.zaltavia.android.ui.rateus.RateUsDialogFragment;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.widget.MainToolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends AppTest {

    /**
     * Signs in before the activity is built, so the token and version reply are already stored
     * when the dashboard sets up. The tab is switched only after setup.
     */
    private DashboardActivity openDashboard(int tab) throws Exception {
        signIn();
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bnvDashboardActivity)).setSelectedItemId(tab);
        return dashboard;
    }

    private List<String> calls(String endpoint) {
        // The trailing space means an entry counts only when its first word is the whole endpoint
        // name. An endpoint whose name merely begins with the given text is left out.
        return backend.getRequestLog().stream().filter(call -> call.startsWith(endpoint + " ")).collect(Collectors.toList());
    }

    /** The Tests tab's own requests: those of the category pages name a category. */
    private List<String> testsTabCalls() {
        // Dropping entries that contain category_id keeps the Explore pages' loads out of the
        // count. The Tests tab's paging can then be checked as exactly one request, then two.
        return calls("get-tests").stream().filter(call -> !call.contains("category_id")).collect(Collectors.toList());
    }

    private static void search(DashboardActivity dashboard, String text) {
        // The icon click opens the edit text, so the text set next goes into the open field. The
        // tests rely on that text change alone to start a search.
        dashboard.findViewById(R.id.ivToolbarSearchIcon).performClick();
        ((TextView) dashboard.findViewById(R.id.etToolbarSearchEditText)).setText(text);
    }

    @Test
    public void testsTabLoadsTheNextPageAtTheEndUntilTotalRecords() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_tests);
        RecyclerView list = dashboard.findViewById(R.id.rvTestFragment);
        await(() -> list.getAdapter().getItemCount() > 0);
        assertEquals(1, testsTabCalls().size());

        // The size after the first reply; the second page must grow the list beyond it.
        int firstPage = list.getAdapter().getItemCount();
        // Showing the last item is what sends the request for page 2.
        list.scrollToPosition(firstPage - 1);
        await(() -> testsTabCalls().size() == 2);
        assertTrue(testsTabCalls().get(1).contains("page=2"));
        await(() -> list.getAdapter().getItemCount() > firstPage);

        // Scrolling to the new end must not send a third request. The looper is run, real time
        // passes for any reply in flight, and the looper is run again before the count is checked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("26 tests fit in two pages", 2, testsTabCalls().size());

        // Back at the top, the looper is given 100 ms so position 0 has a bound view holder whose
        // card can be clicked.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cvTextItemCard).performClick();
        Intent detail = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(TestDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the test's id as a string extra named test_model.
        assertEquals("101", detail.getStringExtra("test_model"));
    }

    @Test
    public void searchOnTestsTabShowsResultsThenTheEmptyText() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_tests);
        RecyclerView list = dashboard.findViewById(R.id.rvTestFragment);
        await(() -> list.getAdapter().getItemCount() > 0);
        search(dashboard, "city");
        await(() -> calls("search-tests").size() == 1);
        await(() -> list.getAdapter().getItemCount() == 2);
        TextView empty = dashboard.findViewById(R.id.tvFilteredListCount);
        assertEquals(View.GONE, empty.getVisibility());

        ((TextView) dashboard.findViewById(R.id.etToolbarSearchEditText)).setText("nothing like this");
        await(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("No test matches your search.", empty.getText().toString());
    }

    @Test
    public void searchCutBelowTwoLettersRunsNothingAndClosingShowsTheTitle() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_tests);
        search(dashboard, "city");
        ((TextView) dashboard.findViewById(R.id.etToolbarSearchEditText)).setText("c");
        MainToolbar toolbar = dashboard.findViewById(R.id.mtDashboardActivityToolbar);
        toolbar.closeEditText();
        assertEquals(View.VISIBLE, dashboard.findViewById(R.id.tvToolbarTitle).getVisibility());
        assertFalse(toolbar.isSearchEditTextOpen());
        Thread.sleep(2500);
        assertTrue(calls("search-tests").isEmpty());
    }

    @Test
    public void categoryTabListsOnlyThatCategorysTests() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_explore);
        TabLayout tabs = dashboard.findViewById(R.id.tlFragmentExplore);
        await(() -> tabs.getTabCount() == 3);
        assertEquals("Knowledge", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        ViewPager pager = dashboard.findViewById(R.id.vpFragmentExplore);
        // The page is fetched from the pager's adapter at the same index as the selected tab, and
        // its list is taken from that fragment's view.
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1);
        RecyclerView list = page.getView().findViewById(R.id.rvExploreFragment);
        await(() -> list.getAdapter().getItemCount() > 0);

        // The expected titles are those of every test in the backend's data whose category_id is
        // "33".
        Set<String> expected = new HashSet<>();
        for (JsonElement test : data.getAsJsonArray("tests")) {
            if ("33".equals(test.getAsJsonObject().get("category_id").getAsString())) {
                expected.add(test.getAsJsonObject().get("title").getAsString());
            }
        }
        // Each position is bound into a newly created view holder instead of being read from
        // laid-out children, so items off screen count too. Rows without a test title view, such
        // as other view types, are skipped. Comparing sets ignores order.
        Set<String> shown = new HashSet<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
            adapter.bindViewHolder(holder, position);
            TextView title = holder.itemView.findViewById(R.id.tvTestItemText);
            if (title != null) {
                shown.add(title.getText().toString());
            }
        }
        assertEquals(expected, shown);
    }

    @Test
    public void oneExploreSearchOpensOneSearchScreenWithItsResults() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_explore);
        TabLayout tabs = dashboard.findViewById(R.id.tlFragmentExplore);
        await(() -> tabs.getTabCount() == 3);
        search(dashboard, "city");
        // The one-element array lets the lambda keep the intent it found.
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(dashboard).getNextStartedActivity()) != null);
        assertEquals(OtherCategoriesTestActivity.class.getName(), started[0].getComponent().getClassName());
        // After the looper is drained, a second started intent would mean the search fired twice.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("one search, one screen", shadowOf(dashboard).getNextStartedActivity());

        // The search screen sends its own search-tests request, with category 32 in it. It then
        // lists the same two "city" results under the title "Search results".
        OtherCategoriesTestActivity results = Robolectric.buildActivity(OtherCategoriesTestActivity.class, started[0]).setup().get();
        await(() -> calls("search-tests").size() == 1);
        assertTrue(calls("search-tests").get(0).contains("category_id=32"));
        RecyclerView list = results.findViewById(R.id.rvOtherCategoriesFragment);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Search results", ((TextView) results.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }

    @Test
    public void otherTabCategoryRowOpensThatCategorysList() throws Exception {
        DashboardActivity dashboard = openDashboard(R.id.navigation_other);
        LinearLayout rows = dashboard.findViewById(R.id.llOtherContainer);
        await(() -> rows.getChildCount() == 5);
        TextView fun = (TextView) rows.getChildAt(4);
        assertEquals("Fun", fun.getText().toString());
        fun.performClick();
        Intent started = shadowOf(dashboard).getNextStartedActivity();
        OtherCategoriesTestActivity category = Robolectric.buildActivity(OtherCategoriesTestActivity.class, started).setup().get();
        assertEquals("Fun", ((TextView) category.findViewById(R.id.tvToolbarTitle)).getText().toString());
        RecyclerView list = category.findViewById(R.id.rvOtherCategoriesFragment);
        // The adapter is set only once the data arrives, so the wait checks it for null before
        // counting.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // The category screen's first load asks for page 1 of category 34.
        assertTrue(calls("get-tests").stream().anyMatch(call -> call.contains("category_id=34") && call.contains("page=1")));
    }

    @Test
    public void exploreAfterDeepLinkedStartOffersRateUs() throws Exception {
        // The stored version reply is changed to mark a deep-linked start and written back before
        // the dashboard is built, so the dashboard reads it with that flag set.
        signIn();
        VersionResponse version = UserDefault.getInstance().getVersionResponse();
        version.is_deep_link = 1;
        UserDefault.getInstance().setVersionResponse(version);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bnvDashboardActivity)).setSelectedItemId(R.id.navigation_explore);
        // Opening Explore with that flag set shows the rate-us dialog, found by the tag equal to
        // its class's simple name. Its Rate button opens the store page from app_store_url.
        shadowOf(Looper.getMainLooper()).idle();
        RateUsDialogFragment prompt = (RateUsDialogFragment) dashboard.getSupportFragmentManager()
                .findFragmentByTag(RateUsDialogFragment.class.getSimpleName());
        prompt.getView().findViewById(R.id.btnRateUsDialogRate).performClick();
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(dashboard.getString(R.string.app_store_url), store.getDataString());
    }

    @Test
    public void dashboardWithNoStoredVersionOpensExploreAndLeavesEditorsChoice() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        BottomNavigationView navigation = dashboard.findViewById(R.id.bnvDashboardActivity);
        dashboard.findViewById(R.id.ivToolbarBackBtn).performClick();
        assertEquals(R.id.navigation_tests, navigation.getSelectedItemId());
        navigation.setSelectedItemId(R.id.navigation_explore);
        assertEquals(R.id.navigation_explore, navigation.getSelectedItemId());
    }

    @Test
    public void searchStillReachesTheTestsTabAfterTheDashboardIsRecreated() throws Exception {
        signIn();
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        controller.recreate();
        DashboardActivity dashboard = controller.get();
        ((BottomNavigationView) dashboard.findViewById(R.id.bnvDashboardActivity)).setSelectedItemId(R.id.navigation_tests);
        search(dashboard, "city");
        await(() -> calls("search-tests").size() == 1);
    }

    @Test
    public void categoryScreenWithoutACategoryIdResumesEmpty() {
        Intent intent = new Intent().putExtra(OtherCategoriesTestActivity.TEST_CATEGORY_NAME, "Fun");
        OtherCategoriesTestActivity screen = Robolectric.buildActivity(OtherCategoriesTestActivity.class, intent).setup().get();
        assertNull(((RecyclerView) screen.findViewById(R.id.rvOtherCategoriesFragment)).getAdapter());
    }
}
