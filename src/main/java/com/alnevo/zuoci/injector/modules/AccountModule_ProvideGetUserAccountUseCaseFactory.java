/*
 * Produces the "UserAccount" UseCase whenever get() is called. It asks the held provider for a
 * GetUserAccount, passes that to AccountModule's provide method and returns the result. The module
 * and provider are fixed at construction, and create is a static shortcut for the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetUserAccount;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountModule_ProvideGetUserAccountUseCaseFactory
        implements Factory<UseCase> {
    private final AccountModule module;

    private final Provider<GetUserAccount> getUserAccountProvider;

    public AccountModule_ProvideGetUserAccountUseCaseFactory(
            AccountModule module, Provider<GetUserAccount> getUserAccountProvider) {
        // These asserts run only when JVM assertions are enabled, so otherwise a null argument is
        // stored and fails later inside get().
        assert module != null;
        this.module = module;
        assert getUserAccountProvider != null;
        this.getUserAccountProvider = getUserAccountProvider;
    }

    @Override
    public UseCase get() {
        // A null from the module method becomes a NullPointerException carrying this message.
        return Preconditions.checkNotNull(
                module.provideGetUserAccountUseCase(getUserAccountProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            AccountModule module, Provider<GetUserAccount> getUserAccountProvider) {
        return new AccountModule_ProvideGetUserAccountUseCaseFactory(module, getUserAccountProvider);
    }
}
