/*
 * Binds NewRateUsActivity's two buttons, three text views and store URL string, and wires the
 * buttons to the activity's click methods. The button views are kept in fields so that unbind can
 * remove their listeners after nulling the activity's view fields. unbind then releases the base
 * binding.
 */
package com.zaltavia.android.ui.rateus;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;

public class NewRateUsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private NewRateUsActivity target;

    /**
     * Kept only so unbind can detach the click listeners; the activity's own fields are cleared
     * separately.
     */
    private View boundRateView;
    private View boundCancelView;

    @UiThread
    public NewRateUsActivity_ViewBinding(NewRateUsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewRateUsActivity_ViewBinding(final NewRateUsActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // The description names both the field and the method, so a missing btn_rate reports both
        // uses in its error.
        View viewUnBuildRate = Utils.findRequiredView(source, R.id.btn_rate, "field 'btnRate' and method 'onButtonRateClick'");
        target.btnRate = Utils.castView(viewUnBuildRate, R.id.btn_rate, "field 'btnRate'", Button.class);
        boundRateView = viewUnBuildRate;
        // The debouncing listener ignores rapid repeat clicks until the first has been handled, so
        // one quick double tap does not start the rate chain twice.
        viewUnBuildRate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonRateClick();
            }
        });
        View viewUnCancelRate = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onButtonCancelClick'");
        target.btnCancel = Utils.castView(viewUnCancelRate, R.id.btn_cancel, "field 'btnCancel'", Button.class);
        boundCancelView = viewUnCancelRate;
        viewUnCancelRate.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onButtonCancelClick();
            }
        });


        target.textviewTitle = Utils.findRequiredViewAsType(source, R.id.textviewTitle, "field 'textviewTitle'", TextView.class);
        target.textviewDescription = Utils.findRequiredViewAsType(source, R.id.textviewDescription, "field 'textviewDescription'", TextView.class);
        target.textviewExplanation = Utils.findRequiredViewAsType(source, R.id.textviewExplanation, "field 'textviewExplanation'", TextView.class);
        // A plain resource string, read once here and not cleared by unbind.
        target.strAppStoreUrl = source.getContext().getResources().getString(R.string.app_store_url);
    }

    @Override
    public void unbind() {
        NewRateUsActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRate = null;
        target.btnCancel = null;
        target.textviewTitle = null;
        target.textviewDescription = null;
        target.textviewExplanation = null;

        // Detaching the listeners stops the bound views from calling back into an activity whose
        // fields are cleared.
        boundRateView.setOnClickListener(null);
        boundRateView = null;
        boundCancelView.setOnClickListener(null);
        boundCancelView = null;

        super.unbind();
    }
}
