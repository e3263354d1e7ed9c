package com.alnevo.zuoci.ui.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page once the last visible item comes within a few rows of the end of the
 * list. After asking it waits until the number of items changes (a page arrived, or the list was
 * reloaded) before it asks again, so an empty last page ends the paging.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Rows left below the last visible one when the next page is asked for.
     */
    private static final int VISIBLE_THRESHOLD = 3;

    private final LinearLayoutManager mLayoutManager;
    private boolean loading = false;
    private int previousTotal = 0;
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager linearLayoutManager) {
        mLayoutManager = linearLayoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int totalItemCount = mLayoutManager.getItemCount();
        if (loading && totalItemCount != previousTotal) {
            loading = false;
        }
        // An empty list is still waiting for its first page, which is not this listener's to load.
        if (!loading && totalItemCount > 0
                && mLayoutManager.findLastVisibleItemPosition() >= totalItemCount - 1 - VISIBLE_THRESHOLD) {
            loading = true;
            previousTotal = totalItemCount;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    /**
     * @param currentPage number of the page to load; the first page is 1, so this starts at 2
     */
    public abstract void onLoadMore(int currentPage);
}
