/*
 * Fills the option holder's five views from the inflated item layout, then resolves three colors
 * and two drawables from that layout's context and stores them on the holder. onBindViewHolder
 * later swaps the background color and check icon between these stored values without looking
 * anything up. unbind releases only the view references and throws if called a second time.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.TImageView;

public class ImageOptionAdapter$OptionViewHolder_ViewBinding implements Unbinder {
  private ImageOptionAdapter.OptionViewHolder target;

  @UiThread
  public ImageOptionAdapter$OptionViewHolder_ViewBinding(ImageOptionAdapter.OptionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // goes into that error.
    target.ivItemImageOptionOptionImage = Utils.findRequiredViewAsType(source, R.id.ivItemImageOptionOptionImage, "field 'ivItemImageOptionOptionImage'", TImageView.class);
    target.ivItemImageOptionOptionCheck = Utils.findRequiredViewAsType(source, R.id.ivItemImageOptionOptionCheck, "field 'ivItemImageOptionOptionCheck'", ImageView.class);
    target.tvItemImageOptionOptionText = Utils.findRequiredViewAsType(source, R.id.tvItemImageOptionOptionText, "field 'tvItemImageOptionOptionText'", TextView.class);
    target.cvItemImageOptionOption = Utils.findRequiredViewAsType(source, R.id.cvItemImageOptionOption, "field 'cvItemImageOptionOption'", CardView.class);
    target.rlItemImageOptionOptionBackground = Utils.findRequiredViewAsType(source, R.id.rlItemImageOptionOptionBackground, "field 'rlItemImageOptionOptionBackground'", RelativeLayout.class);
    // Resources are read once per holder, at creation, so every later bind reuses the same color
    // ints and drawable objects.
    Context context = source.getContext();
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.poloCircle = ContextCompat.getDrawable(context, R.drawable.polo_circle);
    target.radio = ContextCompat.getDrawable(context, R.drawable.radio);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageOptionAdapter.OptionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the views are nulled here; the colors and drawables stay on the holder after unbind.
    target.ivItemImageOptionOptionImage = null;
    target.ivItemImageOptionOptionCheck = null;
    target.tvItemImageOptionOptionText = null;
    target.cvItemImageOptionOption = null;
    target.rlItemImageOptionOptionBackground = null;
  }
}
