package com.alnevo.zuoci.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * Holder shared by every {@link BaseRecyclerAdapter}: looks views up by id once and keeps them,
 * with chainable setters for the common cases.
 */
public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public View findViewById(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public View getView(int viewId) {
        return findViewById(viewId);
    }

    public RecyclerViewHolder setText(int viewId, CharSequence value) {
        ((TextView) findViewById(viewId)).setText(value);
        return this;
    }

    /**
     * Loads the image at url into the ImageView; a null url leaves it empty. No cross-fade, so
     * CircleImageView can draw the result.
     */
    public RecyclerViewHolder setImage(int viewId, String url) {
        Glide.with(itemView.getContext().getApplicationContext())
                .load(url)
                .dontAnimate()
                .into((ImageView) findViewById(viewId));
        return this;
    }

    public RecyclerViewHolder setImage(int viewId, int resId) {
        // Drops a pending Glide load so it cannot replace this resource later.
        Glide.clear(findViewById(viewId));
        ((ImageView) findViewById(viewId)).setImageResource(resId);
        return this;
    }

    public RecyclerViewHolder setClickListener(int viewId, View.OnClickListener listener) {
        findViewById(viewId).setOnClickListener(listener);
        return this;
    }
}
