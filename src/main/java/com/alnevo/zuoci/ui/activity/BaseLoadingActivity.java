/*
 * Base for activities that load a list, with progress and retry states. It implements LoadDataView
 * by toggling the visibility of its bound views, so a presenter can drive the screen without
 * touching views directly.
 */
package com.alnevo.zuoci.ui.activity;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.alnevo.zuoci.R;
import com.alnevo.zuoci.view.LoadDataView;

public abstract class BaseLoadingActivity extends BaseActivity implements LoadDataView {

    @Bind(R.id.rl_progress)
    public RelativeLayout rl_progress;

    @Bind(R.id.rl_retry)
    public RelativeLayout rl_retry;

    @Bind(R.id.bt_retry)
    public Button bt_retry;

    @Bind(R.id.list)
    public RecyclerView recyclerList;

    @Nullable
    @Bind(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;


    @Override
    public void showLoading() {
        rl_progress.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        rl_progress.setVisibility(View.GONE);

    }

    @Override
    public void showRetry() {
        rl_retry.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideRetry() {
        rl_retry.setVisibility(View.GONE);

    }

    @Override
    public void showList() {
        recyclerList.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideList() {
        // INVISIBLE keeps the list's layout space, unlike GONE for the progress and retry views.
        recyclerList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showRefreshIndicator() {
        // swipeRefreshLayout is nullable, so these two methods need a layout that includes it.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideRefreshIndicator() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public Context context() {
        // Returns the application context, which lives longer than this activity.
        return getApplicationContext();
    }

}
