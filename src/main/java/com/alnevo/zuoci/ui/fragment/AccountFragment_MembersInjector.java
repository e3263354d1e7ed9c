/*
 * Writes AccountFragment's accountPresenter field from a Provider. There are two ways in: an
 * injector instance made by create and used through injectMembers, or the static
 * injectAccountPresenter. Each injection calls get() on the provider again.
 */
package com.alnevo.zuoci.ui.fragment;

import com.alnevo.zuoci.presenter.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AccountFragment's injected accountPresenter field from the provider.
 */
public final class AccountFragment_MembersInjector implements MembersInjector<AccountFragment> {
  private final Provider<AccountPresenter> accountPresenterProvider;

  public AccountFragment_MembersInjector(Provider<AccountPresenter> accountPresenterProvider) {
    // This is checked only when Java assertions are enabled. Otherwise a null provider shows up as
    // a NullPointerException at the first injection.
    assert accountPresenterProvider != null;
    this.accountPresenterProvider = accountPresenterProvider;
  }

  public static MembersInjector<AccountFragment> create(Provider<AccountPresenter> accountPresenterProvider) {
    return new AccountFragment_MembersInjector(accountPresenterProvider);
  }

  @Override
  public void injectMembers(AccountFragment instance) {
    // A null fragment is rejected with a clear message instead of the bare exception the field
    // write would raise.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.accountPresenter = accountPresenterProvider.get();
  }

  /**
   * This static form writes the same field without the injector instance and without the null
   * check.
   */
  public static void injectAccountPresenter(
      AccountFragment instance, Provider<AccountPresenter> accountPresenterProvider) {
    instance.accountPresenter = accountPresenterProvider.get();
  }
}
