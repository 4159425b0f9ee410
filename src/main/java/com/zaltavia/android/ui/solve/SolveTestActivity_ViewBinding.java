/*
 * Binds SolveTestActivity's layout views and two string resources to the activity's fields, and
 * attaches click handlers to eight of those views. The constructor looks up every view by id under
 * a root view, then assigns it to the activity. It keeps each clickable view in its own field so
 * that unbind can later remove that view's listener. unbind clears the activity's view fields and
 * those listeners, and it may run only once per binding. The base binding is set up before this
 * class's views and torn down after them.
 */
package com.zaltavia.android.ui.solve;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zaltavia.android.R;
import com.zaltavia.android.base.BaseActivity_ViewBinding;
import com.zaltavia.android.widget.MainToolbar;
import com.zaltavia.android.widget.TImageView;

public class SolveTestActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Reference to the bound activity, which unbind reads to clear its fields; setting it to null
   * also marks the binding as already cleared.
   */
  private SolveTestActivity target;

  /**
   * Holds the share image so unbind can detach its listener; the seven fields below hold ivRate1
   * through ivRate7 in that order, for the same purpose.
   */
  private View view2131362036;

  private View view2131362027;

  private View view2131362028;

  private View view2131362029;

  private View view2131362030;

  private View view2131362031;

  private View view2131362032;

  private View view2131362033;

  @UiThread
  public SolveTestActivity_ViewBinding(SolveTestActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SolveTestActivity_ViewBinding(final SolveTestActivity target, View source) {
    // The base binding is built first, from the same context, before any of this class's views are
    // looked up.
    super(target, source.getContext());

    this.target = target;

    // Reused for each clickable view, because the raw View is needed both for the cast field and
    // for the listener.
    View view;
    target.mtSolveTestActivity = Utils.findRequiredViewAsType(source, R.id.mtSolveTestActivity, "field 'mtSolveTestActivity'", MainToolbar.class);
    target.ivSolveTestActivityResultImage = Utils.findRequiredViewAsType(source, R.id.ivSolveTestActivityResultImage, "field 'ivSolveTestActivityResultImage'", TImageView.class);
    target.tvSolveTestActivityResultText = Utils.findRequiredViewAsType(source, R.id.tvSolveTestActivityResultText, "field 'tvSolveTestActivityResultText'", TextView.class);
    // findRequiredView and castView are called separately here, unlike the plain fields. This
    // keeps the uncast View for attaching the listener and storing it in its field.
    view = Utils.findRequiredView(source, R.id.ivSolveTestActivityShare, "field 'ivSolveTestActivityShare' and method 'onViewClicked'");
    target.ivSolveTestActivityShare = Utils.castView(view, R.id.ivSolveTestActivityShare, "field 'ivSolveTestActivityShare'", ImageView.class);
    view2131362036 = view;
    // DebouncingOnClickListener sends clicks to doClick; the handler ignores which view was
    // clicked and just calls onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // All seven rating images share onClickRate and pass the clicked view p0. The activity must
    // therefore tell the ratings apart by that view, for example by its id.
    view = Utils.findRequiredView(source, R.id.ivRate1, "field 'ivRate1' and method 'onClickRate'");
    target.ivRate1 = Utils.castView(view, R.id.ivRate1, "field 'ivRate1'", TImageView.class);
    view2131362027 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate2, "field 'ivRate2' and method 'onClickRate'");
    target.ivRate2 = Utils.castView(view, R.id.ivRate2, "field 'ivRate2'", TImageView.class);
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate3, "field 'ivRate3' and method 'onClickRate'");
    target.ivRate3 = Utils.castView(view, R.id.ivRate3, "field 'ivRate3'", TImageView.class);
    view2131362029 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate4, "field 'ivRate4' and method 'onClickRate'");
    target.ivRate4 = Utils.castView(view, R.id.ivRate4, "field 'ivRate4'", TImageView.class);
    view2131362030 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate5, "field 'ivRate5' and method 'onClickRate'");
    target.ivRate5 = Utils.castView(view, R.id.ivRate5, "field 'ivRate5'", TImageView.class);
    view2131362031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate6, "field 'ivRate6' and method 'onClickRate'");
    target.ivRate6 = Utils.castView(view, R.id.ivRate6, "field 'ivRate6'", TImageView.class);
    view2131362032 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate7, "field 'ivRate7' and method 'onClickRate'");
    target.ivRate7 = Utils.castView(view, R.id.ivRate7, "field 'ivRate7'", TImageView.class);
    view2131362033 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRate(p0);
      }
    });
    // The seven count labels and seven progress bars below get no listeners, so they have no
    // fields of their own here and need no listener removal in unbind.
    target.tvRateCount1 = Utils.findRequiredViewAsType(source, R.id.tvRateCount1, "field 'tvRateCount1'", TextView.class);
    target.tvRateCount2 = Utils.findRequiredViewAsType(source, R.id.tvRateCount2, "field 'tvRateCount2'", TextView.class);
    target.tvRateCount3 = Utils.findRequiredViewAsType(source, R.id.tvRateCount3, "field 'tvRateCount3'", TextView.class);
    target.tvRateCount4 = Utils.findRequiredViewAsType(source, R.id.tvRateCount4, "field 'tvRateCount4'", TextView.class);
    target.tvRateCount5 = Utils.findRequiredViewAsType(source, R.id.tvRateCount5, "field 'tvRateCount5'", TextView.class);
    target.tvRateCount6 = Utils.findRequiredViewAsType(source, R.id.tvRateCount6, "field 'tvRateCount6'", TextView.class);
    target.tvRateCount7 = Utils.findRequiredViewAsType(source, R.id.tvRateCount7, "field 'tvRateCount7'", TextView.class);
    target.pgRate1 = Utils.findRequiredViewAsType(source, R.id.pgRate1, "field 'pgRate1'", ProgressBar.class);
    target.pgRate2 = Utils.findRequiredViewAsType(source, R.id.pgRate2, "field 'pgRate2'", ProgressBar.class);
    target.pgRate3 = Utils.findRequiredViewAsType(source, R.id.pgRate3, "field 'pgRate3'", ProgressBar.class);
    target.pgRate4 = Utils.findRequiredViewAsType(source, R.id.pgRate4, "field 'pgRate4'", ProgressBar.class);
    target.pgRate5 = Utils.findRequiredViewAsType(source, R.id.pgRate5, "field 'pgRate5'", ProgressBar.class);
    target.pgRate6 = Utils.findRequiredViewAsType(source, R.id.pgRate6, "field 'pgRate6'", ProgressBar.class);
    target.pgRate7 = Utils.findRequiredViewAsType(source, R.id.pgRate7, "field 'pgRate7'", ProgressBar.class);
    target.tvEmojiTitle = Utils.findRequiredViewAsType(source, R.id.tvEmojiTitle, "field 'tvEmojiTitle'", TextView.class);
    target.llEmojiContainer = Utils.findRequiredViewAsType(source, R.id.llEmojiContainer, "field 'llEmojiContainer'", LinearLayout.class);
    target.rcyRelatedTest = Utils.findRequiredViewAsType(source, R.id.rcyRelatedTest, "field 'rcyRelatedTest'", RecyclerView.class);
    target.tvOtherTestTitle = Utils.findRequiredViewAsType(source, R.id.tvOtherTestTitle, "field 'tvOtherTestTitle'", TextView.class);
    // The strings are read once, from the root view's context, at bind time; later resource
    // changes do not update strTitle or strGeneralError.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strTitle = res.getString(R.string.solve_test_title);
    target.strGeneralError = res.getString(R.string.general_error);
  }

  @Override
  public void unbind() {
    SolveTestActivity target = this.target;
    // A second unbind throws instead of returning quietly. Clearing this.target before any other
    // cleanup is what makes the next call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; strTitle and strGeneralError keep their values on the activity
    // after unbind.
    target.mtSolveTestActivity = null;
    target.ivSolveTestActivityResultImage = null;
    target.tvSolveTestActivityResultText = null;
    target.ivSolveTestActivityShare = null;
    target.ivRate1 = null;
    target.ivRate2 = null;
    target.ivRate3 = null;
    target.ivRate4 = null;
    target.ivRate5 = null;
    target.ivRate6 = null;
    target.ivRate7 = null;
    target.tvRateCount1 = null;
    target.tvRateCount2 = null;
    target.tvRateCount3 = null;
    target.tvRateCount4 = null;
    target.tvRateCount5 = null;
    target.tvRateCount6 = null;
    target.tvRateCount7 = null;
    target.pgRate1 = null;
    target.pgRate2 = null;
    target.pgRate3 = null;
    target.pgRate4 = null;
    target.pgRate5 = null;
    target.pgRate6 = null;
    target.pgRate7 = null;
    target.tvEmojiTitle = null;
    target.llEmojiContainer = null;
    target.rcyRelatedTest = null;
    target.tvOtherTestTitle = null;

    // Setting each listener to null drops the anonymous listener objects, which capture the
    // activity. Clearing the field afterwards lets this binding release the view.
    view2131362036.setOnClickListener(null);
    view2131362036 = null;
    view2131362027.setOnClickListener(null);
    view2131362027 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362029.setOnClickListener(null);
    view2131362029 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
    view2131362031.setOnClickListener(null);
    view2131362031 = null;
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    view2131362033.setOnClickListener(null);
    view2131362033 = null;

    // The base unbind runs last, after this class's own fields and listeners are cleared.
    super.unbind();
  }
}
