/*
 * Connects RandomImageTestOptionFragment to its layout. The constructor looks up each view by id
 * and stores it in the fragment's fields. It also gives the male tile, the female tile and the
 * result button debounced listeners that call onClickMale, onClickFemale and onShowResult. unbind
 * reverses this, nulling the fields and removing the three listeners, and may run only once per
 * binding.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class RandomImageTestOptionFragment_ViewBinding implements Unbinder {
    private RandomImageTestOptionFragment target;

    /**
     * The clickable views are kept here so unbind can remove their listeners after the fragment's
     * own fields have been cleared.
     */
    private View llMaleView;
    private View llFemaleView;
    private View btnShowResultView;

    @UiThread
    public RandomImageTestOptionFragment_ViewBinding(final RandomImageTestOptionFragment target, View source) {
        this.target = target;


        target.userTestImage = Utils.findRequiredViewAsType(source, R.id.userTestImage, "field 'userTestImage'", ImageView.class);
        View viewllMale = Utils.findRequiredView(source, R.id.llMale, "field 'llMale' and method 'onClickMale'");
        target.llMale = Utils.castView(viewllMale, R.id.llMale, "field 'llMale'", LinearLayout.class);
        llMaleView = viewllMale;
        // DebouncingOnClickListener ignores a click that arrives before its posted re-enable has
        // run, so a quick double tap calls the handler once.
        viewllMale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMale();
            }
        });

        View viewllFemale = Utils.findRequiredView(source, R.id.llFemale, "field 'llFemale' and method 'onClickFemale'");
        target.llFemale = Utils.castView(viewllFemale, R.id.llFemale, "field 'llFemale'", LinearLayout.class);
        llFemaleView = viewllFemale;
        viewllFemale.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFemale();
            }
        });

        View viewbtnShowResult = Utils.findRequiredView(source, R.id.btnShowResult, "field 'btnShowResult' and method 'onShowResult'");
        target.btnShowResult = Utils.castView(viewbtnShowResult, R.id.btnShowResult, "field 'btnShowResult'", Button.class);
        btnShowResultView = viewbtnShowResult;
        viewbtnShowResult.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShowResult();
            }
        });

        target.etAge = Utils.findRequiredViewAsType(source, R.id.etAge, "field 'etAge'", EditText.class);

        target.ivMale = Utils.findRequiredViewAsType(source, R.id.ivMale, "field 'ivMale'", ImageView.class);
        target.tvMale = Utils.findRequiredViewAsType(source, R.id.tvMale, "field 'tvMale'", TextView.class);
        target.ivFemale = Utils.findRequiredViewAsType(source, R.id.ivFemale, "field 'ivFemale'", ImageView.class);
        target.tvFemale = Utils.findRequiredViewAsType(source, R.id.tvFemale, "field 'tvFemale'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RandomImageTestOptionFragment target = this.target;
        // target is cleared before anything else, so a second unbind reaches this check and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.userTestImage = null;
        target.llMale = null;
        target.llFemale = null;
        target.btnShowResult = null;
        target.etAge = null;
        target.ivMale = null;
        target.tvMale = null;
        target.ivFemale = null;
        target.tvFemale = null;

        // Removing the listeners stops clicks from calling into the fragment after its view fields
        // are null.
        llMaleView.setOnClickListener(null);
        llMaleView = null;
        llFemaleView.setOnClickListener(null);
        llFemaleView = null;
        btnShowResultView.setOnClickListener(null);
        btnShowResultView = null;

    }
}
