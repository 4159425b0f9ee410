/*
 * Assigns the fragment's container and scroll view fields from views found by id in the inflated
 * layout, and clears them again on unbind. Both lookups are required, so a layout missing either
 * id fails at bind time instead of leaving a null field.
 */
package com.zaltavia.android.ui.testdetail.textoptionstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class TextOptionFragment_ViewBinding implements Unbinder {
  private TextOptionFragment target;

  @UiThread
  public TextOptionFragment_ViewBinding(TextOptionFragment target, View source) {
    this.target = target;

    target.llActivityTestDetailContainer = Utils.findRequiredViewAsType(source, R.id.llActivityTestDetailContainer, "field 'llActivityTestDetailContainer'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.textOptionScroll, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextOptionFragment target = this.target;
    // Nulling the target before clearing the fields makes a second unbind call throw instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llActivityTestDetailContainer = null;
    target.scrollView = null;
  }
}
