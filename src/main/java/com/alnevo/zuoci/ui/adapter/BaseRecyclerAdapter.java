package com.alnevo.zuoci.ui.adapter;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of items: subclasses name the row layout and bind one item to its
 * {@link RecyclerViewHolder}. Taps and long-presses reach the listeners with the row's view, its
 * current position and its item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    protected Context mContext;
    protected List<T> mData;

    private OnItemClickListener<T> mClickListener;
    private OnItemLongClickListener<T> mLongClickListener;

    private int mDuration = 300;
    private Interpolator mInterpolator = new LinearInterpolator();
    /**
     * Highest position whose entry animation has played; rows animate only when first shown.
     */
    private int mLastAnimatedPosition = -1;

    /**
     * A null list starts the adapter empty. The items are copied, so the adapter owns its list.
     */
    public BaseRecyclerAdapter(Context context, List<T> dataList) {
        mContext = context;
        mData = dataList == null ? new ArrayList<>() : new ArrayList<>(dataList);
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        final RecyclerViewHolder holder = new RecyclerViewHolder(itemView);
        itemView.setOnClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (mClickListener != null && pos != RecyclerView.NO_POSITION) {
                mClickListener.onItemClick(view, pos, mData.get(pos));
            }
        });
        itemView.setOnLongClickListener(view -> {
            int pos = holder.getAdapterPosition();
            if (mLongClickListener != null && pos != RecyclerView.NO_POSITION) {
                mLongClickListener.onItemLongClick(view, pos, mData.get(pos));
                return true;
            }
            return false;
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
        if (position > mLastAnimatedPosition) {
            List<Animator> animators = getAnimators(holder.itemView);
            if (animators != null) {
                for (Animator animator : animators) {
                    animator.setDuration(mDuration);
                    animator.setInterpolator(mInterpolator);
                    animator.start();
                }
            }
            mLastAnimatedPosition = position;
        }
    }

    /**
     * Entry animation of a row, played when the row is first shown. None by default.
     */
    protected List<Animator> getAnimators(View view) {
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * The adapter's own list: changes made through it must be followed by a notify call.
     */
    public List<T> getItems() {
        return mData;
    }

    /**
     * Replaces every item; a null list empties the adapter.
     */
    public void set(List<T> data) {
        mData = data == null ? new ArrayList<>() : new ArrayList<>(data);
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * Appends the items at the end.
     */
    public void add(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        notifyItemRangeInserted(start, data.size());
    }

    public void add(int pos, T item) {
        mData.add(pos, item);
        notifyItemInserted(pos);
    }

    public void delete(int pos) {
        mData.remove(pos);
        notifyItemRemoved(pos);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> listener) {
        mLongClickListener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View itemView, int pos, T item);
    }

    public interface OnItemLongClickListener<T> {
        void onItemLongClick(View itemView, int pos, T item);
    }
}
