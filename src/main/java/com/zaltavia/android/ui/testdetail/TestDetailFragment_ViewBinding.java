/*
 * Connects TestDetailFragment's five view fields and its error string to the given root view and
 * its resources, and releases the view fields on unbind.
 */
package com.zaltavia.android.ui.testdetail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.NonSwipeableViewPager;

public class TestDetailFragment_ViewBinding implements Unbinder {
  private TestDetailFragment target;

  @UiThread
  public TestDetailFragment_ViewBinding(TestDetailFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view has another type, so the
    // layout must contain all five.
    target.vpTestDetailFragment = Utils.findRequiredViewAsType(source, R.id.vpTestDetailFragment, "field 'vpTestDetailFragment'", NonSwipeableViewPager.class);
    target.flTestDetailFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flTestDetailFragmentContainer, "field 'flTestDetailFragmentContainer'", FrameLayout.class);
    target.tvQuestionCount = Utils.findRequiredViewAsType(source, R.id.tvQuestionCount, "field 'tvQuestionCount'", TextView.class);
    target.tvQuestionDuration = Utils.findRequiredViewAsType(source, R.id.tvQuestionDuration, "field 'tvQuestionDuration'", TextView.class);
    target.cardContainer = Utils.findRequiredViewAsType(source, R.id.cardContainer, "field 'cardContainer'", CardView.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    // The string is read once from the source view's resources.
    target.strGeneralError = res.getString(R.string.general_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled; strGeneralError stays set, as it holds no view.
    target.vpTestDetailFragment = null;
    target.flTestDetailFragmentContainer = null;
    target.tvQuestionCount = null;
    target.tvQuestionDuration = null;
    target.cardContainer = null;

  }
}
