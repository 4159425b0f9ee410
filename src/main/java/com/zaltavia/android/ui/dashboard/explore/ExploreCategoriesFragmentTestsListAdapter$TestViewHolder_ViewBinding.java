/*
 * Connects a TestViewHolder to the five views of its row. The constructor looks each one up by id
 * in the inflated layout and assigns it to the holder, and unbind sets them all to null so the
 * holder no longer references those views.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.TImageView;

public class ExploreCategoriesFragmentTestsListAdapter$TestViewHolder_ViewBinding implements Unbinder {
  private ExploreCategoriesFragmentTestsListAdapter.TestViewHolder target;

  @UiThread
  public ExploreCategoriesFragmentTestsListAdapter$TestViewHolder_ViewBinding(
      ExploreCategoriesFragmentTestsListAdapter.TestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has a different type, and
    // the message names the field.
    target.ivTestItemImage = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage, "field 'ivTestItemImage'", TImageView.class);
    target.ivTestItemImage2 = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage2, "field 'ivTestItemImage2'", TImageView.class);
    target.tvTestItemText = Utils.findRequiredViewAsType(source, R.id.tvTestItemText, "field 'tvTestItemText'", TextView.class);
    target.cvTextItemCard = Utils.findRequiredViewAsType(source, R.id.cvTextItemCard, "field 'cvTextItemCard'", CardView.class);
    target.ivTestItemImageEmoji = Utils.findRequiredViewAsType(source, R.id.ivTestItemImageEmoji, "field 'ivTestItemImageEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExploreCategoriesFragmentTestsListAdapter.TestViewHolder target = this.target;
    // Bindings can be cleared only once; target is set to null first, so a repeat call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTestItemImage = null;
    target.ivTestItemImage2 = null;
    target.tvTestItemText = null;
    target.cvTextItemCard = null;
    target.ivTestItemImageEmoji = null;
  }
}
