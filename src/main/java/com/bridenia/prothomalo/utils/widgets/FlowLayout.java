/*
 * Lays out child views left to right and wraps to a new line when the next child would pass the
 * available width, like words in a paragraph. onMeasure measures every visible child, finds the
 * tallest one and stores that height plus verticalSpacing in rowHeight. onLayout then uses
 * rowHeight as the step between all rows, so a measure pass must come before layout. Gone children
 * take no space in either pass. The two gaps come from XML dimension attributes, each defaulting
 * to the size_8dp dimension.
 */
package com.bridenia.prothomalo.utils.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prothomalo.english.R;

import app.attributes.AttributeIds;

import kotlin.jvm.internal.Intrinsics;

public final class FlowLayout extends ViewGroup {

    /**
     * Added under the tallest child to make the uniform row step, and counted once at the bottom
     * of the measured content height.
     */
    private int verticalSpacing;
    /**
     * Gap added after every child on a line, including the last one before a wrap.
     */
    private int horizontalSpacing;
    /**
     * Written only by onMeasure and read by onLayout. It holds the tallest visible child plus
     * verticalSpacing, and is zero until the first measure.
     */
    private int rowHeight;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        readAttributes(context, attrs);
    }

    /**
     * Reads vertical spacing from index 3 and horizontal spacing from index 1 of the styled
     * attributes, so these indexes must match the order of FLOW_LAYOUT_ATTR. The TypedArray is
     * recycled once both values are read.
     */
    private final void readAttributes(Context context, AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray attributes = context.obtainStyledAttributes(attributeSet, AttributeIds.FLOW_LAYOUT_ATTR);
            Intrinsics.checkNotNullExpressionValue(attributes, "obtainStyledAttributes(...)");
            // The fallback casts the float dimension to int, which truncates it, while
            // getDimensionPixelSize on a set attribute rounds to whole pixels.
            verticalSpacing = attributes.getDimensionPixelSize(3, (int) context.getResources().getDimension(R.dimen.size_8dp));
            horizontalSpacing = attributes.getDimensionPixelSize(1, (int) context.getResources().getDimension(R.dimen.size_8dp));
            attributes.recycle();
        } else {
            verticalSpacing = context.getResources().getDimensionPixelSize(R.dimen.size_8dp);
            horizontalSpacing = context.getResources().getDimensionPixelSize(R.dimen.size_8dp);
        }

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        // Usable line width inside the horizontal padding, which the wrap test compares against.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                // child does not fit, wrap to the next line
                if (xPos + childW > width) {
                    xPos = getPaddingLeft();
                    // Every row advances by the same rowHeight, so a row of short children still
                    // takes the height of the tallest child in the whole layout.
                    yPos += rowHeight;
                }
                int left = xPos;
                int top = yPos;
                int right = xPos + childW;
                int bottom = yPos + childH;
                child.layout(left, top, right, bottom);

                // With zero padding, a 300 px width, 8 px spacing and three 100 px children, x
                // goes 0, 108, 216. The third test is 216 + 100 = 316 > 300, so that child wraps
                // to x = 0 on the next row.
                xPos += childW + horizontalSpacing;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

        int count = getChildCount();
        int xPos = getPaddingLeft();
        int yPos = getPaddingTop();

        int childHeightMeasureSpec = 0;
        // Children are limited to the remaining height only when the parent gives an AT_MOST
        // limit. Under EXACTLY and UNSPECIFIED they measure with no height bound.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST);
        } else {
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        int maxHeight = 0;
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                // Width is capped at the inner width, so a child that honours AT_MOST is never
                // measured wider than one line.
                child.measure(MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST), childHeightMeasureSpec);
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                // maxHeight is never reset per row. It tracks the tallest child seen so far, which
                // is why every row ends up the same height.
                maxHeight = Math.max(maxHeight, childH + verticalSpacing);
                if (xPos + childW > widthSize) {
                    xPos = getPaddingLeft();
                    yPos = yPos + maxHeight;
                }
                xPos = xPos + childW + horizontalSpacing;
            }
        }
        rowHeight = maxHeight;

        // Width is always the spec size. Height is the content height under
        // UNSPECIFIED, the smaller of content and spec under AT_MOST, and the spec size under
        // EXACTLY. Content height includes one trailing verticalSpacing.
        int width = widthSize + getPaddingLeft() + getPaddingRight(), height = heightSize + getPaddingTop() + getPaddingBottom();
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = yPos + maxHeight;
        } else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
            if (yPos + maxHeight < heightSize) {
                height = yPos + maxHeight;
            } else {
                height = heightSize + getPaddingTop() + getPaddingBottom();
            }
        }
        setMeasuredDimension(width, height);
    }
}
