/*
 * Produces the "LyricList" UseCase on each get() by fetching a GetLyricList from the held provider
 * and passing it through LyricModule's provide method. Both fields are set once at construction,
 * and create calls the constructor.
 */
package com.alnevo.zuoci.injector.modules;

import com.alnevo.zuoci.domain.GetLyricList;
import com.alnevo.zuoci.domain.UseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LyricModule_ProvideGetLyricListUseCaseFactory
        implements Factory<UseCase> {
    private final LyricModule module;

    private final Provider<GetLyricList> getLyricListProvider;

    public LyricModule_ProvideGetLyricListUseCaseFactory(
            LyricModule module, Provider<GetLyricList> getLyricListProvider) {
        // Enforced only with JVM assertions enabled; otherwise a null fails later in get().
        assert module != null;
        this.module = module;
        assert getLyricListProvider != null;
        this.getLyricListProvider = getLyricListProvider;
    }

    @Override
    public UseCase get() {
        // A null return throws NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideGetLyricListUseCase(getLyricListProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UseCase> create(
            LyricModule module, Provider<GetLyricList> getLyricListProvider) {
        return new LyricModule_ProvideGetLyricListUseCaseFactory(module, getLyricListProvider);
    }
}
