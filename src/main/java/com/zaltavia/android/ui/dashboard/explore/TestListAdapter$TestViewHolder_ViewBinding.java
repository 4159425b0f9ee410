/*
 * Binds a test row holder's two cover images, title text, card and emoji image from the row layout
 * by id, and clears all five on unbind.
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

public class TestListAdapter$TestViewHolder_ViewBinding implements Unbinder {
  private TestListAdapter.TestViewHolder target;

  @UiThread
  public TestListAdapter$TestViewHolder_ViewBinding(TestListAdapter.TestViewHolder target,
      View source) {
    this.target = target;

    // Both cover image slots are bound because the adapter shows one and hides the other,
    // depending on whether the row spans the full grid width.
    target.ivTestItemImage = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage, "field 'ivTestItemImage'", TImageView.class);
    target.ivTestItemImage2 = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage2, "field 'ivTestItemImage2'", TImageView.class);
    target.tvTestItemText = Utils.findRequiredViewAsType(source, R.id.tvTestItemText, "field 'tvTestItemText'", TextView.class);
    target.cvTextItemCard = Utils.findRequiredViewAsType(source, R.id.cvTextItemCard, "field 'cvTextItemCard'", CardView.class);
    target.ivTestItemImageEmoji = Utils.findRequiredViewAsType(source, R.id.ivTestItemImageEmoji, "field 'ivTestItemImageEmoji'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling the target before clearing fields makes a second call fail with
    // IllegalStateException rather than touch a holder that is already released.
    TestListAdapter.TestViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTestItemImage = null;
    target.ivTestItemImage2 = null;
    target.tvTestItemText = null;
    target.cvTextItemCard = null;
    target.ivTestItemImageEmoji = null;
  }
}
