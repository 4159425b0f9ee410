package com.zaltavia.android.ui.aging;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The surface the native mpavatar renderer draws the aged face into.
 */
public class AvatarView extends View {

    public AvatarView(Context context) {
        super(context);
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
