/*
 * Looks up the toolbar, the grid and the no-result text in the activity's view tree and stores
 * them in its fields; each lookup throws if the id is missing or holds another view type. unbind
 * nulls those three fields and may run only once, because the cleared target makes a second call
 * throw.
 */
package com.zaltavia.android.ui.dashboard.other;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;

public class OtherCategoriesTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  private OtherCategoriesTestActivity target;

  @UiThread
  public OtherCategoriesTestActivity_ViewBinding(OtherCategoriesTestActivity target) {
    // Without an explicit source view, the search starts at the window's decor view, which covers
    // the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherCategoriesTestActivity_ViewBinding(OtherCategoriesTestActivity target, View source) {
    super(target, source.getContext());
    this.target = target;

    target.mainToolbar = Utils.findRequiredViewAsType(source, R.id.mtOtherCategoriesTest, "field 'mainToolbar'", MainToolbar.class);
    target.rvTestFragment = Utils.findRequiredViewAsType(source, R.id.rvOtherCategoriesFragment, "field 'rvTestFragment'", RecyclerView.class);
    target.tvExploreSearchNoResult = Utils.findRequiredViewAsType(source, R.id.exploreSearchNoResult, "field 'tvExploreSearchNoResult'", TextView.class);
  }

  @Override
  public void unbind() {
    OtherCategoriesTestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainToolbar = null;
    target.rvTestFragment = null;
    target.tvExploreSearchNoResult = null;

    super.unbind();
  }
}
