/*
 * Declares the per-activity injector shared by the create and preview lyric screens. It needs
 * AppComponent plus CreateLyricModule and ActivityModule, and each inject call fills that
 * activity's injected members.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.CreateLyricModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.CreateActivity;
import com.alnevo.zuoci.ui.activity.PreviewActivity;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {CreateLyricModule.class, ActivityModule.class})
public interface CreateLyricComponent {
    void inject(PreviewActivity previewActivity);

    void inject(CreateActivity createActivity);
}
