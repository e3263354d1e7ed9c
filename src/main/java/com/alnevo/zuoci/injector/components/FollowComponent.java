/*
 * Declares a per-activity component, built only from FollowModule with no AppComponent dependency,
 * that injects FollowActivity.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.FollowModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.FollowActivity;

import dagger.Component;

@PerActivity
@Component(
    modules = FollowModule.class
)
public interface FollowComponent {

    void inject(FollowActivity followActivity);

}
