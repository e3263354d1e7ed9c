/*
 * Dagger factory for GetLyricList: each get() call builds a new instance with the no-argument
 * constructor and returns it after the members injector has run on it. The static create method
 * wraps an injector in a factory.
 */
package com.alnevo.zuoci.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GetLyricList_Factory implements Factory<GetLyricList> {
  private final MembersInjector<GetLyricList> getLyricListMembersInjector;

  public GetLyricList_Factory(MembersInjector<GetLyricList> getLyricListMembersInjector) {
    // The null check happens only when Java assertions are enabled.
    assert getLyricListMembersInjector != null;
    this.getLyricListMembersInjector = getLyricListMembersInjector;
  }

  @Override
  public GetLyricList get() {
    return MembersInjectors.injectMembers(
        getLyricListMembersInjector, new GetLyricList());
  }

  public static Factory<GetLyricList> create(
      MembersInjector<GetLyricList> getLyricListMembersInjector) {
    return new GetLyricList_Factory(getLyricListMembersInjector);
  }
}
