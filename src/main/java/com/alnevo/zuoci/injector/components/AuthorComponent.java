/*
 * Declares the per-activity injector for AuthorDetailActivity, built from ActivityModule and
 * AuthorModule alone, with no AppComponent dependency.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.AuthorModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.AuthorDetailActivity;

import dagger.Component;

@PerActivity
@Component(modules = {ActivityModule.class, AuthorModule.class})
public interface AuthorComponent {
    void inject(AuthorDetailActivity authorDetailActivity);
}
