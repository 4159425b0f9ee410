/*
 * Flat row model for the image-option grid. The isQuestion, isOption, isAds and isDummyOption
 * flags tell which kind of row each instance is.
 */
package com.zaltavia.android.ui.testdetail.imageoptionstest;

public class ImageOptionViewModel {
  public String title;
  public String questionId;
  public String optionId;

  public boolean isQuestion;
  public boolean isAds;
  public boolean isOption;
  public boolean isSelected = false;
  public boolean isClickable = true;
  public boolean isCorrect;
  public boolean isDummyOption = false;

  public int dummyImageVisible;
  public String imageUrl;
}
