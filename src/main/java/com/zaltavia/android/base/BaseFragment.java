/*
 * Base for full-screen fragments. It inflates the subclass layout, binds it with ButterKnife, and
 * then calls initViewProp, so subclasses set up views that are already bound. A fragment that asks
 * for back presses registers itself with its BaseActivity once its view exists, and the bindings
 * are released when the view is destroyed.
 */
package com.zaltavia.android.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment implements OnBackPressListener, FragmentTagInterface {

    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view to the container.
        ViewGroup root = (ViewGroup) inflater.inflate(getLayoutId(), container, false);
        injectViews(root);
        initViewProp();
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isListenBackPressed()) {
            getBaseActivity().setOnBackPressedListener(this);
        }
    }

    private void injectViews(View root) {
        unbinder = ButterKnife.bind(this, root);
    }

    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * A listening fragment that does not override this method swallows back presses.
     */
    @Override
    public void onBackPressed() {

    }

    protected abstract int getLayoutId();

    protected abstract boolean isListenBackPressed();

    protected abstract void initViewProp();
}
