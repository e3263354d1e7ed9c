package com.alnevo.zuoci.injector.modules;

import android.app.Application;
import android.database.sqlite.SQLiteOpenHelper;

import com.alnevo.zuoci.utils.database.DbOpenHelper;
import com.squareup.sqlbrite.BriteDatabase;
import com.squareup.sqlbrite.SqlBrite;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * The app's local SQLite database (drafts and like cache), wrapped by SqlBrite so queries re-emit
 * when their tables change. One of each per AppComponent.
 */
@dagger.Module
public class DbModule {

    @Provides
    @Singleton
    SqlBrite provideSqlBrite() {
        return SqlBrite.create();
    }

    @Provides
    @Singleton
    SQLiteOpenHelper provideOpenHelper(Application application) {
        return DbOpenHelper.getInstance(application);
    }

    @Provides
    @Singleton
    BriteDatabase provideDatabase(SqlBrite sqlBrite, SQLiteOpenHelper helper) {
        return sqlBrite.wrapDatabaseHelper(helper);
    }
}
