/*
 * Fills the four @BindString fields of BaseActivity from the resources of the given context; a
 * source view only supplies its context. No views are bound, so unbind has nothing to release.
 */
package com.zaltavia.android.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.zaltavia.android.R;

public class BaseActivity_ViewBinding implements Unbinder {
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target) {
    // The activity itself serves as the context.
    this(target, target);
  }

  @Deprecated
  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this(target, source.getContext());
  }

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, Context context) {
    Resources res = context.getResources();
    target.strInternetConnectionError = res.getString(R.string.internet_connection_error);
    target.strGeneralError = res.getString(R.string.general_error);
    target.strOkButton = res.getString(R.string.ok_button);
    target.strError = res.getString(R.string.error);
  }

  @Override
  @CallSuper
  public void unbind() {
  }
}
