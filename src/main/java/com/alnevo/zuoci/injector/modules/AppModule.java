/*
 * Wraps the Application object given at construction and provides it as a @Singleton Application
 * binding, so each injection of Application receives that same object.
 */
package com.alnevo.zuoci.injector.modules;

import android.app.Application;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class AppModule {
    private final Application mLyricistApplication;

    public AppModule(Application newsApplication) {
        mLyricistApplication = newsApplication;
    }

    @Provides
    @Singleton
    Application provideNewsApplicationContext() {
        return mLyricistApplication;
    }
}
