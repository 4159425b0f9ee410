/*
 * Fills SplashActivity's seven string fields from the resources of a given Context, after the base
 * binding has run. The constructor that takes only the activity passes it as the Context. The View
 * form takes the Context from the view, so all three constructors end in the Context one.
 */
package com.zaltavia.android.ui.splash;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target);
    }

    @Deprecated
    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this(target, source.getContext());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, Context context) {
        super(target, context);

        // Each field gets the same resource id that its @BindString annotation names.
        Resources res = context.getResources();
        target.strError = res.getString(R.string.error);
        target.strUpdateTitle = res.getString(R.string.update_title);
        target.strInternetConnectionError =  res.getString(R.string.internet_connection_error);
        target.strCancelBtn = res.getString(R.string.cancel_button);
        target.strOkButton = res.getString(R.string.ok_button);
        target.strGeneralError = res.getString(R.string.general_error);
        target.strAppStoreUrl = res.getString(R.string.app_store_url);
    }

}
