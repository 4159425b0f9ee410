/*
 * Binds an ExploreFragment's tab strip and pager to its layout by id and clears them on unbind.
 * The target reference is dropped first, so a second unbind throws instead of clearing again.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class ExploreFragment_ViewBinding implements Unbinder {
  private ExploreFragment target;

  @UiThread
  public ExploreFragment_ViewBinding(ExploreFragment target, View source) {
    this.target = target;

    // Both views are required, and either one missing from the layout ends binding with an
    // exception.
    target.tlFragmentExplore = Utils.findRequiredViewAsType(source, R.id.tlFragmentExplore, "field 'tlFragmentExplore'", TabLayout.class);
    target.vpFragmentExplore = Utils.findRequiredViewAsType(source, R.id.vpFragmentExplore, "field 'vpFragmentExplore'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tlFragmentExplore = null;
    target.vpFragmentExplore = null;
  }
}
