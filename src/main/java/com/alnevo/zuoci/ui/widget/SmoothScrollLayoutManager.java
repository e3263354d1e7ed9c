/*
 * Replaces LinearLayoutManager's smooth scroll with a LinearSmoothScroller that moves at a fixed
 * pace per inch and stops with the target at the top. The scroller asks this manager for the
 * direction vector, and the constructor fixes the layout as vertical and top-to-bottom.
 */
package com.alnevo.zuoci.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * A vertical LinearLayoutManager whose smoothScrollToPosition glides at an even, slower speed and
 * stops with the target item at the top.
 */
public class SmoothScrollLayoutManager extends LinearLayoutManager {

    /**
     * Milliseconds to scroll one inch.
     */
    private static final float MILLISECONDS_PER_INCH = 50f;

    public SmoothScrollLayoutManager(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // The manager knows the item order, so it tells the scroller which way to move
                // before the target item is laid out.
                return SmoothScrollLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START puts the target's top edge at the list's top, instead of stopping
                // as soon as the item comes into view.
                return SNAP_TO_START;
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // This is time per pixel. On a 480 dpi screen, 50 / 480 ≈ 0.104 ms per pixel, so
                // 1000 pixels take about 104 ms.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
