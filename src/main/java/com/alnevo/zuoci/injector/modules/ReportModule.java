/*
 * Binds the PushReport instance the injector builds to UseCase under the name "PushReport", so
 * that qualified request resolves to it.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.PushReport;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class ReportModule {

    @PerActivity
    @Provides
    @Named("PushReport")
    UseCase providePushReportUseCase(PushReport pushReport) {
        return pushReport;
    }
}
