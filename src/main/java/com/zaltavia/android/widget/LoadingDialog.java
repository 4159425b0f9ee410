package com.zaltavia.android.widget;

import android.app.Dialog;
import android.content.Context;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.zaltavia.android.R;

/**
 * Full-screen progress indicator for network calls: a looping Lottie animation on a transparent
 * window.
 */
public class LoadingDialog extends Dialog {

    LottieAnimationView ltView;

    public LoadingDialog(Context context) {
        super(context, R.style.LoadingDialog);
        // The content is set before binding, since the binding looks ltView up in the window.
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
    }
}
