/*
 * Shows a two-column staggered grid of tests, fetching them page by page from the backend and
 * inserting an ad placeholder at every fourth slot before passing each page to
 * TestsFragmentTestListAdapter. onViewCreated requests the first page, creates the adapter and
 * adds two scroll listeners: one hides or shows the host's toolbar on flings, the other (the inner
 * EndlessRecyclerViewScrollListener) calls getTests for the next page as the user nears the end.
 * search replaces the grid contents through the adapter's filter, and the shared isSearch flag
 * turns off both paging and toolbar toggling while results are shown. Tapping a tile that is not
 * an ad opens TestDetailActivity, and onDestroy cancels any request still pending.
 */
package com.zaltavia.android.ui.dashboard.testlist;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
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
import com.zaltavia.android.network.entity.PaginationModel;
import com.zaltavia.android.network.entity.TestModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.TestListResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;
import com.zaltavia.android.ui.testdetail.TestDetailActivity;
import com.zaltavia.android.utils.DeviceUtils;
import com.zaltavia.android.utils.KeyboardUtil;

import java.util.List;

import retrofit2.Call;

/**
 * The host must be a DashboardActivity, because the scroll handling and getTests cast
 * getActivity() to it.
 */
public class TestsFragment extends BaseFragment implements TestsFragmentTestListAdapter.TestClickListener {
    private FirebaseAnalytics mFirebaseAnalytics;
    @BindView(R.id.rvTestFragment)
    RecyclerView rvTestFragment;
    @BindView(R.id.tvFilteredListCount)
    TextView tvCount;

    private TestListResponse testListResponse;
    private TestsFragmentTestListAdapter testListAdapter;
    private List<TestModel> searchTestList;
    private String deviceId;
    /**
     * Kept from the latest response that carried pagination, and a response without it leaves the
     * old value in place; while this is null, no further pages are requested.
     */
    private PaginationModel paginationModel;
    @BindString(R.string.general_error)
    String strGeneralError;
    Call<TestListResponse> getTestRequest;
    Call<TestListResponse> searchRequest;
    /**
     * Holds the last scroll state reported by the first scroll listener; onScrolled compares it
     * with SCROLL_STATE_SETTLING so the toolbar reacts only to flings.
     */
    private int state = 0;
    /**
     * The 1-based page number sent to getTestList; the paging listener sets it to its own page
     * counter plus one, so its first trigger (page 1) asks for page 2.
     */
    private int currentPage = 1;
    /**
     * True while search results are shown, and it blocks both load-more and toolbar toggling;
     * search sets it, and getTests refreshes it from the activity's paging state.
     */
    private boolean isSearch = false;

    /**
     * Returns a fragment with an empty arguments bundle; nothing in this class reads it.
     */
    public static TestsFragment newInstance() {
        Bundle args = new Bundle();
        TestsFragment fragment = new TestsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        getTests(currentPage);
        rvTestFragment.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                state = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Scrolling down hides the toolbar only when this fragment is the visible page,
                // while scrolling up always shows it.
                if (!isSearch) {
                    if (state == RecyclerView.SCROLL_STATE_SETTLING) {
                        if (dy > 0) {
                            if (getUserVisibleHint()) {
                                ((DashboardActivity) getActivity()).hideMainToolbar();
                            }
                        } else if (dy < 0) {
                            ((DashboardActivity) getActivity()).showMainToolbar();
                        }
                    }
                }
            }
        });
        testListAdapter = new TestsFragmentTestListAdapter(this);
        // Two vertical columns; the adapter marks some items full-span, and the paging listener
        // scales its threshold by this span count.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvTestFragment.setLayoutManager(layoutManager);
        rvTestFragment.setAdapter(testListAdapter);
        testListAdapter.setTestClickListener(this);
        rvTestFragment.addOnScrollListener(new EndlessRecyclerViewScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The analytics event is logged on every trigger, even when the check below sends
                // no request.
                currentPage = page + 1;
                Bundle params = new Bundle();
                params.putString("page", String.valueOf(currentPage));
                mFirebaseAnalytics.logEvent("testsPage", params);
                // Fetches only outside search and only when records remain past the current page:
                // offset 20, rowsPerPage 20 and totalRecords 45 give 41 <= 45, so the next page
                // loads; with totalRecords 40 it does not.
                if (!isSearch && paginationModel != null && paginationModel.offset + paginationModel.rowsPerPage + 1 <= paginationModel.totalRecords) {
                    getTests(currentPage);
                }
            }
        });
        deviceId = DeviceUtils.getUniqueDeviceId(getActivity());
    }

    /**
     * Empties the adapter's displayed list without notifying the RecyclerView, so a later notify
     * is needed to refresh the screen.
     */
    public void clearTestList() {
        testListAdapter.clearTestList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding every item re-evaluates ad visibility, which depends on subscription state and
        // on whether this fragment is the visible page.
        testListAdapter.notifyDataSetChanged();
    }

    /**
     * Loads one page and appends it to the adapter; it also syncs isSearch from the host activity,
     * so calling it while search is active leaves paging off.
     */
    public void getTests(int currentPage) {
        this.currentPage = currentPage;
        isSearch = ((DashboardActivity) getActivity()).getPagingState();
        // The call is stored so onDestroy can cancel it; each call overwrites the reference, so
        // only the latest request can be cancelled.
        getTestRequest = RequestBuilder.getEndpoints().getTestList(UserDefault.getInstance().getToken(), 21, null, this.currentPage, 0, 562);
        getTestRequest.enqueue(new ResponseCallback<TestListResponse>() {

            @Override
            public void showLoading() {
                if (getBaseActivity() != null) {
                    getBaseActivity().showFullScreenProgressDialog(false);
                }
            }

            @Override
            public void removeLoading() {
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissFullScreenProgressDialog();
                }
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse response) {
                // A null response leaves the list and pagination untouched.
                if (response != null) {
                    tvCount.setVisibility(View.GONE);
                    testListResponse = response;
                    if (testListResponse.pagination != null) {
                        paginationModel = testListResponse.pagination;
                    }
                    // Inserts placeholders at indexes 3, 7, 11… of this page while the index does
                    // not exceed the growing size: 10 tests get inserts at 3 (size 11), 7 (size
                    // 12) and 11 (size 13), then the loop stops at 15. A page of 3 or fewer tests
                    // gets a single placeholder at the end, and an empty page becomes one
                    // placeholder.
                    if (response.testList.size() > 3) {
                        for (int i = 3; response.testList.size() >= i; i += 4) {
                            TestModel testModel = new TestModel();
                            testModel.isAds = true;
                            response.testList.add(i, testModel);
                        }
                    } else {
                        TestModel testModel = new TestModel();
                        testModel.isAds = true;
                        response.testList.add(response.testList.size(), testModel);
                    }
                    // The adapter appends, so each page's placeholders are placed relative to that
                    // page rather than to the whole list.
                    testListAdapter.setData(response.testList);
                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse baseResponse) {
                String errorMessage;
                if (baseResponse != null && baseResponse.meta != null && baseResponse.meta.errorMessage != null) {
                    errorMessage = baseResponse.meta.errorMessage;
                } else {
                    errorMessage = strGeneralError;
                }
                if (getBaseActivity() != null) {
                    // Dismissing the error finishes the host activity.
                    getBaseActivity().showGeneralError(errorMessage, view -> getActivity().finish());
                }
            }

            @Override
            public void onConnectionFail() {
                if (getBaseActivity() != null) {
                    getBaseActivity().showConnectionError();
                }
            }
        });
    }


    @Override
    public String getFragmentTag() {
        return this.getClass().getSimpleName();
    }

    @Override
    public void onClickTest(TestModel test) {
        if (!test.isAds) {
            Bundle params = new Bundle();
            params.putString("testId", test.id);
            params.putString("testTag", test.tags);
            mFirebaseAnalytics.logEvent("testChanged", params);
            Intent i = new Intent(getBaseActivity(), TestDetailActivity.class);
            i.putExtra("test_model", test.id);
            startActivity(i);
        }
    }

    /**
     * Runs a search on the server and replaces the grid contents with the results plus ad
     * placeholders; searchState is stored before the request, so paging stops at once. Errors and
     * connection failures fall into empty handlers, and the grid keeps its current contents.
     */
    public void search(final String searchText, boolean searchState) {
        isSearch = searchState;
        Log.i("STATE", String.valueOf(searchState));
        searchRequest = RequestBuilder.getEndpoints().getSearch(UserDefault.getInstance().getToken(), 0, searchText);
        searchRequest.enqueue(new ResponseCallback<TestListResponse>() {
            @Override
            public void showLoading() {
                if (getBaseActivity() != null) {
                    getBaseActivity().showFullScreenProgressDialog(false);
                }
            }

            @Override
            public void removeLoading() {
                if (getBaseActivity() != null) {
                    getBaseActivity().dismissFullScreenProgressDialog();
                }
            }

            @Override
            public void onSuccess(Call<TestListResponse> call, TestListResponse response) {
                searchTestList = response.testList;
                // filter rebuilds the adapter's list with placeholders, but the empty check below
                // reads the raw results, so ads are not counted.
                getActivity().runOnUiThread(() -> testListAdapter.filter(searchTestList));
                // The keyboard is hidden only for a non-empty query.
                if (searchText.length() >= 1) {
                    KeyboardUtil.hideKeyboard(getActivity());
                }
                // When nothing matches, the label shows the localized STR_SEARCH_EMPTY text.
                if (searchTestList.size() == 0) {
                    tvCount.setVisibility(View.VISIBLE);
                    tvCount.setText(UserDefault.getInstance().getLocalization("STR_SEARCH_EMPTY"));
                } else {
                    tvCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call<TestListResponse> call, BaseResponse baseResponse) {
            }

            @Override
            public void onConnectionFail() {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tests;
    }

    @Override
    protected void initViewProp() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    /**
     * Cancels whichever requests were started; either reference is null if that request never ran.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(searchRequest!=null){
            searchRequest.cancel();
        }
        if(getTestRequest!= null){
            getTestRequest.cancel();
        }
    }

    /**
     * Counts pages from the scroll position and calls onLoadMore once each time the item count
     * grows: after firing it sets loading, which clears only when the adapter reports more items
     * than the recorded baseline.
     */
    public abstract class EndlessRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

        /**
         * The number of items before the end at which the next page is requested; the constructor
         * multiplies it by the span count, giving 10 for this two-column grid.
         */
        private int visibleThreshold = 5;
        /**
         * The listener's own page counter, reset to startingPageIndex whenever the list shrinks.
         */
        private int currentPage = 0;
        private int previousTotalItemCount = 0;
        private boolean loading = true;
        private int startingPageIndex = 0;
        RecyclerView.LayoutManager mLayoutManager;

        public EndlessRecyclerViewScrollListener(StaggeredGridLayoutManager layoutManager) {
            this.mLayoutManager = layoutManager;
            visibleThreshold = visibleThreshold * layoutManager.getSpanCount();
        }

        /**
         * Returns the largest of the per-column last-visible positions, because the columns end at
         * different items; an empty array yields 0.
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
                // Passing null lets the layout manager allocate the array, with one entry per
                // span.
                int[] lastVisibleItemPositions = ((StaggeredGridLayoutManager) mLayoutManager).findLastVisibleItemPositions(null);
                lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions);
            }

            // A shrink, such as a cleared list, resets the page counter and the baseline; a drop
            // to zero also re-arms loading, so the first new batch becomes the baseline instead of
            // triggering a load.
            if (totalItemCount < previousTotalItemCount) {
                this.currentPage = this.startingPageIndex;
                this.previousTotalItemCount = totalItemCount;
                if (totalItemCount == 0) {
                    this.loading = true;
                }
            }

            // The count grew since the last request, so that load finished: record the new
            // baseline and allow another load.
            if (loading && totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }


            // Fires when the last visible item is within the threshold of the end: 26 items with
            // the last visible at 17 and a threshold of 10 give 27 > 26, so the counter advances
            // and onLoadMore runs, and loading stays true until the count grows.
            if (!loading && (lastVisibleItemPosition + visibleThreshold) > totalItemCount) {
                currentPage++;
                onLoadMore(currentPage, totalItemCount);
                loading = true;
            }
        }

        public abstract void onLoadMore(int page, int totalItemsCount);
    }
}
