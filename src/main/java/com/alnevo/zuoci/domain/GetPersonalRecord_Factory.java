/*
 * Dagger factory that builds GetPersonalRecord from a BriteDatabase provider. Each get call
 * constructs a new instance with the database the provider returns and then runs the members
 * injector on it. The static create method wires a factory from the two providers.
 */
package com.alnevo.zuoci.domain;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetPersonalRecord_Factory implements Factory<GetPersonalRecord> {
  private final MembersInjector<GetPersonalRecord> getPersonalRecordMembersInjector;
  private final Provider<BriteDatabase> briteDatabaseProvider;

  public GetPersonalRecord_Factory(
      MembersInjector<GetPersonalRecord> getPersonalRecordMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    // These asserts reject null arguments only when the JVM runs with assertions enabled.
    assert getPersonalRecordMembersInjector != null;
    this.getPersonalRecordMembersInjector = getPersonalRecordMembersInjector;
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  @Override
  public GetPersonalRecord get() {
    return MembersInjectors.injectMembers(
        getPersonalRecordMembersInjector, new GetPersonalRecord(briteDatabaseProvider.get()));
  }

  public static Factory<GetPersonalRecord> create(
      MembersInjector<GetPersonalRecord> getPersonalRecordMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    return new GetPersonalRecord_Factory(getPersonalRecordMembersInjector, briteDatabaseProvider);
  }
}
