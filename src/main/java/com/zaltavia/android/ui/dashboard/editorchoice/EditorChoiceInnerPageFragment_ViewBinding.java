/*
 * Binds the inner page's text-option container, its scroll view and the image-option RecyclerView
 * from an inflated view, and clears them again. The constructor throws when any of the three ids
 * is missing or has another type. unbind nulls all three fields, which is why the fragment's
 * delayed builders check them for null. Calling unbind twice throws IllegalStateException.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class EditorChoiceInnerPageFragment_ViewBinding implements Unbinder {
  private EditorChoiceInnerPageFragment target;

  @UiThread
  public EditorChoiceInnerPageFragment_ViewBinding(EditorChoiceInnerPageFragment target,
      View source) {
    // The target is held until unbind, and clearing it lets a second unbind be detected.
    this.target = target;

    target.llEditorChoiceTextOptionTestContainer = Utils.findRequiredViewAsType(source, R.id.llEditorChoiceTextOptionTestContainer, "field 'llEditorChoiceTextOptionTestContainer'", LinearLayout.class);
    target.svEditorChoiceTextOptionTestContainer = Utils.findRequiredViewAsType(source, R.id.svEditorChoiceTextOptionTestContainer, "field 'svEditorChoiceTextOptionTestContainer'", ScrollView.class);
    target.rvEditorChoiceImageOptionTest = Utils.findRequiredViewAsType(source, R.id.rvEditorChoiceImageOptionTest, "field 'rvEditorChoiceImageOptionTest'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditorChoiceInnerPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llEditorChoiceTextOptionTestContainer = null;
    target.svEditorChoiceTextOptionTestContainer = null;
    target.rvEditorChoiceImageOptionTest = null;
  }
}
