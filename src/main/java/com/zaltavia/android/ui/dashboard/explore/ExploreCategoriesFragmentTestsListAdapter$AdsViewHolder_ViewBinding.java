/*
 * Connects an AdsViewHolder to its ad view: the constructor looks up avAdsItem in the inflated row
 * and stores it in adsView, and unbind clears that field.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.AdmobNativeAdView;

public class ExploreCategoriesFragmentTestsListAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private ExploreCategoriesFragmentTestsListAdapter.AdsViewHolder target;

  @UiThread
  public ExploreCategoriesFragmentTestsListAdapter$AdsViewHolder_ViewBinding(
      ExploreCategoriesFragmentTestsListAdapter.AdsViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no view with that id or if the view is not an AdmobNativeAdView.
    target.adsView = Utils.findRequiredViewAsType(source, R.id.avAdsItem, "field 'adsView'", AdmobNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreCategoriesFragmentTestsListAdapter.AdsViewHolder target = this.target;
    // A second unbind fails here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsView = null;
  }
}
