/*
 * Shows one multiple-choice question card with an optional image and text, one LineOptionView row
 * per option, and a native ad unless the stored version response marks the user as subscribed. The
 * widget registers itself as the update listener of every row it creates. When a row reports a
 * choice, the widget locks out the other rows and passes the choice on to an outside listener.
 * Callers fill the card through setQuestionModel and can later read back the question and the
 * checked option.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaltavia.android.R;
import com.zaltavia.android.local.UserDefault;
import com.zaltavia.android.network.entity.OptionModel;
import com.zaltavia.android.network.entity.QuestionModel;

public class MultipleTextChoiceTestWidget extends LinearLayout
    implements LineOptionView.UpdateListener {

  /**
   * Holds only LineOptionView rows, which the casts in onOptionUpdate and getSelectedOption rely
   * on; setQuestionModel is the only method here that adds to it.
   */
  @BindView(R.id.llMultipleOptionContainer) LinearLayout llTrueFalseTestOptionContainer;
  @BindView(R.id.ivTestItemImage) TImageView ivTestItemImage;
  @BindView(R.id.tvTestItemText) TextView tvTestItemText;
  @BindView(R.id.cvTrueFalseTest) CardView cvTrueFalseTest;
  @BindView(R.id.avAdsItem) AdmobNativeAdView adsView;

  private QuestionModel mQuestionModel;
  /**
   * Optional. While it is null, choices are still applied to the rows but reported to no one.
   */
  private LineOptionSelectionChangeListener lineOptionSelectionChangeListener;

  public void setLineOptionSelectionChangeListener(
      LineOptionSelectionChangeListener lineOptionSelectionChangeListener) {
    this.lineOptionSelectionChangeListener = lineOptionSelectionChangeListener;
  }

  public MultipleTextChoiceTestWidget(Context context) {
    super(context);
    init();
  }

  public MultipleTextChoiceTestWidget(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MultipleTextChoiceTestWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    View view = inflate(getContext(), R.layout.widget_true_false, this);
    ButterKnife.bind(view);
  }

  /**
   * questionModel and its options list must be non-null. A null or empty image or title hides that
   * view. Rows are rebuilt on every call, and each one gets the same test type.
   */
  public void setQuestionModel(QuestionModel questionModel, String testType) {
    // Kept only so that getQuestionModel can return it later.
    mQuestionModel = questionModel;
    if (TextUtils.isEmpty(questionModel.image)) {
      ivTestItemImage.setVisibility(GONE);
    } else {
      ivTestItemImage.setVisibility(VISIBLE);
      ivTestItemImage.loadImage(questionModel.image);
    }

    if (TextUtils.isEmpty(questionModel.title)) {
      tvTestItemText.setVisibility(GONE);
    } else {
      tvTestItemText.setVisibility(VISIBLE);
      tvTestItemText.setText(questionModel.title);
    }

    llTrueFalseTestOptionContainer.removeAllViews();

    for (OptionModel opt : questionModel.options) {
      LineOptionView optionView = new LineOptionView(getContext());
      optionView.setOption(opt, testType);
      optionView.setUpdateListener(this);
      llTrueFalseTestOptionContainer.addView(optionView);
    }


    // The ad is hidden only when isSubscribed is exactly "1"; any other value shows and loads it.
    // The stored version response and its flag must be non-null at this point.
    boolean isSubscribed = UserDefault.getInstance().getVersionResponse().isSubscribed.equals("1");

    if (!isSubscribed) {
      adsView.setVisibility(VISIBLE);
      adsView.loadAd();
    } else {
      adsView.setVisibility(GONE);
    }
  }

  @Override
  public void onOptionUpdate(String optionId, int isCorrect) {

    int childrenCount = llTrueFalseTestOptionContainer.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      LineOptionView optionView = (LineOptionView) llTrueFalseTestOptionContainer.getChildAt(i);
      if (!optionView.getOptionModel().id.equals(optionId)) {
        optionView.clearSelection();
        optionView.disableSelection();
      }
    }

    if (lineOptionSelectionChangeListener != null) {
      lineOptionSelectionChangeListener.onSelectionChange(optionId, isCorrect);
    }
  }

  public QuestionModel getQuestionModel() {
    return mQuestionModel;
  }

  /**
   * Returns the option of the first checked row in display order, or null when no row is checked
   * or there are no rows.
   */
  public OptionModel getSelectedOption() {

    int childrenCount = llTrueFalseTestOptionContainer.getChildCount();
    for (int i = 0; i < childrenCount; i++) {
      LineOptionView optionView = (LineOptionView) llTrueFalseTestOptionContainer.getChildAt(i);
      if (optionView.isChecked()) {
        return optionView.getOptionModel();
      }
    }

    return null;
  }

  /**
   * Receives the chosen option's id and the isCorrect value reported by the row, passed through
   * unchanged.
   */
  public interface LineOptionSelectionChangeListener {

    void onSelectionChange(String optionId, int isCorrect);
  }
}
