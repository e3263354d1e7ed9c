/*
 * Binds agreementWebView to R.id.user_agreement after the superclass binder has bound the
 * BaseActivity views, and on unbind releases those base fields before nulling the WebView
 * reference.
 */
package com.alnevo.zuoci.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.alnevo.zuoci.R;

public class UserAgreementActivity$$ViewBinder<T extends UserAgreementActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.user_agreement, "field 'agreementWebView'");
    target.agreementWebView = finder.castView(view, R.id.user_agreement, "field 'agreementWebView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.agreementWebView = null;
  }
}
