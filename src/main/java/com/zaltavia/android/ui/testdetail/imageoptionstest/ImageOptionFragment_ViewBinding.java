/*
 * Connects the fragment's rvTestDetail field to the RecyclerView in the inflated layout and clears
 * it again on unbind. The constructor does the lookup. unbind nulls both the field and its own
 * target, so calling it a second time throws IllegalStateException.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class ImageOptionFragment_ViewBinding implements Unbinder {
  private ImageOptionFragment target;

  @UiThread public ImageOptionFragment_ViewBinding(ImageOptionFragment target, View source) {
    this.target = target;

    // Throws if no view with this id exists or it is not a RecyclerView.
    target.rvTestDetail = Utils.findRequiredViewAsType(source, R.id.rvTestDetail, "field 'rvTestDetail'", RecyclerView.class);
  }

  @Override @CallSuper public void unbind() {
    ImageOptionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTestDetail = null;
  }
}
