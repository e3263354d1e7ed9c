/*
 * Dagger factory that builds a CreateLyric: each get() makes a new instance with a BriteDatabase
 * taken from the provider, then runs it through the members injector before returning it.
 */
package com.alnevo.zuoci.domain;

import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class CreateLyric_Factory implements Factory<CreateLyric> {
  private final MembersInjector<CreateLyric> createLyricMembersInjector;
  private final Provider<BriteDatabase> briteDatabaseProvider;

  public CreateLyric_Factory(
      MembersInjector<CreateLyric> createLyricMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    // These null checks run only when Java assertions are enabled; otherwise a null argument is
    // stored and fails later in get().
    assert createLyricMembersInjector != null;
    this.createLyricMembersInjector = createLyricMembersInjector;
    assert briteDatabaseProvider != null;
    this.briteDatabaseProvider = briteDatabaseProvider;
  }

  @Override
  public CreateLyric get() {
    return MembersInjectors.injectMembers(
        createLyricMembersInjector, new CreateLyric(briteDatabaseProvider.get()));
  }

  public static Factory<CreateLyric> create(
      MembersInjector<CreateLyric> createLyricMembersInjector,
      Provider<BriteDatabase> briteDatabaseProvider) {
    return new CreateLyric_Factory(createLyricMembersInjector, briteDatabaseProvider);
  }
}
