/*
 * Binds DashboardActivity's toolbar, pager and bottom bar by view id, and loads its close icon and
 * first-tab title from resources. The one-argument constructor binds against the window's decor
 * view; unbind clears the view fields and then the base binding, and can run only once per
 * binding.
 */
package com.zaltavia.android.ui.dashboard;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;
import com.zaltavia.android.widget.NonSwipeableViewPager;

public class DashboardActivity_ViewBinding extends BaseActivity_ViewBinding {
    private DashboardActivity target;

    @UiThread
    public DashboardActivity_ViewBinding(DashboardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DashboardActivity_ViewBinding(DashboardActivity target, View source) {
        super(target, source.getContext());

        this.target = target;

        // Each lookup fails if the id is missing from the source view or the view has a different
        // type.
        target.mtDashboardActivityToolbar = Utils.findRequiredViewAsType(source, R.id.mtDashboardActivityToolbar, "field 'mtDashboardActivityToolbar'", MainToolbar.class);
        target.vpDashboardActivity = Utils.findRequiredViewAsType(source, R.id.vpDashboardActivity, "field 'vpDashboardActivity'", NonSwipeableViewPager.class);
        target.bnvDashboardActivity = Utils.findRequiredViewAsType(source, R.id.bnvDashboardActivity, "field 'bnvDashboardActivity'", BottomNavigationView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.iconX = ContextCompat.getDrawable(context, R.drawable.ic_close);
        // onCreate later replaces this resource text through getViewStrings.
        target.agingTitle = res.getString(R.string.STR_AGING_TITLE);
    }

    @Override
    public void unbind() {
        DashboardActivity target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the view fields are cleared; the drawable and string stay assigned.
        target.mtDashboardActivityToolbar = null;
        target.vpDashboardActivity = null;
        target.bnvDashboardActivity = null;

        super.unbind();
    }
}
