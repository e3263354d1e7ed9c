/*
 * Produces the "AuthorDetail" UseCase on each get() call by fetching a GetAuthorDetail from the
 * held provider and passing it through AuthorModule's provide method. Both collaborators are set
 * once in the constructor, and create simply calls the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetAuthorDetail;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthorModule_ProvideGetAuthorDetaillUseCaseFactory
        implements Factory<UseCase> {
    private final AuthorModule module;

    private final Provider<GetAuthorDetail> getAuthorDetailProvider;

    public AuthorModule_ProvideGetAuthorDetaillUseCaseFactory(
            AuthorModule module, Provider<GetAuthorDetail> getAuthorDetailProvider) {
        // Checked only when assertions are enabled; without them a null module or provider
        // surfaces as an exception in get().
        assert module != null;
        this.module = module;
        assert getAuthorDetailProvider != null;
        this.getAuthorDetailProvider = getAuthorDetailProvider;
    }

    @Override
    public UseCase get() {
        // Rejects a null return from the module method with a NullPointerException and this
        // message.
        return Preconditions.checkNotNull(
                module.provideGetAuthorDetaillUseCase(getAuthorDetailProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            AuthorModule module, Provider<GetAuthorDetail> getAuthorDetailProvider) {
        return new AuthorModule_ProvideGetAuthorDetaillUseCaseFactory(module, getAuthorDetailProvider);
    }
}
