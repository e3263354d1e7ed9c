/*
 * Builds ReportPresenter instances for injection by taking a use case and a context from two
 * providers on each get call, so every call yields a new presenter. The providers are checked only
 * with assert, which has no effect unless assertions are enabled; create is a static shortcut for
 * the constructor.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReportPresenter_Factory implements Factory<ReportPresenter> {
  private final Provider<UseCase> pushReportUseCaseProvider;
  private final Provider<Context> contextProvider;
  public ReportPresenter_Factory(Provider<UseCase> pushReportUseCaseProvider, Provider<Context> contextProvider) {  
    assert pushReportUseCaseProvider != null;
    this.pushReportUseCaseProvider = pushReportUseCaseProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }
  
  @Override
  public ReportPresenter get() {  
    return new ReportPresenter(pushReportUseCaseProvider.get(), contextProvider.get());
  }

  public static Factory<ReportPresenter> create(Provider<UseCase> pushReportUseCaseProvider, Provider<Context> contextProvider) {  
    return new ReportPresenter_Factory(pushReportUseCaseProvider, contextProvider);
  }

}
