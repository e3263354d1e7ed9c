/*
 * Supplies PushReport instances: every get() builds a new PushReport and runs the supplied members
 * injector on it before returning, so no instance is shared between callers.
 */
package com.alnevo.zuoci.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PushReport_Factory implements Factory<PushReport> {
  private final MembersInjector<PushReport> pushReportMembersInjector;

  public PushReport_Factory(MembersInjector<PushReport> pushReportMembersInjector) {
    // Checked only when JVM assertions are enabled; otherwise a null injector is stored as is.
    assert pushReportMembersInjector != null;
    this.pushReportMembersInjector = pushReportMembersInjector;
  }

  @Override
  public PushReport get() {
    return MembersInjectors.injectMembers(pushReportMembersInjector, new PushReport());
  }

  public static Factory<PushReport> create(MembersInjector<PushReport> pushReportMembersInjector) {
    return new PushReport_Factory(pushReportMembersInjector);
  }
}
