/*
 * Binds an ExploreCategoriesFragment to its inflated layout. The constructor looks up the results
 * RecyclerView and the no-results TextView by id and reads the general error string once from the
 * view's resources, and unbind releases the two views.
 */
package com.zaltavia.android.ui.dashboard.explore;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class ExploreCategoriesFragment_ViewBinding implements Unbinder {

    private ExploreCategoriesFragment target;

    @UiThread
    public ExploreCategoriesFragment_ViewBinding(ExploreCategoriesFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has another type,
        // so layout ids and field types must stay in step.
        target.rvExploreFragment = Utils.findRequiredViewAsType(source, R.id.rvExploreFragment, "field 'rvExploreFragment'", RecyclerView.class);
        target.tvNoResultSearch = Utils.findRequiredViewAsType(source, R.id.tvNoResultSearch, "field 'tvNoResultSearch'", TextView.class);

        Resources res = source.getContext().getResources();
        target.strGeneralError = res.getString(R.string.general_error);
    }

    @Override
    @CallSuper
    public void unbind() {
        ExploreCategoriesFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvExploreFragment = null;
        target.tvNoResultSearch = null;
    }
}
