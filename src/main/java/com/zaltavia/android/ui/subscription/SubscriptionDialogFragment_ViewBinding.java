/*
 * Links the subscription dialog's annotated view fields to views in the inflated layout, and sends
 * buy and cancel taps to onBtnSubsBuyClicked and onViewClicked. The constructor fails if a
 * required view is missing or has the wrong type. unbind reverses every step and may run only
 * once.
 */
package com.zaltavia.android.ui.subscription;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class SubscriptionDialogFragment_ViewBinding implements Unbinder {
  private SubscriptionDialogFragment target;

  /**
   * The buy and cancel views are kept so unbind can remove their click listeners.
   */
  private View view2131361875;

  private View view2131362038;

  @UiThread
  public SubscriptionDialogFragment_ViewBinding(final SubscriptionDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if subsTitle is missing from the layout or is not a TextView.
    target.subsTitle = Utils.findRequiredViewAsType(source, R.id.subsTitle, "field 'subsTitle'", TextView.class);
    target.subsDesc = Utils.findRequiredViewAsType(source, R.id.subsDesc, "field 'subsDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSubsBuy, "field 'btnSubsBuy' and method 'onBtnSubsBuyClicked'");
    target.btnSubsBuy = Utils.castView(view, R.id.btnSubsBuy, "field 'btnSubsBuy'", CardView.class);
    view2131361875 = view;
    // The debouncing listener drops a second click that arrives before the first one is handled,
    // which prevents a double purchase start.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubsBuyClicked();
      }
    });
    target.tvBtnSubtitle = Utils.findRequiredViewAsType(source, R.id.tvBtnSubtitle, "field 'tvBtnSubtitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivSubsCancel, "field 'ivSubsCancel' and method 'onViewClicked'");
    target.ivSubsCancel = Utils.castView(view, R.id.ivSubsCancel, "field 'ivSubsCancel'", ImageView.class);
    view2131362038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscriptionDialogFragment target = this.target;
    // A second unbind throws because target was set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subsTitle = null;
    target.subsDesc = null;
    target.btnSubsBuy = null;
    target.tvBtnSubtitle = null;
    target.ivSubsCancel = null;

    // Removing the listeners drops the anonymous classes that refer to the old fragment.
    view2131361875.setOnClickListener(null);
    view2131361875 = null;
    view2131362038.setOnClickListener(null);
    view2131362038 = null;
  }
}
