/*
 * Connects MainToolbar's annotated fields to its inflated views and drawables, and routes taps on
 * the search icon to onViewClicked. unbind later undoes the view links and the click wiring. The
 * constructor runs once per bind. unbind may run only once, after which the toolbar's view fields
 * are null.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;

public class MainToolbar_ViewBinding implements Unbinder {
  private MainToolbar target;

  private View view2131362048;

  @UiThread
  public MainToolbar_ViewBinding(MainToolbar target) {
    // Uses the toolbar as its own source, so each id is looked up inside the toolbar's hierarchy.
    this(target, target);
  }

  @UiThread
  public MainToolbar_ViewBinding(final MainToolbar target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, putting the
    // quoted field name in the message.
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarTestTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTestTitle, "field 'tvToolbarTestTitle'", TextView.class);
    target.ivToolbarBackBtn = Utils.findRequiredViewAsType(source, R.id.ivToolbarBackBtn, "field 'ivToolbarBackBtn'", ImageView.class);
    target.etToolbarSearchEditText = Utils.findRequiredViewAsType(source, R.id.etToolbarSearchEditText, "field 'etToolbarSearchEditText'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.ivToolbarSearchIcon, "field 'ivToolbarSearchIcon' and method 'onViewClicked'");
    target.ivToolbarSearchIcon = Utils.castView(view, R.id.ivToolbarSearchIcon, "field 'ivToolbarSearchIcon'", ImageView.class);
    // Kept so that unbind can detach the click listener from this same view.
    view2131362048 = view;
    // The debouncing listener ignores further taps until its reset has run on the main thread.
    // This keeps one burst of input from toggling onViewClicked repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });

    Context context = source.getContext();
    target.iconX = ContextCompat.getDrawable(context, R.drawable.ic_close);
    target.iconSearch = ContextCompat.getDrawable(context, R.drawable.search);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainToolbar target = this.target;
    // A second unbind fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvToolbarTitle = null;
    target.tvToolbarTestTitle = null;
    target.ivToolbarBackBtn = null;
    target.etToolbarSearchEditText = null;
    target.ivToolbarSearchIcon = null;

    // Removing the listener drops the icon's reference to the anonymous listener, which holds the
    // toolbar.
    view2131362048.setOnClickListener(null);
    view2131362048 = null;
  }
}
