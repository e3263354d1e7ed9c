/*
 * Implements AccountComponent by building a chain of providers once, in the constructor. The
 * database comes from AppComponent and feeds GetUserAccount, which AccountModule exposes as a
 * cached UseCase. Together with the cached activity Context, that UseCase builds AccountPresenter,
 * which all four member injectors share. The constructor is private, so a Builder must collect the
 * modules and AppComponent first. Each inject call only delegates to the matching injector.
 */
package com.alnevo.zuoci.injector.components;

import android.content.Context;

import com.alnevo.zuoci.domain.GetUserAccount;
import com.alnevo.zuoci.domain.GetUserAccount_Factory;
import com.alnevo.zuoci.domain.UseCase;
import com.alnevo.zuoci.injector.modules.AccountModule;
import com.alnevo.zuoci.injector.modules.AccountModule_ProvideGetUserAccountUseCaseFactory;
import com.alnevo.zuoci.injector.modules.ActivityModule;
import com.alnevo.zuoci.injector.modules.ActivityModule_ActivityFactory;
import com.alnevo.zuoci.presenter.AccountPresenter;
import com.alnevo.zuoci.presenter.AccountPresenter_Factory;
import com.alnevo.zuoci.ui.activity.LoginActivity;
import com.alnevo.zuoci.ui.activity.LoginActivity_MembersInjector;
import com.alnevo.zuoci.ui.activity.RegisterActivity;
import com.alnevo.zuoci.ui.activity.RegisterActivity_MembersInjector;
import com.alnevo.zuoci.ui.fragment.AccountFragment;
import com.alnevo.zuoci.ui.fragment.AccountFragment_MembersInjector;
import com.alnevo.zuoci.ui.fragment.LoginFragment;
import com.alnevo.zuoci.ui.fragment.LoginFragment_MembersInjector;
import com.squareup.sqlbrite.BriteDatabase;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAccountComponent implements AccountComponent {
  private Provider<BriteDatabase> briteDatabaseProvider;
  private Provider<GetUserAccount> getUserAccountProvider;
  private Provider<UseCase> provideGetUserAccountUseCaseProvider;
  private Provider<Context> activityProvider;
  private Provider<AccountPresenter> accountPresenterProvider;
  private MembersInjector<RegisterActivity> registerActivityMembersInjector;
  private MembersInjector<LoginActivity> loginActivityMembersInjector;
  private MembersInjector<LoginFragment> loginFragmentMembersInjector;
  private MembersInjector<AccountFragment> accountFragmentMembersInjector;

  private DaggerAccountComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.briteDatabaseProvider =
        new Factory<BriteDatabase>() {
          // Captured when this provider is created in initialize, so later changes to the Builder
          // do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BriteDatabase get() {
            // Asks AppComponent on every get() and throws NullPointerException if it returns null.
            return Preconditions.checkNotNull(
                appComponent.briteDatabase(), "Cannot return null from a non-@Nullable component method");
          }
        };
    // Each provider is created after the ones it takes, so these assignments must keep this order,
    // since each reads fields set above it.
    this.getUserAccountProvider =
        GetUserAccount_Factory.create(
            MembersInjectors.noOp(), briteDatabaseProvider);
    // ScopedProvider keeps the first UseCase it makes, so every UseCase this component hands out
    // is the same instance.
    this.provideGetUserAccountUseCaseProvider =
        ScopedProvider.create(
            AccountModule_ProvideGetUserAccountUseCaseFactory.create(
                builder.accountModule, getUserAccountProvider));
    // Also scoped: one Context per component, taken from the ActivityModule given to the Builder.
    this.activityProvider =
        ScopedProvider.create(ActivityModule_ActivityFactory.create(builder.activityModule));
    // Not wrapped in ScopedProvider, so nothing in this component caches presenters.
    this.accountPresenterProvider =
        AccountPresenter_Factory.create(
            provideGetUserAccountUseCaseProvider, activityProvider);
    // The four injectors all draw from this same presenter provider.
    this.registerActivityMembersInjector =
        RegisterActivity_MembersInjector.create(accountPresenterProvider);
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(accountPresenterProvider);
    this.loginFragmentMembersInjector =
        LoginFragment_MembersInjector.create(accountPresenterProvider);
    this.accountFragmentMembersInjector =
        AccountFragment_MembersInjector.create(accountPresenterProvider);
  }

  @Override
  public void inject(RegisterActivity registerActivity) {
    registerActivityMembersInjector.injectMembers(registerActivity);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  @Override
  public void inject(LoginFragment loginFragment) {
    loginFragmentMembersInjector.injectMembers(loginFragment);
  }

  @Override
  public void inject(AccountFragment accountFragment) {
    accountFragmentMembersInjector.injectMembers(accountFragment);
  }

  /**
   * Collects inputs for build(); AccountModule is optional and defaults to a new instance, while
   * ActivityModule and AppComponent are required.
   */
  public static final class Builder {
    private AccountModule accountModule;
    private ActivityModule activityModule;
    private AppComponent appComponent;

    private Builder() {}

    /**
     * Example: builder().appComponent(app).build() with no activityModule throws
     * IllegalStateException naming ActivityModule; the AppComponent check runs only after that one
     * passes.
     */
    public AccountComponent build() {
      if (accountModule == null) {
        this.accountModule = new AccountModule();
      }
      if (activityModule == null) {
        throw new IllegalStateException(
            ActivityModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAccountComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null at once with NullPointerException, so build() only sees null for inputs never
      // set.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder accountModule(AccountModule accountModule) {
      this.accountModule = Preconditions.checkNotNull(accountModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
