/*
 * Shows a rate prompt whose two buttons are wired in onViewCreated, and both buttons end in
 * dismissal. The rate button first starts an ACTION_VIEW intent on the store address taken from
 * resources.
 */
package com.zaltavia.android.ui.rateus;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseDialogFragment;

/**
 * Asks the user to rate the app: the rate button opens the store page, the other button closes
 * the prompt.
 */
public class RateUsDialogFragment extends BaseDialogFragment {

    public static RateUsDialogFragment newInstance() {
        return new RateUsDialogFragment();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.btnRateUsDialogRate).setOnClickListener(v -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.app_store_url))));
            // dismissAllowingStateLoss avoids an exception when the state has already been saved
            // because the store activity took over.
            dismissAllowingStateLoss();
        });
        // Cancel closes the prompt without opening anything.
        view.findViewById(R.id.btnRateUsDialogCancel).setOnClickListener(v -> dismissAllowingStateLoss());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_rate_us;
    }

    @Override
    protected boolean isFragmentCancelable() {
        return true;
    }

    @Override
    protected boolean isListenBackPressed() {
        return false;
    }

    @Override
    protected void onBackPress() {
    }

    @Override
    public String getFragmentTag() {
        // The tag is the simple class name, "RateUsDialogFragment".
        return getClass().getSimpleName();
    }
}
