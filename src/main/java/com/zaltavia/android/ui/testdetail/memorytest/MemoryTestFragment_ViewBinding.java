/*
 * Connects the five view fields of MemoryTestFragment to their views in the inflated layout: the
 * blurred preview, the duration, description and continue labels, and the begin area. The
 * constructor must run before unbind. unbind nulls every field and its own target, so a second
 * call throws IllegalStateException.
 */
package com.zaltavia.android.ui.testdetail.memorytest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class MemoryTestFragment_ViewBinding implements Unbinder {
  private MemoryTestFragment target;

  /**
   * Each lookup throws if its id is missing or the view has another type; the duration field is
   * bound to the view with id tvMemoryTestTime.
   */
  @UiThread public MemoryTestFragment_ViewBinding(MemoryTestFragment target, View source) {
    this.target = target;

    target.ivMemoryPreviewBlur = Utils.findRequiredViewAsType(source, R.id.ivMemoryPreviewBlur, "field 'ivMemoryPreviewBlur'", ImageView.class);
    target.tvMemoryTestDuration = Utils.findRequiredViewAsType(source, R.id.tvMemoryTestTime, "field 'tvMemoryTestDuration'", TextView.class);
    target.tvMemoryTestDes = Utils.findRequiredViewAsType(source, R.id.tvMemoryTestDes, "field 'tvMemoryTestDes'", TextView.class);
    target.tvMemoryTestContinue = Utils.findRequiredViewAsType(source, R.id.tvMemoryTestContinue, "field 'tvMemoryTestContinue'", TextView.class);
    target.llMemoryTestBegin = Utils.findRequiredViewAsType(source, R.id.llMemoryTestBegin, "field 'llMemoryTestBegin'", LinearLayout.class);
  }

  /**
   * The target is read and cleared before the fields are reset, so only the first call reaches
   * them.
   */
  @Override @CallSuper public void unbind() {
    MemoryTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the destroyed view hierarchy.
    target.ivMemoryPreviewBlur = null;
    target.tvMemoryTestDuration = null;
    target.tvMemoryTestDes = null;
    target.tvMemoryTestContinue = null;
    target.llMemoryTestBegin = null;
  }
}
