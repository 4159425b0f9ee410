/*
 * Binds a RateUsActivity to its layout. The constructor finds each required view, stores it in the
 * activity's field, attaches click handlers that call the activity's methods, and fills three
 * string fields from resources. unbind undoes this by clearing the fields and the listeners, and
 * it can run once per binding.
 */
package com.zaltavia.android.ui.rateus;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;

public class RateUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; a null value marks the binding as already cleared.
     */
    private RateUsActivity target;

    /**
     * Views that got click listeners are kept here, so that unbind can remove the listeners after
     * the activity's fields are cleared.
     */
    private View boundRatingView;
    private View boundSendView;
    private View boundCancelView;

    @UiThread
    public RateUsActivity_ViewBinding(RateUsActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RateUsActivity_ViewBinding(final RateUsActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // findRequiredView throws if the id is missing from the layout, and its message names the
        // field and the method.
        View viewRating = Utils.findRequiredView(source, R.id.rating_bar, "field 'ratingBar' and method 'onRatingClicked'");
        target.ratingBar = Utils.castView(viewRating, R.id.rating_bar, "field 'ratingBar'", SimpleRatingBar.class);
        boundRatingView = viewRating;
        // DebouncingOnClickListener drops further clicks that arrive before the first one is
        // handled, so a double tap calls onRatingClicked once.
        viewRating.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRatingClicked();
            }
        });
        View viewSend = Utils.findRequiredView(source, R.id.button_send, "field 'buttonSend' and method 'sendClicked'");
        target.buttonSend = Utils.castView(viewSend, R.id.button_send, "field 'buttonSend'", Button.class);
        boundSendView = viewSend;
        viewSend.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.sendClicked();
            }
        });
        View viewCancel = Utils.findRequiredView(source, R.id.button_cancel, "field 'buttonCancel' and method 'onButtonCancelClicked'");
        target.buttonCancel = Utils.castView(viewCancel, R.id.button_cancel, "field 'buttonCancel'", Button.class);
        boundCancelView = viewCancel;
        viewCancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonCancelClicked();
            }
        });
        // These views get no listener, so only their fields are set and nothing needs to be kept
        // for unbind.
        target.rateUsMessage = Utils.findRequiredViewAsType(source, R.id.rateUsMessage, "field 'rateUsMessage'", EditText.class);
        target.tvRateUsExplanation = Utils.findRequiredViewAsType(source, R.id.textview_explanation, "field 'tvRateUsExplanation'", TextView.class);
        target.tvRateUsDescription = Utils.findRequiredViewAsType(source, R.id.textview_description, "field 'tvRateUsDescription'", TextView.class);

        // Strings are read once, at bind time, from the resources of the source view's context.
        Resources res = source.getContext().getResources();
        target.strAppStoreUrl = res.getString(R.string.app_store_url);
        target.strRateUsExplanation = res.getString(R.string.app_store_url);
        target.strRateUsDescription = res.getString(R.string.app_store_url);
    }

    @Override
    public void unbind() {
        RateUsActivity target = this.target;
        // A second unbind fails here instead of reaching the view fields that are already nulled
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ratingBar = null;
        target.buttonSend = null;
        target.buttonCancel = null;
        target.rateUsMessage = null;
        target.tvRateUsExplanation = null;
        target.tvRateUsDescription = null;

        boundRatingView.setOnClickListener(null);
        boundRatingView = null;
        boundSendView.setOnClickListener(null);
        boundSendView = null;
        boundCancelView.setOnClickListener(null);
        boundCancelView = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
