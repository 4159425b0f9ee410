/*
 * Hosts the main screen: a four-page pager of tab fragments driven by a bottom navigation bar,
 * with one shared toolbar whose title, search, close icon and visibility change with the tab.
 * onCreate may first show a subscription dialog, then loads localized strings, starts the ad
 * engine chosen by a stored flag, and builds the pager and its listeners. Bottom-bar taps move the
 * pager, and page changes sync the bar back, log a "pageChanged" analytics event and may show the
 * rate-us dialog or an interstitial ad. Toolbar search and refresh events go to whichever list
 * fragment is currently added and visible.
 */
package com.zaltavia.android.ui.dashboard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltavia.android.R;
import com.zaltavia.android.ads.InterstitialAdEngineMediation;
import com.zaltavia.android.ads.InterstitialAdEngine;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.VersionResponse;
import com.zaltavia.android.ui.dashboard.editorchoice.RandomImageTestFragment;
import com.zaltavia.android.ui.dashboard.explore.ExploreFragment;
import com.zaltavia.android.ui.dashboard.other.OtherFragment;
import com.zaltavia.android.ui.dashboard.testlist.TestsFragment;
import com.zaltavia.android.ui.rateus.RateUsDialogFragment;
import com.zaltavia.android.ui.subscription.SubscriptionDialogFragment;
import com.zaltavia.android.utils.SearchTextWatcher;
import com.zaltavia.android.viewtransaction.FragmentBuilder;
import com.zaltavia.android.widget.AlertDialogBuilder;
import com.zaltavia.android.widget.MainToolbar;
import com.zaltavia.android.widget.NonSwipeableViewPager;

public class DashboardActivity extends BaseActivity implements BottomNavigationView.OnNavigationItemSelectedListener {
    private DashboardPagerAdapter adapterViewPager;
    @BindView(R.id.mtDashboardActivityToolbar)
    MainToolbar mtDashboardActivityToolbar;
    @BindView(R.id.vpDashboardActivity)
    NonSwipeableViewPager vpDashboardActivity;
    @BindView(R.id.bnvDashboardActivity)
    BottomNavigationView bnvDashboardActivity;
    /**
     * Assigned in onCreate after setViewPager; the page listener reads it only when a page is
     * selected later, after onCreate has returned.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Position of the previously selected page, updated at the end of onPageSelected; starts at 0
     * because the pager opens on the first page. The Explore branch reads it to decide on an ad.
     */
    private int lastIndexOfPage = 0;

    /**
     * Filled from resources by the view binding, then overwritten by getViewStrings; used as the
     * toolbar title for the first tab.
     */
    @BindString(R.string.STR_AGING_TITLE)
    String agingTitle;

    /**
     * Filled by getViewStrings from localization keys; the close strings feed the exit dialog in
     * onBackPressedEmptyBackStack.
     */
    String titleEditorChoice, titleExplore, titleTests, titleOther, closeTitle, closeMessage, strOkButton, strCancelButton;

    /**
     * Set by the pager adapter as pages are created, so any of these can be null before then;
     * callers check null, isAdded and getUserVisibleHint before use.
     */
    private TestsFragment testsFragment;
    private ExploreFragment exploreFragment;
    private OtherFragment otherFragment;
    private RandomImageTestFragment editorChoiceFragment;

    /**
     * Pager positions; getItem, onPageSelected and onNavigationItemSelected all rely on these
     * exact values, and getCount returns 4 to match.
     */
    public static final int TAB_EDITOR_CHOICE = 0;
    public static final int TAB_TESTS = 1;
    public static final int TAB_EXPLORE = 2;
    public static final int TAB_OTHER = 3;

    /**
     * Only built in startMainLandingControl, with an empty title, to be passed to the subscription
     * dialog.
     */
    TestModel testModel;

    /**
     * Starts false and is reset to false when the toolbar refresh event reloads the tests list.
     */
    boolean pagingState = false;

    /**
     * Close icon shown on the toolbar's left side while the first page is up; its back listener
     * leaves that page.
     */
    @BindDrawable(R.drawable.ic_close)
    Drawable iconX;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dashboard;
    }

    @Nullable
    @Override
    protected String getScreenNameForAnalytic() {
        return null;
    }

    static {
        // Runs once when the class is initialized, before any instance exists; if the library
        // cannot be found, class loading fails with UnsatisfiedLinkError.
        System.loadLibrary("mpavatar");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view setup and may push the subscription dialog into the container
        // first.
        startMainLandingControl();
        // Must run before setViewPager, which puts agingTitle on the toolbar. This call replaces
        // the bound resource text with the localized one.
        getViewStrings();
        // Starts the ad engine before the listeners that call its getInstance methods are
        // attached.
        initAds();
        bnvDashboardActivity.setOnNavigationItemSelectedListener(this);
        setViewPager();

        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Refresh event: acts only while the tests page is showing, clearing its list, resetting
        // pagingState and reloading from page 1.
        mtDashboardActivityToolbar.setCustomEventListener(() -> {
            if(testsFragment != null && testsFragment.isAdded() && testsFragment.getUserVisibleHint()) {
                testsFragment.clearTestList();
                setPagingState(false);
                testsFragment.getTests(1);
            }
        });
    }

    /**
     * Shows the subscription dialog on start when a stored version response exists, the user is
     * not subscribed and the start-landing flag is set; without a stored response it does nothing.
     */
    private void startMainLandingControl(){
        VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
        if(versionResponse == null)
            return;
        if(!versionResponse.isSubscribed.equals("1") && UserDefault.getInstance().getStartMainLanding()){
            testModel = new TestModel();
            testModel.title = "";
            // The dialog gets a bare TestModel whose title is empty, and its success and error
            // callbacks do nothing here.
            SubscriptionDialogFragment subscriptionDialogFragment = SubscriptionDialogFragment.newInstance(testModel);
            subscriptionDialogFragment.setSubscriptionListener(new SubscriptionDialogFragment.SubscriptionListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError() {
                }
            });
            showFragment(new FragmentBuilder(R.id.container).setFragment(subscriptionDialogFragment));
        }
    }

    /**
     * Reads each UI string from UserDefault by key, so the values come from stored localization
     * rather than Android resources.
     */
    private void getViewStrings(){
        UserDefault userDefault = UserDefault.getInstance();
        titleEditorChoice = userDefault.getLocalization("title_editor_choice");
        titleExplore = userDefault.getLocalization("title_explore");
        titleTests = userDefault.getLocalization("title_tests");
        titleOther = userDefault.getLocalization("title_other");

        closeTitle = userDefault.getLocalization("STR_APP_CLOSE_TITLE");
        closeMessage = userDefault.getLocalization("STR_APP_CLOSE_MESSAGE");
        strOkButton = userDefault.getLocalization("ok_button");
        strCancelButton = userDefault.getLocalization("cancel_button");
        agingTitle = userDefault.getLocalization("STR_AGING_TITLE");
    }

    public boolean getPagingState() {
        return pagingState;
    }

    public void setPagingState(boolean state) {
        this.pagingState = state;
    }

    public void hideMainToolbar(){
        mtDashboardActivityToolbar.setVisibility(View.GONE);
    }
    public void showMainToolbar(){
        mtDashboardActivityToolbar.setVisibility(View.VISIBLE);
    }

    /**
     * The same "1" mediation flag is read again wherever ads are shown, so the engine started here
     * is the one whose getInstance is later called.
     */
    private void initAds() {
        String admobAppId = "ca-app-pub-0000000000000000~0000000000";
        MobileAds.initialize(getApplicationContext(), admobAppId);

        // Exactly "1" selects the mediation engine; any other value selects the plain engine.
        if (UserDefault.getInstance().getMediationAdsState().equals("1")) {
            InterstitialAdEngineMediation.start(getApplicationContext());
        } else {
            InterstitialAdEngine.start(getApplicationContext());
        }
    }

    public void closeMainToolbar(){
        mtDashboardActivityToolbar.closeToolbarSearch();
    }

    /**
     * Wires the pager, the initial toolbar state and the toolbar listeners; the Firebase instance
     * is not used here, only later in onPageSelected.
     */
    private void setViewPager() {
        adapterViewPager = new DashboardPagerAdapter(getSupportFragmentManager());
        vpDashboardActivity.setAdapter(adapterViewPager);
        // With four pages, a limit of 4 keeps every created fragment attached, so pages keep their
        // state across tab switches and the fragment fields stay backed by live fragments.
        vpDashboardActivity.setOffscreenPageLimit(4);
        // Initial toolbar state matches the first page: its title plus a visible close icon; the
        // page listener sets the other tabs' states.
        mtDashboardActivityToolbar.setTitle(agingTitle);
        mtDashboardActivityToolbar.setLeftIconDrawable(iconX);
        mtDashboardActivityToolbar.setLeftIconVisibility(View.VISIBLE);
        // The close icon leaves the first page for Tests, clears the rate-us state and shows an
        // interstitial at once unless the user is subscribed.
        mtDashboardActivityToolbar.setOnBackPressListener(view -> {
            cancelEditorChoicePopupType();
            UserDefault.getInstance().setStateRateUs(false);
            VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
            if (UserDefault.getInstance().getMediationAdsState().equals("1")) {
                // A missing version response counts as not subscribed, so the ad is still shown.
                if (versionResponse == null || !versionResponse.isSubscribed.equals("1")) {
                    InterstitialAdEngineMediation.getInstance(this).showAdInstantlyMediation();
                }
            } else {
                if (versionResponse == null || !versionResponse.isSubscribed.equals("1")) {
                    InterstitialAdEngine.getInstance(this).showAdInstantly();
                }
            }
        });

        // Forwards each search to the tests and explore fragments independently, to whichever is
        // added and visible, passing whether the search field is open.
        mtDashboardActivityToolbar.setSearchTextWatcher(new SearchTextWatcher() {
            @Override
            public void search(String text) {
                if (testsFragment != null && testsFragment.isAdded() && testsFragment.getUserVisibleHint()) {
                    testsFragment.search(text, mtDashboardActivityToolbar.isSearchEditTextOpen());
                }
                if (exploreFragment != null && exploreFragment.isAdded() && exploreFragment.getUserVisibleHint()) {
                    exploreFragment.search(text, mtDashboardActivityToolbar.isSearchEditTextOpen());
                }
            }

            // Too-short input is ignored; nothing is searched or cleared.
            @Override
            public void onLengthSmallMin(int length) {

            }
        });

        vpDashboardActivity.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each case runs only when the bottom bar does not already show this tab, so
                // toolbar updates, analytics and ad logic happen only when the selection actually
                // changes.
                switch (position) {
                    case TAB_EDITOR_CHOICE:
                        if (bnvDashboardActivity.getSelectedItemId() != R.id.navigation_editors_choice) {
                            bnvDashboardActivity.setSelectedItemId(R.id.navigation_editors_choice);
                            mtDashboardActivityToolbar.setTitle(agingTitle);
                            mtDashboardActivityToolbar.setSearchable(false);
                            mtDashboardActivityToolbar.setVisibility(View.VISIBLE);

                            Bundle bundle = new Bundle();
                            bundle.putString("pageName", "EditorChoice");
                            mFirebaseAnalytics.logEvent("pageChanged", bundle);

                            mtDashboardActivityToolbar.closeToolbarSearch();
                            // Landing state is set true only on this page, and explore ads are
                            // marked visible only on Explore; every other branch sets that flag
                            // false.
                            UserDefault.getInstance().setLandingState(true);
                            UserDefault.getInstance().setExploreAdsVisible(false);
                        }
                        break;
                    case TAB_TESTS:
                        if (bnvDashboardActivity.getSelectedItemId() != R.id.navigation_tests) {
                            bnvDashboardActivity.setSelectedItemId(R.id.navigation_tests);
                            mtDashboardActivityToolbar.setTitle(titleTests);
                            mtDashboardActivityToolbar.setSearchable(true);
                            mtDashboardActivityToolbar.setVisibility(View.VISIBLE);

                            Bundle bundle = new Bundle();
                            bundle.putString("pageName", "Tests");
                            mFirebaseAnalytics.logEvent("pageChanged", bundle);

                            mtDashboardActivityToolbar.closeToolbarSearch();
                            // Tests, Explore and Other bring back the bottom bar and hide the
                            // close icon, undoing what cancelEditorChoicePopupType or the first
                            // page may have left.
                            bnvDashboardActivity.setVisibility(View.VISIBLE);
                            mtDashboardActivityToolbar.setLeftIconVisibility(View.GONE);
                            UserDefault.getInstance().setExploreAdsVisible(false);
                        }
                        break;
                    case TAB_EXPLORE:
                        if (bnvDashboardActivity.getSelectedItemId() != R.id.navigation_explore) {
                            bnvDashboardActivity.setSelectedItemId(R.id.navigation_explore);
                            mtDashboardActivityToolbar.setTitle(titleExplore);
                            mtDashboardActivityToolbar.setSearchable(true);

                            VersionResponse versionResponse = UserDefault.getInstance().getVersionResponse();
                            int period = UserDefault.getInstance().getRateUsPeriod();
                            // Rate-us shows only for deep-link version responses when the stored
                            // period leaves remainder 1 mod 5: periods 1, 6 or 11 show it, while 5
                            // or 7 do not.
                            if(versionResponse != null && versionResponse.is_deep_link==1 && (period%5==1))
                                showFragment(new FragmentBuilder(R.id.container)
                                        .setFragment(RateUsDialogFragment.newInstance()));


                            // The interstitial shows only when arriving from Tests: Tests (1) to
                            // Explore (2) shows it, but Other (3) to Explore does not, since
                            // lastIndexOfPage is still 3.
                            if(lastIndexOfPage==TAB_TESTS){
                                if (UserDefault.getInstance().getMediationAdsState().equals("1")) {
                                    if (versionResponse == null || !versionResponse.isSubscribed.equals("1")) {
                                        InterstitialAdEngineMediation.getInstance(DashboardActivity.this).showAdMediation();
                                    }
                                } else {
                                    if (versionResponse == null || !versionResponse.isSubscribed.equals("1")) {
                                        InterstitialAdEngine.getInstance(DashboardActivity.this).showAd();
                                    }
                                }
                            }
                            mtDashboardActivityToolbar.setVisibility(View.VISIBLE);
                            Bundle bundle = new Bundle();
                            bundle.putString("pageName", "Explore");
                            mFirebaseAnalytics.logEvent("pageChanged", bundle);

                            mtDashboardActivityToolbar.closeToolbarSearch();
                            bnvDashboardActivity.setVisibility(View.VISIBLE);
                            mtDashboardActivityToolbar.setLeftIconVisibility(View.GONE);
                            UserDefault.getInstance().setExploreAdsVisible(true);

                        }
                        break;
                    case TAB_OTHER:
                        if (bnvDashboardActivity.getSelectedItemId() != R.id.navigation_other) {
                            bnvDashboardActivity.setSelectedItemId(R.id.navigation_other);
                            mtDashboardActivityToolbar.setTitle(titleOther);
                            mtDashboardActivityToolbar.setSearchable(false);
                            mtDashboardActivityToolbar.setVisibility(View.VISIBLE);

                            Bundle bundle = new Bundle();
                            bundle.putString("pageName", "Other");
                            mFirebaseAnalytics.logEvent("pageChanged", bundle);

                            mtDashboardActivityToolbar.closeToolbarSearch();
                            bnvDashboardActivity.setVisibility(View.VISIBLE);
                            mtDashboardActivityToolbar.setLeftIconVisibility(View.GONE);
                            UserDefault.getInstance().setExploreAdsVisible(false);
                        }
                        break;
                }
                // Updated after the switch even when a case was skipped, so the next selection
                // compares against the page actually shown.
                lastIndexOfPage = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Hides the close icon, shows the bottom bar and moves the pager to Tests, which runs the
     * Tests branch of onPageSelected if the bar is not already on it.
     */
    public void cancelEditorChoicePopupType() {
        mtDashboardActivityToolbar.setLeftIconVisibility(View.GONE);
        bnvDashboardActivity.setVisibility(View.VISIBLE);
        vpDashboardActivity.setCurrentItem(TAB_TESTS);
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        // Confirms leaving on back press when the back stack is empty; the dialog cannot be
        // dismissed outside its buttons, OK continues with the base back handling and Cancel does
        // nothing.
        AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(this);
        alertDialogBuilder.setCancellable(false)
                .setTitle(closeTitle)
                .setMessage(closeMessage)
                .setPrimaryButton(strOkButton, view -> {
                    superOnBackPressed();
                })
                .setSecondaryButton(strCancelButton, view -> {
                })
                .create()
                .show();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Maps each menu id to its pager position; returning true lets the bar mark the item
        // selected, and unknown ids return false so the selection stays unchanged.
        switch (item.getItemId()) {
            case R.id.navigation_editors_choice:
                vpDashboardActivity.setCurrentItem(TAB_EDITOR_CHOICE);
                return true;
            case R.id.navigation_tests:
                vpDashboardActivity.setCurrentItem(TAB_TESTS);
                return true;
            case R.id.navigation_explore:
                vpDashboardActivity.setCurrentItem(TAB_EXPLORE);
                return true;
            case R.id.navigation_other:
                vpDashboardActivity.setCurrentItem(TAB_OTHER);
                return true;
            default:
                return false;
        }
    }

    /**
     * Null titles are ignored; otherwise it updates both the stored field and the toolbar
     * immediately, whichever tab is showing.
     */
    public void setEditorChoiceTitle(String title){
        if(title!=null) {
            this.titleEditorChoice = title;
            mtDashboardActivityToolbar.setTitle(title);
        }
    }

    /**
     * FragmentPagerAdapter calls getItem only for positions that have no fragment in the manager
     * yet. instantiateItem also keeps the fragments the manager restored after a recreation, and
     * callers null-check the fields.
     */
    public class DashboardPagerAdapter extends FragmentPagerAdapter {
        /**
         * Must match the number of TAB_ constants, since getItem only handles positions 0 to 3.
         */
        private final int NUM_ITEMS = 4;

        public DashboardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case TAB_EDITOR_CHOICE:
                    editorChoiceFragment = RandomImageTestFragment.newInstance();
                    return editorChoiceFragment;

                case TAB_TESTS:
                    testsFragment = TestsFragment.newInstance();
                    return testsFragment;

                case TAB_EXPLORE:
                    exploreFragment = ExploreFragment.newInstance();
                    return exploreFragment;

                case TAB_OTHER:
                    otherFragment = OtherFragment.newInstance();
                    return otherFragment;
            }
            return null;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass returns an existing fragment when the manager already holds one; only
            // the tests and explore fields are refreshed here because search and refresh reach
            // only those two.
            Object fragment = super.instantiateItem(container, position);
            if (position == TAB_TESTS) {
                testsFragment = (TestsFragment) fragment;
            } else if (position == TAB_EXPLORE) {
                exploreFragment = (ExploreFragment) fragment;
            }
            return fragment;
        }
    }
}
