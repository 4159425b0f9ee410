/*
 * Looks up the question header's image, title and card in the inflated layout and assigns them to
 * the holder. unbind nulls all three and works only once, because target is cleared first.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.widget.TImageView;

public class ImageOptionAdapter$QuestionViewHolder_ViewBinding implements Unbinder {
  private ImageOptionAdapter.QuestionViewHolder target;

  @UiThread
  public ImageOptionAdapter$QuestionViewHolder_ViewBinding(
      ImageOptionAdapter.QuestionViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here, naming the field in the message.
    target.ivImageOptionQuestionImage = Utils.findRequiredViewAsType(source, R.id.ivImageOptionQuestionImage, "field 'ivImageOptionQuestionImage'", TImageView.class);
    target.tvImageOptionQuestionTitle = Utils.findRequiredViewAsType(source, R.id.tvImageOptionQuestionTitle, "field 'tvImageOptionQuestionTitle'", TextView.class);
    target.cvImageOptionQuestion = Utils.findRequiredViewAsType(source, R.id.cvImageOptionQuestion, "field 'cvImageOptionQuestion'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageOptionAdapter.QuestionViewHolder target = this.target;
    // A repeated unbind fails here rather than clearing already-null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImageOptionQuestionImage = null;
    target.tvImageOptionQuestionTitle = null;
    target.cvImageOptionQuestion = null;
  }
}
