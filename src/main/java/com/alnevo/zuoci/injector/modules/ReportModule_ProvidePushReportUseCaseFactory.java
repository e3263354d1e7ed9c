/*
 * Produces the "PushReport" UseCase on each get() by asking the held provider for a PushReport and
 * passing it through ReportModule's provide method. Both fields are set once in the constructor,
 * and create calls it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.PushReport;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReportModule_ProvidePushReportUseCaseFactory
        implements Factory<UseCase> {
    private final ReportModule module;

    private final Provider<PushReport> pushReportProvider;

    public ReportModule_ProvidePushReportUseCaseFactory(
            ReportModule module, Provider<PushReport> pushReportProvider) {
        // Active only with assertions enabled; otherwise a null is kept and fails in get().
        assert module != null;
        this.module = module;
        assert pushReportProvider != null;
        this.pushReportProvider = pushReportProvider;
    }

    @Override
    public UseCase get() {
        // A null from the module method throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePushReportUseCase(pushReportProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            ReportModule module, Provider<PushReport> pushReportProvider) {
        return new ReportModule_ProvidePushReportUseCaseFactory(module, pushReportProvider);
    }
}
