/*
 * Fills a LineOptionView's four view fields, four colors and two drawables from a source view, and
 * clears the view fields again on unbind.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class LineOptionView_ViewBinding implements Unbinder {
  private LineOptionView target;

  @UiThread
  public LineOptionView_ViewBinding(LineOptionView target) {
    // Uses the option view as its own source, which matches it having inflated its layout into
    // itself.
    this(target, target);
  }

  @UiThread
  public LineOptionView_ViewBinding(LineOptionView target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.ivLineOptionViewCheck = Utils.findRequiredViewAsType(source, R.id.ivLineOptionViewCheck, "field 'ivLineOptionViewCheck'", ImageView.class);
    target.tvLineOptionViewText = Utils.findRequiredViewAsType(source, R.id.tvLineOptionViewText, "field 'tvLineOptionViewText'", TextView.class);
    target.llOptionBackground = Utils.findRequiredViewAsType(source, R.id.llOptionBackground, "field 'llOptionBackground'", LinearLayout.class);
    target.cvOption = Utils.findRequiredViewAsType(source, R.id.cvOption, "field 'cvOption'", CardView.class);
    // Colors and drawables are resolved from the source's context at bind time, so they follow
    // that context's theme and configuration.
    Context context = source.getContext();
    target.colorRed = ContextCompat.getColor(context, R.color.red);
    target.colorGreen = ContextCompat.getColor(context, R.color.green);
    target.colorTextBlack = ContextCompat.getColor(context, R.color.text_black);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.radio = ContextCompat.getDrawable(context, R.drawable.radio);
    target.poloCircle = ContextCompat.getDrawable(context, R.drawable.polo_circle);
  }

  @Override
  @CallSuper
  public void unbind() {
    LineOptionView target = this.target;
    // A second unbind throws, since target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the color and drawable fields keep their values.
    target.ivLineOptionViewCheck = null;
    target.tvLineOptionViewText = null;
    target.llOptionBackground = null;
    target.cvOption = null;
  }
}
