/*
 * Binds the ltView animation view of a LoadingDialog by id and releases it on unbind.
 */
package com.zaltavia.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltavia.android.R;

public class LoadingDialog_ViewBinding implements Unbinder {
  private LoadingDialog target;

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target) {
    // The source is the dialog window's decor view, so the dialog's content must be set before
    // binding or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoadingDialog_ViewBinding(LoadingDialog target, View source) {
    this.target = target;

    target.ltView = Utils.findRequiredViewAsType(source, R.id.ltView, "field 'ltView'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoadingDialog target = this.target;
    // Unbinding twice throws IllegalStateException, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ltView = null;
  }
}
