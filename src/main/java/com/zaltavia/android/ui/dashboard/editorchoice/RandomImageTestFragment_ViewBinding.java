/*
 * Fills the fragment's view fields from the inflated layout and clears them again on unbind. The
 * constructor finds each id in source and casts it to the field's type, failing if a view is
 * missing or has another type. unbind nulls every field and the stored target, so a second call
 * throws IllegalStateException.
 */
package com.zaltavia.android.ui.dashboard.editorchoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.ui.aging.AvatarView;

public class RandomImageTestFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private RandomImageTestFragment target;

  @UiThread
  public RandomImageTestFragment_ViewBinding(RandomImageTestFragment target, View source) {
    this.target = target;

    // The field description passed with each lookup is used in the error message when the view is
    // missing.
    target.ivImageTestPreview = Utils.findRequiredViewAsType(source, R.id.ivImageTestPreview, "field 'ivImageTestPreview'", ImageView.class);
    target.tvImageTestDescription = Utils.findRequiredViewAsType(source, R.id.tvImageTestDescription, "field 'tvImageTestDescription'", TextView.class);
    target.tvTakeAPicture = Utils.findRequiredViewAsType(source, R.id.tvTakeAPicture, "field 'tvTakeAPicture'", TextView.class);
    target.tvChooseFromGallery = Utils.findRequiredViewAsType(source, R.id.tvChooseFromGallery, "field 'tvChooseFromGallery'", TextView.class);
    target.tvAgainPhoto = Utils.findRequiredViewAsType(source, R.id.tvAgainPhoto, "field 'tvAgainPhoto'", TextView.class);
    target.llTakeAPicture = Utils.findRequiredViewAsType(source, R.id.llTakeAPicture, "field 'llTakeAPicture'", LinearLayout.class);
    target.llChooseFromGallery = Utils.findRequiredViewAsType(source, R.id.llChooseFromGallery, "field 'llChooseFromGallery'", LinearLayout.class);
    target.againPhoto = Utils.findRequiredViewAsType(source, R.id.againPhoto, "field 'againPhoto'", LinearLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatarview, "field 'avatar'", AvatarView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RandomImageTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind fail, and the lines below drop the
    // fragment's references to the old views.
    this.target = null;

    target.ivImageTestPreview = null;
    target.tvImageTestDescription = null;
    target.tvTakeAPicture = null;
    target.tvChooseFromGallery = null;
    target.tvAgainPhoto = null;
    target.llTakeAPicture = null;
    target.llChooseFromGallery = null;
    target.againPhoto = null;
    target.avatar = null;
  }
}
