/*
 * Declares the per-activity component that injects ReportActivity using only ReportModule and
 * ActivityModule, with no AppComponent dependency.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ReportModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.ReportActivity;

import dagger.Component;

@PerActivity
@Component(
    modules = {ReportModule.class, ActivityModule.class}
)
public interface ReportComponent {

    void inject(ReportActivity reportActivity);

}
