/*
 * Lays out children as overlapping layers. Each visible child keeps its measured size and sits at
 * the container's top-left padding corner, shifted by its own leftMargin and topMargin. onMeasure
 * first measures every child against the parent's specs and sizes the container to reach the
 * farthest child edge. onLayout then reuses those measured sizes, so the two must run in that
 * order.
 */
package jp.belralin.dxviewer.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

/**
 * The annotation allows this layout to be inflated inside RemoteViews.
 */
@RemoteViews.RemoteView
public class OverlayLayout extends ViewGroup {
    public OverlayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean checkLayoutParams(LayoutParams p) {
        // Params of any other type fail this check, and ViewGroup then converts them through
        // generateLayoutParams(LayoutParams), which leaves both margins at zero.
        return p instanceof OverlayLayoutParams;
    }

    @Override
    public final LayoutParams generateDefaultLayoutParams() {
        return new OverlayLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0);
    }

    @Override
    public final LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new OverlayLayoutParams(getContext(), attrs);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();

        int containerLeft = getPaddingLeft();
        int containerTop = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            OverlayLayoutParams lp = (OverlayLayoutParams) child.getLayoutParams();

            // Position depends only on the left and top padding and the margins, so a child larger
            // than the remaining space can extend past the right and bottom padding.
            int childLeft = containerLeft + lp.leftMargin;
            int childTop = containerTop + lp.topMargin;

            int childRight = childLeft + child.getMeasuredWidth();
            int childBottom = childTop + child.getMeasuredHeight();

            child.layout(childLeft, childTop, childRight, childBottom);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();

        // measureChildren skips GONE children, so the loop below skips them too rather than
        // counting stale sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = 0;
        int maxHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;

            OverlayLayoutParams lp = (OverlayLayoutParams) child.getLayoutParams();

            // Example: leftMargin 10 and measured width 100 give an extent of 110; with 5 px of
            // padding on each side the wanted width is 120, before resolveSize applies the spec's
            // limit.
            int childRight = lp.leftMargin + child.getMeasuredWidth();
            int childBottom = lp.topMargin + child.getMeasuredHeight();

            maxWidth = Math.max(maxWidth, childRight);
            maxHeight = Math.max(maxHeight, childBottom);
        }

        int maxLandWidth = getPaddingLeft() + maxWidth + getPaddingRight();
        int maxLandHeight = getPaddingTop() + maxHeight + getPaddingBottom();

        maxWidth = Math.max(maxLandWidth, getSuggestedMinimumWidth());
        maxHeight = Math.max(maxLandHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    public final LayoutParams generateLayoutParams(LayoutParams p) {
        return new OverlayLayoutParams(p);
    }

    public static final class OverlayLayoutParams extends LayoutParams {
        /**
         * Pixel offsets from the padded top-left corner.
         */
        public int leftMargin;
        public int topMargin;

        public OverlayLayoutParams(int width, int height, int leftMargin, int topMargin) {
            super(width, height);
            this.leftMargin = leftMargin;
            this.topMargin = topMargin;
        }

        /**
         * Only width and height come from the XML attributes; both margins stay 0 unless set in
         * code.
         */
        public OverlayLayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public OverlayLayoutParams(LayoutParams source) {
            super(source);
        }
    }
}
