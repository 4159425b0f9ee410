/*
 * Binds the five view fields of a test tile holder to views in the item layout by id: the two tile
 * images as TImageView, the title, the clickable card and the emoji badge. TestViewHolder's
 * constructor depends on this binding having run before it sets the card's click listener, because
 * the card field is null until bound.
 */
package com.zaltavia.android.ui.dashboard.testlist;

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

public class TestsFragmentTestListAdapter$TestViewHolder_ViewBinding implements Unbinder {
  private TestsFragmentTestListAdapter.TestViewHolder target;

  @UiThread
  public TestsFragmentTestListAdapter$TestViewHolder_ViewBinding(
      TestsFragmentTestListAdapter.TestViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so a
    // missing or retyped view fails when the holder is created.
    target.ivTestItemImage = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage, "field 'ivTestItemImage'", TImageView.class);
    target.ivTestItemImage2 = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage2, "field 'ivTestItemImage2'", TImageView.class);
    target.tvTestItemText = Utils.findRequiredViewAsType(source, R.id.tvTestItemText, "field 'tvTestItemText'", TextView.class);
    target.cvTextItemCard = Utils.findRequiredViewAsType(source, R.id.cvTextItemCard, "field 'cvTextItemCard'", CardView.class);
    target.ivTestItemImageEmoji = Utils.findRequiredViewAsType(source, R.id.ivTestItemImageEmoji, "field 'ivTestItemImageEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestsFragmentTestListAdapter.TestViewHolder target = this.target;
    // A second unbind throws; after the first, all of the holder's view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTestItemImage = null;
    target.ivTestItemImage2 = null;
    target.tvTestItemText = null;
    target.cvTextItemCard = null;
    target.ivTestItemImageEmoji = null;
  }
}
