/*
 * Builds a SQLiteOpenHelper on each get() by fetching the Application from its provider and
 * passing it to DbModule.provideOpenHelper. The module and provider are fixed at construction, and
 * create wraps the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideOpenHelperFactory implements Factory<SQLiteOpenHelper> {
  private final DbModule module;

  private final Provider<Application> applicationProvider;

  public DbModule_ProvideOpenHelperFactory(
      DbModule module, Provider<Application> applicationProvider) {
    // Active only when assertions are enabled; otherwise nulls are stored and fail in get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SQLiteOpenHelper get() {
    // A null helper from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOpenHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SQLiteOpenHelper> create(
      DbModule module, Provider<Application> applicationProvider) {
    return new DbModule_ProvideOpenHelperFactory(module, applicationProvider);
  }
}
