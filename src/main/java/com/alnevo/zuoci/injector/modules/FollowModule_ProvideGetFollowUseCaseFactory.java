/*
 * Produces the "Follow" UseCase on each get() by taking a GetFollow from the held provider and
 * passing it through FollowModule's provide method. Both fields are set once in the constructor,
 * and create calls that constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetFollow;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FollowModule_ProvideGetFollowUseCaseFactory
        implements Factory<UseCase> {
    private final FollowModule module;

    private final Provider<GetFollow> getFollowProvider;

    public FollowModule_ProvideGetFollowUseCaseFactory(
            FollowModule module, Provider<GetFollow> getFollowProvider) {
        // Asserts run only with assertions enabled; otherwise a null is kept and fails in get().
        assert module != null;
        this.module = module;
        assert getFollowProvider != null;
        this.getFollowProvider = getFollowProvider;
    }

    @Override
    public UseCase get() {
        // A null from the module method throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideGetFollowUseCase(getFollowProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            FollowModule module, Provider<GetFollow> getFollowProvider) {
        return new FollowModule_ProvideGetFollowUseCaseFactory(module, getFollowProvider);
    }
}
