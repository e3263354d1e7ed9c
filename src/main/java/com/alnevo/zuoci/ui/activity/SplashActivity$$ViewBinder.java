/*
 * Connects SplashActivity's splashImage field to the R.id.splash_image view when bind runs and
 * clears it on unbind; the description string names the field in the error raised if that view is
 * absent.
 */
package com.alnevo.zuoci.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.splash_image, "field 'splashImage'");
    target.splashImage = finder.castView(view, R.id.splash_image, "field 'splashImage'");
  }

  @Override public void unbind(T target) {
    target.splashImage = null;
  }
}
