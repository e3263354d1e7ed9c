/*
 * Creates GetLyricDetail instances for Dagger. On every get() it pulls a BriteDatabase from the
 * provider, passes it to the constructor, and runs the members injector on the new object. Whether
 * each instance shares one database therefore depends on how the provider is scoped.
 */
package com.alnevo.zuoci.domain;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetLyricDetail_Factory implements Factory<GetLyricDetail> {
  private final MembersInjector<GetLyricDetail> getLyricDetailMembersInjector;
  /**
   * Supplies the constructor's database argument, fetched anew on each get().
   */
  private final Provider<BriteDatabase> briteDatabaseProvider;

  public GetLyricDetail_Factory(
      MembersInjector<GetLyricDetail> getLyricDetailMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    // These checks only run when JVM assertions are enabled, so a null provider otherwise fails
    // later, inside get().
    assert getLyricDetailMembersInjector != null;
    this.getLyricDetailMembersInjector = getLyricDetailMembersInjector;
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  @Override
  public GetLyricDetail get() {
    // A new use case is built on every call. Nothing is cached.
    return MembersInjectors.injectMembers(
        getLyricDetailMembersInjector, new GetLyricDetail(briteDatabaseProvider.get()));
  }

  public static Factory<GetLyricDetail> create(
      MembersInjector<GetLyricDetail> getLyricDetailMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    return new GetLyricDetail_Factory(getLyricDetailMembersInjector, briteDatabaseProvider);
  }
}
