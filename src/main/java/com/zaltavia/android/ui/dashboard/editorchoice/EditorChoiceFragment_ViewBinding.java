/*
 * Binds EditorChoiceFragment's pager, container and general-error string from an inflated view,
 * and clears the view references again. The constructor fills the target's fields and throws when
 * a required view id is missing or has another type. unbind nulls only the two views, so the
 * string stays set, and a second unbind throws IllegalStateException.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.NonSwipeableViewPager;

public class EditorChoiceFragment_ViewBinding implements Unbinder {
  private EditorChoiceFragment target;

  @UiThread
  public EditorChoiceFragment_ViewBinding(EditorChoiceFragment target, View source) {
    this.target = target;

    target.vpEditorChoiceFragment = Utils.findRequiredViewAsType(source, R.id.vpEditorChoiceFragment, "field 'vpEditorChoiceFragment'", NonSwipeableViewPager.class);
    target.flEditorChoiceFragmentContainer = Utils.findRequiredViewAsType(source, R.id.flEditorChoiceFragmentContainer, "field 'flEditorChoiceFragmentContainer'", FrameLayout.class);
    // The string is resolved through the resources of the source view's context.
    target.strGeneralError = source.getContext().getResources().getString(R.string.general_error);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorChoiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpEditorChoiceFragment = null;
    target.flEditorChoiceFragmentContainer = null;
  }
}
