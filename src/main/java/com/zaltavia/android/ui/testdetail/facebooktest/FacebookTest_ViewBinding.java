/*
 * Connects FacebookTest's annotated fields to views found under the given root and routes clicks
 * on the two buttons to the fragment's handler methods. The constructor looks up each required
 * view, casts it to the field's type, and keeps both button views so that unbind can later detach
 * their listeners. unbind works once per binding: it clears the target's four view fields and both
 * click listeners, and a second call throws.
 */
package com.zaltavia.android.ui.testdetail.facebooktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.TImageView;

public class FacebookTest_ViewBinding implements Unbinder {
    private FacebookTest target;

    private View view2131361873;
    private View view2131361872;

    @UiThread
    public FacebookTest_ViewBinding(final FacebookTest target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails with the quoted description if the view is missing or of
        // another type, so layout ids and field types must match.
        target.ivFragmentFacebookTestImage = Utils.findRequiredViewAsType(source, R.id.ivFragmentFacebookTestImage, "field 'ivFragmentFacebookTestImage'", TImageView.class);
        target.tvFragmentFacebookTestText = Utils.findRequiredViewAsType(source, R.id.tvFragmentFacebookTestText, "field 'tvFragmentFacebookTestText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btnLoginWithFacebook, "field 'btnLoginWithFacebook' and method 'onViewClicked'");
        target.btnLoginWithFacebook = Utils.castView(view, R.id.btnLoginWithFacebook, "field 'btnLoginWithFacebook'", AppCompatButton.class);
        view2131361873 = view;
        // Clicks pass through DebouncingOnClickListener, which filters closely repeated taps
        // before calling onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.btnFragmentFacebookTestShowYourResult, "field 'btnFragmentFacebookTestShowYourResult' and method 'btnFragmentFacebookTestShowYourResultClicked'");
        target.btnFragmentFacebookTestShowYourResult = Utils.castView(view, R.id.btnFragmentFacebookTestShowYourResult, "field 'btnFragmentFacebookTestShowYourResult'", AppCompatButton.class);
        // Kept so that unbind can remove this button's listener.
        view2131361872 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btnFragmentFacebookTestShowYourResultClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FacebookTest target = this.target;
        if (target == null) { throw new IllegalStateException("Bindings already cleared."); }
        // The target is cleared before anything else, so a second unbind finds null and throws
        // rather than touching the fields again.
        this.target = null;

        target.ivFragmentFacebookTestImage = null;
        target.tvFragmentFacebookTestText = null;
        target.btnLoginWithFacebook = null;
        target.btnFragmentFacebookTestShowYourResult = null;

        view2131361873.setOnClickListener(null);
        view2131361873 = null;
        view2131361872.setOnClickListener(null);
        view2131361872 = null;
    }
}
