package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: ads never fill.
 */
public class AdIconView extends ImageView {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
