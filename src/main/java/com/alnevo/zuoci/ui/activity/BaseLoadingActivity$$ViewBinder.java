/*
 * Extends the base binder. After the toolbar views it binds the loading, retry and list views.
 * Only the swipe refresh layout is optional, so a layout must contain rl_progress, rl_retry,
 * bt_retry and list. unbind clears the base fields and then these.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class BaseLoadingActivity$$ViewBinder<T extends com.alnevo.zuoci.ui.activity.BaseLoadingActivity> extends com.alnevo.zuoci.ui.activity.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Left null when the layout has no swipe refresh layout.
    view = finder.findOptionalView(source, R.id.swipe_refresh_layout, null);
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_progress, "field 'rl_progress'");
    target.rl_progress = finder.castView(view, R.id.rl_progress, "field 'rl_progress'");
    view = finder.findRequiredView(source, R.id.rl_retry, "field 'rl_retry'");
    target.rl_retry = finder.castView(view, R.id.rl_retry, "field 'rl_retry'");
    view = finder.findRequiredView(source, R.id.bt_retry, "field 'bt_retry'");
    target.bt_retry = finder.castView(view, R.id.bt_retry, "field 'bt_retry'");
    view = finder.findRequiredView(source, R.id.list, "field 'recyclerList'");
    target.recyclerList = finder.castView(view, R.id.list, "field 'recyclerList'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.swipeRefreshLayout = null;
    target.rl_progress = null;
    target.rl_retry = null;
    target.bt_retry = null;
    target.recyclerList = null;
  }
}
