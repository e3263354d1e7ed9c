/*
 * Declares the per-activity injector for the login, register and account screens. It depends on
 * AppComponent for app-wide objects and uses ActivityModule and AccountModule. Each inject method
 * fills the injected members of the given screen.
 */
package com.alnevo.zuoci.injector.components;

import com.alnevo.zuoci.injector.modules.AccountModule;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.scopes.PerActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.RegisterActivity;
import com.alnevo.zuoci.ui.fragment.AccountFragment;
import com.alnevo.zuoci.ui.fragment.LoginFragment;

import dagger.Component;

@PerActivity
@Component(dependencies = AppComponent.class, modules = {ActivityModule.class, AccountModule.class})
public interface AccountComponent {
    void inject(LoginActivity loginActivity);

    void inject(RegisterActivity registerActivity);

    void inject(LoginFragment loginFragment);

    void inject(AccountFragment accountFragment);
}
