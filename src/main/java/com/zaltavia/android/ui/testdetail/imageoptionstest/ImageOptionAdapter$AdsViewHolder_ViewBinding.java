/*
 * Looks up the ad holder's native ad view in the inflated item layout and stores it on the holder.
 * unbind clears it again and may run only once per binding.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.AdmobNativeAdView;

public class ImageOptionAdapter$AdsViewHolder_ViewBinding implements Unbinder {
  private ImageOptionAdapter.AdsViewHolder target;

  @UiThread
  public ImageOptionAdapter$AdsViewHolder_ViewBinding(ImageOptionAdapter.AdsViewHolder target,
      View source) {
    this.target = target;

    target.adsView = Utils.findRequiredViewAsType(source, R.id.avAdsItem, "field 'adsView'", AdmobNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageOptionAdapter.AdsViewHolder target = this.target;
    // Clearing target before the field lets a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adsView = null;
  }
}
