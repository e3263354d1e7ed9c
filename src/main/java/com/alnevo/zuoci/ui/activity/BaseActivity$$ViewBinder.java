/*
 * Binds the base activity's toolbar and toolbar title. Both lookups are optional, so a layout
 * without them leaves the fields null, which initToolbar checks for; unbind clears both.
 */
package com.alnevo.zuoci.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class BaseActivity$$ViewBinder<T extends com.alnevo.zuoci.ui.activity.BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findOptionalView(source, R.id.toolbar_title, null);
    target.toolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'toolbarTitle'");
    view = finder.findOptionalView(source, R.id.toolbar, null);
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  @Override public void unbind(T target) {

    target.toolbarTitle = null;
    target.toolbar = null;
  }
}
