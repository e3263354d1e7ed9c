/*
 * Declares a per-activity component built only from ActivityModule, exposing the activity Context
 * without depending on AppComponent.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;

import dagger.Component;

@PerActivity
@Component(modules = {ActivityModule.class})
public interface ActivityComponent {
    Context activity();//告诉Dagger2Context的提供依赖在ActivityModule
}
