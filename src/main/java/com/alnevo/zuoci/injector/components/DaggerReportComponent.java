/*
 * Builds the report screen's object graph. initialize creates a PushReport factory and wraps the
 * module's UseCase and the ActivityModule's Context in ScopedProvider. It then combines them in a
 * ReportPresenter factory, which inject(ReportActivity) uses through a members injector. There is
 * no AppComponent and no database bridge, so Builder requires only an ActivityModule.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.PushReport;
import com.alnevo.zuoci.domain.PushReport_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.injector.modules.ReportModule;
import com.alnevo.zuoci.injector.modules.ReportModule_ProvidePushReportUseCaseFactory;
import com.alnevo.zuoci.presenter.ReportPresenter;
import com.alnevo.zuoci.presenter.ReportPresenter_Factory;
import com.alnevo.zuoci.ui.activity.ReportActivity;
import com.alnevo.zuoci.ui.activity.ReportActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerReportComponent implements ReportComponent {
  /**
   * Providers are assigned in initialize in dependency order; each is captured by the next factory
   * created there.
   */
  private Provider<PushReport> pushReportProvider;
  private Provider<UseCase> providePushReportUseCaseProvider;
  private Provider<Context> activityProvider;
  private Provider<ReportPresenter> reportPresenterProvider;
  private MembersInjector<ReportActivity> reportActivityMembersInjector;

  private DaggerReportComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // PushReport_Factory receives only a no-op members injector, so PushReport is created without
    // any other provider and gets no field injection afterwards.
    this.pushReportProvider = PushReport_Factory.create(MembersInjectors.<PushReport>noOp());

    // Scoped per component: the UseCase is created on the first get and reused by every presenter
    // this component makes.
    this.providePushReportUseCaseProvider = ScopedProvider.create(ReportModule_ProvidePushReportUseCaseFactory.create(builder.reportModule, pushReportProvider));

    this.activityProvider = ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));

    // Unscoped: every injection receives a new ReportPresenter wrapping the shared UseCase and
    // Context.
    this.reportPresenterProvider = ReportPresenter_Factory.create(providePushReportUseCaseProvider, activityProvider);

    this.reportActivityMembersInjector = ReportActivity_MembersInjector.create(reportPresenterProvider);
  }

  @Override
  public void inject(ReportActivity reportActivity) {
    reportActivityMembersInjector.injectMembers(reportActivity);
  }

  public static final class Builder {
    private ReportModule reportModule;
    private ActivityModule activityModule;

    private Builder() {
    }

    /**
     * ReportModule defaults to a new instance when unset; a missing ActivityModule throws
     * IllegalStateException.
     */
    public ReportComponent build() {
      if (reportModule == null) {
        this.reportModule = new ReportModule();
      }
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerReportComponent(this);
    }

    public Builder reportModule(ReportModule reportModule) {
      this.reportModule = Preconditions.checkNotNull(reportModule);
      return this;
    }

    /**
     * Rejects null immediately with NullPointerException instead of deferring the failure to
     * build.
     */
    public Builder activityModule(ActivityModule activityModule) {
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }
  }
}
