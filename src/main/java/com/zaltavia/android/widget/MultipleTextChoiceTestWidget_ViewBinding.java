/*
 * Looks up the question widget's five child views by id, assigns each to its field, and sets them
 * back to null in unbind. The container field is filled from the llMultipleOptionContainer id even
 * though the field has a different name.
 */
package com.zaltavia.android.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class MultipleTextChoiceTestWidget_ViewBinding implements Unbinder {
  private MultipleTextChoiceTestWidget target;

  @UiThread
  public MultipleTextChoiceTestWidget_ViewBinding(MultipleTextChoiceTestWidget target) {
    // The widget is its own source, so each id resolves within the layout it inflated.
    this(target, target);
  }

  @UiThread
  public MultipleTextChoiceTestWidget_ViewBinding(MultipleTextChoiceTestWidget target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, naming the field in
    // the message.
    target.ivTestItemImage = Utils.findRequiredViewAsType(source, R.id.ivTestItemImage, "field 'ivTestItemImage'", TImageView.class);
    target.cvTrueFalseTest = Utils.findRequiredViewAsType(source, R.id.cvTrueFalseTest, "field 'cvTrueFalseTest'", CardView.class);
    target.llTrueFalseTestOptionContainer = Utils.findRequiredViewAsType(source, R.id.llMultipleOptionContainer, "field 'llTrueFalseTestOptionContainer'", LinearLayout.class);
    target.tvTestItemText = Utils.findRequiredViewAsType(source, R.id.tvTestItemText, "field 'tvTestItemText'", TextView.class);
    target.adsView = Utils.findRequiredViewAsType(source, R.id.avAdsItem, "field 'adsView'", AdmobNativeAdView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultipleTextChoiceTestWidget target = this.target;
    // Calling unbind a second time fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTestItemImage = null;
    target.cvTrueFalseTest = null;
    target.llTrueFalseTestOptionContainer = null;
    target.tvTestItemText = null;
    target.adsView = null;
  }
}
