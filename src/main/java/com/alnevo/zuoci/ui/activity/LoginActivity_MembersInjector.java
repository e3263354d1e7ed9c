/*
 * Dagger members injector that sets LoginActivity.accountPresenter from a Provider, either through
 * injectMembers or through the static helper.
 */
package com.alnevo.zuoci.ui.activity;

import com.alnevo.zuoci.presenter.AccountPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector
    implements MembersInjector<LoginActivity> {
    private final Provider<AccountPresenter> accountPresenterProvider;

    public LoginActivity_MembersInjector(
        Provider<AccountPresenter> accountPresenterProvider) {
        // The assert only runs with assertions enabled; otherwise a null provider surfaces as an
        // exception at injection time.
        assert accountPresenterProvider != null;
        this.accountPresenterProvider = accountPresenterProvider;
    }

    public static MembersInjector<LoginActivity> create(
        Provider<AccountPresenter> accountPresenterProvider) {
        return new LoginActivity_MembersInjector(accountPresenterProvider);
    }

    @Override public void injectMembers(LoginActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.accountPresenter = accountPresenterProvider.get();
    }

    /**
     * Unlike injectMembers, this helper does not check instance for null, so a null instance fails
     * with a NullPointerException at the field write.
     */
    public static void injectAccountPresenter(LoginActivity instance,
        Provider<AccountPresenter> accountPresenterProvider) {
        instance.accountPresenter = accountPresenterProvider.get();
    }
}
