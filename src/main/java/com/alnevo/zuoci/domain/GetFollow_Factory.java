/*
 * Creates GetFollow instances for Dagger. Each call to get() makes a new use case and then runs
 * the given members injector on it before returning it.
 */
package com.alnevo.zuoci.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GetFollow_Factory implements Factory<GetFollow> {
  private final MembersInjector<GetFollow> getFollowMembersInjector;

  public GetFollow_Factory(MembersInjector<GetFollow> getFollowMembersInjector) {
    // The null check only runs when JVM assertions are enabled.
    assert getFollowMembersInjector != null;
    this.getFollowMembersInjector = getFollowMembersInjector;
  }

  @Override
  public GetFollow get() {
    return MembersInjectors.injectMembers(getFollowMembersInjector, new GetFollow());
  }

  public static Factory<GetFollow> create(MembersInjector<GetFollow> getFollowMembersInjector) {
    return new GetFollow_Factory(getFollowMembersInjector);
  }
}
