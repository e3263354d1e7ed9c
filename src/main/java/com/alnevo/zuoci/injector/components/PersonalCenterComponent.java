/*
 * Declares the per-activity component that injects the personal-center fragment and the four
 * record activities. Its bindings come from PersonalCenterModule, ActivityModule, and the
 * AppComponent it depends on for the database.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.PersonalCenterModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.CommentActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.DraftActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.FavoriteActivity;
import com.alnevo.zuoci.ui.activity.personalRecord.PublishedActivity;
import com.alnevo.zuoci.ui.fragment.PersonalCenterFragment;

import dagger.Component;

@PerActivity
@Component(
    dependencies = AppComponent.class,
    modules = {PersonalCenterModule.class, ActivityModule.class}
)
public interface PersonalCenterComponent {

    // Each record activity needs its own inject overload, because Dagger matches injection targets
    // by the exact parameter type, not by a shared supertype.
    void inject(PublishedActivity publishedActivity);

    void inject(DraftActivity draftActivity);

    void inject(FavoriteActivity favoriteActivity);

    void inject(CommentActivity commentActivity);

    void inject(PersonalCenterFragment personalCenterFragment);

}
