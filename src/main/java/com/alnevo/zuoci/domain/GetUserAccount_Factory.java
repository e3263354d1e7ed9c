/*
 * Dagger factory for GetUserAccount that works like the personal-record factory. get creates a
 * GetUserAccount around the BriteDatabase the provider supplies and then applies the members
 * injector. create wraps the two providers in a new factory.
 */
package com.alnevo.zuoci.domain;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetUserAccount_Factory implements Factory<GetUserAccount> {
  private final MembersInjector<GetUserAccount> getUserAccountMembersInjector;
  private final Provider<BriteDatabase> briteDatabaseProvider;

  public GetUserAccount_Factory(
      MembersInjector<GetUserAccount> getUserAccountMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    assert getUserAccountMembersInjector != null;
    this.getUserAccountMembersInjector = getUserAccountMembersInjector;
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  @Override
  public GetUserAccount get() {
    // No instance is cached here, so each get call asks the provider again and returns a new use
    // case.
    return MembersInjectors.injectMembers(
        getUserAccountMembersInjector, new GetUserAccount(briteDatabaseProvider.get()));
  }

  public static Factory<GetUserAccount> create(
      MembersInjector<GetUserAccount> getUserAccountMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    return new GetUserAccount_Factory(getUserAccountMembersInjector, briteDatabaseProvider);
  }
}
