/*
 * Puts an AccountPresenter into RegisterActivity's package-visible field, taking it from a
 * Provider whenever injection runs. injectMembers rejects a null activity with a
 * NullPointerException, while the static injectAccountPresenter does the same assignment without
 * that check.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<AccountPresenter> accountPresenterProvider;

  /**
   * The assert only checks anything when assertions are enabled at run time.
   */
  public RegisterActivity_MembersInjector(Provider<AccountPresenter> accountPresenterProvider) {  
    assert accountPresenterProvider != null;
    this.accountPresenterProvider = accountPresenterProvider;
  }

  /**
   * Factory that wraps the given provider in a new injector.
   */
  public static MembersInjector<RegisterActivity> create(Provider<AccountPresenter> accountPresenterProvider) {  
      return new RegisterActivity_MembersInjector(accountPresenterProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so the instance received depends on the provider's scope.
    instance.accountPresenter = accountPresenterProvider.get();
  }

  /**
   * Assigns the field directly with no null check on instance.
   */
  public static void injectAccountPresenter(RegisterActivity instance, Provider<AccountPresenter> accountPresenterProvider) {  
    instance.accountPresenter = accountPresenterProvider.get();
  }
}
