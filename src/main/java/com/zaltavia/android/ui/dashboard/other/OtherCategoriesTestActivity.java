/*
 * Lists tests in a two-column staggered grid, in one of two modes chosen from the launch intent: a
 * keyword search within a category, or a paged list of one category's tests. Search mode runs one
 * request and shows a no-result text when the list comes back empty. Category mode loads the
 * current page first. Through the scroll listener, it then asks for the next page when the user
 * nears the end and the last pagination data says more records remain. Both modes insert ad
 * placeholders into each returned list before handing it to the adapter, and taps on placeholders
 * are ignored. Pending calls are cancelled in onDestroy.
 */
package com.zaltavia.android.ui.dashboard.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.PaginationModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.ui.dashboard.explore.TestListAdapter;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;
import com.zaltavia.android.widget.MainToolbar;

import retrofit2.Call;

public class OtherCategoriesTestActivity extends BaseActivity implements View.OnClickListener, TestListAdapter.TestClickListener {

    public static final String TEST_CATEGORY_TAG = "test_category";
    public static final String TEST_CATEGORY_NAME = "test_name";
    /**
     * This is the same key as TEST_CATEGORY_TAG, so categoryId and searchCategoryId are read from
     * one extra.
     */
    private static final String EXPLORE_SEARCH_TEST_CATEGORY= "test_category";
    private static final String EXPLORE_SEARCH_STATE = "searchState";
    private static final String EXPLORE_SEARCH_STATE_TRUE = "true";
    private static final String EXPLORE_SEARCH_KEYWORD = "searchKeyword";

    @BindView(R.id.mtOtherCategoriesTest)
    MainToolbar mainToolbar;
    @BindView(R.id.rvOtherCategoriesFragment)
    RecyclerView rvTestFragment;
    @BindView(R.id.exploreSearchNoResult)
    TextView tvExploreSearchNoResult;

    private String deviceId;
    private TestListAdapter testListAdapter;
    String categoryId;
    String categoryName;

    private Call<TestListResponse> requestSearch;
    private Call<TestListResponse> requestCategoriesTests;
    /**
     * Holds the latest pagination block from either response; it keeps its previous value when a
     * response carries none.
     */
    private PaginationModel paginationModel;
    private TestListResponse testListResponse;
    /**
     * The page number sent with the category request. It starts at 1 and is advanced by the scroll
     * listener.
     */
    private int currentPage = 1;
    private String searchCategoryId;
    private String searchText;
    private String searchState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainToolbar.setOnBackPressListener(this);
        mainToolbar.setLeftIconVisibility(View.VISIBLE);
        categoryId = getIntent().getStringExtra(TEST_CATEGORY_TAG);
        categoryName = getIntent().getStringExtra(TEST_CATEGORY_NAME);
        mainToolbar.setTitle(categoryName);
        // These three reads go through getExtras, so the launching intent must carry extras.
        searchState = getIntent().getExtras().getString(EXPLORE_SEARCH_STATE);
        searchCategoryId = getIntent().getExtras().getString(EXPLORE_SEARCH_TEST_CATEGORY);
        searchText = getIntent().getExtras().getString(EXPLORE_SEARCH_KEYWORD);

        // Only the exact string "true" selects search mode; a missing or any other value falls
        // back to the category list.
        if (searchState != null) {
            if (searchState.equals(EXPLORE_SEARCH_STATE_TRUE)) {
                updateUISearch();
            } else {
                updateUICategoryTestList();
            }
        } else {
            updateUICategoryTestList();
        }
    }

    public void updateUISearch() {
        // The request is only enqueued here. With Retrofit's default Android behaviour of
        // delivering callbacks on the main thread, the answer is handled after this method has set
        // the adapter below.
        requestSearch();

        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        setManager(manager);

    }

    public void updateUICategoryTestList() {


        // Without a category id no request is made and no adapter is set, which is the case
        // onResume checks for.
        if (categoryId != null) {
            loadTest();

            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            setManager(manager);

            rvTestFragment.addOnScrollListener(new EndlessRecyclerViewScrollListener(manager) {

                @Override
                public void onLoadMore(int page,int totalItemsCount) {
                    // This writes the activity's field, not the listener's own currentPage that
                    // shadows it. The first trigger passes page 1, so the next request asks for
                    // page 2.
                    OtherCategoriesTestActivity.this.currentPage = page + 1;
                    // More is loaded only while offset plus rows per page does not pass the total.
                    // For example, offset 20 with 20 rows and 50 records gives 40 ≤ 50 and loads,
                    // while offset 40 gives 60 and stops.
                    if (paginationModel != null && (paginationModel.offset + paginationModel.rowsPerPage) <= paginationModel.totalRecords) {
                        loadTest();
                    }
                }
            });

        }
        deviceId = DeviceUtils.getUniqueDeviceId(getApplicationContext());

    }

    /**
     * Creates a new adapter each time it runs and registers this activity for item taps.
     */
    public void setManager(StaggeredGridLayoutManager manager){
        testListAdapter = new TestListAdapter();
        rvTestFragment.setLayoutManager(manager);
        rvTestFragment.setAdapter(testListAdapter);
        testListAdapter.setTestClickListener(this);

    }


    /**
     * Calls onLoadMore once the last visible item comes within visibleThreshold items of the end,
     * then waits until the item count grows before it can fire again.
     */
    public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {
        // The minimum amount of items to have below your current scroll position
        // before loading more.
        private int visibleThreshold = 5;
        // The current offset index of data you have loaded
        private int currentPage = 0;
        // The total number of items in the dataset after the last load
        private int previousTotalItemCount = 0;
        // True if we are still waiting for the last set of data to load.
        private boolean loading = true;
        // Sets the starting page index
        private int startingPageIndex = 0;

        RecyclerView.LayoutManager mLayoutManager;

        public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
            // The threshold is counted per span, so with the two-column grid used here it becomes
            // 5 × 2 = 10 items.
            visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        }

        /**
         * Returns the largest of the per-span last positions, because in a staggered grid each
         * column ends at its own position. For {7, 9} it gives 9, and an empty array gives 0.
         */
        public int getLastVisibleItem(int[] lastVisibleItemPositions) {
            int maxSize = 0;
            for (int i = 0; i < lastVisibleItemPositions.length; i++) {
                if (i == 0) {
                    maxSize = lastVisibleItemPositions[i];
                }
                else if (lastVisibleItemPositions[i] > maxSize) {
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

                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) mLayoutManager;
                // Passing null makes the layout manager allocate an array with one entry per span.
                int[] lastVisibleItemPositions = staggeredGridLayoutManager.findLastVisibleItemPositions(null);
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
            }

            // If the total item count has dropped, assume the
            // list is invalidated and should be reset back to initial state
            if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }
            // If it’s still loading, we check to see if the dataset count has
            // changed, if so we conclude it has finished loading and update the
            // total item count.
            if (loading && (totalItemCount > previousTotalItemCount)) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }

            // If it isn’t currently loading, we check to see if we have breached
            // the visibleThreshold and need to reload more data.
            // If we do need to reload some more data, we execute onLoadMore to fetch the data.
            if (!loading && ((lastVisibleItemPosition + visibleThreshold) > totalItemCount)) {
                // Example: with 30 items, last visible position 21 and threshold 10, 31 > 30, so
                // the page advances and onLoadMore runs. Loading then stays true until the count
                // rises above 30.
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }

        // Defines the process for actually loading more data based on page
        public abstract void onLoadMore(int page, int totalItemsCount);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each field holds the most recent call of its kind; the null checks cover the mode that
        // never created one.
        if(requestSearch != null) {
            requestSearch.cancel();
        }
        if(requestCategoriesTests != null) {
            requestCategoriesTests.cancel();
        }
    }

    private void requestSearch() {

        // searchCategoryId must hold a decimal integer, since Integer.parseInt throws
        // NumberFormatException for null or other text.
        requestSearch = RequestBuilder.getEndpoints().getSearch(
                UserDefault.getInstance().getToken(),
                Integer.parseInt(searchCategoryId),
                searchText);
        requestSearch.enqueue(new ResponseCallback<TestListResponse>() {
            @Override
            public void showLoading() {
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse model) {
                if (model != null) {
                    // The toolbar title is replaced with a localized search title, looked up by
                    // key from the stored localization.
                    mainToolbar.setTitle(UserDefault.getInstance().getLocalization("STR_SEARCH_TITLE"));
                    if(model.testList.size() == 0) {
                        tvExploreSearchNoResult.setVisibility(View.VISIBLE);
                        tvExploreSearchNoResult.setText(UserDefault.getInstance().getLocalization("STR_SEARCH_EMPTY"));
                    }
                    else {
                        tvExploreSearchNoResult.setVisibility(View.GONE);
                    }

                    testListResponse = model;
                    if (testListResponse.pagination != null) {
                        paginationModel = testListResponse.pagination;
                    }

                    // Inserts an ad placeholder at index 3 and then at every fourth slot while the
                    // index stays within the growing list. With 8 tests, ads land at 3 and 7 for
                    // 10 items, and the loop ends when index 11 exceeds size 10.
                    int index = 3;
                    if (model.testList.size() > 3) {
                        while (model.testList.size() >= index) {
                            TestModel ads = new TestModel();
                            ads.isAds = true;
                            model.testList.add(index, ads);
                            index += 4;
                        }
                    }
                    else {
                        // A list of three or fewer tests gets one placeholder appended, so an
                        // empty result still holds a single ad item.
                        TestModel ads = new TestModel();
                        ads.isAds = true;
                        model.testList.add(model.testList.size(), ads);
                    }
                    // Relies on setManager having already created the adapter.
                    testListAdapter.setData(model.testList);
                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse error) {
                // Shows the server's error message when the response carries one; otherwise the
                // dialog receives null.
                showGeneralError(error != null && error.meta != null ? error.meta.errorMessage : null, null);
            }

            @Override
            public void onConnectionFail() {
                showConnectionError();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // The refresh runs only in category mode, where the adapter is created together with the
        // request, and only when a category id made one.
        if ((searchState == null || !searchState.equals(EXPLORE_SEARCH_STATE_TRUE)) && testListAdapter != null) {
            testListAdapter.notifyDataSetChanged();
        }
    }

    private void loadTest() {
        // Requests the page held in currentPage for categoryId; the other numeric arguments are
        // fixed.
        requestCategoriesTests = RequestBuilder.getEndpoints().getTestList(
                UserDefault.getInstance().getToken(),
                21,
                categoryId,
                currentPage,
                0,
                562);
        requestCategoriesTests.enqueue(new ResponseCallback<TestListResponse>() {
            @Override
            public void showLoading() {
                showFullScreenProgressDialog(false);
            }

            @Override
            public void removeLoading() {
                dismissFullScreenProgressDialog();
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse model) {
                if (model != null) {
                    testListResponse = model;
                    if (testListResponse.pagination != null) {
                        paginationModel = testListResponse.pagination;
                    }

                    // Uses the same placeholder insertion as the search response: positions 3, 7,
                    // 11 and so on, or one appended item for three or fewer tests.
                    int index = 3;
                    if (model.testList.size() > 3) {
                        while (model.testList.size() >= index) {
                            TestModel ads = new TestModel();
                            ads.isAds = true;
                            model.testList.add(index, ads);
                            index += 4;
                        }
                    }
                    else {
                        TestModel ads = new TestModel();
                        ads.isAds = true;
                        model.testList.add(model.testList.size(), ads);
                    }

                    testListAdapter.setData(model.testList);

                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse error) {
                showGeneralError(error != null && error.meta != null ? error.meta.errorMessage : null, null);
            }

            @Override
            public void onConnectionFail() {
                showConnectionError();
            }
        });
    }

    @Override
    protected String getScreenNameForAnalytic() {
        return getClass().getSimpleName();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_categories_test;
    }

    @Override
    protected void onBackPressedEmptyBackStack() {
        superOnBackPressed();
    }

    @Override
    public void onClick(View view) {
        onBackPressedEmptyBackStack();
    }

    @Override
    public void onClickTest(TestModel test) {
        // Ad placeholders have no test behind them, so taps on them do nothing. A real test opens
        // its detail screen, with the test's id passed under the "test_model" key.
        if (!test.isAds) {
            Intent intent = new Intent(this, TestDetailActivity.class);
            intent.putExtra("test_model", test.id);
            startActivity(intent);
        }
    }
}
