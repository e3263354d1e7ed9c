package com.alnevo.zuoci.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

// Generated code from Butter Knife. Do not modify!
public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.main_tabs, "field 'mainTabs'");
    target.mainTabs = finder.castView(view, R.id.main_tabs, "field 'mainTabs'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mainTabs = null;
  }
}
