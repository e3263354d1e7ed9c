/*
 * Builds a BriteDatabase on each get() by fetching a SqlBrite and then a SQLiteOpenHelper from
 * their providers and passing both to DbModule.provideDatabase. Both providers are queried on
 * every call, so whether one database is shared depends on the providers passed in. create is a
 * static shortcut for the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import android.database.sqlite.SQLiteOpenHelper;

import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DbModule_ProvideDatabaseFactory implements Factory<BriteDatabase> {
  private final DbModule module;

  private final Provider<SqlBrite> sqlBriteProvider;

  private final Provider<SQLiteOpenHelper> helperProvider;

  public DbModule_ProvideDatabaseFactory(
      DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {
    // These null checks apply only when JVM assertions are on; otherwise a null provider fails
    // later in get().
    assert module != null;
    this.module = module;
    assert sqlBriteProvider != null;
    this.sqlBriteProvider = sqlBriteProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
  }

  @Override
  public BriteDatabase get() {
    // Arguments are evaluated left to right, so the SqlBrite provider is called before the helper
    // provider; a null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideDatabase(sqlBriteProvider.get(), helperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BriteDatabase> create(
      DbModule module,
      Provider<SqlBrite> sqlBriteProvider,
      Provider<SQLiteOpenHelper> helperProvider) {
    return new DbModule_ProvideDatabaseFactory(module, sqlBriteProvider, helperProvider);
  }
}
