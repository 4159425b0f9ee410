/*
 * Binds an ads row holder's native ad view from the row layout by id, throwing if it is missing or
 * of another type. unbind clears it and may run only once per binding, because the target is
 * nulled first.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.AdmobNativeAdView;

public class TestListAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private TestListAdapter.AdsViewHolder target;

  @UiThread
  public TestListAdapter$AdsViewHolder_ViewBinding(TestListAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.adsView = Utils.findRequiredViewAsType(source, R.id.avAdsItem, "field 'adsView'", AdmobNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestListAdapter.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsView = null;
  }
}
