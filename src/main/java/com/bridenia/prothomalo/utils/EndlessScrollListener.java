package com.bridenia.prothomalo.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Calls onLoadMore with page numbers 1, 2, 3… as the user scrolls down near the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

  // The minimum amount of items to have below your current scroll position
  // before loading more.
  private int visibleThreshold = 5;

  // The current offset index of data you have loaded
  private int currentPage = 0;

  private ScrollPositionHelper layoutHelper;
  private int totalItemCount, visibleItemCount, firstVisiblePosition;

  /**
   * While true, no load fires. pauseLoading() sets it to false, and each onLoadMore call sets it
   * back to true.
   */
  private boolean loadingPaused = true;

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    super.onScrolled(recyclerView, dx, dy);
    // Only downward scrolls are checked. Upward scrolls and layout passes with dy 0 never load.
    if (dy > 0) {
      if (!loadingPaused) {
        layoutHelper = ScrollPositionHelper.create(recyclerView);

        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutHelper.getItemCount();

        firstVisiblePosition = layoutHelper.findFirstVisibleItemPosition();

        // With 20 items, 6 on screen and first visible position 9, 20 - 6 = 14 <= 9 + 5, so the
        // next page is requested.
        if (totalItemCount - visibleItemCount <= (firstVisiblePosition + visibleThreshold)) {
          currentPage++;
          onLoadMore(currentPage);
          loadingPaused = true;
        }
      }
    }
  }

  /**
   * After a reset, the next load asks for page 1. No load fires until pauseLoading() is called
   * again.
   */
  public void resetPaging() {
    this.currentPage = 0;
    this.loadingPaused = true;
  }

  public void pauseLoading() {
    this.loadingPaused = false;
  }

  // The same two steps under CollectionFragment2's names: the load finished, and paging restarts.
  public void setLoaded() {
    pauseLoading();
  }

  public void resetState() {
    resetPaging();
  }

  public abstract void onLoadMore(int page);
}
