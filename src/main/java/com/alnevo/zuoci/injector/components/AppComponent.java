/*
 * Declares the singleton application component; components that depend on it reach only the
 * Application and BriteDatabase exposed here.
 */
package com.alnevo.zuoci.injector.components;

import android.app.Application;

import com.alnevo.zuoci.injector.modules.AppModule;
import com.alnevo.zuoci.injector.modules.DbModule;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, DbModule.class})
public interface AppComponent {

    Application app();

    BriteDatabase briteDatabase();
}
