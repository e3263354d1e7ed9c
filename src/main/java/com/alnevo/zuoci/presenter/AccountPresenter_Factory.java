/*
 * Supplies AccountPresenter instances for dependency injection. Each get() builds a new presenter
 * from the current values of the use-case and context providers, so nothing is cached here. create
 * is a static shortcut for the constructor. The null asserts only act when Java assertions are
 * enabled; otherwise a null provider is stored and only fails when get() is called.
 */
package com.alnevo.zuoci.presenter;

import android.content.Context;

import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountPresenter_Factory implements Factory<AccountPresenter> {
    private final Provider<UseCase> getUserAccountUseCaseProvider;
    private final Provider<Context> contextProvider;

    public AccountPresenter_Factory(Provider<UseCase> getUserAccountUseCaseProvider, Provider<Context> contextProvider) {
        assert getUserAccountUseCaseProvider != null;
        this.getUserAccountUseCaseProvider = getUserAccountUseCaseProvider;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override public AccountPresenter get() {
        return new AccountPresenter(getUserAccountUseCaseProvider.get(), contextProvider.get());
    }

    public static Factory<AccountPresenter> create(Provider<UseCase> getUserAccountUseCaseProvider, Provider<Context> contextProvider) {
        return new AccountPresenter_Factory(getUserAccountUseCaseProvider, contextProvider);
    }

}
