/*
 * Fills a LinearLayout with one TextView row per entry: two fixed rows added when the view is
 * created, then one row per category appended when the categories call returns. Each row carries
 * its own click listener that opens an activity. categoriesRequest is kept only so that onDestroy
 * can cancel it.
 */
package com.zaltavia.android.ui.dashboard.other;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseFragment;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.RequestBuilder;
import com.zaltavia.android.network.ResponseCallback;
import com.zaltavia.android.network.entity.CategoryModel;
import com.zaltavia.android.network.entity.response.BaseResponse;
import com.zaltavia.android.network.entity.response.CategoriesResponse;
import com.zaltavia.android.ui.notifications.NotificationsActivity;

import retrofit2.Call;

/**
 * The "Other" tab: notifications, the contact form, and one row per category that opens the
 * category's test list.
 */
public class OtherFragment extends BaseFragment {

    private LinearLayout llOtherContainer;
    /**
     * The call in flight, held so that onDestroy can cancel it.
     */
    private Call<CategoriesResponse> categoriesRequest;

    public static OtherFragment newInstance() {
        return new OtherFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llOtherContainer = view.findViewById(R.id.llOtherContainer);
        // The fixed rows are added first, so category rows always follow the notifications and
        // contact rows in the list.
        addRow(UserDefault.getInstance().getLocalization("STR_OTHER_NOTIFICATION_TITLE"),
                v -> startActivity(new Intent(getActivity(), NotificationsActivity.class)));
        addRow(getString(R.string.contact_us),
                v -> startActivity(new Intent(getActivity(), ContactActivity.class)));
        loadCategories();
    }

    private void addRow(String title, View.OnClickListener clickListener) {
        // Inflated with the container as parent for its layout params but not attached, then added
        // at the end, so rows appear in call order.
        TextView row = (TextView) LayoutInflater.from(getActivity())
                .inflate(R.layout.item_other_row, llOtherContainer, false);
        row.setText(title);
        row.setOnClickListener(clickListener);
        llOtherContainer.addView(row);
    }

    private void loadCategories() {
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
                // A reply without a categories list adds nothing and leaves only the two fixed
                // rows.
                if (response.categories != null && llOtherContainer != null) {
                    for (CategoryModel category : response.categories) {
                        // The lambda captures this loop's category, so each row opens the test
                        // list with its own id and name; for example, a category with id 7 passes
                        // 7 under TEST_CATEGORY_TAG.
                        addRow(category.name, v -> {
                            Intent intent = new Intent(getActivity(), OtherCategoriesTestActivity.class);
                            intent.putExtra(OtherCategoriesTestActivity.TEST_CATEGORY_TAG, category.id);
                            intent.putExtra(OtherCategoriesTestActivity.TEST_CATEGORY_NAME, category.name);
                            startActivity(intent);
                        });
                    }
                }
            }

            // Errors and lost connections are ignored silently; the tab then shows only its fixed
            // rows.
            @Override
            public void onError(Call<CategoriesResponse> call, BaseResponse errorResponse) {
            }

            @Override
            public void onConnectionFail() {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if the view was never created; cancelling ends the call when the fragment goes
        // away.
        if (categoriesRequest != null) {
            categoriesRequest.cancel();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_other;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    protected void initViewProp() {
    }

    @Override
    public String getFragmentTag() {
        return getClass().getSimpleName();
    }
}
