/*
 * Dagger factory for GetAuthorDetail, which has no constructor dependencies: each get() creates a
 * new instance and runs it through the members injector before returning it.
 */
package com.alnevo.zuoci.domain;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class GetAuthorDetail_Factory implements Factory<GetAuthorDetail> {
  private final MembersInjector<GetAuthorDetail> getAuthorDetailMembersInjector;

  public GetAuthorDetail_Factory(MembersInjector<GetAuthorDetail> getAuthorDetailMembersInjector) {
    // Checked only when Java assertions are enabled; otherwise a null injector would fail later in
    // get().
    assert getAuthorDetailMembersInjector != null;
    this.getAuthorDetailMembersInjector = getAuthorDetailMembersInjector;
  }

  @Override
  public GetAuthorDetail get() {
    return MembersInjectors.injectMembers(
        getAuthorDetailMembersInjector, new GetAuthorDetail());
  }

  public static Factory<GetAuthorDetail> create(
      MembersInjector<GetAuthorDetail> getAuthorDetailMembersInjector) {
    return new GetAuthorDetail_Factory(getAuthorDetailMembersInjector);
  }
}
