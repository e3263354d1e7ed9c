/*
 * Keeps the Activity given at construction and provides it as the Context binding, marked with the
 * PerActivity scope annotation.
 */
package com.alnevo.zuoci.injector.modules;

import android.app.Activity;
import android.content.Context;

import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Provides;

@dagger.Module
public class ActivityModule {

    private final Activity activity;

    public ActivityModule(Activity activity) {
        this.activity = activity;
    }

    @PerActivity
    @Provides
    Context activity() {
        return this.activity;
    }
}
