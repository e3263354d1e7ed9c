/*
 * Declares the per-activity component that injects RecommendFragment and LyricDetailActivity. Its
 * bindings come from LyricModule, ActivityModule, and the AppComponent it depends on, which
 * supplies the database.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.LyricModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.LyricDetailActivity;
import com.alnevo.zuoci.ui.fragment.RecommendFragment;

import dagger.Component;

@PerActivity
@Component(
    dependencies = AppComponent.class,
    modules = {LyricModule.class, ActivityModule.class}
)
public interface LyricComponent {

    void inject(RecommendFragment recommendFragment);

    void inject(LyricDetailActivity lyricDetailActivity);

}
