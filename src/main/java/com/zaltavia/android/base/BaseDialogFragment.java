/*
 * Base for fragments shown as dialogs. Subclasses give the layout, whether the dialog can be
 * cancelled and whether they handle back themselves. The layout is bound with ButterKnife when the
 * view is created and unbound when the view is destroyed, and the dialog's back key follows those
 * flags.
 */
package com.zaltavia.android.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseDialogFragment extends DialogFragment implements FragmentTagInterface {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // When shown through BaseActivity.showFragment the fragment gets no container, so
        // container is null and the inflated layout comes back unattached.
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), this.getTheme()) {
            @Override
            public void onBackPressed() {
                // Listening takes priority. Otherwise back dismisses only when cancelable and is
                // ignored when not.
                if (isListenBackPressed()) {
                    onBackPress();
                } else if(isFragmentCancelable()){
                    super.onBackPressed();
                }
            }
        };
        // The feature is requested before any content is set, which the platform requires.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(isFragmentCancelable());
        return dialog;
    }

    protected abstract int getLayoutId();

    protected abstract boolean isFragmentCancelable();

    protected abstract boolean isListenBackPressed();

    protected abstract void onBackPress();
}
