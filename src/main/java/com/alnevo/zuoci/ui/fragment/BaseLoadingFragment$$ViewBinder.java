/*
 * Fills BaseLoadingFragment's five view fields from the view hierarchy given as source, and clears
 * them again in unbind. swipe_refresh_layout is looked up as optional, so a layout without it
 * leaves the field null. The other four lookups are required, and a missing view fails the bind
 * with the quoted field name.
 */
package com.alnevo.zuoci.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class BaseLoadingFragment$$ViewBinder<T extends com.alnevo.zuoci.ui.fragment.BaseLoadingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A null description marks this lookup optional, so castView passes a missing view through and
    // the field becomes null.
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

  /**
   * Dropping every reference lets the fragment outlive its view hierarchy without holding on to
   * it.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rl_progress = null;
    target.rl_retry = null;
    target.bt_retry = null;
    target.recyclerList = null;
  }
}
