/*
 * Puts a ReportPresenter into ReportActivity's package-visible field, taking it from a Provider
 * whenever injection runs. injectMembers throws a NullPointerException for a null activity, while
 * the static injectReportPresenter does the same assignment with no such check.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.ReportPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportActivity_MembersInjector implements MembersInjector<ReportActivity> {
  private final Provider<ReportPresenter> reportPresenterProvider;

  public ReportActivity_MembersInjector(Provider<ReportPresenter> reportPresenterProvider) {  
    // Enforced only when assertions are enabled.
    assert reportPresenterProvider != null;
    this.reportPresenterProvider = reportPresenterProvider;
  }

  public static MembersInjector<ReportActivity> create(Provider<ReportPresenter> reportPresenterProvider) {  
      return new ReportActivity_MembersInjector(reportPresenterProvider);
  }

  @Override
  public void injectMembers(ReportActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so its scope decides whether instances are shared.
    instance.reportPresenter = reportPresenterProvider.get();
  }

  public static void injectReportPresenter(ReportActivity instance, Provider<ReportPresenter> reportPresenterProvider) {  
    instance.reportPresenter = reportPresenterProvider.get();
  }
}
