/*
 * Answers two layout questions for a RecyclerView: the adapter position of the first child on
 * screen, and the item count. It captures the view and its layout manager at creation, and
 * EndlessScrollListener builds a fresh helper on each downward scroll.
 */
package com.bridenia.prothomalo.utils;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ScrollPositionHelper {

  private final RecyclerView recyclerView;
  private final RecyclerView.LayoutManager layoutManager;

  private ScrollPositionHelper(RecyclerView recyclerView) {
    this.recyclerView = recyclerView;
    // Captured once, so a layout manager set on the view later is not seen by this helper.
    this.layoutManager = this.recyclerView.getLayoutManager();
  }

  public static ScrollPositionHelper create(RecyclerView view) {
    if (view == null) {
      throw new NullPointerException("Recycler View is null");
    }
    return new ScrollPositionHelper(view);
  }

  /**
   * Walks attached children from fromIndex toward toIndex (exclusive) and counts a child as
   * visible when it overlaps the padded area. For example, with start 0 and end 1000, a child at
   * 950–1100 overlaps but is only partly inside.
   */
  private View findOneVisibleChild(
      int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
    final OrientationHelper helper;
    if (layoutManager.canScrollVertically()) {
      helper = OrientationHelper.createVerticalHelper(layoutManager);
    } else {
      helper = OrientationHelper.createHorizontalHelper(layoutManager);
    }

    final int start = helper.getStartAfterPadding();
    final int end = helper.getEndAfterPadding();
    final int next = toIndex > fromIndex ? 1 : -1;
    View partiallyVisible = null;
    for (int i = fromIndex; i != toIndex; i += next) {
      final View child = layoutManager.getChildAt(i);
      final int childStart = helper.getDecoratedStart(child);
      final int childEnd = helper.getDecoratedEnd(child);
      if (childStart < end && childEnd > start) {
        if (completelyVisible) {
          if (childStart >= start && childEnd <= end) {
            return child;
          } else if (acceptPartiallyVisible && partiallyVisible == null) {
            partiallyVisible = child;
          }
        } else {
          return child;
        }
      }
    }
    return partiallyVisible;
  }

  public int findFirstVisibleItemPosition() {
    // With completelyVisible false, the first overlapping child is returned at once; -1 means no
    // child is attached or none overlaps.
    final View child = findOneVisibleChild(0, layoutManager.getChildCount(), false, true);
    return child == null ? -1 : recyclerView.getChildAdapterPosition(child);
  }

  public int getItemCount() {
    if (layoutManager == null) {
      return 0;
    }
    return layoutManager.getItemCount();
  }
}
