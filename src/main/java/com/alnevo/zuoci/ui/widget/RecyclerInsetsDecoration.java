package com.alnevo.zuoci.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Keeps the same space around every item of a list: left, right and below each item, and above
 * the first one.
 */
public class RecyclerInsetsDecoration extends RecyclerView.ItemDecoration {

    private final int mInsets;

    public RecyclerInsetsDecoration(Context context, @DimenRes int insetsRes) {
        mInsets = context.getResources().getDimensionPixelSize(insetsRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getChildAdapterPosition(view) == 0 ? mInsets : 0;
        outRect.set(mInsets, top, mInsets, mInsets);
    }
}
