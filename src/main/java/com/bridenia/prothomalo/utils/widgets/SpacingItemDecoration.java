/*
 * Adds spacing around RecyclerView items, with three rules chosen by two flags. When hasHeader is
 * set, the header rule applies whatever gridMode says. Otherwise a list rule gives top spacing to
 * the first two positions, and a grid rule gives position 0 no offsets and top spacing only to
 * position 1. The no-argument constructor leaves both flags false and every spacing zero, so it
 * adds no space.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read only when hasHeader is false.
     */
    private boolean gridMode;
    private boolean hasHeader;
    private int leftSpacing;
    private int topSpacing;
    private int rightSpacing;
    private int bottomSpacing;

    public SpacingItemDecoration() {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");
        // With a header, only the item at adapter position 0 gets left spacing, and every item
        // gets top, right and bottom.
        if (this.hasHeader) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.left = this.leftSpacing;
            }

            outRect.top = this.topSpacing;
            outRect.right = this.rightSpacing;
            outRect.bottom = this.bottomSpacing;
        } else if (!this.gridMode) {
            // Positions 0 and 1 take top spacing. A view with no adapter position is reported as
            // NO_POSITION (−1) and gets none.
            if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
                outRect.top = this.topSpacing;
            }

            outRect.left = this.leftSpacing;
            outRect.right = this.rightSpacing;
            outRect.bottom = this.bottomSpacing;
        } else if (parent.getChildAdapterPosition(view) != 0) {
            if (parent.getChildAdapterPosition(view) == 1) {
                outRect.top = this.topSpacing;
            }

            outRect.left = this.leftSpacing;
            outRect.right = this.rightSpacing;
            outRect.bottom = this.bottomSpacing;
        }

    }

    /**
     * Spacing values are pixel offsets used as given, with no density conversion here.
     */
    public SpacingItemDecoration(boolean gridMode,
                                 boolean hasHeader,
                                 int leftSpacing,
                                 int topSpacing,
                                 int rightSpacing,
                                 int bottomSpacing) {
        this();
        this.gridMode = gridMode;
        this.hasHeader = hasHeader;
        this.leftSpacing = leftSpacing;
        this.topSpacing = topSpacing;
        this.rightSpacing = rightSpacing;
        this.bottomSpacing = bottomSpacing;
    }
}
