/*
 * Shows one category's tests in a two-column staggered grid and pages through the server's test
 * list as the user nears the bottom. The category comes from the fragment arguments set by
 * newInstance. onViewCreated loads page 1 through getTests, wires up the adapter, and adds an
 * inner endless-scroll listener whose onLoadMore asks getTests for the next page until the
 * pagination totals say the list is complete. Each response gets ad placeholder rows inserted
 * before it is appended to the adapter, and clicks on real tests open the detail screen. A second
 * scroll listener hides or shows the dashboard toolbar, and search hands keyword queries to
 * another activity.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.CategoryModel;
import com.zaltavia.android.network.entity.PaginationModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.dashboard.other.OtherCategoriesTestActivity;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;

import retrofit2.Call;

public class ExploreCategoriesFragment extends BaseFragment implements ExploreCategoriesFragmentTestsListAdapter.TestClickListener {

    @BindView(R.id.rvExploreFragment)
    RecyclerView rvExploreFragment;
    @BindView(R.id.tvNoResultSearch)
    TextView tvNoResultSearch;
    @BindString(R.string.general_error)
    String strGeneralError;


    /**
     * Holds only the most recent list request, because each getTests call overwrites it, so
     * onDestroy can cancel only that one.
     */
    private Call<TestListResponse> requestExploreTestList;
    private ExploreCategoriesFragmentTestsListAdapter testListAdapter;
    private TestListResponse testListResponse;
    /**
     * Set from the last response that carried a pagination block; while it stays null, onLoadMore
     * never requests another page.
     */
    private PaginationModel paginationModel;
    private static final String CATEGORY_MODEL_TAG = "category_model";
    private CategoryModel categoryModel;
    /**
     * Latest RecyclerView scroll state from onScrollStateChanged, read in onScrolled so the
     * toolbar reacts only while a fling settles.
     */
    private int state = 0;


    private String deviceId;
    /**
     * Extra keys and the fixed state value passed to the activity that search starts.
     */
    private static final String EXPLORE_SEARCH_STATE = "searchState";
    private static final String EXPLORE_SEARCH_STATE_TRUE = "true";
    private static final String EXPLORE_SEARCH_KEYWORD = "searchKeyword";
    private static final String EXPLORE_SEARCH_TEST_CATEGORY = "test_category";

    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Stores the category as a Serializable argument so the framework restores it if the fragment
     * is recreated; onViewCreated reads it back and shows an error instead of loading when it is
     * absent.
     */
    public static ExploreCategoriesFragment newInstance(CategoryModel categoryModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY_MODEL_TAG, categoryModel);
        ExploreCategoriesFragment exploreCategoriesFragment = new ExploreCategoriesFragment();
        exploreCategoriesFragment.setArguments(bundle);
        return exploreCategoriesFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore_categories;
    }

    @Override
    protected void initViewProp() {

    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }


    @Override
    public void onBackPressed() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

        // Null arguments and a missing key both yield null, which sends the flow to the error
        // branch below.
        categoryModel = (CategoryModel) (getArguments() == null ? null : getArguments().getSerializable(CATEGORY_MODEL_TAG));

        Bundle bundle = new Bundle();
        // The event is logged even when there is no category, with a null categoryId.
        bundle.putString("categoryId", categoryModel != null ? categoryModel.id : null);
        mFirebaseAnalytics.logEvent("categoryChanged", bundle);

        if (categoryModel != null) {
            // The request is only enqueued here; onSuccess writes into testListAdapter, which is
            // assigned on the next line.
            getTests(currentPage);
            testListAdapter = new ExploreCategoriesFragmentTestsListAdapter(ExploreCategoriesFragment.this);
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            rvExploreFragment.setLayoutManager(staggeredGridLayoutManager);
            rvExploreFragment.setAdapter(testListAdapter);
            testListAdapter.setTestClickListener(this);

            // The listener counts its own pages from 0, so its first onLoadMore passes page 1 and
            // the fragment requests page 2, following the page 1 loaded above.
            rvExploreFragment.addOnScrollListener(new EndlessRecyclerViewScrollListener(staggeredGridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount) {

                    ExploreCategoriesFragment.this.currentPage = page + 1;

                    final Bundle bundle = new Bundle();
                    bundle.putString("page", String.valueOf(currentPage));
                    bundle.putString("categoryId", categoryModel.id);
                    mFirebaseAnalytics.logEvent("exploreTestsPage", bundle);

                    // With no pagination data yet, either because no response has arrived or
                    // because none carried it, no request is made.
                    if (paginationModel != null) {
                        // Stops once the current window reaches past the total, e.g. offset 40 +
                        // rowsPerPage 21 = 61 > totalRecords 50. The listener stays in its loading
                        // state after onLoadMore, so no further calls come until the item count
                        // grows.
                        if (paginationModel.offset + paginationModel.rowsPerPage > paginationModel.totalRecords) {
                            return;
                        }
                        getTests(currentPage);
                    }
                }
            });

        } else {

            // No category means nothing to load, so the adapter and the endless listener are never
            // set up.
            getBaseActivity().showGeneralError(null, null);
        }


        // Added in both branches, so the toolbar behaviour is present even when no category was
        // given.
        rvExploreFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The toolbar reacts only while a fling settles. It hides after more than 20px
                // downward and shows on any upward movement.
                if (!isSearch && state == RecyclerView.SCROLL_STATE_SETTLING) {

                    if (dy > 20) {
                        // Hiding happens only while this fragment is marked visible to the user;
                        // showing has no such check.
                        if (getUserVisibleHint())
                            ((DashboardActivity) getActivity()).hideMainToolbar();
                    } else if (dy < 0) {
                        ((DashboardActivity) getActivity()).showMainToolbar();
                    }
                }
            }
        });

        deviceId = DeviceUtils.getUniqueDeviceId(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding all rows makes the adapter re-read the subscription and ad-visibility settings
        // for every ad row.
        if (testListAdapter != null)
            testListAdapter.notifyDataSetChanged();
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    /**
     * Page last requested by getTests. This is separate from the endless listener's own counter,
     * which runs one behind: listener page n becomes fragment page n + 1.
     */
    private int currentPage = 1;

    /**
     * Fetches one page for the current category and appends it, with ad rows, to the adapter. It
     * needs categoryModel to be non-null; onViewCreated calls it only after checking that.
     */
    public void getTests(int page) {
        currentPage = page;
        requestExploreTestList = RequestBuilder.getEndpoints().getTestList(UserDefault.getInstance().getToken(), 21, categoryModel.id, currentPage, 0, 562);
        requestExploreTestList.enqueue(new ResponseCallback<TestListResponse>() {
            @Override
            public void showLoading() {
                // The activity is null once the fragment is detached, so every callback checks it
                // before touching the UI.
                if (getBaseActivity() != null)
                    getBaseActivity().showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                if (getBaseActivity() != null)
                    getBaseActivity().dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse response) {
                if (response != null) {
                    testListResponse = response;
                    if (testListResponse.pagination != null) {
                        paginationModel = testListResponse.pagination;
                    }
                    // Inserts an ad placeholder at index 3 and then at every fourth slot, matching
                    // the adapter's full-width positions where position % 4 == 3. Tracing 10
                    // tests: insert at 3 (size 11), at 7 (size 12), at 11 (size 13), then 15
                    // exceeds 13 and the loop breaks, giving ads at 3, 7 and 11. The size check
                    // reads the growing list, so an ad can land at the very end.
                    if (response.testList.size() > 3) {
                        int adPosition = 3;
                        for (int i = 0; i < response.testList.size(); i++) {
                            if (response.testList.size() >= adPosition) {
                                TestModel testModel = new TestModel();
                                testModel.isAds = true;
                                response.testList.add(adPosition, testModel);
                                adPosition = adPosition + 4;
                            } else {
                                break;
                            }
                        }
                    } else {
                        // Three or fewer tests, including none, get a single ad appended at the
                        // end, so an empty page still shows one ad row.
                        TestModel testModel = new TestModel();
                        testModel.isAds = true;
                        response.testList.add(response.testList.size(), testModel);
                    }

                    // setData appends rather than replaces, so successive pages accumulate in the
                    // grid.
                    testListAdapter.setData(response.testList);
                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse response) {
                // Falls back to the general error string when the response, its meta or its
                // message is missing.
                String errorMessage = (response != null && response.meta != null && response.meta.errorMessage != null) ? response.meta.errorMessage : strGeneralError;
                if (getBaseActivity() != null)
                    getBaseActivity().showGeneralError(errorMessage, null);
            }

            @Override
            public void onConnectionFail() {
                if (getBaseActivity() != null)
                    getBaseActivity().showConnectionError();
            }
        });
    }

    @Override
    public void onClickTest(TestModel testModel) {
        // Rows marked as ads are ignored; only a real test logs the event and opens the detail
        // screen.
        if (!testModel.isAds) {
            Bundle bundle = new Bundle();
            bundle.putString("testId", testModel.id);
            bundle.putString("testTag", testModel.tags);
            mFirebaseAnalytics.logEvent("testChanged", bundle);
            Intent intent = new Intent(getBaseActivity(), TestDetailActivity.class);
            // Only the test id is passed, under the key test_model.
            intent.putExtra("test_model", testModel.id);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last request is tracked, so this cancels at most one in-flight call.
        if (requestExploreTestList != null)
            requestExploreTestList.cancel();
    }

    /**
     * Calls onLoadMore when the last visible item comes within a threshold of the end, then waits
     * for the item count to grow before it can fire again.
     */
    public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        /**
         * Rows of slack per column. The constructor multiplies it by the span count, so with 2
         * columns loading starts 10 items before the end.
         */
        private int visibleThreshold = 5;

        private int currentPage = 0;

        private int previousTotalItemCount = 0;

        /**
         * True while a page is awaited; it starts true so nothing fires before the first data
         * arrives.
         */
        private boolean loading = true;

        private int startingPageIndex = 0;

        RecyclerView.LayoutManager mLayoutManager;

        public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
            visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        }

        /**
         * Returns the largest of the spans' last visible positions, because staggered columns end
         * at different places; e.g. {14, 15} gives 15. An empty array gives 0.
         */
        public int getLastVisibleItem(int[] lastVisibleItemPositions) {
            int maxSize = 0;
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i];
                } else if (lastVisibleItemPositions[i] > maxSize) {
                    maxSize = lastVisibleItemPositions[i];
                }
            }
            return maxSize;
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            int lastVisibleItemPosition = 0;
            int totalItemCount = mLayoutManager.getItemCount();


            if (mLayoutManager instanceof StaggeredGridLayoutManager) {
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);

                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
            }

            // A shrinking count means the list was reset, so paging restarts from
            // startingPageIndex; an empty list also re-arms the wait for data.
            if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }

            // Growth in the item count means the requested page arrived, which ends the wait.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // E.g. with 24 items and last visible position 15: 15 + 10 = 25 > 24, so the next page
            // is requested and loading stays set until the count grows.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }

        public abstract void onLoadMore(int page, int totalItemsCount);
    }

    /**
     * Closes the dashboard toolbar and, when a category is given, opens
     * OtherCategoriesTestActivity with the keyword and category; with a null category only the
     * toolbar closes.
     */
    public void search(String key, boolean searchState, String testCategory) {

        if (getActivity() != null) {
            // Posted through runOnUiThread so callers on other threads can use it; the activity is
            // checked again because it may detach before the runnable runs.
            getActivity().runOnUiThread(() -> {
                if (getActivity() != null)
                    ((DashboardActivity) getActivity()).closeMainToolbar();
            });
        }

        if (testCategory != null) {

            Intent exploreSearch = new Intent(getActivity(), OtherCategoriesTestActivity.class);
            exploreSearch.putExtra(EXPLORE_SEARCH_STATE, EXPLORE_SEARCH_STATE_TRUE);
            exploreSearch.putExtra(EXPLORE_SEARCH_TEST_CATEGORY, testCategory);
            exploreSearch.putExtra(EXPLORE_SEARCH_KEYWORD, key);
            startActivity(exploreSearch);

        }
    }

    /**
     * Read by the toolbar scroll listener; while it is true, the toolbar is left alone.
     */
    boolean isSearch = false;

}
