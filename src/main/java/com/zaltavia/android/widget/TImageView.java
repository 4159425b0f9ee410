/*
 * Image view that loads its own content from a URL string through Glide, which fetches and decodes
 * the image off the main thread and then sets the result on this view.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;

public class TImageView extends AppCompatImageView {
  public TImageView(Context context) {
    super(context);
  }

  public TImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TImageView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void loadImage(String imageUrl) {
    Glide.with(getContext()).load(imageUrl).into(this);
  }
}
