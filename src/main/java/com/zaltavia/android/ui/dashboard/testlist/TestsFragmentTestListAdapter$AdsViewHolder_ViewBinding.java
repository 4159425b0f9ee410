/*
 * Binds the ad holder's adsView field to the AdmobNativeAdView with id avAdsItem in the item
 * layout, and construction throws if that view is missing or of another type. unbind clears the
 * field and drops the holder reference; calling it a second time throws IllegalStateException.
 */
package com.zaltavia.android.ui.dashboard.testlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.AdmobNativeAdView;

public class TestsFragmentTestListAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private TestsFragmentTestListAdapter.AdsViewHolder target;

  @UiThread
  public TestsFragmentTestListAdapter$AdsViewHolder_ViewBinding(
      TestsFragmentTestListAdapter.AdsViewHolder target, View source) {
    this.target = target;

    target.adsView = Utils.findRequiredViewAsType(source, R.id.avAdsItem, "field 'adsView'", AdmobNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestsFragmentTestListAdapter.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsView = null;
  }
}
