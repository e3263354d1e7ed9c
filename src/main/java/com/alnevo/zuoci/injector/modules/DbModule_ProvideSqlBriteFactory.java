/*
 * Returns whatever DbModule.provideSqlBrite produces on each get(), needing no other dependency. A
 * null result is turned into a NullPointerException with the message below.
 */
package com.alnevo.zuoci.injector.modules;

import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DbModule_ProvideSqlBriteFactory implements Factory<SqlBrite> {
  private final DbModule module;

  public DbModule_ProvideSqlBriteFactory(DbModule module) {
    // Only checked when JVM assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public SqlBrite get() {
    return Preconditions.checkNotNull(
        module.provideSqlBrite(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SqlBrite> create(DbModule module) {
    return new DbModule_ProvideSqlBriteFactory(module);
  }
}
