/*
 * Dagger factory for GetPersonalInfo: each get() call takes a BriteDatabase from the provider,
 * builds a new instance with it, and then runs the members injector on that instance. The static
 * create method wires an injector and a provider into a factory.
 */
package com.alnevo.zuoci.domain;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetPersonalInfo_Factory implements Factory<GetPersonalInfo> {
  private final MembersInjector<GetPersonalInfo> getPersonalInfoMembersInjector;
  private final Provider<BriteDatabase> briteDatabaseProvider;

  public GetPersonalInfo_Factory(
      MembersInjector<GetPersonalInfo> getPersonalInfoMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    // These null checks run only when Java assertions are enabled.
    assert getPersonalInfoMembersInjector != null;
    this.getPersonalInfoMembersInjector = getPersonalInfoMembersInjector;
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  @Override
  public GetPersonalInfo get() {
    return MembersInjectors.injectMembers(
    getPersonalInfoMembersInjector, new GetPersonalInfo(briteDatabaseProvider.get()));
  }

  public static Factory<GetPersonalInfo> create(
      MembersInjector<GetPersonalInfo> getPersonalInfoMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    return new GetPersonalInfo_Factory(
        getPersonalInfoMembersInjector, briteDatabaseProvider);
  }
}
