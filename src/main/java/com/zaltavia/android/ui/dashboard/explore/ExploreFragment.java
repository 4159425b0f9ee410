/*
 * Shows categories as tabs over a pager. When the view is created it requests the category list,
 * and a successful response builds one ExploreCategoriesFragment page per category, with the tab
 * strip tied to the pager. Selecting a tab stores that category's id and position, turns
 * searchState off and asks the DashboardActivity to close its main toolbar. search passes a query,
 * the caller's flag and the current category id to the pager adapter, which forwards it to at most
 * one attached page. onDestroy cancels the categories request.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.CategoryModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.CategoriesResponse;
import com.zaltavia.android.ui.dashboard.DashboardActivity;

import java.util.List;

import retrofit2.Call;

/**
 * Kategorileri gösteren fragment
 */

public class ExploreFragment extends BaseFragment {

    @BindView(R.id.tlFragmentExplore)
    TabLayout tlFragmentExplore;
    @BindView(R.id.vpFragmentExplore)
    ViewPager vpFragmentExplore;

    Call<CategoriesResponse> categoriesRequest;

    /**
     * Starts true so a query can reach the pages before any tab is picked; each tab selection sets
     * it false until a caller passes true to search again.
     */
    boolean searchState = true;
    String categoryId;
    int exploreTabPosition;

    private ExploreInnerViewPagerAdapter exploreInnerViewPagerAdapter;

    public ExploreFragment() {
    }

    public static ExploreFragment newInstance() {
        Bundle args = new Bundle();

        ExploreFragment fragment = new ExploreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The default id is assigned on every view creation, after the request is started, so a
        // recreated view goes back to it until a tab is selected again.
        super.onViewCreated(view, savedInstanceState);
        //Kategorileri yükleyen fonksiyon
        loadCategories();
        // default category until a tab is selected
        categoryId = "32";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void initViewProp() {

    }

    private void setViewPager(final List<CategoryModel> categories) {
        // set up for the tabs
        exploreInnerViewPagerAdapter = new ExploreInnerViewPagerAdapter(getChildFragmentManager());
        for (CategoryModel category : categories) {
            // one page per category
            exploreInnerViewPagerAdapter.addFragment(ExploreCategoriesFragment.newInstance(category), category.name);
        }
        vpFragmentExplore.setAdapter(exploreInnerViewPagerAdapter);

        // set up tab layout
        tlFragmentExplore.setupWithViewPager(vpFragmentExplore);

        // keep all page state
        vpFragmentExplore.setOffscreenPageLimit(categories.size());

        // Tabs built by setupWithViewPager follow adapter order, which is the order of categories,
        // so get(position) returns the tapped tab's category.
        tlFragmentExplore.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                searchState = false;
                exploreTabPosition = tab.getPosition();
                categoryId = categories.get(exploreTabPosition).id;
                // getActivity is null once the fragment is detached; the cast needs the host to be
                // a DashboardActivity.
                if(getActivity() != null) {
                    ((DashboardActivity) getActivity()).closeMainToolbar();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    public void loadCategories() {

        categoriesRequest = RequestBuilder.getEndpoints().getCategories();
        categoriesRequest.enqueue(new ResponseCallback<CategoriesResponse>() {

            @Override
            public void showLoading() {
            }

            @Override
            public void removeLoading() {
            }

            @Override
            public void onSuccess(Call<CategoriesResponse> call, CategoriesResponse response) {
                // A null body or a null category list shows the base activity's general error; an
                // empty list still builds a pager with no pages.
                if(response != null && response.categories != null) {
                    setViewPager(response.categories);
                } else {
                    getBaseActivity().showGeneralError(null, null);
                }
            }

            @Override
            public void onError(Call<CategoriesResponse> call, BaseResponse response) {

            }

            @Override
            public void onConnectionFail() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(categoriesRequest != null) {
            categoriesRequest.cancel();
        }
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }

    /**
     * The flag is stored even while the adapter is null because categories have not loaded, and
     * the query is then dropped. Example: search("abc", false) after a tab tap reaches the
     * adapter, which forwards nothing.
     */
    public void search(String text, boolean searchState) {
        this.searchState = searchState;
        if (exploreInnerViewPagerAdapter != null)
            exploreInnerViewPagerAdapter.search(text, this.searchState, categoryId);
    }
}
