/*
 * Layout manager whose smooth scrolls bring the target item to the start edge of the list rather
 * than stopping once it is merely visible.
 */
package com.zaltavia.android.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

  public SnappingLinearLayoutManager(final Context context, final int orientation,
      final boolean reverseLayout) {
    super(context, orientation, reverseLayout);
  }

  @Override
  public void smoothScrollToPosition(final RecyclerView recyclerView, final RecyclerView.State state,
      final int position) {
    // A new scroller is built for each request. The state argument is not used, and position is
    // passed on unchanged.
    final RecyclerView.SmoothScroller smoothScroller =
        new TopSnappedSmoothScroller(recyclerView.getContext());
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }


  private class TopSnappedSmoothScroller extends LinearSmoothScroller {

    public TopSnappedSmoothScroller(final Context context) {
      super(context);
    }

    @Override
    public PointF computeScrollVectorForPosition(final int targetPosition) {
      // Delegating to the layout manager makes the scroll direction follow its orientation and
      // reverseLayout setting.
      return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
    }

    @Override
    protected int getVerticalSnapPreference() {
      // Aligns the item's top with the list's top in vertical lists; horizontal snapping keeps the
      // superclass behaviour.
      return LinearSmoothScroller.SNAP_TO_START;
    }
  }
}
