package com.alnevo.zuoci.injector.components;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnevo.zuoci.injector.modules.AppModule;
import com.alnevo.zuoci.injector.modules.AppModule_ProvideNewsApplicationContextFactory;
import com.alnevo.zuoci.injector.modules.DbModule;
import com.alnevo.zuoci.injector.modules.DbModule_ProvideDatabaseFactory;
import com.alnevo.zuoci.injector.modules.DbModule_ProvideOpenHelperFactory;
import com.alnevo.zuoci.injector.modules.DbModule_ProvideSqlBriteFactory;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * Every binding is a singleton: one Application, SqlBrite, open helper and BriteDatabase per
 * built component.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideNewsApplicationContextProvider;
  private Provider<SqlBrite> provideSqlBriteProvider;
  private Provider<SQLiteOpenHelper> provideOpenHelperProvider;
  private Provider<BriteDatabase> provideDatabaseProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.provideNewsApplicationContextProvider =
        ScopedProvider.create(
            AppModule_ProvideNewsApplicationContextFactory.create(builder.appModule));
    this.provideSqlBriteProvider =
        ScopedProvider.create(DbModule_ProvideSqlBriteFactory.create(builder.dbModule));
    this.provideOpenHelperProvider =
        ScopedProvider.create(
            DbModule_ProvideOpenHelperFactory.create(
                builder.dbModule, provideNewsApplicationContextProvider));
    this.provideDatabaseProvider =
        ScopedProvider.create(
            DbModule_ProvideDatabaseFactory.create(
                builder.dbModule, provideSqlBriteProvider, provideOpenHelperProvider));
  }

  @Override
  public Application app() {
    return provideNewsApplicationContextProvider.get();
  }

  @Override
  public BriteDatabase briteDatabase() {
    return provideDatabaseProvider.get();
  }

  public static final class Builder {
    private AppModule appModule;
    private DbModule dbModule;

    private Builder() {}

    /**
     * DbModule is optional and falls back to a new default instance. A missing AppModule throws
     * IllegalStateException.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder dbModule(DbModule dbModule) {
      this.dbModule = Preconditions.checkNotNull(dbModule);
      return this;
    }
  }
}
