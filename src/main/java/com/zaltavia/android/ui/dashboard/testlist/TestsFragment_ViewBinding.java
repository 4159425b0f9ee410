/*
 * Fills TestsFragment's grid and count-label fields from its root view, and loads the general
 * error string from resources for the fragment's request error handler. unbind nulls the two view
 * fields but leaves the string in place, and it throws if called twice.
 */
package com.zaltavia.android.ui.dashboard.testlist;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class TestsFragment_ViewBinding implements Unbinder {
  private TestsFragment target;

  @UiThread
  public TestsFragment_ViewBinding(TestsFragment target, View source) {
    this.target = target;

    target.rvTestFragment = Utils.findRequiredViewAsType(source, R.id.rvTestFragment, "field 'rvTestFragment'", RecyclerView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvFilteredListCount, "field 'tvCount'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resolved once at bind time through the view's context, so it uses the resources current at
    // that moment.
    target.strGeneralError = res.getString(R.string.general_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTestFragment = null;
    target.tvCount = null;
  }
}
