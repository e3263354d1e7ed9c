/*
 * Sets LoginFragment's accountPresenter from a Provider. The fragment's dependency component calls
 * injectMembers during initDependencyInjector. Each injection calls get again, so whether the same
 * presenter comes back depends on the provider's scope.
 */
package com.alnevo.zuoci.ui.fragment;

import com.alnevo.zuoci.presenter.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<AccountPresenter> accountPresenterProvider;

  public LoginFragment_MembersInjector(Provider<AccountPresenter> accountPresenterProvider) { 
    // The assert is only checked when assertions are enabled at runtime.
    assert accountPresenterProvider != null;
    this.accountPresenterProvider = accountPresenterProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<AccountPresenter> accountPresenterProvider) { 
    return new LoginFragment_MembersInjector(accountPresenterProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountPresenter =
        accountPresenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check instance for null.
   */
  public static void injectAccountPresenter(
      LoginFragment instance, Provider<AccountPresenter> accountPresenterProvider) { 
    instance.accountPresenter =
        accountPresenterProvider.get();
  }
}
